/*
 * Read-only description of one controllable product property: identifier, display name and data
 * type, all strings.
 */
package com.dorrovo.argracesdk.scene.entity;

/**
 * 产品的可控属性
 */
public class ArgDeviceProperty {
    private String identifier;
    private String name;
    private String dataType;

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getDataType() {
        return dataType;
    }
}
