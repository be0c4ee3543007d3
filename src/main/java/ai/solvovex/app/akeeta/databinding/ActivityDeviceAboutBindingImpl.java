package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;
import ai.solvovex.app.akeeta.widget.YGListItemView;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrovo.argracesdk.device.entity.ArgDevice;

/**
 * The device variable owns dirty bit 0x1; 0x2 is the full-rebind bit. Each pass that sees either
 * bit writes the four detail values of the device into the four items.
 */
public class ActivityDeviceAboutBindingImpl extends ActivityDeviceAboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The four items carry expressions and are found by their tags (slots 1 to 4); only the
        // toolbar is found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityDeviceAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (YGListItemView) bindings[3]
            , (YGListItemView) bindings[2]
            , (YGListItemView) bindings[1]
            , (YGListItemView) bindings[4]
            , (ExToolbar) bindings[5]
            );
        this.deviceIp.setTag(null);
        this.deviceMac.setTag(null);
        this.deviceModel.setTag(null);
        this.deviceUuid.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 5 is the BR id of detail.
        if (5 == variableId) {
            setDetail((ArgDevice) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetail(@Nullable ArgDevice Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArgDevice detail = mDetail;
        String detailGetCustomModel = null;
        String detailGetMac = null;
        String detailGetIp = null;
        String detailGetDeviceId = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null device leaves every value null, and the items are then cleared.
                if (detail != null) {
                    // read detail.customModel
                    detailGetCustomModel = detail.getCustomModel();
                    // read detail.mac
                    detailGetMac = detail.getMac();
                    // read detail.ip
                    detailGetIp = detail.getIp();
                    // read detail.deviceId
                    detailGetDeviceId = detail.getDeviceId();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.deviceIp.setDetail(detailGetIp);
            this.deviceMac.setDetail(detailGetMac);
            this.deviceModel.setDetail(detailGetCustomModel);
            this.deviceUuid.setDetail(detailGetDeviceId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): null
    flag mapping end*/
}
