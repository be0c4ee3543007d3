/*
 * Typed access to the fragment_forgetpwd_input_account layout and its eight child views: a Button,
 * a ClearableEditText, an AppCompatCheckBox, two TextViews, two ImageViews and a LinearLayout. The
 * protected constructor receives all eight already cast by the subclass and stores each in a final
 * field, so none changes after construction. inflate and bind overloads without a component fill
 * in DataBindingUtil's default one. They forward to deprecated overloads that work through
 * ViewDataBinding.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeetabone.widget.ClearableEditText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_forgetpwd_input_account. The layout declares no variables, so only view
 * fields and factories exist.
 */
public abstract class FragmentForgetpwdInputAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * Typed as the akeetabone ClearableEditText, so callers get that widget's own methods without a
   * cast.
   */
  @NonNull
  public final ClearableEditText cetUserName;

  /**
   * Typed as AppCompatCheckBox, so checked state can be read without casting.
   */
  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView ctvServicePrivacy;

  @NonNull
  public final ImageView ivUsernameRight;

  @NonNull
  public final ImageView ivUsernameTips;

  @NonNull
  public final LinearLayout llUsernameRules;

  @NonNull
  public final TextView tvUsernameRule;

  /**
   * Arguments arrive in field order, not slot order; the subclass pairs each slot index with its
   * parameter, so reordering parameters here must be matched there.
   */
  protected FragmentForgetpwdInputAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      ClearableEditText cetUserName,
      AppCompatCheckBox checkbox,
      TextView ctvServicePrivacy,
      ImageView ivUsernameRight,
      ImageView ivUsernameTips,
      LinearLayout llUsernameRules,
      TextView tvUsernameRule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cetUserName = cetUserName;
    this.checkbox = checkbox;
    this.ctvServicePrivacy = ctvServicePrivacy;
    this.ivUsernameRight = ivUsernameRight;
    this.ivUsernameTips = ivUsernameTips;
    this.llUsernameRules = llUsernameRules;
    this.tvUsernameRule = tvUsernameRule;
  }

  @NonNull
  public static FragmentForgetpwdInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetpwdInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, typed by inflateInternal's type argument.
    return ViewDataBinding.<FragmentForgetpwdInputAccountBinding>inflateInternal(inflater, R.layout.fragment_forgetpwd_input_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgetpwdInputAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetpwdInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForgetpwdInputAccountBinding>inflateInternal(inflater, R.layout.fragment_forgetpwd_input_account, null, false, component);
  }

  /**
   * view must be the root of a fragment_forgetpwd_input_account layout.
   */
  public static FragmentForgetpwdInputAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgetpwdInputAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from this layout, as the javadoc above requires.
    return (FragmentForgetpwdInputAccountBinding)bind(component, view, R.layout.fragment_forgetpwd_input_account);
  }
}
