/*
 * Converts dp to pixels with the context's display density and drops the fraction.
 */
package ai.solvovex.app.akeetabone.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class ViewSizeUtil {

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
