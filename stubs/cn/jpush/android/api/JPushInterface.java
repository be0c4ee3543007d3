/*
 * Stand-in for the JPush Android client (cn.jpush.android), which no registry serves for the JVM.
 * Only the members this app calls: a local registration id and the system notification settings.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.jpush.android.ups.JPushUPSManager;

public class JPushInterface {
    private static volatile boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /** Whether the stand-in's receiver logs what it receives. */
    public static boolean isDebugMode() {
        return debugMode;
    }


    /**
     * Keeps the count in the push preferences; the stand-in shows no notifications itself.
     */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
        JPushUPSManager.prefs(context).edit().putInt("latest_notification_number", maxNum).apply();
    }

    /**
     * The id handed out by JPushUPSManager.registerToken, or "" before registration.
     */
    public static String getRegistrationID(Context context) {
        return JPushUPSManager.prefs(context).getString(JPushUPSManager.KEY_REGISTRATION_ID, "");
    }

    /**
     * 1 when the app may post notifications, else 0.
     */
    public static int isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled() ? 1 : 0;
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
