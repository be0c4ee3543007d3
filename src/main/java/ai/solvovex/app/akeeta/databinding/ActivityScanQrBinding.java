/*
 * Holds the toolbar, the ZXingView and the flashlight controls of activity_scan_qr as final
 * fields, and builds bindings for that layout. The inflate overloads call inflateInternal with
 * R.layout.activity_scan_qr, and the bind overloads call the base bind with the same id. The
 * shorter forms add DataBindingUtil.getDefaultComponent(). ActivityScanQrBindingImpl supplies the
 * four views through the protected constructor.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * Binding for the activity_scan_qr layout. It holds the toolbar, the camera view and the flashlight switch with its tip.
 */
public abstract class ActivityScanQrBinding extends ViewDataBinding {

    /**
     * Comes from slot 4 of the Impl's id table. switchFlashlight, tbToolbar and zxingView come
     * from slots 3, 1 and 2.
     */
    @NonNull
    public final TextView flashlightTip;

    @NonNull
    public final ImageView switchFlashlight;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * The binding only holds this reference and starts nothing on the view.
     */
    @NonNull
    public final ZXingView zxingView;

    /**
     * Fields are assigned in parameter order, which the Impl's casts must follow.
     */
    protected ActivityScanQrBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            TextView flashlightTip,
            ImageView switchFlashlight,
            ExToolbar tbToolbar,
            ZXingView zxingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flashlightTip = flashlightTip;
        this.switchFlashlight = switchFlashlight;
        this.tbToolbar = tbToolbar;
        this.zxingView = zxingView;
    }

    @NonNull
    public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Whether the new root joins root depends on attachToRoot. The binding is returned either
        // way.
        return ViewDataBinding.<ActivityScanQrBinding>inflateInternal(inflater, R.layout.activity_scan_qr, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the caller must add the returned root to a container itself.
        return ViewDataBinding.<ActivityScanQrBinding>inflateInternal(inflater, R.layout.activity_scan_qr, null, false, component);
    }

    public static ActivityScanQrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityScanQrBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view came from activity_scan_qr.
        return (ActivityScanQrBinding)bind(component, view, R.layout.activity_scan_qr);
    }
}
