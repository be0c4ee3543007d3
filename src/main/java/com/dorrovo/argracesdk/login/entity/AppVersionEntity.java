/*
 * A read-only reply giving the newest version string and its accompanying content text.
 */
package com.dorrovo.argracesdk.login.entity;

/**
 * 应用最新版本
 */
public class AppVersionEntity {
    private String version;
    private String content;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
