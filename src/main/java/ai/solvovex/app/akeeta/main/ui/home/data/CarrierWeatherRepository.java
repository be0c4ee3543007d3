/*
 * Wraps a weather data source in a single shared instance and adapts its results for callers.
 * queryWeather passes the household ID and listener straight through. queryWeatherDetail builds a
 * location string and reads an API key from resources, then reduces the list response to its first
 * entry, turning an empty answer into a failure.
 */
package ai.solvovex.app.akeeta.main.ui.home.data;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.dorrovo.argracesdk.common.entity.ArgWeatherInfo;
import com.dorrovo.argracesdk.common.entity.WeatherInfo;

/**
 * 天气数据仓库
 */
public class CarrierWeatherRepository {

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static CarrierWeatherRepository mInstance;
    private final CarrierWeatherDataSource dataSource;

    private CarrierWeatherRepository(CarrierWeatherDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static synchronized CarrierWeatherRepository getInstance(CarrierWeatherDataSource dataSource) {
        // Because getInstance is synchronized, two threads cannot both create an instance. A data
        // source passed on any later call is ignored.
        if (mInstance == null) {
            mInstance = new CarrierWeatherRepository(dataSource);
        }
        return mInstance;
    }

    /**
     * 查询家庭所在城市的天气
     */
    public void queryWeather(String houseId, OnRepositoryListener<WeatherInfo> listener) {
        dataSource.queryWeather(houseId, listener);
    }

    /**
     * 查询经纬度所在位置的实时天气，返回和风天气的第一条结果
     */
    public void queryWeatherDetail(double latitude, double longitude, OnRepositoryListener<ArgWeatherInfo.HeWeather6Bean> listener) {
        // Longitude comes first. For example, latitude 31.2 and longitude 121.5 give "121.5,31.2".
        String location = longitude + "," + latitude;
        String key = MainApplication.getAppContext().getString(R.string.he_weather_key);
        dataSource.queryWeatherNow(location, key, new OnRepositoryListener<ArgWeatherInfo>() {
            @Override
            public void onSuccess(ArgWeatherInfo data) {
                // Failure code 4005 covers a null response, a null list and an empty list alike,
                // so onSuccess is only reached with a non-empty list.
                if (data == null || data.getHeWeather6() == null || data.getHeWeather6().isEmpty()) {
                    listener.onFailure(4005, "数据为空");
                    return;
                }
                listener.onSuccess(data.getHeWeather6().get(0));
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }
}
