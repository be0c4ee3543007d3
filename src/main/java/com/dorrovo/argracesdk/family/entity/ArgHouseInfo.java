/*
 * Gson-mapped data holder for one house: each field is filled from the JSON key named in its
 * @SerializedName and exposed through plain getters and setters, with no validation or logic.
 */
package com.dorrovo.argracesdk.family.entity;

import com.google.gson.annotations.SerializedName;

public class ArgHouseInfo {
    /**
     * Incoming JSON may name this key either "id" or "houseId"; Gson always writes it back as
     * "id", and if both keys are present the last one read wins.
     */
    @SerializedName(value = "id", alternate = {"houseId"})
    private String houseId;

    @SerializedName("multilayer")
    private String  multilayer;

    @SerializedName("name")
    private String name;

    /**
     * Because the element type is Object, Gson decodes each gateway entry into generic maps,
     * lists, strings, numbers or booleans rather than a dedicated class.
     */
    @SerializedName("gatewayList")
    private Object[] gatewayList;

    @SerializedName("sceneTypeStatus")
    private String sceneTypeStatus;

    /**
     * gatewayStatus is a primitive int, so a missing key leaves it at 0, while the String fields
     * stay null.
     */
    @SerializedName("gatewayStatus")
    private int gatewayStatus;

    @SerializedName("status")
    private String status;

    @SerializedName("tyHomeId")
    private String tyHomeId;


    public String getMultilayer() {
        return multilayer;
    }

    public void setMultilayer(String multilayer) {
        this.multilayer = multilayer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public Object[] getGatewayList() {
        return gatewayList;
    }

    public void setGatewayList(Object[] gatewayList) {
        this.gatewayList = gatewayList;
    }

    public String getSceneTypeStatus() {
        return sceneTypeStatus;
    }

    public void setSceneTypeStatus(String sceneTypeStatus) {
        this.sceneTypeStatus = sceneTypeStatus;
    }

    public int getGatewayStatus() {
        return gatewayStatus;
    }

    public void setGatewayStatus(int gatewayStatus) {
        this.gatewayStatus = gatewayStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTyHomeId() {
        return tyHomeId;
    }

    public void setTyHomeId(String tyHomeId) {
        this.tyHomeId = tyHomeId;
    }
}
