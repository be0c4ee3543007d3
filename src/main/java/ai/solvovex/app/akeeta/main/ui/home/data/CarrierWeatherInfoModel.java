/*
 * Observable weather state for the home screen: three status flags plus temperature, condition and
 * an icon code. The factories each return a new model in one state. Only the flag setters notify
 * data binding, using fixed property ids. The text values are filled by the setters or the
 * copyValuesFrom overloads without any notification.
 */
package ai.solvovex.app.akeeta.main.ui.home.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dorrovo.argracesdk.common.entity.ArgWeatherInfo;
import com.dorrovo.argracesdk.common.entity.WeatherInfo;

/**
 * 首页天气信息，作为 view_weather_status 的可观察变量（loading 17, hasPermission 6, success 23）
 */
public class CarrierWeatherInfoModel extends BaseObservable {

    private boolean loading;
    /**
     * Defaults to true, so every factory starts with permission granted.
     */
    private boolean hasPermission = true;
    private boolean success;
    private String temperature;
    private String condition;
    private String weatherIcon;

    public static CarrierWeatherInfoModel ofLoading() {
        CarrierWeatherInfoModel model = new CarrierWeatherInfoModel();
        model.loading = true;
        return model;
    }

    public static CarrierWeatherInfoModel ofSuccess() {
        CarrierWeatherInfoModel model = new CarrierWeatherInfoModel();
        model.success = true;
        return model;
    }

    /**
     * The failure state is the default one: not loading, not successful, permission true.
     */
    public static CarrierWeatherInfoModel ofFailure() {
        return new CarrierWeatherInfoModel();
    }

    @Bindable
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // 17 must match the loading property's binding id; if the two differ, bound views miss
        // this change.
        notifyPropertyChanged(17);
    }

    @Bindable
    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
        notifyPropertyChanged(6);
    }

    @Bindable
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
        notifyPropertyChanged(23);
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        // Unlike the flag setters, this sends no change notification.
        this.temperature = temperature;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    /**
     * 和风天气实况（now）
     */
    public void copyValuesFrom(ArgWeatherInfo.HeWeather6Bean bean) {
        // A null bean or a missing now section keeps the previous values.
        if (bean == null || bean.getNow() == null) {
            return;
        }
        temperature = bean.getNow().getTmp();
        condition = bean.getNow().getCond_txt();
        // The icon field gets the condition code from the now section.
        weatherIcon = bean.getNow().getCond_code();
    }

    /**
     * 家庭所在城市的天气
     */
    public void copyValuesFrom(WeatherInfo info) {
        // A null info keeps the current values.
        if (info == null) {
            return;
        }
        temperature = info.getTemperature();
        condition = info.getCondition();
        weatherIcon = info.getConditionIcon();
    }
}
