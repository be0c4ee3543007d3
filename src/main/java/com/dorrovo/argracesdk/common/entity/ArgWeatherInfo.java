/*
 * Mirrors the nested weather reply: a list of per-location entries, each with basic location data,
 * a status string and current conditions. No field has a name annotation, so each field name must
 * equal its JSON key, including HeWeather6 and the underscore names.
 */
package com.dorrovo.argracesdk.common.entity;

import java.util.List;

/**
 * 和风天气 s6 "weather/now" 的回复: {"HeWeather6":[{"basic":{..},"status":"ok","now":{..}}]}
 */
public class ArgWeatherInfo {
    /**
     * Null when the reply lacks the key. Check for null and for an empty list before taking the
     * first entry.
     */
    private List<HeWeather6Bean> HeWeather6;

    public List<HeWeather6Bean> getHeWeather6() {
        return HeWeather6;
    }

    public static class HeWeather6Bean {
        private BasicBean basic;
        private String status;
        private NowBean now;

        public BasicBean getBasic() {
            return basic;
        }

        public String getStatus() {
            return status;
        }

        public NowBean getNow() {
            return now;
        }
    }

    public static class BasicBean {
        private String cid;
        private String location;

        public String getCid() {
            return cid;
        }

        public String getLocation() {
            return location;
        }
    }

    /**
     * tmp 温度 (摄氏), cond_code 天气代码, cond_txt 天气描述, hum 相对湿度
     */
    public static class NowBean {
        /**
         * Every value is kept as a string, for example "23" for tmp, so callers parse numbers
         * themselves.
         */
        private String tmp;
        private String cond_code;
        private String cond_txt;
        private String hum;

        public String getTmp() {
            return tmp;
        }

        public String getCond_code() {
            return cond_code;
        }

        public String getCond_txt() {
            return cond_txt;
        }

        public String getHum() {
            return hum;
        }
    }
}
