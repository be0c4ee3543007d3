/*
 * Abstract handle for include_me_header that exposes seven views as final fields: a Guideline, a
 * ConstraintLayout, a CircleImageView, two AppCompatImageViews and two TextViews. It also holds
 * two @Bindable variables, an ArgUser and a String nickname. The setters for both variables are
 * abstract, so a subclass decides how a new value reaches the views. The getters return whatever
 * the protected fields hold. The static factories inflate or bind with R.layout.include_me_header,
 * and the overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.view.CircleImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrovo.argracesdk.ArgUser;

/**
 * Binding for include_me_header, the user header of the Me tab. userNick shows the user's nick
 * name, or nickname when the user has none; userAccount shows the account name.
 */
public abstract class IncludeMeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView userAccount;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final AppCompatImageView userHeaderArrow;

  @NonNull
  public final ConstraintLayout userHeaderContent;

  @NonNull
  public final TextView userNick;

  @NonNull
  public final AppCompatImageView userQr;

  @Bindable
  protected ArgUser mUserInfo;

  /**
   * This is the second bindable property. It is independent of mUserInfo and has its own setter
   * and getter.
   */
  @Bindable
  protected String mNickname;

  /**
   * All seven view references are stored once into final fields. Only the two variables can change
   * after construction.
   */
  protected IncludeMeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline,
      TextView userAccount,
      CircleImageView userAvatar,
      AppCompatImageView userHeaderArrow,
      ConstraintLayout userHeaderContent,
      TextView userNick,
      AppCompatImageView userQr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.userAccount = userAccount;
    this.userAvatar = userAvatar;
    this.userHeaderArrow = userHeaderArrow;
    this.userHeaderContent = userHeaderContent;
    this.userNick = userNick;
    this.userQr = userQr;
  }

  /**
   * This is only declared here. Assigning mUserInfo directly from a subclass would skip whatever
   * this setter does.
   */
  public abstract void setUserInfo(@Nullable ArgUser userInfo);

  @Nullable
  public ArgUser getUserInfo() {
    // This returns the last stored reference, which is null before any value is stored.
    return mUserInfo;
  }

  /**
   * Like setUserInfo, the body comes from the subclass, and the value may be null.
   */
  public abstract void setNickname(@Nullable String nickname);

  @Nullable
  public String getNickname() {
    // This is null until a nickname is stored.
    return mNickname;
  }

  @NonNull
  public static IncludeMeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete class, and root with attachToRoot controls parenting as
    // in LayoutInflater.
    return ViewDataBinding.<IncludeMeHeaderBinding>inflateInternal(inflater, R.layout.include_me_header, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeMeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The header root comes back with no parent, ready to be added by the caller.
    return ViewDataBinding.<IncludeMeHeaderBinding>inflateInternal(inflater, R.layout.include_me_header, null, false, component);
  }

  /**
   * view must be the root of a include_me_header layout.
   */
  public static IncludeMeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of include_me_header.
    return (IncludeMeHeaderBinding)bind(component, view, R.layout.include_me_header);
  }
}
