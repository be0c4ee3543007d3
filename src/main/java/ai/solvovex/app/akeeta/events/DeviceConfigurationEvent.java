/*
 * Carries the product currently being configured. Template id, protocol type and product name are
 * fixed by create, while the icon URL is optional and set afterwards through the chainable
 * setIconUrl.
 */
package ai.solvovex.app.akeeta.events;

/**
 * EventBus 粘性事件: 当前配网的产品
 */
public class DeviceConfigurationEvent {

    private final String templateId;
    private final String protocolType;
    private final String productName;
    /**
     * Unlike the other fields, this one is not final and stays null until setIconUrl is called, so
     * readers must accept a missing icon.
     */
    private String iconUrl;

    private DeviceConfigurationEvent(String templateId, String protocolType, String productName) {
        this.templateId = templateId;
        this.protocolType = protocolType;
        this.productName = productName;
    }

    public static DeviceConfigurationEvent create(String templateId, String protocolType, String productName) {
        return new DeviceConfigurationEvent(templateId, protocolType, productName);
    }

    /**
     * Returns this so it can follow create in one expression, e.g. create(a, b,
     * c).setIconUrl(url).
     */
    public DeviceConfigurationEvent setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getProductName() {
        return productName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
