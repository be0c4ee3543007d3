/*
 * A read-only set of network-setup credentials: region, token and secret, each null until filled.
 */
package com.dorrovo.argracesdk.device.entity;

/**
 * 配网令牌 (region + token + secret)
 */
public class ArgTuyaDeviceConfig {
    private String region;
    private String token;
    private String secret;

    public String getRegion() {
        return region;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }
}
