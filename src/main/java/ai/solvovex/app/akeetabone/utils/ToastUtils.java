/*
 * Toast helpers that skip a null context or an empty message; show uses the short duration and
 * showInfo the long one.
 */
package ai.solvovex.app.akeetabone.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 简单提示
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        // The application context keeps the toast from holding on to the activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showInfo(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
