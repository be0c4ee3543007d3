/* Stand-in for the Tuya SDK's activated device (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.sdk.bean;

public class DeviceBean {
    public String devId;

    public DeviceBean(String devId) {
        this.devId = devId;
    }
}
