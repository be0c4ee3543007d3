/*
 * Declares the typed view references and bindable variables of the fragment_home_v1 layout, plus
 * static factories that inflate that layout or bind an existing view to it. A concrete subclass
 * hands over the located views through the constructor and implements the four abstract setters.
 * The getters return the protected fields those setters write. The included toolbar binding is
 * registered as a contained binding, so its rebind requests go through this binding.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel;
import ai.solvovex.app.akeeta.main.ui.home.widget.WeatherView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrovo.argracesdk.family.entity.ArgHouseEnvironment;

public abstract class FragmentHomeV1Binding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ConstraintLayout clWeather;

  @NonNull
  public final ImageView ivHomeNotifyPermission;

  @NonNull
  public final LinearLayout llNoNetworkTips;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A nested binding for the included toolbar layout rather than a plain view, so values reach it
   * through its own setters.
   */
  @NonNull
  public final LayoutHomeToolbarBinding tbToolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WeatherView weatherView;

  @Bindable
  protected CarrierWeatherInfoModel mWeather;

  @Bindable
  protected ArgHouseEnvironment mIndoorWeather;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  @Bindable
  protected String mHomeName;

  protected FragmentHomeV1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, ConstraintLayout clWeather, ImageView ivHomeNotifyPermission,
      LinearLayout llNoNetworkTips, SmartRefreshLayout refreshLayout, TabLayout tabLayout,
      LayoutHomeToolbarBinding tbToolbar, ViewPager2 viewPager, WeatherView weatherView) {
    // _localFieldCount tells the base class how many observable fields the subclass will register
    // listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.clWeather = clWeather;
    this.ivHomeNotifyPermission = ivHomeNotifyPermission;
    this.llNoNetworkTips = llNoNetworkTips;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.tbToolbar = tbToolbar;
    // Records this binding as the toolbar binding's container, so a rebind the toolbar requests is
    // forwarded to this binding.
    setContainedBinding(this.tbToolbar);
    this.viewPager = viewPager;
    this.weatherView = weatherView;
  }

  public abstract void setWeather(@Nullable CarrierWeatherInfoModel Weather);

  @Nullable
  public CarrierWeatherInfoModel getWeather() {
    return mWeather;
  }

  public abstract void setIndoorWeather(@Nullable ArgHouseEnvironment IndoorWeather);

  @Nullable
  public ArgHouseEnvironment getIndoorWeather() {
    return mIndoorWeather;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setHomeName(@Nullable String HomeName);

  @Nullable
  public String getHomeName() {
    return mHomeName;
  }

  @NonNull
  public static FragmentHomeV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set on DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_home_v1 and returns the binding created for it. When
    // attachToRoot is true, the inflated view is added to root, as with LayoutInflater.
    return ViewDataBinding.<FragmentHomeV1Binding>inflateInternal(inflater, R.layout.fragment_home_v1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view detached, without parent
    // layout params applied.
    return ViewDataBinding.<FragmentHomeV1Binding>inflateInternal(inflater, R.layout.fragment_home_v1, null, false, component);
  }

  public static FragmentHomeV1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeV1Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_home_v1; the cast assumes that the binding created for that
    // layout id has this type.
    return (FragmentHomeV1Binding)bind(component, view, R.layout.fragment_home_v1);
  }
}
