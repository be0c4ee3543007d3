package com.dorrovo.argracesdk.common.entity;

/**
 * 家庭所在地的天气与空气质量 (condition_and_aqi 的回复)
 */
public class WeatherInfo {
    private String temperature;
    private String condition;
    private String conditionIcon;
    private String humidity;
    private String aqi;

    public String getTemperature() {
        return temperature;
    }

    public String getCondition() {
        return condition;
    }

    public String getConditionIcon() {
        return conditionIcon;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getAqi() {
        return aqi;
    }
}
