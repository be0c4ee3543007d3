package com.dorrovo.argracesdk.family.entity;

import java.util.List;

/**
 * 家庭详情: 房间与成员
 */
public class ArgHouseDetail {
    private String id;
    private String name;
    private List<ArgRoomInfo> roomList;
    private List<ArgHouseMember> userList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ArgRoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<ArgRoomInfo> roomList) {
        this.roomList = roomList;
    }

    public List<ArgHouseMember> getUserList() {
        return userList;
    }
}
