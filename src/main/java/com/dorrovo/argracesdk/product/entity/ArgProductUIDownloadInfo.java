/*
 * Read-only download record for a product's device panel: product key, version, target mobile OS
 * and URL.
 */
package com.dorrovo.argracesdk.product.entity;

/**
 * 设备面板 (RN 包) 的下载信息
 */
public class ArgProductUIDownloadInfo {
    private String productKey;
    /**
     * Kept as a string, so versions compare as text unless a caller parses them.
     */
    private String version;
    private String mobileOS;
    private String downloadUrl;

    public String getProductKey() {
        return productKey;
    }

    public String getVersion() {
        return version;
    }

    public String getMobileOS() {
        return mobileOS;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
