/*
 * Binds defence-device rows showing name, room and icon, with one action label that is fixed at
 * construction and the same for every row. The action view is registered for child clicks, so taps
 * on it go to the adapter's child-click listener rather than the item-click listener.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.utils.ImageUtil;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrovo.argracesdk.family.entity.ArgDefenceDevices;

/**
 * 布防设备列表：图标、名称、房间和一个操作（加入或移除）。
 */
public class DefenceDeviceAdapter extends BaseQuickAdapter<ArgDefenceDevices, BaseViewHolder> {
    private final int mActionText;

    public DefenceDeviceAdapter(@StringRes int actionText) {
        super(R.layout.item_defence_device);
        mActionText = actionText;
        addChildClickViewIds(R.id.tv_action);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ArgDefenceDevices item) {
        holder.setText(R.id.tv_device_name, item.getName());
        holder.setText(R.id.tv_room_name, item.getRoomName());
        holder.setText(R.id.tv_action, mActionText);
        // ic_scan_device_default is given to ImageUtil.load alongside the device's image.
        ImageUtil.load(holder.getView(R.id.iv_device_icon), R.mipmap.ic_scan_device_default, item.getImage());
    }
}
