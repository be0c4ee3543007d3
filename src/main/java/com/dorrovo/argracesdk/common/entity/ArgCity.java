/*
 * Region entry whose getCurrentId returns the same id as getId and whose getName serves IProvince
 * directly.
 */
package com.dorrovo.argracesdk.common.entity;

/**
 * 省/市 (地区信息)
 */
public class ArgCity implements IProvince {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getCurrentId() {
        return id;
    }
}
