/*
 * Declares the weather status layout's binding type. It exposes twenty-one views of
 * view_weather_status and four bindable inputs: a click listener, a CarrierWeatherInfoModel and
 * two Boolean states, whose setters a subclass must supply. The getters only return the protected
 * fields that those setters write. The static inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to a component-taking overload, which calls
 * ViewDataBinding.inflateInternal or bind and casts the result.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewWeatherStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView airQuality;

  @NonNull
  public final ConstraintLayout clAirCondition;

  @NonNull
  public final ConstraintLayout clHumidity;

  @NonNull
  public final ConstraintLayout clIndoor;

  @NonNull
  public final ConstraintLayout clIndoorTemperature;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * This is a ConstraintLayout Group. It has no children of its own, and changing its visibility
   * applies to every view it references.
   */
  @NonNull
  public final Group llWeatherCurrent;

  @NonNull
  public final LinearLayout llWeatherFailed;

  @NonNull
  public final LinearLayout llWeatherLocationFault;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView temperatureStatus;

  @NonNull
  public final TextView tvAirQuantity;

  @NonNull
  public final TextView tvAirQuantityValue;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvHumidityValue;

  @NonNull
  public final TextView tvIndoor;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureValue;

  @NonNull
  public final AppCompatImageView weatherIcon;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Holds the weather model as last set; this class never reads its contents.
   */
  @Bindable
  protected CarrierWeatherInfoModel mWeather;

  /**
   * This is a boxed Boolean, not a boolean, so it can be null as well as true or false. Code that
   * reads it must handle null before unboxing.
   */
  @Bindable
  protected Boolean mIsWeatherSuccess;

  @Bindable
  protected Boolean mIsWeatherLoading;

  /**
   * Views are assigned to fields in parameter order. With many TextView and ConstraintLayout
   * arguments in a row, a misordered call still compiles and binds the wrong view.
   */
  protected ViewWeatherStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView airQuality, ConstraintLayout clAirCondition, ConstraintLayout clHumidity,
      ConstraintLayout clIndoor, ConstraintLayout clIndoorTemperature, View dividerFirst,
      View dividerSecond, ImageView ivRefresh, Group llWeatherCurrent, LinearLayout llWeatherFailed,
      LinearLayout llWeatherLocationFault, ProgressBar progress, TextView temperatureStatus,
      TextView tvAirQuantity, TextView tvAirQuantityValue, TextView tvHumidity,
      TextView tvHumidityValue, TextView tvIndoor, TextView tvTemperature,
      TextView tvTemperatureValue, AppCompatImageView weatherIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airQuality = airQuality;
    this.clAirCondition = clAirCondition;
    this.clHumidity = clHumidity;
    this.clIndoor = clIndoor;
    this.clIndoorTemperature = clIndoorTemperature;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.ivRefresh = ivRefresh;
    this.llWeatherCurrent = llWeatherCurrent;
    this.llWeatherFailed = llWeatherFailed;
    this.llWeatherLocationFault = llWeatherLocationFault;
    this.progress = progress;
    this.temperatureStatus = temperatureStatus;
    this.tvAirQuantity = tvAirQuantity;
    this.tvAirQuantityValue = tvAirQuantityValue;
    this.tvHumidity = tvHumidity;
    this.tvHumidityValue = tvHumidityValue;
    this.tvIndoor = tvIndoor;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureValue = tvTemperatureValue;
    this.weatherIcon = weatherIcon;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Like the other three setters, this one is abstract: storing the value and refreshing views is
   * left to the subclass. getWeather returns null until that subclass stores a value.
   */
  public abstract void setWeather(@Nullable CarrierWeatherInfoModel weather);

  @Nullable
  public CarrierWeatherInfoModel getWeather() {
    return mWeather;
  }

  public abstract void setIsWeatherSuccess(@Nullable Boolean isWeatherSuccess);

  @Nullable
  public Boolean getIsWeatherSuccess() {
    return mIsWeatherSuccess;
  }

  public abstract void setIsWeatherLoading(@Nullable Boolean isWeatherLoading);

  @Nullable
  public Boolean getIsWeatherLoading() {
    return mIsWeatherLoading;
  }

  @NonNull
  public static ViewWeatherStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component; the overload below does the inflation against
    // R.layout.view_weather_status.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewWeatherStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the new root is added to parent; when false, parent only
    // supplies layout parameters.
    return ViewDataBinding.<ViewWeatherStatusBinding>inflateInternal(inflater, R.layout.view_weather_status, parent, attachToParent, component);
  }

  @NonNull
  public static ViewWeatherStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewWeatherStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the root is neither attached nor given layout parameters from
    // a container.
    return ViewDataBinding.<ViewWeatherStatusBinding>inflateInternal(inflater, R.layout.view_weather_status, null, false, component);
  }

  public static ViewWeatherStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewWeatherStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding over an existing view instead of inflating; R.layout.view_weather_status
    // tells bind which layout's binding to create.
    return (ViewWeatherStatusBinding)bind(component, view, R.layout.view_weather_status);
  }
}
