/*
 * Declares the activity_wifi binding: four public final views plus three @Bindable values whose
 * setters the subclass implements so that each call marks the value dirty and schedules a rebind.
 * Getters return the last value stored, which is null until a setter or setVariable has run.
 * Static inflate and bind factories fill in DataBindingUtil.getDefaultComponent() when no
 * component is given and pass R.layout.activity_wifi to ViewDataBinding.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;
import ai.solvovex.app.akeeta.widget.WifiInputView;
import ai.solvovex.app.akeetabone.widget.PasswordEditText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_wifi. wifiName fills wifiInput, wifiPassword fills wifiPasswordEdit and
 * nextBtnEnable enables nextButton.
 */
public abstract class ActivityWifiBinding extends ViewDataBinding {
  @NonNull
  public final Button nextButton;

  @NonNull
  public final ExToolbar tbToolbar;

  @NonNull
  public final WifiInputView wifiInput;

  @NonNull
  public final PasswordEditText wifiPasswordEdit;

  /**
   * Protected so the subclass can read it when binding; write it only through setWifiName so the
   * change gets flagged.
   */
  @Bindable
  protected String mWifiName;

  @Bindable
  protected String mWifiPassword;

  @Bindable
  protected Boolean mNextBtnEnable;

  /**
   * Only views are passed in; the bindable values start as null and are set later.
   */
  protected ActivityWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nextButton,
      ExToolbar tbToolbar,
      WifiInputView wifiInput,
      PasswordEditText wifiPasswordEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.tbToolbar = tbToolbar;
    this.wifiInput = wifiInput;
    this.wifiPasswordEdit = wifiPasswordEdit;
  }

  /**
   * Abstract so the implementation can set a dirty bit and request a rebind along with storing the
   * value.
   */
  public abstract void setWifiName(@Nullable String wifiName);

  @Nullable
  public String getWifiName() {
    return mWifiName;
  }

  public abstract void setWifiPassword(@Nullable String wifiPassword);

  @Nullable
  public String getWifiPassword() {
    return mWifiPassword;
  }

  /**
   * Boxed so that null can be stored; the implementation unboxes it when binding.
   */
  public abstract void setNextBtnEnable(@Nullable Boolean nextBtnEnable);

  @Nullable
  public Boolean getNextBtnEnable() {
    return mNextBtnEnable;
  }

  @NonNull
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWifiBinding>inflateInternal(inflater, R.layout.activity_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller attaches the returned root.
    return ViewDataBinding.<ActivityWifiBinding>inflateInternal(inflater, R.layout.activity_wifi, null, false, component);
  }

  /**
   * view must be the root of a activity_wifi layout.
   */
  public static ActivityWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWifiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWifiBinding)bind(component, view, R.layout.activity_wifi);
  }
}
