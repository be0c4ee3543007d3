/*
 * Wraps a list of gateway devices, readable only, with no setter.
 */
package com.dorrovo.argracesdk.device.entity;

import java.util.List;

/**
 * 可绑定蓝牙子设备的网关
 */
public class ArgBleGateway {
    private List<ArgDevice> gateways;

    public List<ArgDevice> getGateways() {
        return gateways;
    }
}
