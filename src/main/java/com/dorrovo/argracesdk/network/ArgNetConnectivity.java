/*
 * Reports whether Wi-Fi is switched on, using the stored Context. startMonitoring replaces that
 * Context with the application context of the one it is given.
 */
package com.dorrovo.argracesdk.network;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 网络状态: Wi-Fi 是否打开.
 */
public class ArgNetConnectivity {
    private Context context;

    public ArgNetConnectivity(Context context) {
        this.context = context;
    }

    /**
     * 以给出的 Context 查询网络状态 (配置中未带 Context 时由此补上).
     */
    public void startMonitoring(Context context) {
        // A null Context is ignored, and the previous one is kept.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public boolean isWifiEnabled() {
        if (context == null) {
            // With no Context, the answer is false rather than an error.
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
