/*
 * LinearLayout that is always vertical.
 */
package ai.solvovex.app.akeetabone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 竖直排列的容器 (首页吸顶布局的根)
 */
public class StickyLayout extends LinearLayout {

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the super constructor reads the XML attributes, so it overrides any
        // orientation set there.
        setOrientation(VERTICAL);
    }
}
