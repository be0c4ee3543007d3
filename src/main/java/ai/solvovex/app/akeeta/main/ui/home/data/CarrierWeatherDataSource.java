/*
 * Forwards weather requests to one ArgWeatherManager. Each repository listener is wrapped in
 * SimpleArgHttpCallback, so the manager's result reaches the listener.
 */
package ai.solvovex.app.akeeta.main.ui.home.data;

import ai.solvovex.app.akeeta.data.BaseDataSource;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.dorrovo.argracesdk.common.entity.ArgWeatherInfo;
import com.dorrovo.argracesdk.common.entity.WeatherInfo;
import com.dorrovo.argracesdk.device.ArgWeatherManager;

/**
 * 天气数据源，直接调用 SDK 的 ArgWeatherManager
 */
public class CarrierWeatherDataSource extends BaseDataSource {

    /**
     * One manager per data-source instance, reused by both queries.
     */
    private final ArgWeatherManager weatherManager = new ArgWeatherManager();

    /**
     * 家庭所在城市的天气和空气质量
     */
    public void queryWeather(String houseId, OnRepositoryListener<WeatherInfo> listener) {
        weatherManager.requestWeather(houseId, new SimpleArgHttpCallback<>(listener));
    }

    /**
     * 经纬度对应的实时天气，location 为 "经度,纬度"
     */
    public void queryWeatherNow(String location, String key, OnRepositoryListener<ArgWeatherInfo> listener) {
        // location and key are passed to the manager unchanged.
        weatherManager.requsetWeatherNow(location, key, new SimpleArgHttpCallback<>(listener));
    }
}
