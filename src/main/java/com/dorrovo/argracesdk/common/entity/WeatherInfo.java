/*
 * Weather and air-quality reply whose fields are all strings.
 */
package com.dorrovo.argracesdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 家庭所在地的天气与空气质量 (condition_and_aqi 的回复). conditionIcon 为和风天气的天气代码.
 */
public class WeatherInfo {
    private String city;
    private String condition;
    /**
     * SerializedName maps the JSON key conditionId onto this field. Without it, the field would
     * stay null.
     */
    @SerializedName("conditionId")
    private String conditionIcon;
    /**
     * Reads the reply's temp key. The other fields match by their own names.
     */
    @SerializedName("temp")
    private String temperature;
    private String humidity;
    private String aqi;

    public String getCity() {
        return city;
    }

    public String getCondition() {
        return condition;
    }

    public String getConditionIcon() {
        return conditionIcon;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getAqi() {
        return aqi;
    }
}
