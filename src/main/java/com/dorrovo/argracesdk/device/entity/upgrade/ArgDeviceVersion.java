/*
 * Holds one device's upgrade record as plain mutable fields, each read and written through a
 * camelCase getter and setter pair that wraps a snake_case field. The five int constants name
 * upgrade states from 0 to 4. No method here checks stored values against those constants, and
 * toString prints every field.
 */
package com.dorrovo.argracesdk.device.entity.upgrade;

public class ArgDeviceVersion {

    /**
     * The values run from 0 to 4 with no gaps, and the status field's own note covers only 0 and
     * 1; values 2 to 4 describe an upgrade in progress, finished or failed.
     */
    public static final int UP_TO_DATE = 0;//最新版本
    public static final int READY_UPGRADE = 1;//准备升级
    public static final int UPGRADING = 2;//升级中
    public static final int UPGRADE_FINISH = 3;//升级完成
    public static final int UPGRADE_ERROR = 4;//升级错误

    private String deviceId;//设备sn码
    /**
     * setUpgradeStatus stores any int unchanged, so a value outside 0 to 4 is kept as is rather
     * than rejected.
     */
    private int upgrade_status;//1就是要升级0为最新版本
    private String current_version;//当前版本
    private String upgrade_version;//最新版本
    private String upgrade_desc;//描述信息
    private int upgrade_type;//升级类型
    private int module_type;
    private String module_desc;//模块描述
    /**
     * Kept as a raw long with no unit conversion in this class, and it reads 0 until set.
     */
    private long last_upgrade_time;//最新升级时间
    private int control_type;
    private String url;//升级文件地址
    /**
     * Being an int, the byte count tops out at 2,147,483,647, just under 2 GiB.
     */
    private int size;//size单位b

    private String deviceName;//设备名称

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getUpgradeStatus() {
        return upgrade_status;
    }

    public void setUpgradeStatus(int upgrade_status) {
        this.upgrade_status = upgrade_status;
    }

    public String getCurrentVersion() {
        return current_version;
    }

    public void setCurrentVersion(String current_version) {
        this.current_version = current_version;
    }

    public String getUpgradeVersion() {
        return upgrade_version;
    }

    public void setUpgradeVersion(String upgrade_version) {
        this.upgrade_version = upgrade_version;
    }

    public String getUpgradeDesc() {
        return upgrade_desc;
    }

    public void setUpgradeDesc(String upgrade_desc) {
        this.upgrade_desc = upgrade_desc;
    }

    public int getUpgradeType() {
        return upgrade_type;
    }

    public void setUpgradeType(int upgrade_type) {
        this.upgrade_type = upgrade_type;
    }

    public int getModuleType() {
        return module_type;
    }

    public void setModuleType(int module_type) {
        this.module_type = module_type;
    }

    public String getModuleDesc() {
        return module_desc;
    }

    public void setModuleDesc(String module_desc) {
        this.module_desc = module_desc;
    }

    public long getLastUpgradeTime() {
        return last_upgrade_time;
    }

    public void setLastUpgradeTime(long last_upgrade_time) {
        this.last_upgrade_time = last_upgrade_time;
    }

    public int getControlType() {
        return control_type;
    }

    public void setControlType(int control_type) {
        this.control_type = control_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, so an unset one prints as url='null',
        // while the int and long fields print bare, for example size=0.
        return "ArgDeviceVersion{" +
                "deviceId='" + deviceId + '\'' +
                ", upgrade_status=" + upgrade_status +
                ", current_version='" + current_version + '\'' +
                ", upgrade_version='" + upgrade_version + '\'' +
                ", upgrade_desc='" + upgrade_desc + '\'' +
                ", upgrade_type=" + upgrade_type +
                ", module_type=" + module_type +
                ", module_desc='" + module_desc + '\'' +
                ", last_upgrade_time=" + last_upgrade_time +
                ", control_type=" + control_type +
                ", url='" + url + '\'' +
                ", size=" + size +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
