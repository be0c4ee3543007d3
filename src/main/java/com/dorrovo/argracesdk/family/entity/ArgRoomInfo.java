/*
 * A room with its id, name, sort order and devices. The name is the only field callers can change.
 */
package com.dorrovo.argracesdk.family.entity;

import com.dorrovo.argracesdk.device.entity.ArgDevice;
import java.util.List;

/**
 * 房间与其设备
 */
public class ArgRoomInfo {
    private String roomId;
    private String name;
    /**
     * A primitive int, so a missing sort value reads as 0.
     */
    private int sort;
    private List<ArgDevice> devices;

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public List<ArgDevice> getDevices() {
        return devices;
    }
}
