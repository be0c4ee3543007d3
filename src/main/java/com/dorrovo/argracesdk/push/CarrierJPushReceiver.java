/*
 * Receives JPush events for the app. Custom messages and registration are rebroadcast as intents.
 * Arrived and opened notifications have their JSON extras parsed into a string map and are handed
 * to ArgAliPushHandler's notificationCallback, so that callback must be set before notifications
 * arrive. An opened notification instead launches a fixed activity when no task of this package is
 * running. Other events are logged or passed to the base class.
 */
package com.dorrovo.argracesdk.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * @description 接受极光推送消息类
 */
public class CarrierJPushReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        // The message text goes in the "msg" extra, and the intent is limited to this app's
        // package, so only its own receivers get it.
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra("msg", customMessage.message);
        context.sendBroadcast(msgIntent);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] Gql->" + notificationMessage);
        String msgExtras = notificationMessage.notificationExtras;
        // The extras are JSON text that Gson turns into a map of string keys and string values.
        Map<String, String> extraMap = new Gson().fromJson(msgExtras, new TypeToken<Map<String, String>>() {
        }.getType());
        // A uid above 0 means this app's package resolves. Otherwise the tap is ignored.
        int uid = getPackageUid(context, context.getPackageName());
        if (uid > 0) {
            // If the app is not running, its launcher activity is started instead of calling the
            // callback. NEW_TASK is needed because a receiver context has no task.
            if (!isAppRunning(context, context.getPackageName())) {
                Intent intent = new Intent();
                // A cold start goes to this fixed activity class in the app's package, and the
                // notification title, content and extras are not passed along.
                ComponentName componentName = new ComponentName(context.getPackageName(), "ai.solvovex.app.akeeta.main.CarrierGuideActivity");
                intent.setComponent(componentName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else {
                // With the app running, the tap is forwarded to the push handler's callback with
                // the parsed extras.
                ArgAliPushHandler.sharedInstance().notificationCallback.onNotificationOpen(notificationMessage.notificationTitle, notificationMessage.notificationContent, extraMap);
            }
        }
    }

    /**
     * Returns the uid of the installed package, or -1 when the lookup throws, for example when the
     * name is not installed.
     */
    public int getPackageUid(Context context, String packageName) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                Log.d(TAG, "app uid:" + applicationInfo.uid);
                return applicationInfo.uid;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are checked; a task counts when its base activity belongs to the given
        // package.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage msg) {
        Log.e(TAG, "[onNotifyMessageArrived] " + msg);
        String msgExtras = msg.notificationExtras;
        Map<String, String> extraMap =
                new Gson().fromJson(msgExtras, new TypeToken<Map<String, String>>() {
                }.getType());
        // Every arrived notification is forwarded as content, whether or not it is later opened.
        ArgAliPushHandler.sharedInstance().notificationCallback.onNotificationContent(msg.notificationTitle, msg.notificationContent, extraMap);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);

        if (cmdMessage == null) {
            return;
        }
        // Only command 10000 with extras is handled, and it only logs the token and a platform
        // label. Codes 1 to 6 and 8 have labels; anything else, such as 7, logs "unkown".
        if (cmdMessage.cmd == 10000 && cmdMessage.extra != null) {
            String token = cmdMessage.extra.getString("token");
            int platform = cmdMessage.extra.getInt("platform");
            String strPlatform = "";

            switch (platform) {
                case 1:
                    strPlatform = "小米";
                    break;
                case 2:
                    strPlatform = "华为";
                    break;
                case 3:
                    strPlatform = "魅族";
                    break;
                case 4:
                    strPlatform = "OPPO";
                    break;
                case 5:
                    strPlatform = "VIVO";
                    break;
                case 6:
                    strPlatform = "ASUS";
                    break;
                case 8:
                    strPlatform = "FCM";
                    break;
                default:
                    strPlatform = "unkown";
            }
            Log.e(TAG, "获取到 " + strPlatform + " 的token:" + token);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage massage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + massage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
        // The intent carries no registration id and no package limit; the id is only logged.
        Intent msgIntent = new Intent("com.jiguang.demo.register");
        context.sendBroadcast(msgIntent);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // These overrides only delegate to the base receiver.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    /**
     * Clicks on notification action buttons are ignored.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent data) {

    }
}
