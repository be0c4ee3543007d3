/*
 * Exposes the two views of fragment_forgetpwd_verify_account, a text view and a button, and static
 * factories that produce an instance. Inflate overloads reach ViewDataBinding.inflateInternal with
 * this layout id. Bind overloads reach the base bind(component, view, layoutId) and cast the
 * result. Overloads lacking a component use DataBindingUtil.getDefaultComponent().
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_forgetpwd_verify_account. The layout declares no variables, so only view
 * fields and factories exist.
 */
public abstract class FragmentForgetpwdVerifyAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView tvAccount;

  /**
   * The subclass passes btnNext, then tvAccount; both are stored once and never reassigned.
   */
  protected FragmentForgetpwdVerifyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      TextView tvAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.tvAccount = tvAccount;
  }

  @NonNull
  public static FragmentForgetpwdVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetpwdVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentForgetpwdVerifyAccountBinding>inflateInternal(inflater, R.layout.fragment_forgetpwd_verify_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgetpwdVerifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetpwdVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForgetpwdVerifyAccountBinding>inflateInternal(inflater, R.layout.fragment_forgetpwd_verify_account, null, false, component);
  }

  /**
   * view must be the root of a fragment_forgetpwd_verify_account layout.
   */
  public static FragmentForgetpwdVerifyAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgetpwdVerifyAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout; the layout id is what the library
    // uses to pick the binding class.
    return (FragmentForgetpwdVerifyAccountBinding)bind(component, view, R.layout.fragment_forgetpwd_verify_account);
  }
}
