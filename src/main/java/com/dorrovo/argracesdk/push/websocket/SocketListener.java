/*
 * Events a WebSocketManager sends to every registered listener; its onMessage calls pass null as
 * data.
 */
package com.dorrovo.argracesdk.push.websocket;

import com.dorrovo.argracesdk.push.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

/**
 * WebSocket 连接事件
 */
public interface SocketListener {
    void onConnected();

    void onConnectFailed(Throwable e);

    void onDisconnect();

    void onSendDataError(ErrorResponse errorResponse);

    <T> void onMessage(String message, T data);

    <T> void onMessage(ByteBuffer bytes, T data);
}
