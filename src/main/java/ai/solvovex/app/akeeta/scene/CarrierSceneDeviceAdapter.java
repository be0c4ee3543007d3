/*
 * Lists devices for linkage screens with name, room, a fixed default icon and an optional action
 * button whose text comes from a string resource, hidden when that resource id is 0.
 */
package ai.solvovex.app.akeeta.scene;

import ai.solvovex.app.akeeta.R;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrovo.argracesdk.scene.entity.ArgSceneDeviceEntity;

/**
 * 联动用的设备列表：图标、名称、房间和一个操作（actionText 为 0 时不显示）。
 */
public class CarrierSceneDeviceAdapter extends BaseQuickAdapter<ArgSceneDeviceEntity, BaseViewHolder> {
    /**
     * 0 means no action button; any other value is a string resource id.
     */
    private final int mActionText;

    public CarrierSceneDeviceAdapter(@StringRes int actionText) {
        super(R.layout.item_defence_device);
        mActionText = actionText;
        // Registers tv_action for the adapter's child click listener, so callers can react to the
        // action button apart from the row.
        addChildClickViewIds(R.id.tv_action);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ArgSceneDeviceEntity item) {
        holder.setText(R.id.tv_device_name, item.getName());
        holder.setText(R.id.tv_room_name, item.getRoomName());
        holder.setImageResource(R.id.iv_device_icon, R.mipmap.ic_scan_device_default);
        // Hides the button for 0; the text is only set when there is a button, since 0 is not a
        // valid resource.
        holder.setGone(R.id.tv_action, mActionText == 0);
        if (mActionText != 0) {
            holder.setText(R.id.tv_action, mActionText);
        }
    }
}
