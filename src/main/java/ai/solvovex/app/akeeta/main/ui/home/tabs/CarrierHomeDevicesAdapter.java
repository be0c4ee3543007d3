/*
 * Drives the home screen device list. getItemViewType maps each CarrierHomeDeviceModel to one of
 * six row types, getLayoutId picks a layout per type, and convert binds that row's data and click
 * handlers. Device cards show name, room, icon and a status combining online and alarm state, with
 * an optional on/off switch reported through OnSwitchClickListener. The open-defence row draws on
 * three adapter fields that setDefenceState updates, not on its model, and reports clicks to
 * OnDefenceClickListener. Both listeners may be set at any time and are null-checked only when a
 * click happens.
 */
package ai.solvovex.app.akeeta.main.ui.home.tabs;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.base.QuickAdapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

public class CarrierHomeDevicesAdapter extends QuickAdapter<CarrierHomeDeviceModel> {

    /**
     * These view-type codes differ from the model's itemType codes: model 0 maps to 1 here, 1 to
     * 2, 2 to 5 and 6 to 6.
     */
    public static final int ITEM_TYPE_VIRTUAL_EXPERIENCE = 1;
    public static final int ITEM_TYPE_ADD_DEVICE = 2;
    public static final int ITEM_TYPE_DEVICE_CARD = 3;
    public static final int ITEM_TYPE_DEVICE_CARD_WITH_SWITCH = 4;
    public static final int ITEM_TYPE_NO_DEVICE = 5;
    public static final int ITEM_TYPE_OPEN_DEFENCE = 6;

    private OnSwitchClickListener onSwitchClickListener;

    private OnDefenceClickListener onDefenceClickListener;

    public CarrierHomeDevicesAdapter() {
    }

    public CarrierHomeDevicesAdapter(List<CarrierHomeDeviceModel> list) {
        super(list);
    }

    public void setOnSwitchClickListener(OnSwitchClickListener onSwitchClickListener) {
        this.onSwitchClickListener = onSwitchClickListener;
    }

    public void setOnDefenceClickListener(OnDefenceClickListener onDefenceClickListener) {
        this.onDefenceClickListener = onDefenceClickListener;
    }

    /**
     * Checks run in a fixed order, with placeholder types first; a null item or a real device
     * without switch control falls back to the plain card.
     */
    @Override
    public int getItemViewType(int position) {
        CarrierHomeDeviceModel item = getDataItem(position);
        if (item == null) {
            return ITEM_TYPE_DEVICE_CARD;
        }
        if (item.isVirtual()) {
            return ITEM_TYPE_VIRTUAL_EXPERIENCE;
        }
        if (item.isAddDevice()) {
            return ITEM_TYPE_ADD_DEVICE;
        }
        if (item.isOpenDefenceDevice()) {
            return ITEM_TYPE_OPEN_DEFENCE;
        }
        if (item.isEmptyDevice()) {
            return ITEM_TYPE_NO_DEVICE;
        }
        return item.isSwitchControlEnabled() ? ITEM_TYPE_DEVICE_CARD_WITH_SWITCH : ITEM_TYPE_DEVICE_CARD;
    }


    /**
     * The view type is computed again from position so each branch binds only the ids that exist
     * in that type's layout.
     */
    @Override
    public void convert(QuickViewHolder holder, CarrierHomeDeviceModel data, int position) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_DEVICE_CARD || viewType == ITEM_TYPE_DEVICE_CARD_WITH_SWITCH) {
            holder.setText(R.id.tv_device_device_name, data.getDeviceName())
                    .setText(R.id.tv_device_room_name, data.getRoomName())
                    .setImageSource(R.id.iv_device_icon, R.mipmap.ic_home_device_icon_sample, data.getIconUrl());

            // Start from the online colours; the offline branch swaps both, and an alarm state
            // below may swap the drawable again.
            int statusTextColor = R.color.color_FF181818;
            int statusDrawableId = R.drawable.shape_home_device_item_online_circle;
            TextView deviceStatusTextView = holder.getView(R.id.tv_device_status);
            TextView deviceTextView = holder.getView(R.id.tv_device_device_name);
            if (data.isOnline()) {
                deviceStatusTextView.setText(R.string.common_device_online_status);
            } else {
                deviceStatusTextView.setText(R.string.common_device_offline_status);
                statusTextColor = R.color.color_999999;
                statusDrawableId = R.drawable.shape_home_device_item_offline_circle;
            }

            // An alarm replaces the status text and dot but keeps the text colour: an offline
            // device in alarm shows the alarm text and dot on grey text.
            if (data.getAlarmState() == 1){
                deviceStatusTextView.setText(R.string.common_device_alarm_status);
                statusDrawableId = R.drawable.shape_home_device_item_alarm_circle;
            }

            deviceTextView.setTextColor(MainApplication.getAppContext().getResources().getColor(statusTextColor));
            deviceStatusTextView.setCompoundDrawablesWithIntrinsicBounds(
                    MainApplication.getAppContext().getDrawable(statusDrawableId),
                    null, null, null);

            // Both icons report the same position, and only one is visible at a time depending on
            // propertySwitchOn, so either tap means toggle this device.
            if (viewType == ITEM_TYPE_DEVICE_CARD_WITH_SWITCH) {
                holder.setViewOnClickListener(R.id.iv_device_switch_status_on, view -> {
                    if (onSwitchClickListener != null) {
                        onSwitchClickListener.onSwitchClick(position);
                    }
                });
                holder.setViewOnClickListener(R.id.iv_device_switch_status_off, view -> {
                    if (onSwitchClickListener != null) {
                        onSwitchClickListener.onSwitchClick(position);
                    }
                });
                if (data.isPropertySwitchOn()) {
                    holder.showView(R.id.iv_device_switch_status_on)
                            .hideView(R.id.iv_device_switch_status_off);
                } else {
                    holder.showView(R.id.iv_device_switch_status_off)
                            .hideView(R.id.iv_device_switch_status_on);
                }
            }

        } else if (viewType == ITEM_TYPE_NO_DEVICE) {
            // The empty placeholder's add button goes through the switch listener's onAddDevice,
            // so it does nothing until that listener is set.
            holder.setViewOnClickListener(R.id.tv_add_device, view -> {
                if (onSwitchClickListener != null) {
                    onSwitchClickListener.onAddDevice();
                }
            });
        } else if (viewType == ITEM_TYPE_OPEN_DEFENCE) {

            // ownDefenceDevice starts false, so the whole defence block stays hidden until
            // setDefenceState reports a count above zero.
            if (ownDefenceDevice) {
                holder.getView(R.id.cl_add_device_open_defence).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.cl_add_device_open_defence).setVisibility(View.GONE);
            }
            // A zero or negative count shows the add prompt; a positive count shows the switch and
            // a count text formatted with that number.
            if (defenceDeviceCount <= 0) {
                holder.getView(R.id.tv_add_device_open_defence).setVisibility(View.VISIBLE);
                holder.getView(R.id.group_switch_defence).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_add_device_open_defence).setVisibility(View.GONE);
                holder.getView(R.id.group_switch_defence).setVisibility(View.VISIBLE);
                Switch defenceSwitchView = holder.getView(R.id.switch_device_defence);
                // Setting the checked state only when it differs avoids touching the switch when
                // it already matches.
                if (open != defenceSwitchView.isChecked()) {
                    defenceSwitchView.setChecked(open);
                }
                holder.setText(R.id.tv_open_defence_device_count, MainApplication.getAppContext().getString(R.string.open_defence_devices_count, defenceDeviceCount));
            }
            Switch defenceSwitchView = holder.getView(R.id.switch_device_defence);
            holder.setViewOnClickListener(R.id.cl_add_device_open_defence, view -> {
                if (onDefenceClickListener != null) {
                    onDefenceClickListener.onDefenceDetailClick(defenceSwitchView.isChecked());
                }
            });
            // The click fires after the Switch has already flipped itself, so isChecked() here is
            // the newly requested state.
            holder.setViewOnClickListener(R.id.switch_device_defence, view -> {
                boolean isOwner = MMKVUtils.getCryptInstance("HOME_CONFIG").getBool("IS_SELF_OWNER");
                if (isOwner){
                    if (onDefenceClickListener != null) {
                        // The requested state is stored so a later setDefenceState call with the
                        // same value causes no redraw.
                        open = defenceSwitchView.isChecked();
                        onDefenceClickListener.onDefenceSwitchClick(defenceSwitchView.isChecked());
                    }
                }else {
                    // Non-owners may not change the defence state: undo the toggle
                    defenceSwitchView.toggle();
                    ToastUtil.showToast(R.string.family_member_no_permission_tips);
                }
            });
        }
    }

    /**
     * Each view type has its own layout; an unknown type falls back to the card with switch.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case ITEM_TYPE_VIRTUAL_EXPERIENCE:
                return R.layout.view_home_device_item_virtual_experience;
            case ITEM_TYPE_ADD_DEVICE:
                return R.layout.view_home_device_item_add_device;
            case ITEM_TYPE_DEVICE_CARD:
                return R.layout.view_home_device_item_device_card;
            case ITEM_TYPE_DEVICE_CARD_WITH_SWITCH:
                return R.layout.view_home_device_item_device_card_with_switch;
            case ITEM_TYPE_NO_DEVICE:
                return R.layout.view_home_no_devices;
            case ITEM_TYPE_OPEN_DEFENCE:
                return R.layout.view_home_device_item_open_defence;
            default:
                return R.layout.view_home_device_item_device_card_with_switch;
        }
    }

    /**
     * Only delegates to QuickAdapter; the defence fields are left as they were.
     */
    @Override
    public void refreshDataSource(List<CarrierHomeDeviceModel> list) {
        super.refreshDataSource(list);

    }

    /**
     * Takes effect only when row 0 is the open-defence row and a value changed, then redraws just
     * that row. Example: stored (false, 0), call (true, 3) sets ownDefenceDevice true and rebinds
     * row 0. With an empty list or another row first, nothing is stored.
     */
    public void setDefenceState(boolean open, int defenceDeviceCount) {
        int itemCount = getItemCount();
        if (itemCount > 0) {
            int viewType = getItemViewType(0);
            if (viewType == ITEM_TYPE_OPEN_DEFENCE && (this.open != open || this.defenceDeviceCount != defenceDeviceCount)){
                this.defenceDeviceCount = defenceDeviceCount;
                this.open = open;
                this.ownDefenceDevice = defenceDeviceCount > 0;
                notifyItemChanged(0);
            }
        }
    }

    /**
     * onSwitchClick receives the adapter position; onAddDevice comes from the empty placeholder
     * row.
     */
    public interface OnSwitchClickListener {
        void onSwitchClick(int position);

        void onAddDevice();
    }

    /**
     * Both methods receive the Switch's checked state at the time of the click.
     */
    public interface OnDefenceClickListener {
        void onDefenceDetailClick(boolean open);

        void onDefenceSwitchClick(boolean open);
    }

    /**
     * Defence values shared by every bind of the open-defence row; setDefenceState sets them and
     * the switch click updates open.
     */
    private int defenceDeviceCount;
    private boolean open;
    private boolean ownDefenceDevice = false;
}
