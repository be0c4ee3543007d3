/*
 * Holds typed references to the seven views of the fragment_forgetpwd_modify_password layout, a
 * password field with rule hints and a finish button, and offers static ways to get an instance.
 * The four inflate overloads all end in ViewDataBinding.inflateInternal with this layout's id. The
 * two bind overloads end in the base bind(component, view, layoutId). Each overload without a
 * component passes DataBindingUtil.getDefaultComponent(). The views arrive through the
 * constructor, so a concrete subclass must look them up and pass them in.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeetabone.widget.PasswordEditText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_forgetpwd_modify_password. The layout declares no variables, so only view
 * fields and factories exist.
 */
public abstract class FragmentForgetpwdModifyPasswordBinding extends ViewDataBinding {
  /**
   * Each view field is final and set exactly once in the constructor, so it points at the same
   * view for this binding's whole life.
   */
  @NonNull
  public final Button btnFinish;

  @NonNull
  public final ImageView ivPasswordRight;

  @NonNull
  public final ImageView ivPasswordTips;

  @NonNull
  public final LinearLayout llPasswordRules;

  @NonNull
  public final PasswordEditText petPassword;

  @NonNull
  public final TextView tvForgetPwdTitle;

  @NonNull
  public final TextView tvPasswordRule;

  /**
   * Arguments are assigned by position, so a subclass must pass the views in exactly this order;
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  protected FragmentForgetpwdModifyPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFinish,
      ImageView ivPasswordRight,
      ImageView ivPasswordTips,
      LinearLayout llPasswordRules,
      PasswordEditText petPassword,
      TextView tvForgetPwdTitle,
      TextView tvPasswordRule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.ivPasswordRight = ivPasswordRight;
    this.ivPasswordTips = ivPasswordTips;
    this.llPasswordRules = llPasswordRules;
    this.petPassword = petPassword;
    this.tvForgetPwdTitle = tvForgetPwdTitle;
    this.tvPasswordRule = tvPasswordRule;
  }

  @NonNull
  public static FragmentForgetpwdModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetpwdModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForgetpwdModifyPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgetpwd_modify_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgetpwdModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetpwdModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the returned root has no parent and its layout
    // params are not resolved against one.
    return ViewDataBinding.<FragmentForgetpwdModifyPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgetpwd_modify_password, null, false, component);
  }

  /**
   * view must be the root of a fragment_forgetpwd_modify_password layout.
   */
  public static FragmentForgetpwdModifyPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgetpwdModifyPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build; the cast holds only when view
    // is the root of this layout.
    return (FragmentForgetpwdModifyPasswordBinding)bind(component, view, R.layout.fragment_forgetpwd_modify_password);
  }
}
