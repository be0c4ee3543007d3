/*
 * ID and name are fixed at construction; only the device count can change later, and it starts at
 * 0.
 */
package ai.solvovex.app.akeeta.data.model;

/**
 * 房间的简要信息：ID、名字、设备数量
 */
public class CarrierSimpleRoomModel {

    private final String roomId;
    private final String name;
    private int deviceCount;

    public CarrierSimpleRoomModel(String roomId, String name) {
        this.roomId = roomId;
        this.name = name;
    }

    /**
     * The getter names differ from the fields: roomId is read as getRoomID and name as
     * getRoomName.
     */
    public String getRoomID() {
        return roomId;
    }

    public String getRoomName() {
        return name;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }
}
