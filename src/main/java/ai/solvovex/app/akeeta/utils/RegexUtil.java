/*
 * Holds precompiled patterns for phone numbers, passwords, emails and device hotspot names; each
 * check returns false for null or empty input before matching.
 */
package ai.solvovex.app.akeeta.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验规则：手机号、密码、邮箱、设备热点名称。
 */
public class RegexUtil {

    /**
     * 手机号（不含区号）：6 到 15 位数字
     */
    private static final Pattern PHONE = Pattern.compile("^\\d{6,15}$");
    /**
     * 密码：6 到 20 位，至少一个字母和一个数字，不含空格
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{6,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * 设备配网热点（AP 模式）：SmartLife-XXXX，系统可能带引号返回
     */
    private static final Pattern MACRO_WIFI = Pattern.compile("^\"?SmartLife-[0-9A-Za-z]{4}\"?$");

    private RegexUtil() {
    }

    public static boolean isValidPhoneUserName(CharSequence userName) {
        // "12345" fails with five digits; "123456" passes.
        return !TextUtils.isEmpty(userName) && PHONE.matcher(userName).matches();
    }

    public static boolean isValidPassword(CharSequence password) {
        // \x21-\x7E is printable ASCII without the space; "abc123" passes, "abcdef" fails with no
        // digit.
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    public static boolean isMacroWifiName(String wifiName) {
        // Matches with or without surrounding quotes, e.g. "SmartLife-1a2B" and
        // "\"SmartLife-1a2B\"".
        return !TextUtils.isEmpty(wifiName) && MACRO_WIFI.matcher(wifiName).matches();
    }
}
