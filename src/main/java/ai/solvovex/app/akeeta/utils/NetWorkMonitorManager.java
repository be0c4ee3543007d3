/*
 * Calls a public onNetWorkStateChange(NetWorkState) method by reflection on each registered object
 * when the default network becomes available or is lost. A system network callback is registered
 * with the first subscriber and removed with the last. The state is read on the callback thread
 * and delivered to a snapshot of subscribers on the main thread. Objects without that method are
 * logged and skipped.
 */
package ai.solvovex.app.akeeta.utils;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.networksdk.NetWorkState;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化监听：注册的对象在网络变化时，其 public void onNetWorkStateChange(NetWorkState) 在主线程被调用
 */
public class NetWorkMonitorManager {

    private static final String TAG = "NetWorkMonitorManager";
    private static final String METHOD_NAME = "onNetWorkStateChange";
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile NetWorkMonitorManager instance;

    /**
     * Guarded by this object's lock; notifyState copies it before dispatch.
     */
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback networkCallback;

    public static NetWorkMonitorManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkMonitorManager.class) {
                if (instance == null) {
                    instance = new NetWorkMonitorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null and already-registered objects (by equals) are ignored, so one object is notified once
     * per change.
     */
    public synchronized void register(Object subscriber) {
        if (subscriber == null || subscribers.contains(subscriber)) {
            return;
        }
        subscribers.add(subscriber);
        // Lazily registers one system callback shared by all subscribers.
        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    notifyState();
                }

                @Override
                public void onLost(Network network) {
                    notifyState();
                }
            };
            getConnectivityManager().registerDefaultNetworkCallback(networkCallback);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
        // The system callback is released when the last subscriber leaves; a later register
        // creates a new one.
        if (subscribers.isEmpty() && networkCallback != null) {
            getConnectivityManager().unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private NetWorkState currentState() {
        // An absent or disconnected active network yields NONE; a connected one is WIFI for
        // TYPE_WIFI and MOBILE for every other type.
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkState.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkState.WIFI : NetWorkState.MOBILE;
    }

    private void notifyState() {
        // The state is read once per event and sent unchanged to every subscriber.
        NetWorkState state = currentState();
        List<Object> targets;
        synchronized (this) {
            // Copied under the lock so register or unregister during dispatch cannot change the
            // list being iterated.
            targets = new ArrayList<>(subscribers);
        }
        mainHandler.post(() -> {
            for (Object target : targets) {
                try {
                    // getMethod finds only public methods, including inherited ones; a subscriber
                    // without a match throws and is logged.
                    Method method = target.getClass().getMethod(METHOD_NAME, NetWorkState.class);
                    method.invoke(target, state);
                } catch (Exception e) {
                    Log.e(TAG, "notify " + target.getClass().getName() + " failed", e);
                }
            }
        });
    }
}
