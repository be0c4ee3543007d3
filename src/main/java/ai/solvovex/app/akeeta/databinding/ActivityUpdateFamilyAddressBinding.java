/*
 * Declares the typed handles for the family address form, the etDetailAddress edit text, the
 * toolbar and the country and province text views, along with the static factories that yield a
 * binding. Each inflate overload ends in inflateInternal with the activity_update_family_address
 * layout id, and each bind overload calls the base bind with that id. Overloads without a
 * component take DataBindingUtil's default. The subclass constructor sets the four final fields
 * once.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_update_family_address. The layout declares no variables, so only view
 * fields and factories exist.
 */
public abstract class ActivityUpdateFamilyAddressBinding extends ViewDataBinding {
  @NonNull
  public final EditText etDetailAddress;

  @NonNull
  public final ExToolbar tbToolbar;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvProvince;

  protected ActivityUpdateFamilyAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etDetailAddress,
      ExToolbar tbToolbar,
      TextView tvCountry,
      TextView tvProvince) {
    // _localFieldCount is how many observable objects the binding may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.etDetailAddress = etDetailAddress;
    this.tbToolbar = tbToolbar;
    this.tvCountry = tvCountry;
    this.tvProvince = tvProvince;
  }

  @NonNull
  public static ActivityUpdateFamilyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With root non-null and attachToRoot false, root only supplies layout params, and the caller
    // adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateFamilyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUpdateFamilyAddressBinding>inflateInternal(inflater, R.layout.activity_update_family_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateFamilyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateFamilyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no container layout params until it is placed in one.
    return ViewDataBinding.<ActivityUpdateFamilyAddressBinding>inflateInternal(inflater, R.layout.activity_update_family_address, null, false, component);
  }

  /**
   * view must be the root of a activity_update_family_address layout.
   */
  public static ActivityUpdateFamilyAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateFamilyAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUpdateFamilyAddressBinding)bind(component, view, R.layout.activity_update_family_address);
  }
}
