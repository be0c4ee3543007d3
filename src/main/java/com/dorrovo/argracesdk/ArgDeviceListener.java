package com.dorrovo.argracesdk;

import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgDeviceAlarm;
import com.dorrovo.argracesdk.device.entity.ArgDeviceChange;
import com.dorrovo.argracesdk.push.entity.ArgDeviceUpgradeInfo;

/**
 * 只要监听到设备数据有变化，就会回调 响应的block
 */
public interface ArgDeviceListener {

    /**
     * 设备属性的变化 监听只要设备发生变化，这里就会回调
     */
    void onDevicePropertyChange(ArgDevice argDevice, ArgDeviceChange arcDeviceChange);

    /**
     * 设备添加
     */
    void onDeviceAddChange(ArgDevice argDevice);

    /**
     * 设备状态的变更
     */
    void onDeviceStatusChange(boolean online, ArgDevice argDevice);

    /**
     * 设备告警状态
     */
    void onDeviceAlarmStatusChange(int warningFrom, ArgDevice argDevice);


    /**
     * 设备删除
     */
    void onDeviceRemoveChange(ArgDevice argDevice);


    /**
     * 设备升级
     */
    void onDeviceUpgradeReport(ArgDeviceUpgradeInfo arcDeviceUpgradeInfo);

    /**
     * 设备告警信息
     */
    void onDeviceAlarm(ArgDevice argDevice, ArgDeviceAlarm arcDeviceAlarm);
}
