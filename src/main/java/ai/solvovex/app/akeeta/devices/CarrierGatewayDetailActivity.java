/*
 * Shows a Zigbee gateway and its child nodes in a two-column grid, and routes taps to adding a
 * node, to another gateway's page or to a node's React Native panel. The activity fetches through
 * CarrierGatewayDetailViewModel and reacts to its two LiveData streams. The node-list answer fills
 * the header, the grid and the id fields, and when nodes exist it requests the gateway's LAN info.
 * That answer then sends a self-check to the first node, over UDP when the phone is on the
 * gateway's Wi-Fi and through the cloud otherwise. ZigbeeNodesAdapter and SectionedSpanSizeLookup
 * share one layout rule: the last item is the add tile, a lone first item with an empty device id
 * is the no-nodes placeholder, and both span the full width.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.configuration.CarrierZigbeeConnectActivity;
import ai.solvovex.app.akeeta.databinding.ActivityGatewayDetailBinding;
import ai.solvovex.app.akeeta.devices.gateway.UdpService;
import ai.solvovex.app.akeeta.react.ReactNativeManager;
import ai.solvovex.app.akeeta.utils.AppUtils;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.utils.WifiUtils;
import ai.solvovex.app.akeeta.view.ColumnedDeviceItemDecoration;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeeta.widget.DownloadProgressDialog;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgGateWayDetail;
import com.dorrovo.argracesdk.device.entity.ArgGateWayInfoModel;

import java.util.ArrayList;
import java.util.List;

public class CarrierGatewayDetailActivity extends BoneImmersiveMvvmActivity<CarrierGatewayDetailViewModel, ActivityGatewayDetailBinding> {

    /**
     * Filled by the ARouter injector in init; deviceId keys the node-list fetch, and together with
     * productKey it is forwarded to the add-node and settings routes.
     */
    String deviceId;
    String productKey;
    /**
     * Name goes unchanged to getGatewayIpInfo and is never overwritten by fetched data; roomName
     * is handed to every node panel opened from this page.
     */
    String Name;
    String roomName;

    private ZigbeeNodesAdapter adapter;

    /**
     * Created on first use by updateDownloadProgress and kept for later calls.
     */
    private DownloadProgressDialog mProgressDialog;
    /**
     * Last fetched gateway; it stays null until a node-list success carries one, and while it is
     * null or offline ("0") every grid tap is ignored.
     */
    private ArgDevice gateway;
    private ArgGateWayInfoModel argGateWayInfoModels;
    private ReactNativeManager mReactNativeManager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gateway_detail;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // Fills the intent-backed fields. The toolbar option below reads deviceId when tapped, not
        // when wired, so it sends the current value, including one replaced by a fetch.
        ARouter.getInstance().inject(this);
        dataBinding.tbToolbar.setRightIconSize(75);
        setupToolbar(dataBinding.tbToolbar, false, v -> {
            finish();
        });
        dataBinding.tbToolbar.setOptionOnClickListener(v ->
                ARouter.getInstance().build("/device/detail")
                        .withString("deviceId", deviceId)
                        .navigation());
        // This same manager opens node panels and reports each open attempt through
        // bindOpenResult, which setupListener observes.
        mReactNativeManager = ReactNativeManager.with(this, MainApplication.getMainApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The node list is fetched again on every resume; the gateway's LAN info is asked for once
        // it names a first node to self-check. After the first node-list answer, deviceId and
        // productKey hold the fetched gateway's values instead of the intent's.
        viewModel.fetchDeviceNodeList(deviceId);
    }

    @Override
    protected void setupListener() {
        adapter = new ZigbeeNodesAdapter();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Offline is the string "0". A gateway that is still unknown because no fetch has
                // succeeded is treated the same way, so nothing on the grid reacts.
                if (gateway == null || TextUtils.equals(gateway.getOnlineState(), "0")) {
                    return;
                }

                // The add tile is always the last item, e.g. position 3 of 4 when there are three
                // nodes.
                if (position == adapter.getItemCount() - 1) {
                    // A member without add rights gets a hint toast instead of the dialog.
                    if(!CarrierHouseMemberPermissionUtils.checkUserCanAddDevice()){
                        ToastUtil.showCustomToast(ToastUtil.ToastType.HINT,getString(R.string.toast_guest_no_add));
                        return;
                    }
                    new CommonDialog(null, CommonDialog.DIALOG_ZIGBEE_ADD_NODE, CarrierGatewayDetailActivity.this, new CommonDialog.DialogCallBack<String>() {
                        @Override
                        public void callback(String msg) {
                            // Dialog answer "0" opens the device list in its gateway-detail mode;
                            // any other answer opens Zigbee configuration in node-config mode.
                            // Both carry the gateway's current deviceId and productKey.
                            if (TextUtils.equals(msg, "0")) {
                                ARouter.getInstance().build("/device/list")
                                        .withInt("fromWhich", CarrierDeviceListActivity.FROM_GATEWAY_DETAIL_PAGE)
                                        .withString("deviceId", deviceId)
                                        .withString("productKey", productKey)
                                        .navigation();
                            } else {
                                ARouter.getInstance().build("/configuration/zigbee")
                                        .withInt("type", CarrierZigbeeConnectActivity.ZIGBE_NODE_CONFIG)
                                        .withString("deviceId", deviceId)
                                        .withString("productKey", productKey)
                                        .navigation();
                            }
                        }
                    }).show(getSupportFragmentManager(), "add_node");
                } else {
                    // The no-nodes placeholder (first of two items, with an empty device id) does
                    // nothing when tapped.
                    if (position == 0 && adapter.getItemCount() == 2 && TextUtils.isEmpty(adapter.getDataItem(position).getDeviceId())) {
                        return;
                    }
                    ArgDevice device = adapter.getDataItem(position);
                    // A gateway listed as a node opens the /devices/gateway route with that node's
                    // own ids, and its device id is also sent as the Name extra.
                    if (device.isGateWay()) {
                        ARouter.getInstance().build("/devices/gateway")
                                .withString("deviceId", device.getDeviceId())
                                .withString("productKey", device.getProductKey())
                                .withString("Name", device.getDeviceId())
                                .withString("roomName", adapter.getDataItem(position).getRoomName())
                                .navigation();
                    } else {
                        // The house name comes from the encrypted HOME_CONFIG store and falls back
                        // to the default house-name string; the room name is this page's roomName,
                        // not the node's.
                        String houseName = MMKVUtils.getCryptInstance("HOME_CONFIG").getString("CURRENT_HOUSE_NAME", MainApplication.getAppContext().getString(R.string.my_house_name));
                        mReactNativeManager.open(new ReactNativeManager.PackageInfo(adapter.getDataItem(position).getProductKey(), adapter.getDataItem(position).getDeviceId(), houseName, roomName));
                    }
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        dataBinding.list.setAdapter(adapter);
        // Two columns: each device card takes one span, and full-width rows take both through
        // SectionedSpanSizeLookup.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, layoutManager));
        dataBinding.list.setLayoutManager(layoutManager);
        // A 10 dp gap, converted to pixels, is used on both axes.
        int margin = dp2px(10);
        dataBinding.list.addItemDecoration(new ColumnedDeviceItemDecoration(margin, margin));

        ((CarrierGatewayDetailViewModel) viewModel).getNodeList().observe(this, new Observer<ResponseModel<ArgGateWayDetail>>() {
            @Override
            public void onChanged(ResponseModel<ArgGateWayDetail> response) {
                response.handle(new ResponseCallback<ArgGateWayDetail>() {
                    @Override
                    public void onSuccess(ArgGateWayDetail detail) {
                        if (detail != null) {
                            // The count shows 0 when the device list is null.
                            dataBinding.tvDeviceCount.setText(getString(R.string.gateway_nodes_account, detail.getDevices() != null ? (detail.getDevices().size() + "") : "0"));
                            gateway = detail.getGateway();
                            if (gateway != null) {
                                // Overwriting the fields makes later taps, the toolbar option and
                                // the next onResume fetch use the ids the server returned.
                                deviceId = gateway.getDeviceId();
                                productKey = gateway.getProductKey();
                                Glide.with(CarrierGatewayDetailActivity.this).load(gateway.getImage()).into(dataBinding.ivDeviceIcon);
                                dataBinding.tvDeviceName.setText(gateway.getName());
                                dataBinding.tbToolbar.setTitle(gateway.getName());
                                // Only "1" counts as online for the status text, while only "0"
                                // shows the offline banner, so any other value shows offline text
                                // with no banner.
                                boolean isOnline = TextUtils.equals(gateway.getOnlineState(), "1");
                                refreshOnLineStateText(isOnline);
                                dataBinding.llOffline.setVisibility(TextUtils.equals(gateway.getOnlineState(), "0") ? View.VISIBLE : View.GONE);
                            }

                            // Builds the grid data. An empty or null list gives [empty, add], two
                            // items that render as the no-nodes row and the add tile; three nodes
                            // give [n1, n2, n3, add]. The appended empty ArgDevice fills the add
                            // tile's slot.
                            List<ArgDevice> nodes = new ArrayList<>();
                            if (detail.getDevices() == null || detail.getDevices().size() == 0) {
                                nodes.add(new ArgDevice());
                            } else {
                                nodes.addAll(detail.getDevices());
                            }
                            nodes.add(new ArgDevice());
                            adapter.refreshDataSource(nodes);
                            // LAN info is requested only when nodes exist, because its handler
                            // self-checks the first node; the request uses the productKey just
                            // stored and the intent's Name.
                            if (detail.getDevices() != null && !detail.getDevices().isEmpty()) {
                                viewModel.getGatewayIpInfo(productKey, Name);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showToast(R.string.fail_to_load);
                        // On failure the grid holds a single item, which is last and so renders as
                        // the add tile alone, with no no-nodes row.
                        List<ArgDevice> nodes = new ArrayList<>();
                        nodes.add(new ArgDevice());
                        adapter.refreshDataSource(nodes);
                    }
                });
            }
        });

        mReactNativeManager.bindOpenResult().observe(this, model -> {
            if (model == null) {
                return;
            }

            model.handle(new ResponseCallback<Boolean>() {
                @Override
                public void onLoading(Object cookie) {
                    // The spinner stays until a failure, an error or a success arrives.
                    showProgressDialog(R.string.loading);
                }

                @Override
                public void onFailure(int code, String message) {
                    hideProgressDialog();
                    if (message == null) {
                        // Without a message, code indexes react_error_msg_list directly, so it
                        // must lie within that array's bounds; e.g. code 2 shows the array's third
                        // entry.
                        String msg = getResources().getStringArray(R.array.react_error_msg_list)[code];
                        // When the AppUtils region check is true, one brand word in the text is
                        // swapped for another before it is shown.
                        ToastUtil.showToast(AppUtils.isLenovoRegion() ? msg.replace("XiaoZhi", "Lenovo") : msg);
                    } else {
                        ToastUtil.showToast(AppUtils.isLenovoRegion() ? message.replace("XiaoZhi", "Lenovo") : message);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A panel that could not be had arrives as an error; the home tile says the same.
                    hideProgressDialog();
                    ToastUtil.showCustomToast(ToastUtil.ToastType.FAIL, getString(R.string.open_panel_fail));
                }

                @Override
                public void onSuccess(Boolean data) {
                    // ReactNativeManager has already opened the panel on /rn/open.
                    hideProgressDialog();
                }
            });
        });

        //设备局域网是否连接 成功
        ((CarrierGatewayDetailViewModel) viewModel).getArgGatewayModel().observe(this, new Observer<ResponseModel<ArgGateWayInfoModel>>() {
            @Override
            public void onChanged(ResponseModel<ArgGateWayInfoModel> response) {
                response.handle(new ResponseCallback<ArgGateWayInfoModel>() {
                    @Override
                    public void onSuccess(ArgGateWayInfoModel model) {
                        super.onSuccess(model);
                        if (model != null) {
                            argGateWayInfoModels = model;
                            String wifissid = WifiUtils.getWIFISSIDV1(MainApplication.getAppContext());
                            // An empty SSID, or one that differs from the gateway's, means the
                            // phone is not on the gateway's LAN, so the command goes through the
                            // cloud. The info is asked for only once the node list has a first node.
                            if ((TextUtils.isEmpty(wifissid) || !TextUtils.equals(wifissid, model.getSsid()))) {
                                //广域网络，发送获取子设备状态的命令
                                viewModel.sendSubDeviceOrder(viewModel.getSubDeviceTestId(), "self_checking", "1");
                            } else {
                                //局域网络，发送获取子设备状态的命令
                                UdpService mUdpService = new UdpService(model.getNetworkKey(), model.getLanIp());

                                // A new UdpService is built for each LAN-info answer from the
                                // gateway's network key and LAN IP; the heartbeat goes out before
                                // the control command on that same instance.
                                mUdpService.sendHeartBeat();

                                // Targets the first node's id, which the view model kept from the
                                // latest non-empty node fetch.
                                mUdpService.sendDeviceCtrl(viewModel.getSubDeviceTestId());
                            }
                        }
                    }

                    // A failed LAN-info request is dropped: no self-check is sent and nothing is
                    // shown.
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
        });

    }


    /**
     * Online sets the online text, selected state, 666 grey color and a green dot; offline sets
     * the offline text, unselected state, a dimmer color and a grey dot.
     */
    private void refreshOnLineStateText(boolean isOnline) {
        dataBinding.tvDeviceOnlineStatus.setText(isOnline ? R.string.common_device_online_status : R.string.common_device_offline_status);
        dataBinding.tvDeviceOnlineStatus.setSelected(isOnline);
        dataBinding.tvDeviceOnlineStatus.setTextColor(getResColor(isOnline ? R.color.color_666666 : R.color.color_45000000));
        dataBinding.tvDeviceOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(isOnline ? R.drawable.bg_green_1_dot : R.drawable.bg_gray_1_dot, 0, 0, 0);
    }

    /**
     * Shows the dialog first if it is not added. Below 100 it only updates the bar; 100 or more is
     * clamped, so e.g. 120 sets 100 and then dismisses the dialog.
     */
    final void updateDownloadProgress(int progress) {
        LogUtils.d("download::" + progress);
        if (mProgressDialog == null) {
            mProgressDialog = new DownloadProgressDialog();
        }

        if (!mProgressDialog.isAdded()) {
            mProgressDialog.show(this);
        }

        if (progress < 100) {
            mProgressDialog.setProgress(progress);
        } else {
            mProgressDialog.setProgress(100);
            mProgressDialog.dismiss();
        }
    }


    /**
     * Grid adapter that maps positions to three tile types. ArgDevice entries without an id are
     * the placeholder slots the activity appends.
     */
    public static class ZigbeeNodesAdapter extends QuickAdapter<ArgDevice> {
        public static final int ITEM_TYPE_DEVICE_CARD = 1;
        public static final int ITEM_TYPE_ADD_DEVICE = 2;
        public static final int ITEM_TYPE_NO_NODES = 3;

        @Override
        public int getItemViewType(int position) {
            // Examples: with 2 items and an empty first id, position 0 is the no-nodes row and 1
            // is the add tile; with 2 items whose first is a real node, position 0 is a card.
            return position == getItemCount() - 1 ? ITEM_TYPE_ADD_DEVICE :
                    (position == 0 && getItemCount() == 2 && TextUtils.isEmpty(getDataItem(position).getDeviceId())) ? ITEM_TYPE_NO_NODES : ITEM_TYPE_DEVICE_CARD;
        }

        @Override
        public void convert(QuickViewHolder holder, ArgDevice item, int position) {
            // The add and no-nodes tiles are static layouts, so only cards are bound.
            if (getItemViewType(position) == ITEM_TYPE_DEVICE_CARD) {
                // The name color is reset to dark on every bind, before the alarm check below, so
                // a recycled view does not keep a grey name from another item.
                holder.setText(R.id.tv_device_name, item.getName())
                        .setImageSource(R.id.iv_device_icon, R.mipmap.ic_scan_device_default, item.getImage());
                ((TextView) holder.getView(R.id.tv_device_name)).setTextColor(MainApplication.getAppContext().getResources().getColor(R.color.color_FF181818));

                // Alarm state 1 replaces the online text with the alarm text, and an alarmed node
                // that is also offline gets a grey name.
                if (item.getAlarmState() == 1) {
                    holder.setText(R.id.tv_device_online_status, R.string.common_device_alarm_status);
                    if (TextUtils.equals(item.getOnlineState(), "0")) {
                        ((TextView) holder.getView(R.id.tv_device_name)).setTextColor(MainApplication.getAppContext().getResources().getColor(R.color.color_999999));
                    }
                } else {
                    if (TextUtils.equals(item.getOnlineState(), "1")) {
                        holder.setText(R.id.tv_device_online_status, R.string.common_device_online_status);
                    } else {
                        holder.setText(R.id.tv_device_online_status, R.string.common_device_offline_status);
                    }
                }
            }
        }

        @Override
        public int getLayoutId(int viewType) {
            if (viewType == ITEM_TYPE_ADD_DEVICE)
                return R.layout.layout_gateway_add_node;
            if (viewType == ITEM_TYPE_NO_NODES)
                return R.layout.layout_gateway_no_node;
            return R.layout.layout_gateway_detail_node;
        }
    }



    /**
     * Span rule matching the adapter's types: the add tile and the no-nodes placeholder fill every
     * span, and each card takes one.
     */
    public static class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        protected ZigbeeNodesAdapter adapter = null;
        protected GridLayoutManager layoutManager = null;

        public SectionedSpanSizeLookup(ZigbeeNodesAdapter adapter, GridLayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            if (position == adapter.getItemCount() - 1 || (position == 0 && adapter.getItemCount() == 2 && TextUtils.isEmpty(adapter.getDataItem(position).getDeviceId()))) {
                // Returns the manager's span count, 2 here, so the row spans the full width.
                return layoutManager.getSpanCount();
            }
            return 1;
        }
    }
}
