/*
 * Read-only indoor readings kept as strings of values scaled by 100. For example, "2350" means
 * 23.50.
 */
package com.dorrovo.argracesdk.family.entity;

/**
 * 室内环境 (数值为 100 倍的整数字符串)
 */
public class ArgHouseEnvironment {
    private String temp;
    private String humidity;
    private String airQualityLevel;

    public String getTemp() {
        return temp;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getAirQualityLevel() {
        return airQualityLevel;
    }
}
