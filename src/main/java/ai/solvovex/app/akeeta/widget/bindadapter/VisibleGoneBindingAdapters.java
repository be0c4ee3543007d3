package ai.solvovex.app.akeeta.widget.bindadapter;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * 布局中 app:showHide="@{...}"：true 显示，false 隐藏（GONE）。
 */
public class VisibleGoneBindingAdapters {

    @BindingAdapter("showHide")
    public static void showHide(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
