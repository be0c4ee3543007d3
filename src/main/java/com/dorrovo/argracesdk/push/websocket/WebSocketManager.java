/*
 * Owns one Java-WebSocket client at a time and forwards its open, message, close and error events
 * to a listener list. start, reconnect and disConnect set the userDisconnected flag that decides
 * whether a close leads to automatic reconnects, which run on a single daemon thread and are
 * capped by reconnectFrequency. Each connect replaces the client field, and close and error
 * callbacks from a replaced client are ignored.
 */
package com.dorrovo.argracesdk.push.websocket;

import com.dorrovo.argracesdk.push.websocket.response.ErrorResponse;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 一条 WebSocket 连接 (Java-WebSocket 客户端): 事件分发给 SocketListener; 非主动断开时按
 * reconnectFrequency 次数重连, 每次间隔 RECONNECT_DELAY_SECONDS 秒.
 */
public class WebSocketManager {
    private static final int RECONNECT_DELAY_SECONDS = 5;

    /**
     * CopyOnWriteArrayList lets the event loops iterate while listeners are added or removed from
     * other threads.
     */
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A daemon thread, so a pending reconnect doesn't keep the JVM alive.
     */
    private final ScheduledExecutorService reconnectExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WebSocketReconnect");
        thread.setDaemon(true);
        return thread;
    });
    private WebSocketSetting setting;
    /**
     * volatile because send and isConnect read it without the lock, on threads other than the
     * writer.
     */
    private volatile WebSocketClient client;
    private volatile boolean userDisconnected;
    private int reconnectCount;

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
    }

    public WebSocketManager start() {
        userDisconnected = false;
        connect();
        return this;
    }

    public void send(String text) {
        WebSocketClient current = client;
        // When not connected, listeners get ERROR_NO_CONNECT and nothing is sent or queued.
        if (current == null || !current.isOpen()) {
            dispatchSendError(new ErrorResponse(ErrorResponse.ERROR_NO_CONNECT, "WebSocket not connected"));
            return;
        }
        try {
            current.send(text);
        } catch (RuntimeException e) {
            dispatchSendError(new ErrorResponse(ErrorResponse.ERROR_SEND_FAILED, String.valueOf(e.getMessage())));
        }
    }

    public void reconnect() {
        reconnect(setting);
    }

    /**
     * 以新配置 (如新的 accessToken 地址) 重新连接
     */
    public synchronized void reconnect(WebSocketSetting newSetting) {
        this.setting = newSetting;
        userDisconnected = false;
        reconnectCount = 0;
        // closeClient detaches the old client before closing it, so its onClose sees client !=
        // this and neither notifies listeners nor schedules a retry.
        closeClient();
        connect();
    }

    public synchronized void disConnect() {
        // Set first so an already scheduled reconnect task sees it and skips connecting.
        userDisconnected = true;
        closeClient();
    }

    public boolean isConnect() {
        WebSocketClient current = client;
        return current != null && current.isOpen();
    }

    public void addListener(SocketListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    void onNetworkAvailable() {
        if (setting.isReconnectWithNetworkChanged() && !userDisconnected && !isConnect()) {
            reconnect();
        }
    }

    private synchronized void connect() {
        WebSocketClient newClient = new WebSocketClient(URI.create(setting.getConnectUrl()), new Draft_6455(), null, setting.getConnectTimeout()) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // An open restores the full retry budget: after 3 failed attempts, a later drop
                // may again retry reconnectFrequency times.
                reconnectCount = 0;
                for (SocketListener listener : listeners) {
                    listener.onConnected();
                }
            }

            @Override
            public void onMessage(String message) {
                for (SocketListener listener : listeners) {
                    listener.onMessage(message, null);
                }
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                for (SocketListener listener : listeners) {
                    listener.onMessage(bytes, null);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Only the current client triggers disconnect handling; a client replaced or
                // detached by closeClient returns here.
                if (client != this) {
                    return;
                }
                for (SocketListener listener : listeners) {
                    listener.onDisconnect();
                }
                scheduleReconnect();
            }

            @Override
            public void onError(Exception ex) {
                // Errors on an open connection are skipped; only failures before the open are
                // reported as connect failures.
                if (client != this || isOpen()) {
                    return;
                }
                for (SocketListener listener : listeners) {
                    listener.onConnectFailed(ex);
                }
            }
        };
        newClient.setConnectionLostTimeout(setting.getConnectionLostTimeout());
        client = newClient;
        // client is assigned before connect so the new connection's callbacks pass the client ==
        // this checks.
        newClient.connect();
    }

    private synchronized void scheduleReconnect() {
        // With the default of 10, a run of failed attempts stops after 10 tries, 5 seconds apart,
        // unless an open resets the count.
        if (userDisconnected || reconnectCount >= setting.getReconnectFrequency()) {
            return;
        }
        reconnectCount++;
        reconnectExecutor.schedule(() -> {
            // Runs on the reconnect thread under the manager's lock and rechecks state, since
            // reconnect or disConnect may have run during the wait.
            synchronized (WebSocketManager.this) {
                if (!userDisconnected && !isConnect()) {
                    closeClient();
                    connect();
                }
            }
        }, RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    private void closeClient() {
        WebSocketClient current = client;
        client = null;
        if (current != null) {
            current.close();
        }
    }

    private void dispatchSendError(ErrorResponse errorResponse) {
        for (SocketListener listener : listeners) {
            listener.onSendDataError(errorResponse);
        }
    }
}
