/*
 * Uses a boxed Boolean, so getUnread can return null, and unboxing that null throws.
 */
package com.dorrovo.argracesdk.message.entity;

/**
 * 是否有未读消息
 */
public class ArgUnreadMessage {
    private Boolean unread;

    public Boolean getUnread() {
        return unread;
    }
}
