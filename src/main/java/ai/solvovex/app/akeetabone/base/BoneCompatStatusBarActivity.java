/*
 * Base activity that puts a spacer as tall as the status bar above a content container. It
 * reroutes both setContentView overloads into that container, so subclass layouts start below the
 * status bar. The spacer's visibility and color, plus the icon tint, are set by the two public
 * methods.
 */
package ai.solvovex.app.akeetabone.base;

import ai.solvovex.app.akeetabone.R;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 带状态栏占位的 Activity 基类: 子类 setContentView 的布局放进占位下方的容器
 */
public abstract class BoneCompatStatusBarActivity extends BoneActivity {

    private View mViewStatusBarPlace;
    private FrameLayout mFrameLayoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the parent version because the overrides below would put the base layout inside
        // its own container; until this runs the container is null, so subclasses must call
        // setContentView after super.onCreate.
        super.setContentView(R.layout.activity_compat_status_bar);
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        mFrameLayoutContent = findViewById(R.id.frame_layout_content_place);
        ViewGroup.LayoutParams params = mViewStatusBarPlace.getLayoutParams();
        params.height = getStatusBarDrawableHeight();
        mViewStatusBarPlace.setLayoutParams(params);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Earlier content is cleared so repeated calls replace layouts rather than stack them.
        mFrameLayoutContent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, mFrameLayoutContent, true);
    }

    @Override
    public void setContentView(View view) {
        mFrameLayoutContent.removeAllViews();
        mFrameLayoutContent.addView(view);
    }

    /**
     * 隐藏/显示状态栏占位
     */
    public void setStatusBarPlaceGone(boolean gone) {
        mViewStatusBarPlace.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置状态栏图标颜色与占位颜色
     */
    public void setImmersiveStatusBar(boolean isBlack, int statusBarPlaceColor) {
        int color = statusBarPlaceColor;
        // Only an exact opaque white placeholder is swapped, because dark icons cannot be set
        // below API 23.
        if (isBlack && Build.VERSION.SDK_INT < 23 && color == Color.WHITE) {
            // 低版本无法使用深色图标，白色占位改为浅灰
            color = Color.LTGRAY;
        }
        setStatusBarFontIconDark(isBlack);
        mViewStatusBarPlace.setBackgroundColor(color);
    }
}
