/*
 * A drop-down menu offering three pairing modes; a tap closes it and reports the chosen type
 * constant to the listener.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.databinding.ItemWifiModeMenuBinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 配网方式选择：0 AP（慢闪），1 EZ（快闪），2 蓝牙 + Wi-Fi。
 */
public class WifiModeChoosePopWindow extends PopupWindow {
    public static final int TYPE_AP = 0;
    public static final int TYPE_SMART_CONFIG = 1;
    public static final int TYPE_BLE_AP = 2;

    public interface OnChooseListener {
        void onChoose(int type);
    }

    public WifiModeChoosePopWindow(Activity activity, OnChooseListener listener) {
        // The binding is inflated first so that its root can be passed to the PopupWindow
        // constructor, which must be the first call in the private constructor.
        this(ItemWifiModeMenuBinding.inflate(activity.getLayoutInflater()), listener);
    }

    private WifiModeChoosePopWindow(ItemWifiModeMenuBinding binding, OnChooseListener listener) {
        // Focusable true, together with setOutsideTouchable, lets a tap outside close the menu.
        super(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        binding.tvModeAp.setOnClickListener(v -> choose(listener, TYPE_AP));
        binding.tvModeSmartConfig.setOnClickListener(v -> choose(listener, TYPE_SMART_CONFIG));
        binding.tvModeBleAp.setOnClickListener(v -> choose(listener, TYPE_BLE_AP));
        setOutsideTouchable(true);
    }

    private void choose(OnChooseListener listener, int type) {
        dismiss();
        listener.onChoose(type);
    }

    public void show(View anchor) {
        // Shows the menu below the anchor view.
        showAsDropDown(anchor);
    }
}
