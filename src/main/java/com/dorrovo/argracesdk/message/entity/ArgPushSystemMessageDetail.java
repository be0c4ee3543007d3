/*
 * A read-only system message: its id, title, content and time, all as strings.
 */
package com.dorrovo.argracesdk.message.entity;

/**
 * 系统消息详情
 */
public class ArgPushSystemMessageDetail {
    private String id;
    private String title;
    private String content;
    private String time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
