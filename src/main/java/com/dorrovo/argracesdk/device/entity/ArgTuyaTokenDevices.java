/*
 * Lists the devices that came online for a setup token. The outer class only exposes the list.
 * Each nested entry holds an id, name, picture URL and product id.
 */
package com.dorrovo.argracesdk.device.entity;

import java.util.List;

/**
 * 用配网令牌查到的, 已连上云端的设备
 */
public class ArgTuyaTokenDevices {
    private List<ArgTuyaDevice> successDevices;

    public List<ArgTuyaDevice> getSuccessDevices() {
        return successDevices;
    }

    /**
     * This is a static nested class, so entries exist without an outer instance. picUrl is its
     * only field with no setter, so callers can rename or re-map an entry but not change its
     * image.
     */
    public static class ArgTuyaDevice {
        private String id;
        private String name;
        private String picUrl;
        private String productId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
