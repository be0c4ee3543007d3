/*
 * Process-wide holder of one shared WebSocketManager and an optional connectivity receiver. init
 * creates the manager on its first call only; later calls ignore their setting and return the same
 * instance. Once registered, the receiver forwards each connected-network broadcast to that
 * manager, which decides whether to reconnect.
 */
package com.dorrovo.argracesdk.push.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 默认 WebSocket 连接的入口: init 建立, getDefault 取得 (未 init 时为 null).
 */
public class WebSocketHandler {
    private static WebSocketManager defaultManager;
    private static BroadcastReceiver networkReceiver;

    /**
     * synchronized keeps two threads from each creating a manager.
     */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (defaultManager == null) {
            defaultManager = new WebSocketManager(setting);
        }
        return defaultManager;
    }

    public static WebSocketManager getDefault() {
        return defaultManager;
    }

    /**
     * 网络恢复时, 若配置了 reconnectWithNetworkChanged 且未连接, 则重连默认连接.
     */
    public static synchronized void registerNetworkChangedReceiver(Context context) {
        // A second call returns early, so at most one receiver is registered.
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                // Read at broadcast time, so a receiver registered before init still works once
                // init has run.
                WebSocketManager manager = defaultManager;
                if (info != null && info.isConnected() && manager != null) {
                    manager.onNetworkAvailable();
                }
            }
        };
        context.getApplicationContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
