/*
 * Holds the fourteen typed views of activity_device_connect_progress and offers static factories
 * that inflate that layout or bind an existing view to it. The subclass casts each view from its
 * binding slots and passes them to the constructor, which stores them in final fields. Overloads
 * without a component fetch DataBindingUtil's default one and reach inflateInternal or bind with
 * this layout id.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.view.YGProgressBar;
import ai.solvovex.app.akeeta.widget.ExToolbar;
import ai.solvovex.app.akeeta.widget.SmallIconView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_device_connect_progress layout. It holds the toolbar, the progress ring and texts, the three step icons and the two buttons.
 */
public abstract class ActivityDeviceConnectProgressBinding extends ViewDataBinding {

    @NonNull
    public final Button changeButton;

    @NonNull
    public final TextView configurationErrorTips;

    /**
     * The only container among the fields; the subclass maps it from configuration_state in slot
     * 7.
     */
    @NonNull
    public final LinearLayout configurationState;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final YGProgressBar progressBar;

    @NonNull
    public final TextView progressStateMessage;

    @NonNull
    public final TextView progressText;

    /**
     * step0 to step2 come from slots 8, 9 and 10 in the subclass shown.
     */
    @NonNull
    public final SmallIconView step0;

    @NonNull
    public final SmallIconView step1;

    @NonNull
    public final SmallIconView step2;

    @NonNull
    public final TextView summary;

    @NonNull
    public final ExToolbar tbToolbar;

    @NonNull
    public final TextView timeOutText;

    @NonNull
    public final TextView title;

    /**
     * Parameters run in alphabetical order, not slot order: the subclass passes slot 14 first as
     * changeButton and slot 4 last as title. A new view must therefore be added here and in that
     * call at the same position.
     */
    protected ActivityDeviceConnectProgressBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            Button changeButton,
            TextView configurationErrorTips,
            LinearLayout configurationState,
            Button nextButton,
            YGProgressBar progressBar,
            TextView progressStateMessage,
            TextView progressText,
            SmallIconView step0,
            SmallIconView step1,
            SmallIconView step2,
            TextView summary,
            ExToolbar tbToolbar,
            TextView timeOutText,
            TextView title) {
        // The local field count is zero from the subclass shown, since no observable fields are
        // tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.changeButton = changeButton;
        this.configurationErrorTips = configurationErrorTips;
        this.configurationState = configurationState;
        this.nextButton = nextButton;
        this.progressBar = progressBar;
        this.progressStateMessage = progressStateMessage;
        this.progressText = progressText;
        this.step0 = step0;
        this.step1 = step1;
        this.step2 = step2;
        this.summary = summary;
        this.tbToolbar = tbToolbar;
        this.timeOutText = timeOutText;
        this.title = title;
    }

    @NonNull
    public static ActivityDeviceConnectProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceConnectProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go to the inflater as given; with attachToRoot true the view is
        // added to root.
        return ViewDataBinding.<ActivityDeviceConnectProgressBinding>inflateInternal(inflater, R.layout.activity_device_connect_progress, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceConnectProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceConnectProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and attachToRoot false, so the root comes back detached.
        return ViewDataBinding.<ActivityDeviceConnectProgressBinding>inflateInternal(inflater, R.layout.activity_device_connect_progress, null, false, component);
    }

    public static ActivityDeviceConnectProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceConnectProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding to build; the cast expects a view inflated from this
        // layout.
        return (ActivityDeviceConnectProgressBinding)bind(component, view, R.layout.activity_device_connect_progress);
    }
}
