/*
 * Lazily created singleton that makes itself the SDK device manager's listener and, when the
 * application is an ArgApplication, starts its WebSocket push. Each device callback except the
 * upgrade report posts a new DeviceUpdateEvent on the default EventBus, so subscribers refresh on
 * any change without looking at its kind. unregisterDeviceListener detaches by setting the
 * listener to null. The static updateDeviceInfo copies a device's name into the session's cached
 * object for the same device id.
 */
package ai.solvovex.app.akeeta.push;

import ai.solvovex.app.akeeta.events.DeviceUpdateEvent;

import android.app.Application;
import android.util.Log;

import com.dorrovo.argracesdk.ArgApplication;
import com.dorrovo.argracesdk.ArgDeviceListener;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgDeviceAlarm;
import com.dorrovo.argracesdk.device.entity.ArgDeviceChange;
import com.dorrovo.argracesdk.push.entity.ArgDeviceUpgradeInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备推送：登录后连接 WebSocket 推送，设备的属性、在线状态、增删和告警变化都发出 DeviceUpdateEvent，首页据此刷新
 */
public class CarrierPushManager implements ArgDeviceListener {

    private static final String TAG = "CarrierPushManager";
    /**
     * volatile is required for the double-checked locking in getInstance, so another thread cannot
     * see a partly built instance.
     */
    private static volatile CarrierPushManager instance;

    public static CarrierPushManager getInstance() {
        if (instance == null) {
            synchronized (CarrierPushManager.class) {
                if (instance == null) {
                    instance = new CarrierPushManager();
                }
            }
        }
        return instance;
    }

    public void registerDeviceListener(Application application) {
        ArgSessionManager.sharedInstance().getArgDeviceManager().setDeviceListener(this);
        // With any other Application type only the listener is set and no push connection is
        // started here.
        if (application instanceof ArgApplication) {
            ((ArgApplication) application).initWebSocketPush();
        }
    }

    public void unregisterDeviceListener() {
        ArgSessionManager.sharedInstance().getArgDeviceManager().setDeviceListener(null);
    }

    /**
     * 设备改名后同步到会话的设备缓存
     */
    public static void updateDeviceInfo(ArgDevice device) {
        if (device == null) {
            return;
        }
        ArgDevice cached = ArgSessionManager.sharedInstance().getArgDeviceManager().getDevice(device.getDeviceId());
        // Nothing is copied when the cache has no entry for this id or already holds this very
        // object.
        if (cached != null && cached != device) {
            cached.setName(device.getName());
        }
    }

    private void postDeviceUpdate() {
        EventBus.getDefault().post(DeviceUpdateEvent.create());
    }

    @Override
    public void onDevicePropertyChange(ArgDevice argDevice, ArgDeviceChange arcDeviceChange) {
        postDeviceUpdate();
    }

    @Override
    public void onDeviceAddChange(ArgDevice argDevice) {
        postDeviceUpdate();
    }

    @Override
    public void onDeviceStatusChange(boolean online, ArgDevice argDevice) {
        postDeviceUpdate();
    }

    @Override
    public void onDeviceAlarmStatusChange(int warningFrom, ArgDevice argDevice) {
        postDeviceUpdate();
    }

    @Override
    public void onDeviceRemoveChange(ArgDevice argDevice) {
        postDeviceUpdate();
    }

    @Override
    public void onDeviceUpgradeReport(ArgDeviceUpgradeInfo arcDeviceUpgradeInfo) {
        // Upgrade reports are only logged and trigger no refresh event.
        Log.d(TAG, "onDeviceUpgradeReport");
    }

    @Override
    public void onDeviceAlarm(ArgDevice argDevice, ArgDeviceAlarm arcDeviceAlarm) {
        postDeviceUpdate();
    }
}
