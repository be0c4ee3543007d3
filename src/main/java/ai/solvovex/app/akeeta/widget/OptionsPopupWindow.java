/*
 * Bottom popup that lists text options. setupOptions inflates one row per string and installs the
 * content, setOptionItemListener sets who receives taps, and showAtBottom anchors the popup to the
 * activity's decor view. setupOptions must run before showing, because the constructor sets no
 * content. Tapping a row reports its index but leaves the popup open; only cancel closes it.
 */
package ai.solvovex.app.akeeta.widget;

import ai.solvovex.app.akeeta.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 底部弹出的选项列表，点击某一项回调它的位置，“取消”关闭
 */
public class OptionsPopupWindow extends PopupWindow {

    private OnOptionItemListener optionItemListener;

    public OptionsPopupWindow() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a transparent background and outside touch enabled, so a tap outside the
        // popup dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public OptionsPopupWindow setupOptions(Context context, List<String> options) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_options, null, false);
        LinearLayout container = view.findViewById(R.id.ll_popup_options);
        for (int i = 0; i < options.size(); i++) {
            // The row layout's root must be a TextView, because the result is cast to one.
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_popup_option, container, false);
            item.setText(options.get(i));
            // Captured per row, so a tap on the third option reports 2.
            final int position = i;
            item.setOnClickListener(v -> {
                // Read at tap time, so the listener may be set before or after setupOptions.
                if (optionItemListener != null) {
                    optionItemListener.onOptionItemClick(position);
                }
            });
            container.addView(item);
        }
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> dismiss());
        // Calling setupOptions again replaces the content with a new list.
        setContentView(view);
        return this;
    }

    public OptionsPopupWindow setOptionItemListener(OnOptionItemListener listener) {
        this.optionItemListener = listener;
        return this;
    }

    public void showAtBottom(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnOptionItemListener {
        void onOptionItemClick(int position);
    }
}
