/*
 * A read-only device message whose time and content are both kept as strings.
 */
package com.dorrovo.argracesdk.message.entity;

/**
 * 一条设备消息
 */
public class ArgPushDeviceMessageDetail {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
