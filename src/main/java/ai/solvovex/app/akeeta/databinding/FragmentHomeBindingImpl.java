/*
 * Binds the home fragment layout's views. A static table maps view ids to slots in the array that
 * mapBindings fills, and the constructor passes those slots to the parent binding as typed views.
 * Setters and the field-change callback set bits in mDirtyFlags under the object lock and request
 * a rebind. executeBindings then snapshots and clears the flags, and pushes the click listener
 * onto the family switch button and family name text only when bit 0x2 or 0x4 is set.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry pairs a view id with its slot in the bindings array. Slots 0, 1 and 2 are
        // absent because those views are found by their binding tags, which the constructor clears
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_sticky_header, 3);
        sViewsWithIds.put(R.id.iv_home_pull_refresh_bulb, 4);
        sViewsWithIds.put(R.id.iv_home_pull_refresh_bulb_light, 5);
        sViewsWithIds.put(R.id.tv_home_pull_refresh_status, 6);
        sViewsWithIds.put(R.id.aiv_home_pull_refresh_loading, 7);
        sViewsWithIds.put(R.id.ll_home_top_bar, 8);
        sViewsWithIds.put(R.id.btnBell, 9);
        sViewsWithIds.put(R.id.btnAdd, 10);
        sViewsWithIds.put(R.id.cl_home_coordinator, 11);
        sViewsWithIds.put(R.id.abl_home_appbar, 12);
        sViewsWithIds.put(R.id.rl_home_weather_info, 13);
        sViewsWithIds.put(R.id.view_toolbar, 14);
        sViewsWithIds.put(R.id.tl_home_tabs, 15);
        sViewsWithIds.put(R.id.nsv_home_scrollview, 16);
        sViewsWithIds.put(R.id.vp_home_pager, 17);
    }

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 18 is the slot count: the highest slot used is 17, so indices 0 through 17 must fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }


    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single case in onFieldChange.
        // Each cast must match the view type at that slot in the layout, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (ai.solvovex.app.akeetabone.view.AnimatedImageView) bindings[7]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (ai.solvovex.app.akeetabone.view.StickyLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            );
        // Clears the binding tags on the views that were located by tag, before setRootTag marks
        // the root as belonging to this binding.
        this.ivHomeSwitchFamily.setTag(null);
        this.slHomeRoot.setTag(null);
        this.textHomeFamilyName.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings applies the listener even if no setter has run
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone already satisfies the 0x6 mask tested in
                // executeBindings, so other pending bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ids 27 and 21 are accepted. Any other id returns false, so a caller can tell that
        // the variable does not belong to this layout.
        if (27 == variableId) {
            setWeather((ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel) variable);
        }
        else if (21 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWeather(@Nullable ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel Weather) {
        this.mWeather = Weather;
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Bit 0x2 is one of the two bits in the 0x6 mask, so the next executeBindings
            // re-attaches the listener. notifyPropertyChanged(21) informs observers of this
            // binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWeather((ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWeather(ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel Weather, int fieldId) {
        // Field id 0 means the whole object changed. That case sets bit 0x1 and returns true so a
        // rebind is scheduled; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so a setter running on another thread during
        // the pass sets a fresh bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // Mask 0x6 covers the listener bit 0x2 and the invalidate bit 0x4. For example, after
        // invalidateAll the flags are 0x4, and 0x4 & 0x6 = 0x4, so both views receive the
        // listener; a null listener clears any earlier one.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivHomeSwitchFamily.setOnClickListener(onClickListener);
            this.textHomeFamilyName.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): weather
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
