package com.dorrovo.argracesdk.common.entity;

/**
 * 家庭所在地的天气与空气质量 (condition_and_aqi 的回复)
 */
public class WeatherInfo {
    private String city;
    private String condition;
    private String conditionId;
    private String temp;
    private String humidity;
    private String aqi;

    public String getCity() {
        return city;
    }

    public String getCondition() {
        return condition;
    }

    public String getConditionId() {
        return conditionId;
    }

    public String getTemp() {
        return temp;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getAqi() {
        return aqi;
    }
}
