/*
 * A room in the home list with an id, a name, a device count and icon entries. The no-arg
 * constructor leaves the id and name null.
 */
package ai.solvovex.app.akeeta.main.ui.home.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页房间：房间ID、名字、设备数量和设备图标。无参构造的房间是列表末尾的空白项（无ID）
 */
public class CarrierHomeRoomModel {

    private String roomID;
    private String roomName;
    private int deviceCount;
    /**
     * Grows only through addDeviceIcon. getDeviceIcons returns this same list, so callers can
     * change it. deviceCount is set separately and is not derived from this list's size.
     */
    private final List<String> deviceIcons = new ArrayList<>();

    public CarrierHomeRoomModel() {
    }

    public CarrierHomeRoomModel(String roomID, String roomName) {
        this.roomID = roomID;
        this.roomName = roomName;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void addDeviceIcon(String iconUrl) {
        deviceIcons.add(iconUrl);
    }

    public List<String> getDeviceIcons() {
        return deviceIcons;
    }
}
