package com.dorrovo.argracesdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态: Wi-Fi 开关与连接变化的监听.
 */
public class ArgNetConnectivity {
    private final Context context;
    private BroadcastReceiver receiver;
    private volatile boolean connected;

    public ArgNetConnectivity(Context context) {
        this.context = context;
    }

    /**
     * 注册连接变化广播, 记录当前是否有可用网络.
     */
    public void startMonitoring(Context paramContext) {
        Context ctx = paramContext != null ? paramContext.getApplicationContext() : context;
        if (ctx == null || receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                connected = info != null && info.isConnected();
            }
        };
        ctx.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isWifiEnabled() {
        if (context == null) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
