/*
 * Fetches weather in two ways: current conditions from a weather service by location and key, and
 * conditions with air quality from the app backend by house id. The first picks a "zh" or "en"
 * language code from the session's language setting and rejects missing arguments before sending
 * anything. Both subscribe on the IO scheduler and forward the observer's result to an
 * ArgHttpCallback.
 */
package com.dorrovo.argracesdk.device;

import android.text.TextUtils;

import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgSystemSettings;
import com.dorrovo.argracesdk.common.entity.ArgWeatherInfo;
import com.dorrovo.argracesdk.common.entity.WeatherInfo;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.BaseObserver3;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgWeatherManager{


    /**
     * 获取实时天气情况
     *
     * @param location
     * @param argHttpCallback
     */
    public void requsetWeatherNow(String location, String key, final ArgHttpCallback<ArgWeatherInfo> argHttpCallback) {
        // An empty location or key fails at once with code -1 and no request is sent. The callback
        // is optional, so a null one just means silence.
        if (TextUtils.isEmpty(location) || TextUtils.isEmpty(key)) {
            if (null != argHttpCallback) {
                argHttpCallback.argHttpFailureCallbak(new ArgHTTPError(-1, "参数不全"));
            }
            return;
        }

        String type = "zh";
        // Any language setting other than the CN type yields "en". For example, an English or
        // other non-CN setting sends "en".
        if (TextUtils.equals(ArgSessionManager.sharedInstance().getSystemSettings().languageType.getValue(), ArgSystemSettings.ArgLanguageType.ArgLanguageType_CN.getValue())) {
            type = "zh";
        } else {
            type = "en";
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        // This service method takes location, language and key as separate arguments rather than a
        // path and a parameter map.
        httpClient.sServerInstance.getWeatherInfo(location, type, key)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver3<ArgWeatherInfo>() {
                    @Override
                    public void onSuccess(ArgWeatherInfo model) {
                        // The request is sent even when the callback is null, so each callback
                        // method is guarded.
                        if (null != argHttpCallback) {
                            argHttpCallback.argHttpSuccessCallback(model);
                        }
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        if (null != argHttpCallback) {
                            argHttpCallback.argHttpFailureCallbak(error);
                        }
                    }
                });
    }

    /**
     * 请求天气情况
     * @param houseId
     * @param callback
     */
    public void requestWeather(String houseId, final ArgHttpCallback<WeatherInfo> callback) {
        // The callback is used without a null check here, so callers must pass one. The house id
        // is sent as given.
        Map<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        ArgHTTPClient.userServiceClient()
                .sServerInstance.getWeatherCondition("/api/v1/weather/condition_and_aqi", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<WeatherInfo>() {
                    @Override
                    public void onSuccess(WeatherInfo model) {
                        callback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        callback.argHttpFailureCallbak(error);
                    }
                });
    }

}
