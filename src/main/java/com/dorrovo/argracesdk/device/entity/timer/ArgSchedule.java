/*
 * Mutable input for creating or editing a device timer. The device id, type, time, loops, action
 * and status are all kept as strings. They pass through unchanged, with no parsing or range checks
 * in this class. ArgScheduleDetail is the read-only counterpart, which adds an id.
 */
package com.dorrovo.argracesdk.device.entity.timer;

/**
 * 设备定时任务的参数
 */
public class ArgSchedule {
    private String deviceId;
    private String type;
    private String time;
    /**
     * This is an opaque string; nothing here checks how repeat days are encoded.
     */
    private String loops;
    private String action;
    private String status;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
