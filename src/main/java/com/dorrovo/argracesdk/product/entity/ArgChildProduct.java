/*
 * Read-only catalog entry for one product, listed under ArgProductInfo.getProducts; with no
 * setters, only reflection such as Gson fills it.
 */
package com.dorrovo.argracesdk.product.entity;

/**
 * 产品 (设备目录的一项): templateId, 协议 (Wi-Fi/Zigbee/BLE), nodeType "1" 为网关
 */
public class ArgChildProduct {
    private int templateId;
    private String protocolType;
    private String name;
    private String picUrl;
    /**
     * Kept as a string, so a gateway is detected by comparing with "1".
     */
    private String nodeType;
    private String productKey;

    public int getTemplateId() {
        return templateId;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getProductKey() {
        return productKey;
    }
}
