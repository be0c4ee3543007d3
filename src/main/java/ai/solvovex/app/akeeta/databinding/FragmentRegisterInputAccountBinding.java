/*
 * Declares typed handles for the fourteen views of fragment_register_input_account, a form with a
 * username field, a password field, a checkbox and a next button. Next to each of the two inputs
 * it has rule and tip widgets. The abstract class only holds the views the concrete subclass
 * passes in; no variables or observed fields exist. The inflate overloads resolve the layout
 * through ViewDataBinding.inflateInternal, and the bind overloads resolve it through the inherited
 * bind, both with this layout's id. The one-argument forms supply DataBindingUtil's default
 * component.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeetabone.widget.ClearableEditText;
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_register_input_account. The layout declares no variables, so only view
 * fields and factories exist.
 */
public abstract class FragmentRegisterInputAccountBinding extends ViewDataBinding {
  /**
   * Button found by the btnNext id; what it does is set up by whoever holds the binding.
   */
  @NonNull
  public final Button btnNext;

  /**
   * ClearableEditText from the akeetabone widget package, mapped from the cetUserName id.
   */
  @NonNull
  public final ClearableEditText cetUserName;

  /**
   * AppCompatCheckBox mapped from the checkbox id; its state is read and set by the caller, not by
   * this binding.
   */
  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView ctvServicePrivacy;

  /**
   * The four icons sit in the two rule rows, two beside each input.
   */
  @NonNull
  public final ImageView ivPasswordRight;

  @NonNull
  public final ImageView ivPasswordTips;

  @NonNull
  public final ImageView ivUsernameRight;

  @NonNull
  public final ImageView ivUsernameTips;

  /**
   * Container of the password rule views; nothing here changes its visibility.
   */
  @NonNull
  public final LinearLayout llPasswordRules;

  /**
   * Container of the username rule views, mapped from ll_username_rules.
   */
  @NonNull
  public final LinearLayout llUsernameRules;

  /**
   * PasswordEditText from the akeetabone widget package, mapped from the petPassword id.
   */
  @NonNull
  public final PasswordEditText petPassword;

  @NonNull
  public final TextView tvPasswordRule;

  /**
   * Text view mapped from tv_register_selected_country; this binding sets no text on it.
   */
  @NonNull
  public final TextView tvRegisterSelectedCountry;

  @NonNull
  public final TextView tvUsernameRule;

  /**
   * Parameters follow field-name order, not layout order; the subclass picks the slot for each
   * one.
   */
  protected FragmentRegisterInputAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      ClearableEditText cetUserName,
      AppCompatCheckBox checkbox,
      TextView ctvServicePrivacy,
      ImageView ivPasswordRight,
      ImageView ivPasswordTips,
      ImageView ivUsernameRight,
      ImageView ivUsernameTips,
      LinearLayout llPasswordRules,
      LinearLayout llUsernameRules,
      PasswordEditText petPassword,
      TextView tvPasswordRule,
      TextView tvRegisterSelectedCountry,
      TextView tvUsernameRule) {
    // The subclass passes 0 local fields, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cetUserName = cetUserName;
    this.checkbox = checkbox;
    this.ctvServicePrivacy = ctvServicePrivacy;
    this.ivPasswordRight = ivPasswordRight;
    this.ivPasswordTips = ivPasswordTips;
    this.ivUsernameRight = ivUsernameRight;
    this.ivUsernameTips = ivUsernameTips;
    this.llPasswordRules = llPasswordRules;
    this.llUsernameRules = llUsernameRules;
    this.petPassword = petPassword;
    this.tvPasswordRule = tvPasswordRule;
    this.tvRegisterSelectedCountry = tvRegisterSelectedCountry;
    this.tvUsernameRule = tvUsernameRule;
  }

  @NonNull
  public static FragmentRegisterInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the data binding library, so the result is the generated subclass for
    // this layout.
    return ViewDataBinding.<FragmentRegisterInputAccountBinding>inflateInternal(inflater, R.layout.fragment_register_input_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterInputAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachToRoot false, so the caller adds the root to a view tree.
    return ViewDataBinding.<FragmentRegisterInputAccountBinding>inflateInternal(inflater, R.layout.fragment_register_input_account, null, false, component);
  }

  /**
   * view must be the root of a fragment_register_input_account layout.
   */
  public static FragmentRegisterInputAccountBinding bind(@NonNull View view) {
    // Delegates with the default component, like the inflate shortcuts.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterInputAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_register_input_account.
    return (FragmentRegisterInputAccountBinding)bind(component, view, R.layout.fragment_register_input_account);
  }
}
