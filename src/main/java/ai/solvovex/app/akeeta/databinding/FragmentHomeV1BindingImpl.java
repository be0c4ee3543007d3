/*
 * Drives the fragment_home_v1 views and one nested toolbar binding. Most setters store a value, OR
 * a bit into mDirtyFlags under the lock and request a rebind; the weather object is also observed,
 * so its own change events set the same bit. executeBindings snapshots and clears the flags. It
 * then pushes the listener, the home name and the weather to their targets when each one's bit or
 * the invalidate bit 0x20 is set, and finally runs the toolbar's pending bindings.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.dorrovo.argracesdk.family.entity.ArgHouseEnvironment;

public class FragmentHomeV1BindingImpl extends FragmentHomeV1Binding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots in total. The include entry places the toolbar binding in slot 4, inside the
    // container at slot 1, which is kept as mboundView1.
    sIncludes = new IncludedLayouts(10);
    sIncludes.setIncludes(1, 
        new String[] {"layout_home_toolbar"},
        new int[] {4},
        new int[] {R.layout.layout_home_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar_layout, 5);
    sViewsWithIds.put(R.id.cl_weather, 6);
    sViewsWithIds.put(R.id.ll_no_network_tips, 7);
    sViewsWithIds.put(R.id.tab_layout, 8);
    sViewsWithIds.put(R.id.view_pager, 9);
  }

  @NonNull
  private final LinearLayout mboundView1;

  public FragmentHomeV1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 matches the include table size, covering slots 0 through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentHomeV1BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed local fields: id 0 is the toolbar binding and id 1 is the weather model,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (com.google.android.material.appbar.AppBarLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[7]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
        , (com.google.android.material.tabs.TabLayout) bindings[8]
        , (ai.solvovex.app.akeeta.databinding.LayoutHomeToolbarBinding) bindings[4]
        , (androidx.viewpager2.widget.ViewPager2) bindings[9]
        , (ai.solvovex.app.akeeta.main.ui.home.widget.WeatherView) bindings[2]
        );
    this.ivHomeNotifyPermission.setTag(null);
    // Slot 1 is the container of the included toolbar; it is held so that its tag can be cleared.
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.refreshLayout.setTag(null);
    this.weatherView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 appears in every mask that executeBindings tests, so this one value forces all three
      // updates.
      mDirtyFlags = 0x20L;
    }
    // The toolbar keeps its own dirty flags, so it has to be invalidated separately.
    tbToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending change inside the toolbar also counts here, because executeBindings runs the
    // toolbar's bindings.
    if (tbToolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Accepts ids 10, 27, 21 and 8; any other id returns false.
    if (10 == variableId) {
      setIndoorWeather((ArgHouseEnvironment) variable);
    }
    else if (27 == variableId) {
      setWeather((CarrierWeatherInfoModel) variable);
    }
    else if (21 == variableId) {
      setOnClickListener((View.OnClickListener) variable);
    }
    else if (8 == variableId) {
      setHomeName((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setIndoorWeather(@Nullable ArgHouseEnvironment IndoorWeather) {
    this.mIndoorWeather = IndoorWeather;
  }
  public void setWeather(@Nullable CarrierWeatherInfoModel Weather) {
    // Moves the observer at local field 1 from the previous weather object to this one, so that
    // later change events reach onChangeWeather.
    updateRegistration(1, Weather);
    this.mWeather = Weather;
    synchronized(this) {
      // Bit 0x2 selects the weatherView update through mask 0x22.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }
  public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
    this.mOnClickListener = OnClickListener;
    synchronized(this) {
      // Bit 0x8 falls in mask 0x28, which re-applies the listener to all three targets.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  public void setHomeName(@Nullable String HomeName) {
    this.mHomeName = HomeName;
    synchronized(this) {
      // Bit 0x10 falls in mask 0x30, which re-sends the name to the toolbar.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included toolbar binding the same lifecycle owner as this one.
    tbToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTbToolbar((ai.solvovex.app.akeeta.databinding.LayoutHomeToolbarBinding) object, fieldId);
      case 1 :
        return onChangeWeather((CarrierWeatherInfoModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTbToolbar(ai.solvovex.app.akeeta.databinding.LayoutHomeToolbarBinding TbToolbar, int fieldId) {
    // Field id 0 means the toolbar binding reported a change as a whole. Returning true schedules
    // a rebind, which reaches executeBindingsOn(tbToolbar).
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeWeather(CarrierWeatherInfoModel Weather, int fieldId) {
    // A whole-object change of the weather model sets the same bit as setWeather, so the weather
    // view refreshes through mask 0x22.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset happen under the lock, so a bit set by a setter during the pass survives
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CarrierWeatherInfoModel weather = mWeather;
    View.OnClickListener onClickListener = mOnClickListener;
    String homeName = mHomeName;
    // Example: after only setHomeName, the flags are 0x10. Since 0x10 & 0x28 = 0 and 0x10 & 0x22 =
    // 0, only the 0x30 branch runs, and the listener and weather stay as they were.
    if ((dirtyFlags & 0x28L) != 0) {
      if ((dirtyFlags & 0x28L) != 0) {
        this.ivHomeNotifyPermission.setOnClickListener(onClickListener);
      }
      if ((dirtyFlags & 0x28L) != 0) {
        this.tbToolbar.setOnClickListener(onClickListener);
      }
      if ((dirtyFlags & 0x28L) != 0) {
        this.weatherView.setOnClickListener(onClickListener);
      }
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.tbToolbar.setHomeName(homeName);
    }
    if ((dirtyFlags & 0x22L) != 0) {
        this.weatherView.setWeather(weather);
    }
    // Runs after the toolbar setters above, so the toolbar applies the listener and name it
    // received in this same pass.
    executeBindingsOn(tbToolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): tb_toolbar
      flag 1 (0x2L): weather
      flag 2 (0x4L): indoorWeather
      flag 3 (0x8L): onClickListener
      flag 4 (0x10L): homeName
      flag 5 (0x20L): null
  flag mapping end*/
}
