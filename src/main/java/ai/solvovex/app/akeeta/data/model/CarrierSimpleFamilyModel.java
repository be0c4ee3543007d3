/*
 * Plain holder with getters and setters. The no-argument constructor leaves every field at its
 * default (null, 0, false), and the two-argument one fills only ID and name.
 */
package ai.solvovex.app.akeeta.data.model;

/**
 * 家庭的简要信息：ID、名字、房间数量、当前用户是否为创建者
 */
public class CarrierSimpleFamilyModel {

    private String id;
    private String name;
    private int roomCount;
    /**
     * 当前用户是否为家庭的创建者（管理的家庭）
     */
    private boolean myselfOwn;

    public CarrierSimpleFamilyModel() {
    }

    public CarrierSimpleFamilyModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setMyselfOwn(boolean myselfOwn) {
        this.myselfOwn = myselfOwn;
    }

    /**
     * The owner flag is written with setMyselfOwn but read back through isManager.
     */
    public boolean isManager() {
        return myselfOwn;
    }
}
