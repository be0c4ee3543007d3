/*
 * Shows a three-page swipeable introduction with a row of dot indicators and an exit button that
 * appears only on the last page. GuideControlAdapter builds one GuideFragment per page, and each
 * fragment carries an image and a text resource id in its arguments. The activity's page-change
 * callback keeps the dots and the exit button in step with the selected page, and it tracks the
 * previously selected dot in mPrePosition. The exit button then opens either the login screen or
 * MainActivity, depending on the login state.
 */
package ai.solvovex.app.akeeta.main;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.databinding.ActivityGuideBinding;
import ai.solvovex.app.akeeta.databinding.FragmentGuideBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class CarrierGuideActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityGuideBinding> {

    /**
     * Index of the dot that is currently enabled. addPoint resets it to 0 and onPageSelected moves
     * it, so it must stay below the number of dots.
     */
    private int mPrePosition = 0;

    /**
     * Supplies the page count used to build the dots and to detect the last page.
     */
    private GuideControlAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // layoutInDisplayCutoutMode and SHORT_EDGES exist only from API 28, so older devices keep
        // their default window attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
        // Lets content lay out behind the status bar. These window flags are applied before
        // super.onCreate runs.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        mAdapter = new GuideControlAdapter(this);
        dataBinding.viewPager.setAdapter(new GuideControlAdapter(this));
        dataBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With three pages, only position 2 shows the exit button. Every other position
                // uses GONE, so the button also takes no space.
                dataBinding.btnExit.setVisibility(position == mAdapter.getItemCount()-1 ? View.VISIBLE : View.GONE);
                // An equal position would enable a dot and then at once disable that same dot, so
                // it is skipped. Example: moving from 0 to 1 enables dot 1, disables dot 0, then
                // stores 1.
                if (mPrePosition != position){
                    dataBinding.pointController.getChildAt(position).setEnabled(true);
                    dataBinding.pointController.getChildAt(mPrePosition).setEnabled(false);
                    mPrePosition = position;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        addPoint();
    }

    private void addPoint(){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dp2px(6);
        layoutParams.rightMargin = dp2px(6);
        // Clearing the old dots and resetting mPrePosition keeps the dot row and the tracked index
        // consistent if this runs again.
        dataBinding.pointController.removeAllViews();
        mPrePosition = 0;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ImageView point = new ImageView(getApplicationContext());
            point.setBackgroundResource(R.drawable.selector_point);
            // Only the dot at index 0 starts enabled, matching the first page shown.
            point.setEnabled(mPrePosition == i);
            dataBinding.pointController.addView(point, layoutParams);
        }
    }

    @Override
    protected void setupListener() {
        dataBinding.btnExit.setOnClickListener(v -> {
            Intent intent;
            // Login opens only when there is neither an active login nor a usable cached one.
            // finish() then removes the guide from the back stack.
            if (!CarrierLoginRepository.getInstance().isLoggedIn()&&!CarrierLoginRepository.getInstance().cacheLoginAvailable(true)){
                intent = CarrierLoginActivity.buildStartIntent();
            }else{
                intent = new Intent(this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guide;
    }

    public static class GuideFragment extends BoneMvvmFragment<BoneSubViewModel, FragmentGuideBinding> {

        /**
         * The resource ids go into the arguments bundle, which the fragment keeps across
         * recreation.
         */
        public static GuideFragment getInstance(int icon,int text){
            Bundle bundle = new Bundle();
            bundle.putInt("iconResId",icon);
            bundle.putInt("textResId",text);
            GuideFragment fragment = new GuideFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected void init(@Nullable Bundle params) {
            super.init(params);
            Bundle arguments = params;
            // When params is null, no image or text is set and the layout keeps its defaults.
            if (arguments != null){
                dataBinding.icon.setImageResource(arguments.getInt("iconResId"));
                dataBinding.text1.setText(arguments.getInt("textResId"));
            }
        }

        @Override
        protected int getContentViewId() {
            return R.layout.fragment_guide;
        }

        @Override
        protected void setupListener() {

        }
    }

    public static class GuideControlAdapter extends FragmentStateAdapter {

        /**
         * The fragments are created once in the constructor. createFragment returns the same
         * instance for a given position on every call.
         */
        private List<GuideFragment> mFragments = new ArrayList<>();

        public GuideControlAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            mFragments.add(GuideFragment.getInstance(R.mipmap.bg_guide_01,R.string.guide_01));
            mFragments.add(GuideFragment.getInstance(R.mipmap.bg_guide_02,R.string.guide_02));
            mFragments.add(GuideFragment.getInstance(R.mipmap.bg_guide_03,R.string.guide_03));
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }

}
