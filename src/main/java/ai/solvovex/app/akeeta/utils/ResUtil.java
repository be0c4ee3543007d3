/*
 * Finds localized messages for error codes and reads and compares the current UI locale.
 */
package ai.solvovex.app.akeeta.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 资源工具: 错误码对应的提示语、当前语言
 */
public class ResUtil {

    /**
     * 取名为 "code_错误码" 的字符串, 没有时用默认提示
     */
    public static String getErrorMessageByCode(Context context, int code, int defRes) {
        // abs makes a negative code such as -1404 look up code_1404; getIdentifier returns 0 when
        // no such string exists.
        int resId = context.getResources().getIdentifier("code_" + Math.abs(code), "string", context.getPackageName());
        return context.getString(resId != 0 ? resId : defRes);
    }

    /**
     * 当前界面语言
     */
    public static Locale getCurrentLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From API N the configuration holds a locale list and its first entry is used; older
        // versions only have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * 语言与地区 (地区为空时只比语言) 是否相同
     */
    public static boolean equalsLocale(Locale first, Locale second) {
        if (first == null || second == null) {
            // Two nulls are equal; one null is not.
            return first == second;
        }
        if (!TextUtils.equals(first.getLanguage(), second.getLanguage())) {
            return false;
        }
        // A missing country on either side matches any country: en and en_US are equal, en_US and
        // en_GB are not.
        return TextUtils.isEmpty(first.getCountry()) || TextUtils.isEmpty(second.getCountry())
                || TextUtils.equals(first.getCountry(), second.getCountry());
    }
}
