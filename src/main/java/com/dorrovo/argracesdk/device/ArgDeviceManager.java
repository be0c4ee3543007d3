/*
 * Each bind or remove builds a new LinkedHashMap and swaps the volatile reference, so getDevices
 * and getDevice read one consistent map without locks. Online and alarm updates change the cached
 * ArgDevice objects in place. notifyDeviceChange handles bind and upgrade without a cached device,
 * and resolves the device for every other type before it calls the listener captured at entry.
 */
package com.dorrovo.argracesdk.device;

import com.dorrovo.argracesdk.ArgDeviceListener;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgDeviceAlarm;
import com.dorrovo.argracesdk.device.entity.ArgDeviceChange;
import com.dorrovo.argracesdk.push.entity.ArgDeviceUpgradeInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备缓存 (房间列表加载后由 ArgSessionManager.configMutableDevices 填入, key 为 placeHolderId)
 * 与 WebSocket 设备消息的分发.
 * <p>
 * 消息为 JSON 文本帧, 都带 "type", "deviceId", "placeHolderId", "houseId", "time"; "type" 决定回调:
 * <ul>
 * <li>"property", "data":{属性名:值} → onDevicePropertyChange</li>
 * <li>"online", "online":true/false → 更新 onlineState ("1"/"0"), onDeviceStatusChange</li>
 * <li>"bind", "device":{ArgDevice} → 加入缓存, onDeviceAddChange</li>
 * <li>"remove" → 移出缓存, onDeviceRemoveChange</li>
 * <li>"alarm", "data":{告警属性} → alarmState 置 1, onDeviceAlarmStatusChange(1, ..) 与 onDeviceAlarm</li>
 * <li>"upgrade", "moduleType", "version" → onDeviceUpgradeReport</li>
 * </ul>
 * 其他类型, 以及缓存中没有的设备 (property/online/alarm/remove), 不回调.
 */
public class ArgDeviceManager {
    private final Gson gson = new Gson();
    /**
     * Null until configDevices or the first bind message. It is replaced, not modified, on each
     * change.
     */
    private volatile Map<String, ArgDevice> devices;
    private volatile ArgDeviceListener deviceListener;

    /**
     * 设置 (或以 null 清除) 设备变化的监听
     */
    public void setDeviceListener(ArgDeviceListener listener) {
        this.deviceListener = listener;
    }

    public void configDevices(Map<String, ArgDevice> deviceMap) {
        // Copies the map, so later edits by the caller do not affect the cache.
        this.devices = new LinkedHashMap<>(deviceMap);
    }

    /**
     * 首次加载房间列表之前为 null
     */
    public List<ArgDevice> getDevices() {
        Map<String, ArgDevice> current = devices;
        // Returns a new list on each call, so editing the list leaves the cache unchanged. The
        // ArgDevice objects in it are shared.
        return current == null ? null : new ArrayList<>(current.values());
    }

    /**
     * 按 placeHolderId 或 deviceId 查找
     */
    public ArgDevice getDevice(String deviceId) {
        Map<String, ArgDevice> current = devices;
        if (current == null || deviceId == null) {
            return null;
        }
        // A direct key hit covers placeHolderId lookups. Otherwise a linear scan matches deviceId:
        // a message with deviceId d1 finds a device cached under placeholder p1 whose getDeviceId
        // is d1.
        ArgDevice device = current.get(deviceId);
        if (device != null) {
            return device;
        }
        for (ArgDevice candidate : current.values()) {
            if (deviceId.equals(candidate.getDeviceId())) {
                return candidate;
            }
        }
        return null;
    }

    public void notifyDeviceChange(String message) {
        JsonObject json;
        try {
            json = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // A missing type becomes the empty string, which passes both switches without a callback.
        String type = json.has("type") ? json.get("type").getAsString() : "";
        String deviceId = json.has("deviceId") ? json.get("deviceId").getAsString() : null;
        // Read once, so a concurrent setDeviceListener(null) cannot clear it between the null
        // check and the call.
        ArgDeviceListener listener = deviceListener;
        switch (type) {
            case "bind": {
                ArgDevice device = gson.fromJson(json.get("device"), ArgDevice.class);
                Map<String, ArgDevice> next = devices == null ? new LinkedHashMap<>() : new LinkedHashMap<>(devices);
                // Keyed by placeHolderId, or by deviceId when that is null. A bind for an existing
                // key replaces the cached device.
                next.put(device.getPlaceHolderId() != null ? device.getPlaceHolderId() : device.getDeviceId(), device);
                devices = next;
                if (listener != null) {
                    listener.onDeviceAddChange(device);
                }
                return;
            }
            case "upgrade":
                if (listener != null) {
                    // Maps the whole message onto ArgDeviceUpgradeInfo, with no cache lookup.
                    listener.onDeviceUpgradeReport(gson.fromJson(json, ArgDeviceUpgradeInfo.class));
                }
                return;
            default:
                break;
        }
        ArgDevice device = getDevice(deviceId);
        // A missing deviceId or an uncached device ends handling here.
        if (device == null) {
            return;
        }
        switch (type) {
            case "property":
                ArgDeviceChange change = new ArgDeviceChange(device.getDeviceId(),
                        json.has("data") ? json.getAsJsonObject("data") : new JsonObject());
                if (listener != null) {
                    listener.onDevicePropertyChange(device, change);
                }
                break;
            case "online":
                // A missing online key counts as offline and is stored as "0".
                boolean online = json.has("online") && json.get("online").getAsBoolean();
                device.setOnlineState(online ? "1" : "0");
                if (listener != null) {
                    listener.onDeviceStatusChange(online, device);
                }
                break;
            case "remove":
                // devices is non-null here because getDevice found the device in it.
                // values().remove drops the first entry equal to that device.
                Map<String, ArgDevice> next = new LinkedHashMap<>(devices);
                next.values().remove(device);
                devices = next;
                if (listener != null) {
                    listener.onDeviceRemoveChange(device);
                }
                break;
            case "alarm":
                // Sets alarmState to 1 and never clears it. The status callback runs before
                // onDeviceAlarm, which gets the whole message mapped onto ArgDeviceAlarm.
                device.setAlarmState(1);
                if (listener != null) {
                    listener.onDeviceAlarmStatusChange(1, device);
                    listener.onDeviceAlarm(device, gson.fromJson(json, ArgDeviceAlarm.class));
                }
                break;
            default:
                break;
        }
    }
}
