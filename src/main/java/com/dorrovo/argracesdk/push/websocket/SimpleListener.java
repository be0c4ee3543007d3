/*
 * Adapter over SocketListener whose six methods all do nothing, so a subclass overrides only the
 * events it needs; being abstract, it must be subclassed, even anonymously.
 */
package com.dorrovo.argracesdk.push.websocket;

import com.dorrovo.argracesdk.push.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

/**
 * SocketListener 的空实现, 只覆写关心的事件.
 */
public abstract class SimpleListener implements SocketListener {
    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectFailed(Throwable e) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
    }

    @Override
    public <T> void onMessage(String message, T data) {
    }

    @Override
    public <T> void onMessage(ByteBuffer bytes, T data) {
    }
}
