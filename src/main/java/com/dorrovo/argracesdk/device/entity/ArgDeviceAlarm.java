package com.dorrovo.argracesdk.device.entity;

/**
 * 设备告警信息 (WebSocket "alarm" 消息的 alarm 对象)
 */
public class ArgDeviceAlarm {
    private String alarmType;
    private String content;
    private String time;

    public String getAlarmType() {
        return alarmType;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
