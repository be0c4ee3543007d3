/*
 * A read-only view of a stored device timer. It has the same string fields as ArgSchedule plus an
 * id, and offers getters only, so callers can't modify a fetched timer in place.
 */
package com.dorrovo.argracesdk.device.entity.timer;

/**
 * 设备定时任务
 */
public class ArgScheduleDetail {
    /**
     * This is the field ArgSchedule lacks. It identifies this particular timer.
     */
    private String id;
    private String deviceId;
    private String type;
    private String time;
    private String loops;
    private String action;
    private String status;

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getLoops() {
        return loops;
    }

    public String getAction() {
        return action;
    }

    public String getStatus() {
        return status;
    }
}
