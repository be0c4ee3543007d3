/*
 * Immutable value object for a scanned Bluetooth device with its product data, made Parcelable so
 * it can travel between Android screens in an Intent or Bundle. writeToParcel and the Parcel
 * constructor must handle the nine fields in the same order and types, because a Parcel carries no
 * field names.
 */
package com.dorrovo.argracesdk.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫描到的蓝牙设备与其产品信息, 在页面间传递
 */
public class BluetoothDeviceEntity implements Parcelable {
    private final String picUrl;
    private final String productKey;
    private final String productName;
    private final String deviceName;
    private final String uuid;
    private final String mac;
    private final String address;
    private final int deviceType;
    private final String id;

    public BluetoothDeviceEntity(String picUrl, String productKey, String productName, String deviceName, String uuid,
                                 String mac, String address, int deviceType, String id) {
        this.picUrl = picUrl;
        this.productKey = productKey;
        this.productName = productName;
        this.deviceName = deviceName;
        this.uuid = uuid;
        this.mac = mac;
        this.address = address;
        this.deviceType = deviceType;
        this.id = id;
    }

    /**
     * Reads in writeToParcel's order: seven strings, the int deviceType, then id; Java evaluates
     * arguments left to right, which is what keeps this order.
     */
    protected BluetoothDeviceEntity(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readInt(), in.readString());
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling; without it the
     * object can't be read back from an Intent.
     */
    public static final Creator<BluetoothDeviceEntity> CREATOR = new Creator<BluetoothDeviceEntity>() {
        @Override
        public BluetoothDeviceEntity createFromParcel(Parcel in) {
            return new BluetoothDeviceEntity(in);
        }

        @Override
        public BluetoothDeviceEntity[] newArray(int size) {
            return new BluetoothDeviceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeString(productKey);
        dest.writeString(productName);
        dest.writeString(deviceName);
        dest.writeString(uuid);
        dest.writeString(mac);
        dest.writeString(address);
        // deviceType sits between address and id, so a new field must go in at the same position
        // here and in the Parcel constructor.
        dest.writeInt(deviceType);
        dest.writeString(id);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }


    public String getAddress() {
        return address;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
