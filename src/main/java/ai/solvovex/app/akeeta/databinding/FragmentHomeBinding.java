/*
 * Exposes the eighteen views of the fragment_home layout, among them an app bar, tabs, a
 * ViewPager2, a NestedScrollView and a StickyLayout root. It also carries two bindable values, a
 * weather model and a click listener. Views arrive by position in the constructor and are stored
 * in final fields. The two setters are abstract, so a concrete subclass decides how a new value
 * reaches mWeather or mOnClickListener and the views, while the getters only return what those
 * fields hold. Inflate and bind overloads resolve to this layout's id, with
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel;
import ai.solvovex.app.akeetabone.view.AnimatedImageView;
import ai.solvovex.app.akeetabone.view.StickyLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_home, the older home page layout (no screen class shows it).
 * onClickListener goes to the family name and the switch icon; weather is kept for the weather
 * header.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Like every view field here, final and set once from the constructor argument of the same name.
   */
  @NonNull
  public final AppBarLayout ablHomeAppbar;

  @NonNull
  public final AnimatedImageView aivHomePullRefreshLoading;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnBell;

  @NonNull
  public final CoordinatorLayout clHomeCoordinator;

  @NonNull
  public final ImageView ivHomePullRefreshBulb;

  @NonNull
  public final ImageView ivHomePullRefreshBulbLight;

  @NonNull
  public final ImageButton ivHomeSwitchFamily;

  @NonNull
  public final LinearLayout llHomeTopBar;

  @NonNull
  public final NestedScrollView nsvHomeScrollview;

  @NonNull
  public final RelativeLayout rlHomeWeatherInfo;

  @NonNull
  public final ConstraintLayout rlStickyHeader;

  @NonNull
  public final StickyLayout slHomeRoot;

  @NonNull
  public final TextView textHomeFamilyName;

  @NonNull
  public final TabLayout tlHomeTabs;

  @NonNull
  public final TextView tvHomePullRefreshStatus;

  @NonNull
  public final Toolbar viewToolbar;

  @NonNull
  public final ViewPager2 vpHomePager;

  @Bindable
  protected CarrierWeatherInfoModel mWeather;

  /**
   * Same as mWeather: protected, so a subclass can write it, and null until a listener is set.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Eighteen view arguments are matched by position; _localFieldCount tells the base class how
   * many observable fields to track.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout ablHomeAppbar,
      AnimatedImageView aivHomePullRefreshLoading,
      ImageButton btnAdd,
      ImageButton btnBell,
      CoordinatorLayout clHomeCoordinator,
      ImageView ivHomePullRefreshBulb,
      ImageView ivHomePullRefreshBulbLight,
      ImageButton ivHomeSwitchFamily,
      LinearLayout llHomeTopBar,
      NestedScrollView nsvHomeScrollview,
      RelativeLayout rlHomeWeatherInfo,
      ConstraintLayout rlStickyHeader,
      StickyLayout slHomeRoot,
      TextView textHomeFamilyName,
      TabLayout tlHomeTabs,
      TextView tvHomePullRefreshStatus,
      Toolbar viewToolbar,
      ViewPager2 vpHomePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ablHomeAppbar = ablHomeAppbar;
    this.aivHomePullRefreshLoading = aivHomePullRefreshLoading;
    this.btnAdd = btnAdd;
    this.btnBell = btnBell;
    this.clHomeCoordinator = clHomeCoordinator;
    this.ivHomePullRefreshBulb = ivHomePullRefreshBulb;
    this.ivHomePullRefreshBulbLight = ivHomePullRefreshBulbLight;
    this.ivHomeSwitchFamily = ivHomeSwitchFamily;
    this.llHomeTopBar = llHomeTopBar;
    this.nsvHomeScrollview = nsvHomeScrollview;
    this.rlHomeWeatherInfo = rlHomeWeatherInfo;
    this.rlStickyHeader = rlStickyHeader;
    this.slHomeRoot = slHomeRoot;
    this.textHomeFamilyName = textHomeFamilyName;
    this.tlHomeTabs = tlHomeTabs;
    this.tvHomePullRefreshStatus = tvHomePullRefreshStatus;
    this.viewToolbar = viewToolbar;
    this.vpHomePager = vpHomePager;
  }

  /**
   * Abstract: only declared here, so what a new weather value changes in the views depends on the
   * subclass.
   */
  public abstract void setWeather(@Nullable CarrierWeatherInfoModel weather);

  @Nullable
  public CarrierWeatherInfoModel getWeather() {
    // Returns the field as last written, without computing anything; null before a weather model
    // is set.
    return mWeather;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Returns whatever listener was last stored, or null if none.
    return mOnClickListener;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_home and returns the binding the library builds for it; attachToRoot
    // chooses whether the root is added to root.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is returned unattached.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * view must be the root of a fragment_home layout.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result; view has to be the root of fragment_home for that binding type
    // to come back.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
