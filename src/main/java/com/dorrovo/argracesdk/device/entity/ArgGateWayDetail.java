/*
 * Pairs one gateway device with the list of its sub-devices; both fields are read-only.
 */
package com.dorrovo.argracesdk.device.entity;

import java.util.List;

/**
 * 网关与其子设备
 */
public class ArgGateWayDetail {
    private ArgDevice gateway;
    private List<ArgDevice> devices;

    public ArgDevice getGateway() {
        return gateway;
    }

    public List<ArgDevice> getDevices() {
        return devices;
    }
}
