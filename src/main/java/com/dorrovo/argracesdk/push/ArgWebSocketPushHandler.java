/*
 * Manages one shared WebSocket connection for push messages through WebSocketHandler's default
 * instance. initWebSocket builds the socket URL from the session's settings and access token, then
 * either starts the default handler or reconnects it with the new settings. A single
 * socketListener forwards connection events and messages to the WebSocketListener set through
 * setNotificationCallback. That method attaches the listener only when the default handler already
 * exists, so initWebSocket should run first. The other methods do nothing, or report false, when
 * no default handler exists.
 */
package com.dorrovo.argracesdk.push;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.push.listener.WebSocketListener;
import com.dorrovo.argracesdk.push.websocket.SimpleListener;
import com.dorrovo.argracesdk.push.websocket.SocketListener;
import com.dorrovo.argracesdk.push.websocket.WebSocketHandler;
import com.dorrovo.argracesdk.push.websocket.WebSocketSetting;
import com.dorrovo.argracesdk.push.websocket.response.ErrorResponse;
import com.dorrovo.argracesdk.utils.ArgSystemUtils;

import java.nio.ByteBuffer;

/**
 * @description WebSocket推送帮助类-注册、解绑
 */
public class ArgWebSocketPushHandler {
    public WebSocketListener notificationCallback;
    private static ArgWebSocketPushHandler argWebSocketPushHandler;
    /**
     * Returns the one instance, creating it on the first call.
     */
    public static ArgWebSocketPushHandler sharedInstance() {
        if (argWebSocketPushHandler == null) {
            argWebSocketPushHandler = new ArgWebSocketPushHandler();
        }
        return argWebSocketPushHandler;
    }

    /**
     * 注册推送服务
     *
     * @param application ：主线程的上下文对象
     */
    public void initWebSocket(Application application) {
        WebSocketSetting socketSetting = new WebSocketSetting();
        // Without an authorization the token stays empty, and the URL then ends right after the
        // message path.
        String token = "";
        if (ArgSessionManager.sharedInstance().getAuthorization() != null) {
            token = ArgSessionManager.sharedInstance().getAuthorization().getAccessToken();
        }
        String baseUrl = ArgSystemUtils.websocketServiceBaseUrl(ArgSessionManager.sharedInstance().systemSettings);
        if (!TextUtils.isEmpty(baseUrl) && (baseUrl.contains("http:") || baseUrl.contains("https:"))) {
            if (baseUrl.contains("http:")) {
                baseUrl = baseUrl.replace("http:", "ws:");
            } else if (baseUrl.contains("https:")) {
                baseUrl = baseUrl.replace("https:", "wss:");
            }
        }
        String wssUrl = baseUrl + "websocket/message/" + token;
        LogUtils.d("WebSocket connect baseUrl->" + baseUrl);
        socketSetting.setConnectUrl(wssUrl);
        //连接超时时间 15s
        socketSetting.setConnectTimeout(15 * 1000);
        socketSetting.setConnectionLostTimeout(60);
        //断开后，每隔60秒重连一次
        socketSetting.setReconnectFrequency(60);
        //网络状态恢复时，是否启动重连机制
        socketSetting.setReconnectWithNetworkChanged(true);
        // The first call creates and starts the handler and registers the network receiver once.
        // Later calls reuse the handler and reconnect with the new settings, for example a
        // different token.
        if (WebSocketHandler.getDefault() == null) {
            WebSocketHandler.init(socketSetting).start();
            //初始化网络变化监听
            WebSocketHandler.registerNetworkChangedReceiver(application);
        } else {
            WebSocketHandler.getDefault().reconnect(socketSetting);
        }

    }

    public void sendMsg(String msg) {
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().send(msg);
        }
    }

    public void reconnect() {
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().reconnect();
        }
    }

    public void disConnect() {
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().disConnect();
        }
    }

    public boolean isConnect() {
        if (WebSocketHandler.getDefault() != null) {
            return WebSocketHandler.getDefault().isConnect();
        } else {
            return false;
        }
    }

    /**
     * One listener object is kept so the same reference can be added and later removed. Each event
     * is dropped while notificationCallback is null.
     */
    private SocketListener socketListener = new SimpleListener() {

        @Override
        public void onConnected() {
            if (notificationCallback == null) {
                return;
            }
            notificationCallback.onConnected();
        }

        @Override
        public void onConnectFailed(Throwable e) {
            if (notificationCallback == null) {
                return;
            }
            notificationCallback.onConnectFailed(e);
        }

        /**
         * 断开了连接
         */
        @Override
        public void onDisconnect() {
            if (notificationCallback == null) {
                return;
            }
            notificationCallback.onDisconnect();
        }

        /**
         * 发送数据发生错误
         *
         * @param errorResponse 封装的错误对象
         */
        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            if (notificationCallback == null) {
                return;
            }
            // The error code and description are copied into an ArgHTTPError before the response
            // is released.
            notificationCallback.onSendDataError(new ArgHTTPError(errorResponse.getErrorCode(), errorResponse.getDescription()));
            errorResponse.release();
        }

        @Override
        public <T> void onMessage(String message, T data) {
            if (notificationCallback == null) {
                return;
            }
            notificationCallback.onMessage(message, data);
        }

        @Override
        public <T> void onMessage(ByteBuffer bytes, T data) {
            if (notificationCallback == null) {
                return;
            }
            notificationCallback.onMessage(bytes, data);
        }
    };

    public void removeListener() {
        notificationCallback = null;
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().removeListener(socketListener);
        }
    }


    /**
     * The listener is attached only when a default handler exists. Before initWebSocket, the
     * callback is stored but receives no events.
     */
    public void setNotificationCallback(WebSocketListener webSocketListener) {
        this.notificationCallback = webSocketListener;
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().addListener(socketListener);
        }
    }
}
