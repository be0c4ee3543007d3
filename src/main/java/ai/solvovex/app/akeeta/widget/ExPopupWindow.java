/*
 * Bottom-anchored confirmation popup built from a fixed layout. The static factories inflate the
 * layout, fill in the title, description and action label, and wire the action and cancel buttons;
 * showAtBottom then attaches the popup to the activity's decor view. The action button dismisses
 * the popup before forwarding the click, and the cancel button only dismisses it.
 */
package ai.solvovex.app.akeeta.widget;

import ai.solvovex.app.akeeta.R;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出的确认框：标题、说明、操作按钮（btn_popup_action_delete）和取消。操作按钮点击后关闭弹框并交给 listener
 */
public class ExPopupWindow extends PopupWindow {

    private final View contentView;

    private ExPopupWindow(View contentView) {
        // Full width and as tall as its content, and focusable so it takes input while shown.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.contentView = contentView;
        // A background drawable together with outside touch makes a tap outside the popup dismiss
        // it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public static ExPopupWindow ofConfirmDelete(Activity activity, String title, String desc, View.OnClickListener listener) {
        // Uses the delete string as the action label.
        return ofConfirmDelete(activity, title, desc, activity.getString(R.string.delete), listener);
    }

    public static ExPopupWindow ofConfirmDelete(Activity activity, String title, String desc, String actionText, View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_confirm_delete, null, false);
        ExPopupWindow popupWindow = new ExPopupWindow(view);
        popupWindow.setTextOfChildView(R.id.tv_popup_header_title, title);
        popupWindow.setTextOfChildView(R.id.tv_popup_header_desc, desc);
        popupWindow.setTextOfChildView(R.id.btn_popup_action_delete, actionText);
        view.findViewById(R.id.btn_popup_action_delete).setOnClickListener(v -> {
            // Dismissing first means the popup is already gone when the listener runs.
            popupWindow.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        view.findViewById(R.id.btn_popup_action_cancel).setOnClickListener(v -> popupWindow.dismiss());
        return popupWindow;
    }

    public View getChildViewOfContent(int id) {
        return contentView.findViewById(id);
    }

    public void setTextOfChildView(int id, String text) {
        View child = getChildViewOfContent(id);
        // An id that is missing, or that does not belong to a TextView, is ignored; buttons count
        // as TextViews.
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        }
    }

    public void showAtBottom(Activity activity) {
        // Skipped for a null or finishing activity, so no window is attached to a closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
