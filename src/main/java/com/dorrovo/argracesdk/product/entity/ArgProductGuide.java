/*
 * Read-only pairing guide with a picture, text, product book and pairing type.
 */
package com.dorrovo.argracesdk.product.entity;

/**
 * 配网引导. type: "0" SmartConfig, "1" AP, "2" 蓝牙网关, "3" 网关
 */
public class ArgProductGuide {
    /**
     * A string code, not an enum; values outside "0" to "3" pass through unchecked.
     */
    private String type;
    private String guidePic;
    private String guideText;
    private String productBook;

    public String getType() {
        return type;
    }

    public String getGuidePic() {
        return guidePic;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getProductBook() {
        return productBook;
    }
}
