/*
 * Backs a selectable list of gateway devices. getView binds each GatewayDevice's name, selection
 * flag and online state to a recycled row. A row click marks that device as the single selected
 * one, reports it to the listener given at construction and redraws the list. getCount, getItem
 * and getView all read the same list reference, which starts empty until refreshData replaces it.
 */
package ai.solvovex.app.akeeta.main.ui.home.adapter;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CarrierGatewayListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced wholesale by refreshData rather than copied, so the adapter reads and mutates the
     * caller's list.
     */
    private List<GatewayDevice> gatewayList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CarrierGatewayListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.mOnItemClickListener = listener;
    }


    @Override
    public int getCount() {
        return gatewayList.size();
    }

    @Override
    public Object getItem(int position) {
        return gatewayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the slot rather than the device
        // after refreshData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // A fresh row is inflated and its holder stored as the view tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gateway_dialog, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();

        }

        GatewayDevice datum = gatewayList.get(position);
        holder.tvGatewayName.setText("" + datum.getDeviceName());
        holder.ivSelect.setSelected(datum.isSelected);

        // Online rows show the selection icon and hide the offline label; offline rows swap the
        // two, though the row stays clickable.
        if (datum.isOnline()) {
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.tvOffline.setVisibility(View.GONE);
        } else {
            holder.tvOffline.setText(R.string.common_device_offline_status);
            holder.ivSelect.setVisibility(View.GONE);
            holder.tvOffline.setVisibility(View.VISIBLE);
        }

        // Clearing every flag before setting this row's keeps exactly one device selected:
        // clicking row 2 after row 0 leaves only row 2 true.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (GatewayDevice datum : gatewayList) {
                    datum.setSelected(false);
                }
                gatewayList.get(position).setSelected(true);
                mOnItemClickListener.onItemClick(gatewayList.get(position));
                // Passing the same list back only triggers notifyDataSetChanged, so every row
                // redraws with the new flags.
                refreshData(gatewayList);

            }
        });
        return convertView;
    }

    public void refreshData(List<GatewayDevice> mlist) {
        gatewayList = mlist;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(GatewayDevice meshDevice);
    }

    /**
     * Adds a public selection flag to the home device model, which this adapter reads when binding
     * and writes on click.
     */
    public static class GatewayDevice extends CarrierHomeDeviceModel {

        public boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }


        public void setSelected(boolean selected) {
            isSelected = selected;
        }


    }


    /**
     * Caches the three child views plus the row root, which getView uses to attach the click
     * handler.
     */
    class MyViewHolder {
        TextView tvGatewayName;
        ImageView ivSelect;
        TextView tvOffline;
        View itemView;

        public MyViewHolder(View view) {
            tvGatewayName = view.findViewById(R.id.tv_gateway_name);
            ivSelect = view.findViewById(R.id.iv_selector);
            tvOffline = view.findViewById(R.id.tv_offline);
            itemView = view;
        }
    }

}
