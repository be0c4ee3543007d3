/*
 * A read-only alarm for one device: the alarm attributes as a Gson JsonObject and the alarm time.
 */
package com.dorrovo.argracesdk.device.entity;

import com.google.gson.JsonObject;

/**
 * 设备告警信息 (WebSocket "alarm" 消息): 告警的属性与时间 (毫秒)
 */
public class ArgDeviceAlarm {
    private String deviceId;
    /**
     * Reads 0 if the value was never filled in.
     */
    private long time;
    private JsonObject data;

    public String getDeviceId() {
        return deviceId;
    }

    public long getTime() {
        return time;
    }

    public JsonObject getData() {
        return data;
    }
}
