/*
 * Reads the SSID of the connected network through WifiManager and returns it without the quotes
 * the system adds. It returns an empty string when there is no manager, no connection info or no
 * known SSID.
 */
package ai.solvovex.app.akeeta.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiUtils {
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private WifiUtils() {
    }

    /**
     * 当前连接的 Wi-Fi 名称（去掉系统加的引号），没有连接时返回空字符串。
     */
    public static String getWIFISSIDV1(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        // The length check stops a lone quote character from being cut to an invalid range. For
        // example, "\"Home\"" becomes Home, and an unquoted SSID comes back unchanged.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
