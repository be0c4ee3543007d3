/*
 * Read-only account record. It has no setters or value constructor, so its fields are filled only
 * by reflection, such as JSON parsing, and are null otherwise.
 */
package com.dorrovo.argracesdk;

/**
 * 账号信息 (get_user_info / modify_user 的回复)
 */
public class ArgUser {
    private String id;
    private String accountName;
    private String nickName;
    private String icon;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getMobile() {
        return mobile;
    }
}
