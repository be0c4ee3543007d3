/*
 * Lists the Bluetooth devices found by a scan and starts connecting to the one the user taps. The
 * scan results, the rescan request and the close signal all live in a
 * CarrierZigbeeConnectViewModel scoped to the host activity, so this fragment shares them with the
 * rest of that activity. init reads the Wi-Fi name and password from the arguments and creates the
 * adapter. setupListener then reads the current result list once, updates the header and refreshes
 * the rows. A tap opens CarrierDeviceConnectProgressActivity with the Wi-Fi data and the chosen
 * device, then posts the close signal.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragementBleScanResultBinding;
import ai.solvovex.app.akeeta.utils.ImageUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovo.argracesdk.product.entity.BluetoothDeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class CarrierBleScanResultFragment extends BoneMvvmFragment<BoneSubViewModel, FragementBleScanResultBinding> {

    /**
     * The Wi-Fi name and password come from the fragment arguments. Both stay null when no
     * arguments are given, and they are passed on unchanged to the progress activity.
     */
    private String mWifiName;
    private String mPassword;
    private CarrierZigbeeConnectViewModel zigbeeConnectViewModel;

    private BleAdapter mBleAdapter;
    /**
     * The rows are drawn from this list. setupListener replaces it with the view model's own list
     * object, or with an empty list when that is null, so it is not null when the adapter reads
     * it.
     */
    private List<BluetoothDeviceEntity> mBleList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragement_ble_scan_result;
    }

    @Override
    protected void init(@Nullable Bundle args) {
        super.init(args);
        // The shared view model has to be fetched first, because setupListener, the rescan button
        // and row taps all use it.
        ensureParentViewModel();
        if (args != null) {
            mWifiName = args.getString("wifiName");
            mPassword = args.getString("password");
        }
        mBleAdapter = new BleAdapter();
        dataBinding.recyclerView.setAdapter(mBleAdapter);
        // The empty-result image starts hidden; setScanResult shows it only when the count is
        // zero.
        dataBinding.imgscan.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    private void setScanResult(int deviceCount) {
        String str;
        // Example: with 3 devices the header shows the counted text in 14sp mid gray and hides the
        // image. With 0 devices it shows the no-device text in 17sp dark gray and shows the image.
        if (deviceCount != 0) {
            str = getString(R.string.device_scan_result, deviceCount);
        } else {
            str = getString(R.string.un_scan_device);
        }
        SpannableString tipText = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(getResColor(R.color.color_B5B5B5));
        tipText.setSpan(foregroundColorSpan, str.length(), str.length() + 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.dataBinding.txtDevicetitle.setText(tipText);
        if (deviceCount == 0) {
            dataBinding.imgscan.setVisibility(View.VISIBLE);
            this.dataBinding.txtDevicetitle
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
            this.dataBinding.txtDevicetitle.setTextColor(Color.parseColor("#333333"));
        } else {
            dataBinding.imgscan.setVisibility(View.INVISIBLE);
            this.dataBinding.txtDevicetitle
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.dataBinding.txtDevicetitle.setTextColor(Color.parseColor("#7B7B7B"));
        }
    }

    private void gotoDevice(BluetoothDeviceEntity scanResult) {
        Intent intent = new Intent(getContext(), CarrierDeviceConnectProgressActivity.class);
        intent.putExtra("wifiName", mWifiName);
        intent.putExtra("password", mPassword);
        intent.putExtra("mode", 0);
        intent.putExtra("key_ble_device", scanResult);
        startActivity(intent);
        // The close flag is posted after the new activity is requested; observers of that LiveData
        // receive true.
        zigbeeConnectViewModel.getCloseActivity().postValue(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void setupListener() {
        dataBinding.rescan.setOnClickListener(view -> {
            dataBinding.imgscan.setVisibility(View.INVISIBLE);
            // A rescan is only requested through the shared view model. This fragment neither
            // rescans itself nor clears its list here.
            zigbeeConnectViewModel.getRescanstate().postValue(true);
        });
        // 显示扫描结果的数量
        setScanResult(0);
        // 设备列表，如果有新增的设备，就更新到列表界面
        List<BluetoothDeviceEntity> data = zigbeeConnectViewModel.getScanResult().getValue();

        // The list is read once, not observed, so devices found later reach this screen only if
        // setupListener runs again.
        mBleList = data;
        if (mBleList != null) {
            // count feeds the corner logic in onBindViewHolder. It stays 0 when the list is null,
            // and the replacement list is then empty, so no rows are bound.
            mBleAdapter.count = mBleList.size();
            setScanResult(mBleList.size());
        } else {
            mBleList = new ArrayList<>();
        }
        mBleAdapter.notifyDataSetChanged();
    }

    //确保需要用到的ViewModel已经初始化
    private void ensureParentViewModel() {
        // Fetching only when null keeps a single reference. The provider returns the same instance
        // for the same activity in any case.
        if (zigbeeConnectViewModel == null) {
            zigbeeConnectViewModel = new ViewModelProvider(requireActivity()).get(CarrierZigbeeConnectViewModel.class);
        }
    }

    private class BleAdapter extends RecyclerView.Adapter<BleHolder> {
        /**
         * This is the item count recorded by setupListener, used only to find the last row so it
         * gets rounded bottom corners.
         */
        public int count = 0;

        @NonNull
        @Override
        public BleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_ble_gateway_device, parent,
                    false);
            return new BleHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BleHolder holder, int position) {
            // The holder keeps the bound entity so that a click opens the device shown in that
            // row. A null name shows the unknown-device text instead.
            BluetoothDeviceEntity scanResult = mBleList.get(position);
            holder.scanResult = scanResult;
            holder.tvDeviceName.setText(scanResult.getDeviceName() == null ?
                    getString(R.string.blue_unknow_device) : scanResult.getDeviceName());
            ImageUtil.load(holder.ivDeviceIcon, R.mipmap.ble_gateway, scanResult.getPicUrl());
            // The backgrounds give the list rounded ends. With 3 rows, row 0 gets top corners, row
            // 1 plain white and row 2 bottom corners. With one row, row 0 first gets top corners
            // and is then overridden with all four corners rounded.
            if (position == 0) {
                holder.llItemView.setBackgroundResource(R.drawable.bg_ffffff_top_corner_8);
                if (position == count - 1) {
                    holder.llItemView.setBackgroundResource(R.drawable.bg_ffffff_corner_8);
                }
            } else if (position == count - 1) {
                holder.llItemView.setBackgroundResource(R.drawable.bg_ffffff_bottom_corner_8);
            } else {
                holder.llItemView.setBackgroundResource(R.color.color_FFFFFFFF);
            }
        }

        @Override
        public int getItemCount() {
            return mBleList.size();
        }
    }

    private class BleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        BluetoothDeviceEntity scanResult;
        TextView tvDeviceName;

        /**
         * 设备图标
         */
        ImageView ivDeviceIcon;
        LinearLayout llItemView;

        BleHolder(View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivDeviceIcon = itemView.findViewById(R.id.iv_device_icon);
            llItemView = itemView.findViewById(R.id.item_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the device this holder was last bound to.
            gotoDevice(scanResult);
        }
    }
}
