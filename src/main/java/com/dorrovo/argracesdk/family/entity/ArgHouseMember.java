/*
 * A read-only home member with phone, nickname, icon and username. type is an int, and 0 marks the
 * owner.
 */
package com.dorrovo.argracesdk.family.entity;

/**
 * 家庭成员; type 0 为户主
 */
public class ArgHouseMember {
    private String mobile;
    private int type;
    private String nickName;
    private String icon;
    private String username;

    public String getMobile() {
        return mobile;
    }

    public int getType() {
        return type;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getUsername() {
        return username;
    }
}
