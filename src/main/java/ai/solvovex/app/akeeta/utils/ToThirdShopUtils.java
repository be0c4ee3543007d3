/*
 * Opens the shop address from a string resource in whatever app handles it, or shows a hint when
 * none can.
 */
package ai.solvovex.app.akeeta.utils;

import ai.solvovex.app.akeeta.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开第三方商城的店铺页（交给能打开该网址的应用，没有时提示）
 */
public class ToThirdShopUtils {

    private ToThirdShopUtils() {
    }

    public static void open(Activity activity) {
        if (activity == null) {
            return;
        }
        // NEW_TASK starts the handling app in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.third_shop_url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, activity.getString(R.string.third_shop_unavailable));
        }
    }
}
