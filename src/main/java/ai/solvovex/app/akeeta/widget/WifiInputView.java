/*
 * Horizontal row built in code, holding a name label that fills the free width and an icon at the
 * end. Callers set the label text and the icon's click handler.
 */
package ai.solvovex.app.akeeta.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wi-Fi 名称一行：左侧为当前 Wi-Fi 名称，右侧图标点击后去切换网络。
 */
public class WifiInputView extends LinearLayout {
    private final TextView mNameView;
    private final ImageView mIconView;

    public WifiInputView(Context context) {
        this(context, null);
    }

    public WifiInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp above and below, converted to pixels for the current density.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mNameView = new TextView(context);
        mNameView.setTextColor(0xFF181818);
        // The one-argument setTextSize uses scaled pixels.
        mNameView.setTextSize(16);
        // Zero width with weight 1 gives the label all the width the icon leaves, while the icon
        // keeps its own size at the end.
        addView(mNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mIconView = new ImageView(context);
        mIconView.setImageResource(android.R.drawable.ic_menu_manage);
        // Gives the icon-only control a label for accessibility services.
        mIconView.setContentDescription("Wi-Fi");
        addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mNameView.setText(text);
    }


    public void setIconOnClickListener(View.OnClickListener listener) {
        mIconView.setOnClickListener(listener);
    }
}
