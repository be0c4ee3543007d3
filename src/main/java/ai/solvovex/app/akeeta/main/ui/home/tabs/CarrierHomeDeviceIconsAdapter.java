/*
 * Shows each defence device in a list as one icon in a RecyclerView, with the device name as its
 * content description. The adapter keeps the caller's list object itself, so changes to that list
 * show only after the caller notifies the adapter. Taps go to an optional listener along with the
 * holder and its position at the time of the tap.
 */
package ai.solvovex.app.akeeta.main.ui.home.tabs;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.utils.ImageUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovo.argracesdk.family.entity.ArgDefenceDevices;

import java.util.List;

/**
 * 布防设备图标横条
 */
public class CarrierHomeDeviceIconsAdapter extends RecyclerView.Adapter<CarrierHomeDeviceIconsAdapter.IconViewHolder> {

    /**
     * May be null, in which case the adapter reports zero items.
     */
    private final List<ArgDefenceDevices> devices;
    private OnItemClickListener onItemClickListener;

    public CarrierHomeDeviceIconsAdapter(List<ArgDefenceDevices> devices) {
        this.devices = devices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_device_icon, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        ArgDefenceDevices device = devices.get(position);
        ImageUtil.load(holder.icon, R.mipmap.ic_home_device_icon_sample, device.getImage());
        holder.icon.setContentDescription(device.getName());
        // Every bind sets a new click listener, replacing the one left from the holder's previous
        // item. The position is read at click time through getAdapterPosition, so it follows moved
        // items; it can be NO_POSITION (-1) if the holder is no longer bound.
        holder.itemView.setOnClickListener(v -> {
            // Taps made before setOnItemClickListener is called are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public interface OnItemClickListener {
        void onItemClick(IconViewHolder holder, int position);
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        IconViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_defence_device_icon);
        }
    }
}
