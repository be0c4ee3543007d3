/* Stand-in for the Tuya SDK's BLE + Wi-Fi pairing parameters (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.sdk.bean;

public class MultiModeActivatorBean {
    public int deviceType;
    public String uuid;
    public String address;
    public String mac;
    public String ssid;
    public String pwd;
    public String token;
    public long homeId;
    public long timeout;
}
