/*
 * Holds one home-screen device entry: identity, name, icon, room, online and alarm state, switch
 * settings and product fields. Most setters return the same object so calls can be chained.
 * Besides real devices, the static factories build placeholder entries that carry only an itemType
 * code, and the is* predicates test that code; the home devices adapter turns those predicates
 * into its row types. A model built with either constructor leaves itemType null, so every
 * placeholder predicate returns false and it is treated as a real device.
 */
package ai.solvovex.app.akeeta.main.ui.home.data;

public class CarrierHomeDeviceModel {

    private String deviceID, deviceHolderID, deviceName;
    private String iconUrl;
    private boolean isOnline;
    private int roomID;
    private String roomName;
    private boolean switchControlEnabled;

    private String propertySwitch;
    /// 开关判断状态
    private boolean propertySwitchOn;

    /**
     * Each factory returns a new model whose only set field is itemType, 0 here, then 1, 2 and 6
     * below; the matching is* predicate checks the same code.
     */
    public static CarrierHomeDeviceModel getVirtualDevice() {
        CarrierHomeDeviceModel device = new CarrierHomeDeviceModel();
        device.itemType = 0;
        return device;
    }
    public static CarrierHomeDeviceModel getAddDevice() {
        CarrierHomeDeviceModel device = new CarrierHomeDeviceModel();
        device.itemType = 1;
        return device;
    }
    public static CarrierHomeDeviceModel getEmptyDevice() {
        CarrierHomeDeviceModel device = new CarrierHomeDeviceModel();
        device.itemType = 2;
        return device;
    }
    public static CarrierHomeDeviceModel getOpenDefenceDevice() {
        CarrierHomeDeviceModel device = new CarrierHomeDeviceModel();
        device.itemType = 6;
        return device;
    }


    public boolean isVirtual() {

        // itemType is a boxed Integer, so the null check must come first; comparing null with 0
        // would unbox it and throw a NullPointerException.
        if (null == itemType) {
            return false;
        }
        if (0 == itemType) {
            return true;
        }

        return false;
    }


    public boolean isAddDevice() {

        if (null == itemType) {
            return false;
        }
        if (1 == itemType) {
            return true;
        }

        return false;
    }

    public boolean isEmptyDevice() {

        if (null == itemType) {
            return false;
        }
        if (2 == itemType) {
            return true;
        }

        return false;
    }

    public boolean isOpenDefenceDevice() {

        if (null == itemType) {
            return false;
        }
        if (6 == itemType) {
            return true;
        }

        return false;
    }

    private String productKey;
    private String nodeType;
    private String model;

    /**
     * Has no setter or getter, so only the factories above can set it.
     */
    private  Integer itemType;
    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Unlike setDeviceID, this and the later setters return this for chaining.
     */
    public CarrierHomeDeviceModel setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getDeviceHolderID() {
        return deviceHolderID;
    }

    public CarrierHomeDeviceModel setDeviceHolderID(String deviceHolderID) {
        this.deviceHolderID = deviceHolderID;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public CarrierHomeDeviceModel setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public CarrierHomeDeviceModel setOnline(boolean online) {
        isOnline = online;
        return this;
    }

    /**
     * String.valueOf turns null into "null", so null input gives false; only "1" or "true" in any
     * letter case gives true, e.g. "TRUE" → true, "0" or "yes" → false.
     */
    public CarrierHomeDeviceModel setOnlineByString(String online) {
        String _v = String.valueOf(online);
        isOnline = "1".equals(_v) || "true".equalsIgnoreCase(_v);
        return this;
    }

    public int getRoomID() {
        return roomID;
    }

    public CarrierHomeDeviceModel setRoomID(int roomID) {
        this.roomID = roomID;
        return this;
    }

    public String getRoomName() {
        return roomName;
    }

    public CarrierHomeDeviceModel setRoomName(String roomName) {
        this.roomName = roomName;
        return this;
    }

    public CarrierHomeDeviceModel() {
    }

    /**
     * Sets only id and name; itemType stays null, so the model counts as a real device.
     */
    public CarrierHomeDeviceModel(String deviceID, String deviceName) {
        this.deviceID = deviceID;
        this.deviceName = deviceName;
    }

    public boolean isSwitchControlEnabled() {
        return switchControlEnabled;
    }


    public CarrierHomeDeviceModel setSwitchControlEnabled(boolean switchControlEnabled) {
        this.switchControlEnabled = switchControlEnabled;
        return this;
    }

    public String getPropertySwitch() {
        return propertySwitch;
    }

    public CarrierHomeDeviceModel setPropertySwitch(String propertySwitch) {
        this.propertySwitch = propertySwitch;
        return this;
    }

    public boolean isPropertySwitchOn() {
        return propertySwitchOn;
    }

    public CarrierHomeDeviceModel setPropertySwitchOn(boolean propertySwitchOn) {
        this.propertySwitchOn = propertySwitchOn;
        return this;
    }

    /**
     * Returns the room fields to the values a new model starts with, 0 and null.
     */
    public void clearRoomData() {
        this.roomID = 0;
        this.roomName = null;
    }

    public String getProductKey() {
        return productKey;
    }

    public CarrierHomeDeviceModel setProductKey(String productKey) {
        this.productKey = productKey;
        return this;
    }

    public String getNodeType() {
        return nodeType;
    }

    public CarrierHomeDeviceModel setNodeType(String nodeType) {
        this.nodeType = nodeType;
        return this;
    }

    public String getModel() {
        return model;
    }

    public CarrierHomeDeviceModel setModel(String model) {
        this.model = model;
        return this;
    }

    /**
     * The home devices adapter treats 1 as alarm and overrides the online or offline status with
     * it; other values leave that status unchanged.
     */
    private int alarmState;

    public int getAlarmState() {
        return alarmState;
    }

    public CarrierHomeDeviceModel setAlarmState(int alarmState) {
        this.alarmState = alarmState;
        return this;
    }
}
