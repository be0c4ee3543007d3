/*
 * Public push callback interface; unlike SocketListener, send errors arrive here as ArgHTTPError
 * and not as ErrorResponse.
 */
package com.dorrovo.argracesdk.push.listener;

import com.dorrovo.argracesdk.network.ArgHTTPError;

import java.nio.ByteBuffer;

/**
 * WebSocket 推送回调
 */
public interface WebSocketListener {
    void onConnectFailed(Throwable cause);

    void onConnected();

    void onDisconnect();

    void onSendDataError(ArgHTTPError error);

    <T> void onMessage(String message, T data);

    <T> void onMessage(ByteBuffer bytes, T data);
}
