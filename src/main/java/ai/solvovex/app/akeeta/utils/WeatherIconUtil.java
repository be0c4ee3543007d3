/*
 * Maps a weather condition code string to an icon resource by numeric range.
 */
package ai.solvovex.app.akeeta.utils;

import ai.solvovex.app.akeeta.R;

/**
 * 天气状况代码（和风天气代码：100 晴，1xx 云，3xx 雨，4xx 雪，5xx 雾霾沙尘）对应的图标
 */
public class WeatherIconUtil {

    private WeatherIconUtil() {
    }

    public static int getWeatherIconById(String conditionId) {
        int code;
        try {
            // A null or non-numeric string also throws here and maps to the unknown icon.
            code = Integer.parseInt(conditionId);
        } catch (NumberFormatException e) {
            return R.mipmap.ic_weather_unknown;
        }
        // "100" and "150" map to sunny; "151" falls to cloudy, "305" to rain, and "250" matches no
        // range and maps to unknown.
        if (code == 100 || code == 150) {
            return R.mipmap.ic_weather_sunny;
        } else if (code >= 101 && code < 200) {
            return R.mipmap.ic_weather_cloudy;
        } else if (code >= 300 && code < 400) {
            return R.mipmap.ic_weather_rain;
        } else if (code >= 400 && code < 500) {
            return R.mipmap.ic_weather_snow;
        } else if (code >= 500 && code < 600) {
            return R.mipmap.ic_weather_fog;
        }
        return R.mipmap.ic_weather_unknown;
    }
}
