/*
 * Home details: the address parts, the rooms and the members. Only roomList has a setter, so a
 * caller can swap in a new room list while the id, name and address stay as received. Each room
 * carries its own device list, which nests devices two levels below the home.
 */
package com.dorrovo.argracesdk.family.entity;

import java.util.List;

/**
 * 家庭详情: 地址, 房间与成员
 */
public class ArgHouseDetail {
    private String id;
    private String name;
    private String country;
    private String province;
    private String city;
    private String address;
    private List<ArgRoomInfo> roomList;
    /**
     * These are the members; in ArgHouseMember, type 0 marks the owner.
     */
    private List<ArgHouseMember> userList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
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
