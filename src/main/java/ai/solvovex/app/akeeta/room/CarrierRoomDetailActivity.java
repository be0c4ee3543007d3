/*
 * Shows the devices of one room as a two-column grid and lets the user open a device's control
 * page, toggle its switch, or go to the room's settings. The room ID and name come from the start
 * extras and the house ID from stored config; together they drive loadDevices on the view model,
 * whose result replaces the grid contents. Switch taps send a property change and flip the row's
 * flag once the view model reports success. A RESULT_OK from settings updates the title, reloads
 * the list and sets dataChanged, so that leaving this page also reports RESULT_OK.
 */
package ai.solvovex.app.akeeta.room;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.common.CarrierCommonRenameActivity;
import ai.solvovex.app.akeeta.databinding.ActivityRoomDetailBinding;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.main.ui.home.tabs.CarrierHomeDevicesAdapter;
import ai.solvovex.app.akeeta.react.ReactNativeManager;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.view.ColumnedDeviceItemDecoration;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;
import ai.solvovex.app.akeetabone.utils.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * 房间详情
 */
public class CarrierRoomDetailActivity extends BoneImmersiveMvvmActivity<CarrierRoomDetailViewModal, ActivityRoomDetailBinding> implements View.OnClickListener {
    RoomDetailDevicesAdapter adapter;
    private String roomID;
    private String houseID;
    private String roomName;
    /**
     * Set only when the settings page returns RESULT_OK; it makes back or toolbar exit return
     * RESULT_OK.
     */
    private boolean dataChanged;
    private final int REQUEST_CODE_DEFAULT = 1000;
    private ReactNativeManager mReactNativeManager = null;
    /**
     * Position of the row whose switch request was sent last; -1 until the first tap, and read by
     * the modify-result observer to find the row to flip.
     */
    int currClickSwitchPosition = -1;


    /**
     * The room ID goes under getExtraKeyOfRoomID() and the name under "roomName"; init reads both
     * back from the start extras.
     */
    public static Intent buildStartIntent(String roomID, String roomName) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierRoomDetailActivity.class);
        intent.putExtra(getExtraKeyOfRoomID(), roomID);
        intent.putExtra("roomName", roomName);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_room_detail;
    }

    /**
     * 设置监听函数:点击事件,设备列表适配器补充
     */
    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitAndBack();
            }
        });
        dataBinding.ivRoomSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doGotoRoomSettinsPage();
            }
        });

        RecyclerView recyclerView = dataBinding.rvRoomDetailDevicesList;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        int itemSpacing = dp2px(10);

        recyclerView.addItemDecoration(new ColumnedDeviceItemDecoration(itemSpacing, itemSpacing));
        adapter = new RoomDetailDevicesAdapter();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                doOpenDeviceControlPage(adapter.getDataItem(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        adapter.setOnSwitchClickListener(new CarrierHomeDevicesAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(int position) {
                CarrierHomeDeviceModel dataItem = adapter.getDataItem(position);
                // Taps on offline devices are ignored; for online ones the request asks for "0"
                // when the switch is on and "1" when it is off, that is, the opposite state.
                if (dataItem.isOnline()) {
                    currClickSwitchPosition = position;
                    viewModel.modifySwitchProperties(dataItem.getDeviceID(), dataItem.isPropertySwitchOn() ? "0" : "1");
                }
            }

            @Override
            public void onAddDevice() {

            }
        });
        recyclerView.setAdapter(adapter);
        initObserveCallback();
    }

    @Override
    protected void init(@Nullable Bundle params) {
        setImmersiveStatusBar(true, getResColor(R.color.color_F6F6F6));
        // Created before any click handler can run, since non-gateway devices open through it.
        mReactNativeManager = ReactNativeManager.with(this, getApplication());
        if (params != null) {
            // The house ID comes from encrypted storage, not from the start extras.
            houseID = MMKVUtils.getCryptInstance("HOME_CONFIG")
                    .getString("CURRENT_HOUSE_ID");
            // Missing keys give empty strings; with no extras at all, roomID, roomName and houseID
            // stay null when refreshData runs.
            roomID = params.getString(getExtraKeyOfRoomID(), "");
            roomName = params.getString("roomName", "");
            dataBinding.tvRoomDetailName.setText(roomName);
        }
        // Runs whether or not there were start extras, so the list loads on every start.
        refreshData();
        TextView tipsTv = dataBinding.notDataContent.findViewById(R.id.tv_tips);
        tipsTv.setText(R.string.no_device);
    }

    private void initObserveCallback() {
        viewModel.getDeviceModels().observe(this, carrierHomeDeviceModels -> {
            carrierHomeDeviceModels.handle(new ResponseModel.StatusHandler() {
                @Override
                public void onCreate(ResponseModel responseModel) {

                }

                @Override
                public void onSuccess(ResponseModel responseModel) {
                    // The cast relies on the view model delivering a list of device models as the
                    // data.
                    List<CarrierHomeDeviceModel> models = (List<CarrierHomeDeviceModel>) responseModel.data();
                    // A non-empty list replaces the adapter's items and shows the grid; an empty
                    // or null list hides the grid without touching the adapter's items.
                    if (models != null && models.size() > 0) {
                        dataBinding.rvRoomDetailDevicesList.setVisibility(View.VISIBLE);
                        adapter.clear();
                        adapter.addAll(models);
                    } else {
                        dataBinding.rvRoomDetailDevicesList.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(ResponseModel responseModel) {
                    ToastUtils.show(CarrierRoomDetailActivity.this, responseModel.message());
                }

                @Override
                public void onHandling(ResponseModel responseModel) {

                }
            });
        });

        viewModel.getModifyResult().observe(this, responseModel -> {
            responseModel.handle(new ResponseModel.StatusHandler() {
                @Override
                public void onCreate(ResponseModel responseModel) {

                }

                @Override
                public void onSuccess(ResponseModel responseModel) {
                    // The request asked for the opposite of the stored flag, so success flips it
                    // and redraws the row, as the home device list does.
                    CarrierHomeDeviceModel item = adapter.getDataItem(currClickSwitchPosition);
                    item.setPropertySwitchOn(!item.isPropertySwitchOn());
                    adapter.notifyItemChanged(currClickSwitchPosition);
                }

                @Override
                public void onFailure(ResponseModel responseModel) {
                    // The stored switch flag stays as it was; only the failure message is shown.
                    ToastUtils.show(CarrierRoomDetailActivity.this, responseModel.message());
                }

                @Override
                public void onHandling(ResponseModel responseModel) {

                }
            });
        });
    }

    private void refreshData() {
        // Reloads the whole device list for the current house and room; the result arrives through
        // the getDeviceModels observer.
        viewModel.loadDevices(houseID, roomID);
    }

    private void exitAndBack() {
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        // Without a settings change no result is set, so the caller gets the activity's default
        // result.
        finish();
    }

    private void doOpenDeviceControlPage(CarrierHomeDeviceModel deviceModel) {
        // 节点类型 "1" 为网关
        if (TextUtils.equals(deviceModel.getNodeType(), "1")) {
            // Gateways go to the ARouter gateway route with device, product and room extras
            // instead of the React Native page.
            ARouter.getInstance().build("/devices/gateway")
                    .withString("deviceId", deviceModel.getDeviceID())
                    .withString("productKey", deviceModel.getProductKey())
                    .withString("Name", deviceModel.getDeviceID())
                    .withString("roomName", deviceModel.getRoomName()).navigation();
        } else {
            // Other devices open as a React Native package keyed by product key and holder ID; the
            // house name falls back to the default string resource when none is stored.
            String houseName = MMKVUtils.getCryptInstance("HOME_CONFIG")
                    .getString("CURRENT_HOUSE_NAME"
                            , MainApplication.getAppContext().getString(R.string.my_house_name));
            mReactNativeManager.open(new ReactNativeManager.PackageInfo(deviceModel.getProductKey(), deviceModel.getDeviceHolderID(), houseName, deviceModel.getRoomName()));
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as exitAndBack: RESULT_OK is reported only after a settings change.
        if (dataChanged) {
            exitAndBack();
        } else {
            super.onBackPressed();
        }
    }

    private void doGotoRoomSettinsPage() {
        // The current user's room-management permission is passed as the third start argument.
        boolean canManage = CarrierHouseMemberPermissionUtils.checkUserCanManageRoom();

        // Passes the name currently shown, which may already be updated by an earlier rename.
        Intent intent = CarrierRoomSettingsActivity.buildStartIntent(roomID,roomName, canManage);
        startActivityForResult(intent, REQUEST_CODE_DEFAULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed returns change nothing, including dataChanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_DEFAULT) {
            dataChanged = true;
            if (intent != null) {
                // A rename result carries the new name under the rename page's key; an empty or
                // missing name leaves the title as it is, but the list still reloads.
                String newName = intent.getStringExtra(CarrierCommonRenameActivity.getExtraKeyRoomName());
                if (!TextUtils.isEmpty(newName)) {
                    this.roomName = newName;
                    dataBinding.tvRoomDetailName.setText(newName);
                }
            }

            refreshData();
        }
    }

    /**
     * Shared by buildStartIntent and init, so the writer and the reader of the extra use one key.
     */
    public static String getExtraKeyOfRoomID() {
        return "roomID";
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reuses the home device grid adapter and only changes how rows map to view types.
     */
    static class RoomDetailDevicesAdapter extends CarrierHomeDevicesAdapter {
        private RoomDetailDevicesAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // Rows whose model allows switch control get view type 4; all others, including a null
            // item, get 3.
            CarrierHomeDeviceModel model = getDataItem(position);
            if (model == null) {
                return 3;
            }
            if (model.isSwitchControlEnabled()) {
                return 4;
            }
            return 3;
        }
    }
}
