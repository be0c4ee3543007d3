/*
 * Holds one language string that only reflection fills, since there is no setter.
 */
package com.dorrovo.argracesdk.common.entity;

/**
 * 用户语言
 */
public class ArgLanguageInfo {
    private String language;

    public String getLanguage() {
        return language;
    }
}
