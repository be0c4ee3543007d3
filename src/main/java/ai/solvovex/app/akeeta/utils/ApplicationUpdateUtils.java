/*
 * Sends the user to an app store page for this app and compares version strings.
 * goToApplicationMarketUpdate picks store package names from RomUtils brand checks, lists the
 * activities that can open a market details URI, and launches the first one whose package is on
 * that list. In every other case, including any exception, it falls back to goToYingYongBaoWeb,
 * which opens WEB_MARKET_URL in whatever handles a web link. fetchApplicationVersion and
 * isNewVersion are independent helpers, and the class keeps no state between calls.
 */
package ai.solvovex.app.akeeta.utils;

import ai.solvovex.app.akeeta.MainApplication;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class ApplicationUpdateUtils {

    /**
     * Fallback web page, opened whenever no matching store activity is found or launching fails.
     */
    private static final String WEB_MARKET_URL = "https://web.smart.example/app/download/index.html";
    //小米
    private static final String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    //魅族
    private static final String MARKET_PKG_NAME_MEIZU = "com.meizu.mstore";
    //华为
    private static final String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    //OPPO
    private static final String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    /**
     * Second store package for the same brand check; both names are joined into one
     * space-separated string below.
     */
    private static final String MARKET_PKG_NAME_OPPO2 = "com.heytap.market";
    //VIVO
    private static final String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    private static final String MARKET_PKG_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";

    public static void goToApplicationMarketUpdate(Context context) {
        Log.i("ApplicationUpdateUtils", "手机品牌===" + RomUtils.isOppo());
        try {
            // Space-separated list of acceptable store packages; it stays empty when no brand
            // check matches.
            String marketPkgs = "";
            if (RomUtils.isHuawei()) {
                marketPkgs = MARKET_PKG_NAME_HUAWEI;
            } else if (RomUtils.isOppo()) {
                marketPkgs = MARKET_PKG_NAME_OPPO + " " + MARKET_PKG_NAME_OPPO2;
            } else if (RomUtils.isVivo()) {
                marketPkgs = MARKET_PKG_NAME_VIVO;
            } else if (RomUtils.isXiaomi()) {
                marketPkgs = MARKET_PKG_NAME_MI;
            }
            // An unrecognised brand skips the store lookup and goes straight to the web page.
            if (marketPkgs.isEmpty()) {
                //打开应用宝
                goToYingYongBaoWeb(context);
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + "com.example.app.smart");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager pm = context.getPackageManager();
            // Flags 0 returns every activity that can handle the view intent, not just the
            // default, so the loop can choose among the stores.
            List<ResolveInfo> appInfos = pm.queryIntentActivities(intent, 0);
            if (appInfos.size() > 0) {
                for (int i = 0; i < appInfos.size(); i++) {
                    ResolveInfo resolveInfo = appInfos.get(i);
                    String pkgName = resolveInfo.activityInfo.packageName;
                    // This is a substring test on the joined list, so for the two-package brand
                    // either name matches; the resolved package name is lowercased before the
                    // test.
                    if (marketPkgs.contains(pkgName.toLowerCase())) {
                        Intent detailIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // Pinning the component sends the intent to that store directly instead of
                        // showing a chooser.
                        detailIntent.setComponent(new ComponentName(pkgName, resolveInfo.activityInfo.name));
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The first match in the order returned by queryIntentActivities wins, and
                        // the method returns so the fallback below is not reached.
                        context.startActivity(detailIntent);
                        return;
                    }
                }
            }
            //打开应用宝
            goToYingYongBaoWeb(context);
        } catch (Exception e) {
            // Any failure, such as no activity for the component, still ends on the web page.
            e.printStackTrace();
            //打开应用宝
            goToYingYongBaoWeb(context);
        }

    }

    public static void goToYingYongBaoWeb(Context context) {
        try {
            Uri uri = Uri.parse(WEB_MARKET_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required when startActivity is called from a non-Activity context such
            // as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Returns an empty string if the package lookup fails; versionName itself may also be null.
     */
    public static String fetchApplicationVersion() {
        PackageManager packageManager = MainApplication.getAppContext().getPackageManager();
        String appVersionName = "";
        try {
            android.content.pm.PackageInfo packageInfo = packageManager.getPackageInfo(MainApplication.getAppContext().getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * Returns false for null input or identical strings, then compares dotted numeric segments
     * left to right. For example, current "1.2.3" against "V1.3.0" becomes "1.3.0": 1 equals 1,
     * then 3 > 2, so the result is true. "1.2" against "1.2.1" is true because the extra last
     * segment is 1 > 0, while "1.2" against "1.2.0" is false. An empty segment, as in "1..2",
     * makes parseInt throw NumberFormatException, which is not caught here.
     */
    public static boolean isNewVersion(String currentVersion, String newVersion) {
        if (currentVersion == null || newVersion == null) {
            return false;
        }
        // Only an uppercase V is removed, and only from newVersion, before the exact-match check.
        newVersion = newVersion.replace("V", "");
        if (currentVersion.equals(newVersion)) {
            return false; // 版本号相同，不是新版本
        }
        // Every character other than digits and dots is stripped, so "-" disappears and each
        // parsed segment is non-negative.
        String[] currentSubVersions = currentVersion.replaceAll("[^0-9.]", "").split("[.]");
        String[] newSubVersions = newVersion.replaceAll("[^0-9.]", "").split("[.]");
        int currentLength = currentSubVersions.length;
        int newLength = newSubVersions.length;
        int minLength = Math.min(currentLength, newLength);
        for (int i = 0; i < minLength; i++) {
            if (Integer.parseInt(newSubVersions[i]) > Integer.parseInt(currentSubVersions[i])) {
                return true; // 新版本大于当前版本
            } else if (Integer.parseInt(newSubVersions[i]) < Integer.parseInt(currentSubVersions[i])) {
                return false; // 当前版本大于新版本
            }
        }
        if (currentLength < newLength) {
            return Integer.parseInt(newSubVersions[newLength - 1]) > 0; // 最后一位子版本号判断
        } else if (currentLength > newLength) {
            // Because the segments are non-negative, this yields false; for example, "1.2.3"
            // against "1.2" is not treated as newer.
            return Integer.parseInt(currentSubVersions[currentLength - 1]) < 0; // 当前版本的最后一位子版本号判断
        } else {
            // Equal length with all segments equal counts as new. For example, "v1.2" against
            // "1.2" differ as strings but match numerically, so the result is true.
            return true; // 两个版本号相同，视为新版本
        }
    }


}
