/*
 * Builds an activity base whose own layout puts a status-bar spacer view above a content frame,
 * then inflates the subclass's data-binding layout into that frame. onCreate runs in a fixed
 * order: it sizes the spacer to the system status-bar height, inflates and binds the content,
 * obtains the ViewModel named by the first generic argument, and then calls init with the intent
 * extras followed by setupListener. The setImmersive methods switch status-bar icons between dark
 * and light on API 23 and above, and they paint, replace or hide the spacer or set a whole-screen
 * background. Touch dispatch closes the soft keyboard on a press that KeyboardUtil.shouldHideInput
 * approves.
 */
package ai.solvovex.app.akeetabone.mvvm;

import ai.solvovex.app.akeetabone.R;
import ai.solvovex.app.akeetabone.base.BoneActivity;
import ai.solvovex.app.akeetabone.utils.KeyboardUtil;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 沉浸式activity基类,绑定+ViewModel
 */
public abstract class BoneImmersiveMvvmActivity<VM extends BoneViewModel, VDB extends ViewDataBinding> extends BoneActivity {


    /**
     * Frame that receives the subclass layout, because inflate attaches the binding root here.
     */
    private FrameLayout mFrameLayoutContent;
    /**
     * Root container; setImmersiveBackground paints it so that one image spans both the spacer and
     * the content.
     */
    private LinearLayout llScreenPlace;
    /**
     * Spacer whose height is set to the status-bar height; every later use checks it for null.
     */
    private View mViewStatusBarPlace;

    /**
     * Both public fields are set in onCreate before init runs, so subclasses can use them in init
     * and setupListener.
     */
    public VM viewModel;
    public VDB dataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through super because this class's own setContentView is a final no-op.
        super.setContentView(R.layout.activity_compat_status_bar);

        // 绑定控件
        llScreenPlace = findViewById(R.id.ll_screen_place);
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        mFrameLayoutContent = findViewById(R.id.frame_layout_content_place);

        // 设置状态栏占位高度
        ViewGroup.LayoutParams params = mViewStatusBarPlace.getLayoutParams();
        // getStatusBarHeight returns 0 when the platform dimen is missing, which leaves the spacer
        // with no height.
        params.height = getStatusBarHeight();
        mViewStatusBarPlace.setLayoutParams(params);

        // 绑定
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getContentViewId(), mFrameLayoutContent, true);
        // Lets LiveData expressions in the layout update with this activity's lifecycle.
        dataBinding.setLifecycleOwner(this);

        // 创建ViewModel
        createViewModel();

        // getExtras returns null when the intent carries no extras, so init must accept a null
        // bundle.
        init(getIntent().getExtras());
        setupListener();
    }

    /**
     * Final and empty, so subclasses can supply their layout only through getContentViewId and any
     * call here is dropped.
     */
    @Override
    public final void setContentView(int layoutResID) {
        // 继承子类此方法无效
    }

    /**
     * 初始化
     */
    protected abstract void init(Bundle params);

    /**
     * 设置监听器
     */
    protected abstract void setupListener();


    /**
     * 获取布局id，给子类使用
     *
     * @return 布局id
     */
    protected abstract int getContentViewId();


    /**
     * 设置沉浸式状态栏颜色
     *
     * @param isBlack             icon是否变黑
     * @param statusBarPlaceColor 颜色
     */
    public void setImmersiveStatusBar(boolean isBlack, int statusBarPlaceColor) {

        // Copied so the colour can be swapped on old devices. For example, with isBlack true,
        // Color.WHITE and API 22, the icons cannot be darkened, so the spacer becomes
        // Color.LTGRAY.
        int color = statusBarPlaceColor;
        if (isBlack) {
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarFontIconDark(true);
            } else {
                // 低版本无法使用深色图标，白色占位改为浅灰
                if (color == Color.WHITE) color = Color.LTGRAY;
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarFontIconDark(false);
            }
        }
        setStatusBarPlaceColor(color);
    }


    /**
     * 设置沉浸式状态栏颜色
     *
     * @param isBlack                  icon是否变黑
     * @param statusBarPlaceBackground 图片资源
     */
    public void setImmersiveStatusBar(boolean isBlack, BitmapDrawable statusBarPlaceBackground) {
        // Returns without changing the icons when there is no drawable or it holds no bitmap.
        if (null == statusBarPlaceBackground) return;

        Bitmap sourceBitmap = statusBarPlaceBackground.getBitmap();
        if (null == sourceBitmap) return;

        if (isBlack) {
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarFontIconDark(true);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarFontIconDark(false);
            }
        }

        // Crops the top strip of the source at full width, with the height taken from
        // getStatusBarDrawableHeight; Bitmap.createBitmap throws if that height is larger than the
        // source bitmap.
        Bitmap cropBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), getStatusBarDrawableHeight());
        BitmapDrawable cropDrawable = new BitmapDrawable(cropBitmap);
        setStatusBarPlaceDrawable(cropDrawable);
    }

    /**
     * Sets the icon colour the same way as the other overloads, then removes the spacer so the
     * content starts at the top of the window.
     */
    public void setImmersiveStatusBar(boolean isBlack) {

        if (isBlack) {
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarFontIconDark(true);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarFontIconDark(false);
            }
        }

        // GONE drops the spacer's height from the layout, so the content frame moves up under the
        // status bar.
        if (mViewStatusBarPlace != null) mViewStatusBarPlace.setVisibility(View.GONE);
    }

    public void setImmersiveBackground(boolean isBlack, BitmapDrawable background) {
        if (null == background) return;

        Bitmap sourceBitmap = background.getBitmap();
        if (null == sourceBitmap) return;

        if (isBlack) {
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarFontIconDark(true);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarFontIconDark(false);
            }
        }

        // Uses the whole source area, so the copy has the same size as the source.
        Bitmap cropBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        BitmapDrawable cropDrawable = new BitmapDrawable(cropBitmap);
        llScreenPlace.setBackground(cropDrawable);
    }

    /**
     * Converts the status-bar height to a drawable level on the 0 to 10000 scale. For example, a
     * 72 px status bar over a 720 px image gives 72 * 10000 / 720 = 1000.
     */
    private int calcClipDrawableLevel(Drawable statusBarPlaceBackground) {
        int level = 0;

        int statusBarHeight = getStatusBarHeight();
        int srcHeight = statusBarPlaceBackground.getIntrinsicHeight();

        // Falls back to getMinimumHeight only when the intrinsic height is exactly 0; an intrinsic
        // height of -1 skips the fallback, and the level stays 0.
        if (srcHeight == 0) {
            srcHeight = statusBarPlaceBackground.getMinimumHeight();
        }
        if (srcHeight > 0) {
            level = statusBarHeight * 10000 / srcHeight;
        }
        return level;
    }

    private void setStatusBarPlaceColor(int color) {
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(color);
        }
    }

    private void setStatusBarPlaceDrawable(Drawable drawable) {
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackground(drawable);
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform dimen by name; an id of 0 means it does not exist, and the height
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 根据泛型创建ViewModel
     */
    private void createViewModel() {
        // Skips creation when a ViewModel is already set.
        if (viewModel == null) {
            Class modelClass;
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Reads the first type argument of the direct superclass, so the concrete subclass
                // must extend this class directly with a concrete VM type; without a parameterized
                // superclass the code falls back to BoneViewModel.
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                modelClass = BoneViewModel.class;
            }

            // The provider is scoped to this activity, so get returns the stored instance for that
            // class when one already exists.
            viewModel = (VM) new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory() {
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    // Delegates to AndroidViewModelFactory, which passes the Application to
                    // AndroidViewModel subclasses and uses the no-argument constructor for other
                    // ViewModels.
                    return ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(modelClass);
                }
            }).get(modelClass);

        }
    }




    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN, so the keyboard is handled once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.shouldHideInput(v, ev)) {
                // Clears focus before the keyboard is closed, so the field no longer holds input
                // focus.
                v.clearFocus();
                KeyboardUtil.closeKeyboard(v, this);
            }
        }
        // The event is always passed on, so closing the keyboard does not consume the touch.
        return super.dispatchTouchEvent(ev);
    }

}
