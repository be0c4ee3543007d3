/*
 * Tracks the phone's Wi-Fi and posts its connection state, name and 5 GHz flag to one LiveData.
 * Wi-Fi state and connectivity broadcasts and explicit checks all rebuild the info from current
 * system state. registerReceiver must come before broadcasts are seen, and unregisterReceiver
 * releases them.
 */
package ai.solvovex.app.akeeta.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;

/**
 * 监听手机当前连接的 Wi-Fi：名称、是否可用、是否 5G，变化时通过 bindWifiInfo 发出。
 */
public class WifiConnectivityHelper {
    private final Application mApplication;
    private final MutableLiveData<LiveWifiInfo> mWifiInfo = new MutableLiveData<>();
    /**
     * Guards against registering twice or unregistering a receiver that is not registered.
     */
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkWifiConnection();
        }
    };

    private WifiConnectivityHelper(Application application) {
        mApplication = application;
    }

    public static WifiConnectivityHelper with(Application application) {
        return new WifiConnectivityHelper(application);
    }

    public MutableLiveData<LiveWifiInfo> bindWifiInfo() {
        return mWifiInfo;
    }

    public void registerReceiver() {
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mApplication.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
        // Runs on every call so observers get the current state without waiting for a broadcast.
        checkWifiConnection();
    }

    public void unregisterReceiver() {
        if (mRegistered) {
            mApplication.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    public void openWirelessSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is needed because the activity is started from the application context.
        mApplication.startActivity(intent);
    }

    public void checkWifiConnection() {
        LiveWifiInfo info = new LiveWifiInfo();
        info.isAvailable = isWifiAvailable(mApplication);
        // The name is only read when Wi-Fi is connected; otherwise it is "".
        info.wifiName = info.isAvailable ? WifiUtils.getWIFISSIDV1(mApplication) : "";
        WifiManager wifiManager = (WifiManager) mApplication.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // getFrequency is in MHz; without a manager or connection info it is 0, so is5G is false.
        int frequency = wifiInfo == null ? 0 : wifiInfo.getFrequency();
        // 5180 gives true, 2437 gives false; the bounds themselves are excluded.
        info.is5G = frequency > 4900 && frequency < 5900;
        // postValue lets this run from any thread, including the broadcast callback.
        mWifiInfo.postValue(info);
    }

    public static boolean isWifiAvailable(Application application) {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the Wi-Fi network's state directly, regardless of which network is the default.
        NetworkInfo networkInfo = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static class LiveWifiInfo {
        public String wifiName;
        public boolean isAvailable;
        public boolean is5G;
    }
}
