/*
 * Gives typed access to fragment_carrier_scene, with nine view fields and one bindable variable,
 * an OnClickListener. Callers inflate or bind it, then pass a listener through setOnClickListener
 * or setVariable. The concrete subclass stores the listener in mOnClickListener, marks it dirty,
 * and on the next rebind attaches it to the views the layout binds it to. getOnClickListener reads
 * the stored field back, so it returns null until a listener has been set.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_carrier_scene, the scene tab. onClickListener is set on the house name
 * and on the one-key defence card.
 */
public abstract class FragmentCarrierSceneBinding extends ViewDataBinding {
  @NonNull
  public final TextView helloAccount;

  /**
   * This is the layout's root view. The subclass takes it from slot 0, so the root that inflate
   * returns is this refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvSceneDefenceIcon;

  @NonNull
  public final SwitchCompat sceneDefenceSwitchButton;

  @NonNull
  public final CardView scvGasConnect;

  /**
   * One of the two views that receive mOnClickListener during a rebind; the other is helloAccount.
   */
  @NonNull
  public final CardView scvOneKeyControl;

  @NonNull
  public final CardView scvWaterLinkage;

  @NonNull
  public final TextView tvControlDeviceCount;

  @NonNull
  public final TextView tvSceneSettingDefence;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Nine views in a fixed parameter order. The subclass passes its slot entries to match this
   * order, with refreshLayout taken from slot 0.
   */
  protected FragmentCarrierSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView helloAccount,
      SmartRefreshLayout refreshLayout,
      RecyclerView rvSceneDefenceIcon,
      SwitchCompat sceneDefenceSwitchButton,
      CardView scvGasConnect,
      CardView scvOneKeyControl,
      CardView scvWaterLinkage,
      TextView tvControlDeviceCount,
      TextView tvSceneSettingDefence) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helloAccount = helloAccount;
    this.refreshLayout = refreshLayout;
    this.rvSceneDefenceIcon = rvSceneDefenceIcon;
    this.sceneDefenceSwitchButton = sceneDefenceSwitchButton;
    this.scvGasConnect = scvGasConnect;
    this.scvOneKeyControl = scvOneKeyControl;
    this.scvWaterLinkage = scvWaterLinkage;
    this.tvControlDeviceCount = tvControlDeviceCount;
    this.tvSceneSettingDefence = tvSceneSettingDefence;
  }

  /**
   * Abstract so that the subclass can set its dirty bit and schedule the rebind that pushes the
   * listener onto the views.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Returns the stored value without waiting for a rebind, so a listener already set but not yet
    // applied is still returned.
    return mOnClickListener;
  }

  @NonNull
  public static FragmentCarrierSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarrierSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its typed binding. The listener stays null until the caller
    // sets one.
    return ViewDataBinding.<FragmentCarrierSceneBinding>inflateInternal(inflater, R.layout.fragment_carrier_scene, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarrierSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarrierSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment.
    return ViewDataBinding.<FragmentCarrierSceneBinding>inflateInternal(inflater, R.layout.fragment_carrier_scene, null, false, component);
  }

  /**
   * view must be the root of a fragment_carrier_scene layout.
   */
  public static FragmentCarrierSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarrierSceneBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding by layout id and narrows it to this type.
    return (FragmentCarrierSceneBinding)bind(component, view, R.layout.fragment_carrier_scene);
  }
}
