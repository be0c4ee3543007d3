/*
 * Read-only LAN details of a gateway: its local IP address, network key and Wi-Fi SSID.
 */
package com.dorrovo.argracesdk.device.entity;

/**
 * 网关的局域网信息
 */
public class ArgGateWayInfoModel {
    private String lanIp;
    private String networkKey;
    private String ssid;

    public String getLanIp() {
        return lanIp;
    }

    public String getNetworkKey() {
        return networkKey;
    }

    public String getSsid() {
        return ssid;
    }
}
