/*
 * A read-only message record with type and subType codes, plus house, room and device context.
 * isInviteAddHomeMessage interprets the codes for the invite case.
 */
package com.dorrovo.argracesdk.message.entity;

/**
 * 一条消息. type "0" 为设备告警, "1" 为系统消息; 系统消息中 subType "4" 为邀请加入家庭
 */
public class ArgPushMessageDetail {
    private String id;
    private String type;
    private String subType;
    private String name;
    private String content;
    private String image;
    private String houseId;
    private String houseName;
    private String roomName;
    private String deviceId;
    private String time;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns true only for type "1" together with subType "4"; for example, type "0" with subType
     * "4" gives false. The constants sit on the left of equals, so null codes give false instead
     * of throwing.
     */
    public boolean isInviteAddHomeMessage() {
        return "1".equals(type) && "4".equals(subType);
    }
}
