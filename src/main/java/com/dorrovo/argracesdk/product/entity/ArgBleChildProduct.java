/*
 * Read-only holder of a Bluetooth child product's picture URL, key and name; with no setters or
 * constructor, only reflection fills it.
 */
package com.dorrovo.argracesdk.product.entity;

/**
 * 蓝牙子设备的产品信息
 */
public class ArgBleChildProduct {
    private String picUrl;
    private String productKey;
    private String productName;

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }
}
