/*
 * Carries the JPush app key given to the constructor; no setter changes it afterwards.
 */
package com.dorrovo.argracesdk.push.entity;

/**
 * 推送配置: 极光推送的 AppKey.
 */
public class ArgCloudPushOption {
    private String jPushAppId;

    public ArgCloudPushOption(String jPushAppId) {
        this.jPushAppId = jPushAppId;
    }

    public String getjPushAppId() {
        return jPushAppId;
    }
}
