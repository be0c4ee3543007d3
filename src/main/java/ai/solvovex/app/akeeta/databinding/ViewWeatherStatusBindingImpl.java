/*
 * Drives a weather status view from a weather model, a click listener and two boolean flags.
 * Setters store values, set bits in mDirtyFlags and request a rebind, and changes inside the
 * observed model arrive through onFieldChange and set more bits. executeBindings then takes and
 * clears those bits under a lock. It works out whether the failure panel is visible from the
 * model's loading, permission and success states, and applies the listener and that visibility
 * only when their bits are pending. Construction maps the layout's views into a 22-slot array,
 * hands them to the parent, then marks everything dirty for the first pass.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

public class ViewWeatherStatusBindingImpl extends ViewWeatherStatusBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills; slots 0 to 3 are
        // absent here and are the views whose tags the constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.temperature_status, 4);
        sViewsWithIds.put(R.id.air_quality, 5);
        sViewsWithIds.put(R.id.weather_icon, 6);
        sViewsWithIds.put(android.R.id.progress, 7);
        sViewsWithIds.put(R.id.ll_weather_current, 8);
        sViewsWithIds.put(R.id.cl_indoor, 9);
        sViewsWithIds.put(R.id.tv_indoor, 10);
        sViewsWithIds.put(R.id.cl_indoor_temperature, 11);
        sViewsWithIds.put(R.id.tv_temperature, 12);
        sViewsWithIds.put(R.id.tv_temperature_value, 13);
        sViewsWithIds.put(R.id.divider_first, 14);
        sViewsWithIds.put(R.id.cl_humidity, 15);
        sViewsWithIds.put(R.id.tv_humidity, 16);
        sViewsWithIds.put(R.id.tv_humidity_value, 17);
        sViewsWithIds.put(R.id.divider_second, 18);
        sViewsWithIds.put(R.id.cl_air_condition, 19);
        sViewsWithIds.put(R.id.tv_air_quantity, 20);
        sViewsWithIds.put(R.id.tv_air_quantity_value, 21);
    }

    /**
     * Bit set of pending work: 0x1 for the weather model replaced or changed as a whole, 0x8 for
     * the listener, 0x10, 0x20 and 0x40 for single model fields, and 0x80 for a full invalidation;
     * it is always read and written under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout rootLayout;

    public ViewWeatherStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ViewWeatherStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; the weather model uses local field id 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[19]
                , (ConstraintLayout) bindings[15]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[11]
                , (View) bindings[14]
                , (View) bindings[18]
                , (ImageView) bindings[3]
                , (Group) bindings[8]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (ProgressBar) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                );
        this.ivRefresh.setTag(null);
        this.llWeatherFailed.setTag(null);
        this.llWeatherLocationFault.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the listener and failure
        // visibility even if no setter ever runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits; 0x80 lies inside both the 0xf1 and 0x88
                // masks, so a full invalidation recomputes visibility and reapplies the listener.
                mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell this binding has no such variable; a
        // value of the wrong type throws ClassCastException at the cast.
        if (13 == variableId) {
            setIsWeatherSuccess((java.lang.Boolean) variable);
        }
        else if (12 == variableId) {
            setIsWeatherLoading((java.lang.Boolean) variable);
        }
        else if (21 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (27 == variableId) {
            setWeather((ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsWeatherSuccess(@Nullable java.lang.Boolean IsWeatherSuccess) {
        this.mIsWeatherSuccess = IsWeatherSuccess;
    }
    @Override
    public void setIsWeatherLoading(@Nullable java.lang.Boolean IsWeatherLoading) {
        this.mIsWeatherLoading = IsWeatherLoading;
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setWeather(@Nullable ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel Weather) {
        // Moves the observer registration to the new model, so its property changes reach
        // onFieldChange with local id 0 and the previous model stops reporting here.
        updateRegistration(0, Weather);
        this.mWeather = Weather;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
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
    /**
     * Field id 0 means the model changed as a whole; 17, 6 and 23 each set their own bit inside
     * the 0xf1 mask, and any other id returns false so no rebind follows.
     */
    private boolean onChangeWeather(ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel Weather, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving while binding set fresh bits
            // and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener OnClickListener = mOnClickListener;
        ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel Weather = mWeather;
        int weatherFailedVisibility = 0;
        boolean notLoading = false;
        boolean isHasPermission = false;
        boolean notSuccess = false;

        // A null model counts as not loading, without permission and not successful.
        if ((dirtyFlags & 0xf1L) != 0) {
                boolean isLoading = false;
                if (Weather != null) {
                    isLoading = Weather.isLoading();
                }
                notLoading = !isLoading;
            if((dirtyFlags & 0xf1L) != 0) {
                if(notLoading) {
                        // 0x2000 marks the not-loading branch and gates the permission read below,
                        // so permission is only asked of the model once loading has finished.
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        if ((dirtyFlags & 0x2000L) != 0) {
                if (Weather != null) {
                    isHasPermission = Weather.isHasPermission();
                }
        }

        if ((dirtyFlags & 0xf1L) != 0) {
                if (!notLoading) {
                    // While loading, permission is forced false, which in turn forces notSuccess
                    // false and hides the failure panel.
                    isHasPermission = false;
                }
            if((dirtyFlags & 0xf1L) != 0) {
                if(isHasPermission) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        } else {
                isHasPermission = false;
        }

        if ((dirtyFlags & 0x200L) != 0) {
                boolean isSuccess = false;
                if (Weather != null) {
                    isSuccess = Weather.isSuccess();
                }
                notSuccess = !isSuccess;
        }

        if ((dirtyFlags & 0xf1L) != 0) {
                if (!isHasPermission) {
                    notSuccess = false;
                }
            if((dirtyFlags & 0xf1L) != 0) {
                if(notSuccess) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // the failure panel shows only once loading is done, with permission, and without success
                if (!notSuccess) {
                    // Example: loading false, permission true, success false gives notSuccess
                    // true, so the visibility stays 0 (VISIBLE); loading true gives GONE.
                    weatherFailedVisibility = View.GONE;
                }
        }

        // 0x88 is the listener bit 0x8 plus the full-invalidation bit 0x80; all three clickable
        // views receive the same listener.
        if ((dirtyFlags & 0x88L) != 0) {
            this.ivRefresh.setOnClickListener(OnClickListener);
            this.llWeatherFailed.setOnClickListener(OnClickListener);
            this.llWeatherLocationFault.setOnClickListener(OnClickListener);
        }
        if ((dirtyFlags & 0xf1L) != 0) {
            // Applied only when a weather bit or a full invalidation is pending, so a
            // listener-only change leaves visibility untouched.
            this.llWeatherFailed.setVisibility(weatherFailedVisibility);
        }
    }
}
