/*
 * Binding adapter for a layout's showHide attribute: true shows the view, and false uses GONE, so
 * the view takes no space rather than just being hidden.
 */
package ai.solvovex.app.akeeta.widget.bindadapter;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * 布局绑定: 为 true 时显示, 否则 GONE
 */
public class VisibleGoneBindingAdapters {

    @BindingAdapter("showHide")
    public static void showHide(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
