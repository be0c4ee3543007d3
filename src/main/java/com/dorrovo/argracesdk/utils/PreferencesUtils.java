/*
 * Stores strings in the SDK's own private SharedPreferences file. getString returns null for a
 * missing key, and putString commits synchronously and returns whether the write reached storage.
 */
package com.dorrovo.argracesdk.utils;

import android.content.Context;

/**
 * SDK 自己的 SharedPreferences
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "argracesdk";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static boolean putString(Context context, String key, String value) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
