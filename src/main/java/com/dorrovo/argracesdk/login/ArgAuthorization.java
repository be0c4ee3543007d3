/*
 * The login grant returned by login or token refresh. Only updateAt has a setter, so the caller
 * stamps the local refresh time while the token, expiry and user ids stay as received.
 */
package com.dorrovo.argracesdk.login;

import java.util.Date;

/**
 * 登录授权 (login / token refresh 的回复), 由应用以 JSON 保存. expirePeriod 为有效天数, updateAt 为本地记录的刷新时间.
 */
public class ArgAuthorization {
    private String accessToken;
    /**
     * The number of valid days, as a string. It must be parsed before it can be combined with
     * updateAt.
     */
    private String expirePeriod;
    private Date updateAt;
    private String userName;
    private String uid;
    private String tyUserName;

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpirePeriod() {
        return expirePeriod;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public String getUserName() {
        return userName;
    }

    public String getUid() {
        return uid;
    }

    public String getTyUserName() {
        return tyUserName;
    }
}
