/*
 * Android Application subclass that starts utilcode in onCreate, fetches the shared Ali push and
 * WebSocket push handlers, and exposes thin wrappers that forward to them. Each wrapper does
 * nothing (or returns false) when its handler field is null. initWebSocketPush starts the socket
 * and then installs a listener. That listener logs connection events and passes each text message
 * to the device manager's notifyDeviceChange. disconnectWebSocket both disconnects and calls
 * removeListener on the handler.
 */
package com.dorrovo.argracesdk;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrovo.argracesdk.listener.CommonCallback;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.push.ArgAliPushHandler;
import com.dorrovo.argracesdk.push.ArgNotificationCallback;
import com.dorrovo.argracesdk.push.ArgWebSocketPushHandler;
import com.dorrovo.argracesdk.push.entity.ArgCloudPushOption;
import com.dorrovo.argracesdk.push.listener.WebSocketListener;

import java.nio.ByteBuffer;

public class ArgApplication extends Application {
    private static final String TAG = "WebSocket";

    private ArgAliPushHandler argAliPushHandler;
    /**
     * Public, unlike the Ali handler, so outside code can read or replace it; the null checks
     * below guard against it being cleared.
     */
    public ArgWebSocketPushHandler argWebSocketPushHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcode (LogUtils, NetworkUtils) is started by its manifest provider, which this build
        // does not merge; started here on the main thread instead.
        Utils.init(this);
        // Both fields are set here, so the null checks only matter if a method runs before
        // onCreate or after a field is cleared.
        argAliPushHandler = ArgAliPushHandler.sharedInstance();
        argWebSocketPushHandler = ArgWebSocketPushHandler.sharedInstance();
    }

    public void unbindAccount(CommonCallback callback) {
        if (argAliPushHandler == null) {
            return;
        }
        argAliPushHandler.unbindAccount(this, callback);
    }

    public void initWebSocketPush() {
        if (argWebSocketPushHandler == null) {
            // Only this method refetches the shared handler when the field is null; every other
            // wrapper just returns.
            argWebSocketPushHandler = ArgWebSocketPushHandler.sharedInstance();
        }
        argWebSocketPushHandler.initWebSocket(this);
        // The message listener is attached on every init, after initWebSocket has been called.
        setWebSocketMsgCallback();
    }

    public void setWebSocketMsgCallback() {
        if (argWebSocketPushHandler == null) {
            return;
        }
        argWebSocketPushHandler.setNotificationCallback(new WebSocketListener() {
            @Override
            public void onConnectFailed(Throwable cause) {
                LogUtils.i(TAG, "==========onConnectFailed");
            }

            @Override
            public void onConnected() {
                LogUtils.i(TAG, "==========onConnected");

            }

            @Override
            public void onDisconnect() {
                LogUtils.i(TAG, "==========onDisconnect");

            }

            @Override
            public void onSendDataError(ArgHTTPError error) {
                // A null error would throw here when getErrorMsg is called.
                LogUtils.i(TAG, "==========onSendDataError" + error.getErrorMsg());

            }

            @Override
            public <T> void onMessage(String message, T type) {
                // Each text frame is handed whole to the device manager; the type argument is
                // ignored.
                ArgSessionManager.sharedInstance().getArgDeviceManager().notifyDeviceChange(message);
            }

            @Override
            public <T> void onMessage(ByteBuffer message, T type) {

            }
        });
    }

    public void reconnectWebSocket() {
        if (argWebSocketPushHandler == null) {
            return;
        }
        argWebSocketPushHandler.reconnect();
    }

    public void disconnectWebSocket() {
        if (argWebSocketPushHandler == null) {
            return;
        }
        // Disconnects first, then calls removeListener on the same handler.
        argWebSocketPushHandler.disConnect();
        argWebSocketPushHandler.removeListener();
    }

    public boolean isConnect() {
        if (argWebSocketPushHandler == null) {
            // A missing handler is reported as not connected rather than as an error.
            return false;
        }
        return argWebSocketPushHandler.isConnect();
    }

    /**
     * 阿里推送
     */
    public void cloudPushOptions(ArgCloudPushOption option) {
        // A null handler, which onCreate normally prevents, makes the option silently ignored.
        if (argAliPushHandler == null) {
            return;
        }
        argAliPushHandler.cloudPushOptions(option);
    }

    public void registerPushService(ArgHttpCallback<String> callback) {
        if (argAliPushHandler == null) {
            return;
        }
        // Passes this Application as the first argument, so registration uses the application
        // object itself.
        argAliPushHandler.registerPushService(this, callback);
    }

    public void setNotificationCallback(ArgNotificationCallback callback) {
        if (argAliPushHandler == null) {
            return;
        }
        argAliPushHandler.setNotificationCallback(callback);
    }
}
