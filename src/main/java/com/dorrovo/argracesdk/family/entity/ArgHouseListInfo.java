/*
 * A read-only wrapper around the list of homes; it is null until the field is filled.
 */
package com.dorrovo.argracesdk.family.entity;

import java.util.List;

/**
 * 家庭列表
 */
public class ArgHouseListInfo {
    private List<ArgHouseInfo> houseList;

    public List<ArgHouseInfo> getHouseList() {
        return houseList;
    }
}
