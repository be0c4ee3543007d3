/*
 * Base activity that lays content out under a transparent status bar and offers helpers for
 * colors, dp conversion, toolbar setup, status bar icon tint and one tracked progress dialog.
 * onCreate configures the window once, and setupToolbar and setStatusBarFontIconDark later adjust
 * the same decor view flags. Every dialog path goes through showDialog, which keeps at most one
 * dialog in mLoadingDialog. hideLoading both dismisses and forgets that dialog, so show and hide
 * calls may repeat in any order.
 */
package ai.solvovex.app.akeetabone.base;

import ai.solvovex.app.akeetabone.ProgressDialogFragment;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

/**
 * Activity 基类: 透明状态栏、加载框、标题栏
 */
public abstract class BoneActivity extends AppCompatActivity {

    /**
     * Fragment tag shared by every dialog shown here; the dialog itself is tracked through
     * mLoadingDialog, not looked up by this tag.
     */
    private static final String TAG_LOADING = "bone_loading_dialog";

    /**
     * Dialog currently shown, or null once hidden.
     */
    private ProgressDialogFragment mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 内容延伸到状态栏下, 由各页面的占位 view 补足高度
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Without this flag the setStatusBarColor call below has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    public int getResColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public int dp2px(float dp) {
        // The cast truncates: 1.5 dp at density 2.75 gives 4.125, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 标题栏: 作为 ActionBar (页面菜单显示在其上) + 返回键点击 + 状态栏图标颜色;
     * 标题栏没有标题的页面 (标题由页面自己给出) 不显示 ActionBar 标题
     *
     * @param darkStatusBarIcon 状态栏图标是否变黑
     */
    public void setupToolbar(Toolbar toolbar, boolean darkStatusBarIcon, View.OnClickListener navigationListener) {
        if (toolbar == null) return;
        setStatusBarFontIconDark(darkStatusBarIcon);
        // Read before setSupportActionBar, so a title set in the layout decides whether the action
        // bar shows one.
        boolean hasTitle = toolbar.getTitle() != null;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(hasTitle);
        toolbar.setNavigationOnClickListener(navigationListener);
    }

    /**
     * 状态栏图标是否为深色
     */
    public void setStatusBarFontIconDark(boolean dark) {
        // The light status bar flag exists only from API 23; below that the icons stay as they
        // are.
        if (Build.VERSION.SDK_INT < 23) return;
        View decor = getWindow().getDecorView();
        // Read-modify-write keeps the layout flags set in onCreate.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 状态栏背景图片要裁出的高度
     */
    public int getStatusBarDrawableHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24 dp when the platform dimension is not found, for example 72 px at
        // density 3.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : dp2px(24);
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        showDialog(ProgressDialogFragment.newInstance(), cancelable);
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isAdded()) {
                mLoadingDialog.dismissAllowingStateLoss();
            }
            mLoadingDialog = null;
        }
    }

    public void showProgressDialog(int messageRes) {
        showDialog(ProgressDialogFragment.newInstance(null, getString(messageRes)), false);
    }

    public void hideProgressDialog() {
        hideLoading();
    }

    private void showDialog(ProgressDialogFragment dialog, boolean cancelable) {
        // No dialog is shown for an activity that is going away.
        if (isFinishing() || isDestroyed()) return;
        // Any earlier dialog is dismissed first, even when the show below is then skipped.
        hideLoading();
        FragmentManager fm = getSupportFragmentManager();
        // Showing after state is saved would throw on the fragment commit, so the request is
        // dropped.
        if (fm.isStateSaved()) return;
        mLoadingDialog = dialog;
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show(fm, TAG_LOADING);
    }
}
