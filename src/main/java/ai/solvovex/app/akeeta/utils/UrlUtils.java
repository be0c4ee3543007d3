/*
 * Builds the addresses for embedded web pages. getLocateH5Url ensures a scheme, adds a query
 * separator, then appends a lang parameter from the device locale and an optional token. The two
 * agreement methods choose a Chinese or English page from the language stored in
 * ArgSessionManager's shared settings.
 */
package ai.solvovex.app.akeeta.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgSystemSettings;

import java.util.Locale;

public class UrlUtils {

    /**
     * 获取h5加载地址
     *
     * @param context      Context
     * @param srcLocateUrl 原地址
     * @return 拼接后的字符串
     */
    public static String getLocateH5Url(Context context, String srcLocateUrl) {
        // Same as the three-argument form with no token parameter appended.
        return getLocateH5Url(context, srcLocateUrl, null);
    }

    /**
     * 获取h5加载地址
     * @param context      Context
     * @param srcLocateUrl 原地址
     * @param token        token
     * @return 拼接后的字符串
     */
    public static String getLocateH5Url(Context context, String srcLocateUrl, String token) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!srcLocateUrl.startsWith("http")) {
            stringBuilder.append("http://");
        }
        stringBuilder.append(srcLocateUrl);
        // "&" is added only when a query with a key=value pair already exists; a URL ending in "?"
        // gets lang directly after it.
        if (srcLocateUrl.contains("?")) {
            if (srcLocateUrl.contains("=")) {
                stringBuilder.append("&");
            }
        } else {
            stringBuilder.append("?");
        }

        Locale locale;
        // From API 24 onward the first entry of the locale list is used; older versions read the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        stringBuilder.append("lang=");
        if (locale != null) {
            // Only a match with simplified Chinese, as judged by ResUtil.equalsLocale, gives "zh";
            // every other locale gives "en", and a null locale defaults to "zh".
            if (ResUtil.equalsLocale(locale, Locale.SIMPLIFIED_CHINESE)) {
                stringBuilder.append("zh");
            } else {
                stringBuilder.append("en");
            }
        } else {
            stringBuilder.append("zh");
        }
        // A null or empty token adds nothing; any other token is appended as given.
        if (!TextUtils.isEmpty(token)) {
            stringBuilder.append("&token=");
            stringBuilder.append(token);
        }
        return stringBuilder.toString();
    }


    public static String getPrivacyAgreementUrl() {
        // Only the CN language type selects the Chinese page; every other value selects the
        // English one.
        ArgSystemSettings.ArgLanguageType languageType = ArgSessionManager.sharedInstance().systemSettings.languageType;

        // The two literals differ, so this comparison is false and the second pair of addresses is
        // returned.
        if (TextUtils.equals("cnProd", "cnTest")) {
            return languageType == ArgSystemSettings.ArgLanguageType.ArgLanguageType_CN
                    ? "https://carrier.test.example:8080/privacy/app/law_policy.html"
                    : "https://carrier.test.example:8080/privacy/app/law_policy_en.html";
        } else {
            return languageType == ArgSystemSettings.ArgLanguageType.ArgLanguageType_CN
                    ? "https://web.smart.example/privacy/app/law_policy.html"
                    : "https://web.smart.example/privacy/app/law_policy_en.html";
        }

    }

    public static String getServiceAgreementUrl() {
        ArgSystemSettings.ArgLanguageType languageType = ArgSessionManager.sharedInstance().systemSettings.languageType;
        // As in getPrivacyAgreementUrl, the literal comparison is false, so the second pair of
        // addresses is used.
        if (TextUtils.equals("cnProd", "cnTest")) {
            return languageType == ArgSystemSettings.ArgLanguageType.ArgLanguageType_CN
                    ? "https://carrier.test.example:8080/privacy/app/service_agreement.html"
                    : "https://carrier.test.example:8080/privacy/app/service_agreement_en.html";

        } else {
            return languageType == ArgSystemSettings.ArgLanguageType.ArgLanguageType_CN
                    ? "https://web.smart.example/privacy/app/service_agreement.html"
                    : "https://web.smart.example/privacy/app/service_agreement_en.html";
        }

    }
}
