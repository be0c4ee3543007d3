/*
 * Holds a device's new name and room as public fields; they start null and are filled in by the
 * sender after create.
 */
package ai.solvovex.app.akeeta.events;

/**
 * EventBus 事件: 设备信息 (名称、房间) 变化
 */
public class DeviceUpdateEvent {

    public String deviceName;
    public String roomId;
    public String roomName;

    public static DeviceUpdateEvent create() {
        return new DeviceUpdateEvent();
    }
}
