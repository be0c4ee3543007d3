/*
 * Typed access to the fragment_forgetpwd_input_code layout: a Button, two TextViews and an
 * akeetabone VerificationCodeView, passed in already cast by the subclass and kept in final
 * fields. Callers obtain it through the inflate or bind factories. The overloads without a
 * component forward DataBindingUtil's default component to deprecated overloads, which inflate
 * R.layout.fragment_forgetpwd_input_code or bind an existing view through ViewDataBinding.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeetabone.widget.VerificationCodeView;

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
 * Binding for fragment_forgetpwd_input_code. The layout declares no variables, so only view
 * fields and factories exist.
 */
public abstract class FragmentForgetpwdInputCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView tvForgetPwdSendAgain;

  @NonNull
  public final TextView tvForgetPwdSendResult;

  /**
   * Typed as the akeetabone VerificationCodeView, so callers can use its own methods without a
   * cast.
   */
  @NonNull
  public final VerificationCodeView vcvForgetPwdCode;

  /**
   * Parameters are in field-name order, and the subclass passes slots 4, 3, 1 and 2 to match.
   */
  protected FragmentForgetpwdInputCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      TextView tvForgetPwdSendAgain,
      TextView tvForgetPwdSendResult,
      VerificationCodeView vcvForgetPwdCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.tvForgetPwdSendAgain = tvForgetPwdSendAgain;
    this.tvForgetPwdSendResult = tvForgetPwdSendResult;
    this.vcvForgetPwdCode = vcvForgetPwdCode;
  }

  @NonNull
  public static FragmentForgetpwdInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetpwdInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForgetpwdInputCodeBinding>inflateInternal(inflater, R.layout.fragment_forgetpwd_input_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgetpwdInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetpwdInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no layout parameters until it is added to a
    // container.
    return ViewDataBinding.<FragmentForgetpwdInputCodeBinding>inflateInternal(inflater, R.layout.fragment_forgetpwd_input_code, null, false, component);
  }

  /**
   * view must be the root of a fragment_forgetpwd_input_code layout.
   */
  public static FragmentForgetpwdInputCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgetpwdInputCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding registered for this layout id on view and narrows its type.
    return (FragmentForgetpwdInputCodeBinding)bind(component, view, R.layout.fragment_forgetpwd_input_code);
  }
}
