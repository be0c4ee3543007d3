/*
 * Mutable options that WebSocketManager reads when connecting: URL, timeouts, the reconnect cap
 * and whether network changes trigger a reconnect.
 */
package com.dorrovo.argracesdk.push.websocket;

/**
 * WebSocket 连接配置
 */
public class WebSocketSetting {
    /**
     * Must be set before connecting; WebSocketManager passes it to URI.create, which throws on
     * null or malformed input.
     */
    private String connectUrl;
    /** 连接超时, 毫秒 */
    private int connectTimeout = 10 * 1000;
    /** 心跳间隔 (无响应即断开), 秒 */
    private int connectionLostTimeout = 60;
    /** 断开后的重连次数 */
    private int reconnectFrequency = 10;
    /**
     * Defaults to false, so WebSocketHandler's network receiver does nothing until this is
     * enabled.
     */
    private boolean reconnectWithNetworkChanged;

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectionLostTimeout() {
        return connectionLostTimeout;
    }

    public void setConnectionLostTimeout(int connectionLostTimeout) {
        this.connectionLostTimeout = connectionLostTimeout;
    }

    public int getReconnectFrequency() {
        return reconnectFrequency;
    }

    public void setReconnectFrequency(int reconnectFrequency) {
        this.reconnectFrequency = reconnectFrequency;
    }

    public boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }

    public void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        this.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }
}
