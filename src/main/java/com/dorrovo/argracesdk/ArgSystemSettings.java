/*
 * Holds SDK configuration as public fields plus two private URL overrides reached through getters
 * and setters. defaultSystemSettings builds a fresh instance with fixed keys, a timeout of 10,
 * Field service type, CN location and auto refresh off. The copy constructor copies every field
 * into a new object, sharing object references. The three nested enums attach a string or int to
 * each constant through getValue.
 */
package com.dorrovo.argracesdk;

import android.content.Context;

/**
 * 关于 systemSetting 的配置
 */
public class ArgSystemSettings {
    public String appKey;
    public String appSecret;
    public String pushAppKey;
    public String pushAppSecret;
    public int defaultNetworkTimeout;
    public ServiceType serviceType;
    public ServiceLocation serviceLocation;
    public ArgLanguageType languageType;
    public boolean isAutoRefreshToken;
    /**
     * Copies made by the copy constructor share this same Context object.
     */
    public Context context;
    /**
     * 用户服务与 WebSocket 的地址 (如 "http://127.0.0.1:8080/", 以 "/" 结尾). 设置后替代
     * ArgSystemUtils 中按 serviceType/serviceLocation 查表得到的地址.
     */
    private String userServiceUrl;
    private String webSocketUrl;

    public String getUserServiceUrl() {
        return userServiceUrl;
    }

    public void setUserServiceUrl(String userServiceUrl) {
        this.userServiceUrl = userServiceUrl;
    }

    public String getWebSocketUrl() {
        return webSocketUrl;
    }

    public void setWebSocketUrl(String webSocketUrl) {
        this.webSocketUrl = webSocketUrl;
    }

    /**
     * 初始化配置
     */
    public ArgSystemSettings defaultSystemSettings(){
        ArgSystemSettings argSystemSettings=new ArgSystemSettings();
        argSystemSettings.appKey = "appId";
        argSystemSettings.appSecret = "appSecret";
        argSystemSettings.pushAppKey = "pushAppId";
        argSystemSettings.pushAppSecret = "pushAppSecret";
        argSystemSettings.defaultNetworkTimeout = 10;
        argSystemSettings.serviceType = ServiceType.Field;
        argSystemSettings.serviceLocation = ServiceLocation.CN;
        // languageType, context and both URL overrides are not set, so they stay null in the
        // result.
        argSystemSettings.isAutoRefreshToken = false;
        return argSystemSettings;
    }

    /**
     * 配置语言
     */
    public enum ArgLanguageType {
        ArgLanguageType_CN("zh_CN"),
        ArgLanguageType_EN("en_US");
        /**
         * Package-private and not final, so code in this package can change a constant's string.
         */
        String value;

        ArgLanguageType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 环境配置 默认正式环境
     */

    public enum ServiceType {

        /**
         * Each value equals the constant's declaration position (0 to 3), so getValue matches
         * ordinal(). Reordering the constants would break that match.
         */
        Development(0),
        TEST(1),
        UAT(2),
        Field(3);


        private int value;

        ServiceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 服务器地址: 区分中国, 北美,
     */
    public enum ServiceLocation {
        /**
         * As in ServiceType, CN is 0 and US is 1, matching declaration order.
         */
        CN(0),
        US(1);

        private int value;

        ServiceLocation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Leaves strings, enums and the context null, the timeout 0 and auto refresh false.
     */
    public ArgSystemSettings() {
    }

    /**
     * A null argument throws NullPointerException on the first field read.
     */
    public ArgSystemSettings(ArgSystemSettings argSystemSettings){
        this.appKey = argSystemSettings.appKey;
        this.appSecret = argSystemSettings.appSecret;
        this.pushAppKey = argSystemSettings.pushAppKey;
        this.pushAppSecret = argSystemSettings.pushAppSecret;
        this.defaultNetworkTimeout = argSystemSettings.defaultNetworkTimeout;
        this.serviceType = argSystemSettings.serviceType;
        this.serviceLocation = argSystemSettings.serviceLocation;
        this.languageType = argSystemSettings.languageType;
        this.isAutoRefreshToken = argSystemSettings.isAutoRefreshToken;
        this.context = argSystemSettings.context;
        // The private URL overrides are copied directly, since both objects share this class.
        this.userServiceUrl = argSystemSettings.userServiceUrl;
        this.webSocketUrl = argSystemSettings.webSocketUrl;
    }
}
