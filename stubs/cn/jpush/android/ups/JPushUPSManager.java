/*
 * Stand-in for the JPush Android client (UPS register/unregister). There is no push server here:
 * registering with an app key hands out a registration id kept in the app's private preferences
 * (return code 0); an empty app key fails (return code 1); unregistering drops the id.
 */
package cn.jpush.android.ups;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class JPushUPSManager {
    public static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String PREFS = "jpush_stand_in";

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerToken(Context context, String appId, String appKey, String appSecret,
                                     UPSRegisterCallBack callBack) {
        if (TextUtils.isEmpty(appId)) {
            callBack.onResult(new TokenResult(null, 1));
            return;
        }
        SharedPreferences preferences = prefs(context);
        String id = preferences.getString(KEY_REGISTRATION_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        callBack.onResult(new TokenResult(id, 0));
    }

    public static void unRegisterToken(Context context, UPSUnRegisterCallBack callBack) {
        SharedPreferences preferences = prefs(context);
        boolean registered = !TextUtils.isEmpty(preferences.getString(KEY_REGISTRATION_ID, ""));
        preferences.edit().remove(KEY_REGISTRATION_ID).apply();
        callBack.onResult(new TokenResult(null, registered ? 0 : 1));
    }
}
