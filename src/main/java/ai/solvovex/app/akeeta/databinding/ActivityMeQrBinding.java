/*
 * Provides typed fields for the image, the toolbar and the text view of one layout. Every static
 * factory hands R.layout.activity_me_qr to the data binding library. The concrete
 * ActivityMeQrBindingImpl then builds the instance and fills the three final fields once through
 * the protected constructor.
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

/**
 * Binding for the activity_me_qr layout. It holds the toolbar, the QR code image and the account.
 */
public abstract class ActivityMeQrBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivMeQr;

    @NonNull
    public final ExToolbar tbToolbar;

    @NonNull
    public final TextView tvMeQrAccount;

    protected ActivityMeQrBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            ImageView ivMeQr,
            ExToolbar tbToolbar,
            TextView tvMeQrAccount) {
        // The concrete subclass passes 0 observed fields here.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMeQr = ivMeQr;
        this.tbToolbar = tbToolbar;
        this.tvMeQrAccount = tvMeQrAccount;
    }

    @NonNull
    public static ActivityMeQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null if none was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMeQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true the tree is added to root; otherwise root only shapes the layout
        // parameters.
        return ViewDataBinding.<ActivityMeQrBinding>inflateInternal(inflater, R.layout.activity_me_qr, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMeQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMeQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null root and false leaves the inflated view detached, with no parent layout
        // parameters.
        return ViewDataBinding.<ActivityMeQrBinding>inflateInternal(inflater, R.layout.activity_me_qr, null, false, component);
    }

    public static ActivityMeQrBinding bind(@NonNull View view) {
        // Forwards to the deprecated form with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMeQrBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for the root view of an activity_me_qr layout, because the result is cast to
        // this type.
        return (ActivityMeQrBinding)bind(component, view, R.layout.activity_me_qr);
    }
}
