/*
 * Shows one device's detail screen: its name, room, firmware versions and, for some models, a dust
 * reading, with actions to rename, move, update firmware, check signal and remove the device. Each
 * onResume asks the view model for device info, the room list and firmware versions, and LiveData
 * observers registered in setupListener fill the bound views as each result arrives. Firmware rows
 * cache the last ArgDeviceVersion per module, which the click handlers and onActivityResult read
 * back. A DeviceUpdateEvent on EventBus, registered in init and unregistered in onDestroy, patches
 * the in-memory device between reloads.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceDetailBinding;
import ai.solvovex.app.akeeta.events.DeviceUpdateEvent;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeRoomModel;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.push.CarrierPushManager;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeeta.widget.YGListItemView;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;
import com.dorrovo.argracesdk.network.ArgHTTPError;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备详情页面
 */
public class CarrierDeviceDetailActivity extends BoneImmersiveMvvmActivity<CarrierDeviceDetailViewModel, ActivityDeviceDetailBinding> {

    /**
     * Request codes are sent both as the navigation request code and as a "requestCode" extra, and
     * onActivityResult uses them to pick which firmware row to update.
     */
    public static final int REQUEST_WIFI_UPDATE_RESULT = 1;
    private static final int REQUEST_MCU_UPDATE_RESULT = 2;
    public static final int REQUEST_ZIGBEE_UPDATE_RESULT = 3;
    private static final int REQUEST_SCAN_RESULT = 153;

    private static final String MODEL_TUYA_SMOKE_DETECTOR = "tysmokedetector";
    /**
     * Matched against ArgDeviceVersion.getModuleType() in showVersionData to route each version
     * entry to its row; entries with any other module type are ignored.
     */
    private static final int MODULE_TYPE_WIFI = 0;
    private static final int MODULE_TYPE_MCU = 9;
    private static final int MODULE_TYPE_ZIGBEE = 3;

    /**
     * Read by onResume, the firmware and about screens and device removal; for "gateway" and
     * "BleGasDetector" models the device observer overwrites it with the id reported by the loaded
     * device.
     */
    String deviceId; //设置的设备Id

    /**
     * Created lazily on the first remove click and reused for later clicks.
     */
    private CommonDialog<?> mCommonDialog; //共用的dialog
    /**
     * Cached by showVersionData and read by the update click handlers and onActivityResult; until
     * the firmware check returns they stay null, so update clicks do nothing.
     */
    private ArgDeviceVersion mWifiVersionData;
    private ArgDeviceVersion mMcuVersionData;
    private ArgDeviceVersion mZigbeeVersionData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_detail;
    }

    /**
     * 检查当前用户是否有设备设置权限；没有权限时隐藏删除设备和检测信号按钮
     */
    private void checkIsSelfOwner() {
        // Runs once from init, so buttons hidden here stay hidden even if permissions change while
        // the screen is open.
        boolean allowAdd = CarrierHouseMemberPermissionUtils.checkUserCanSetDevice();
        if (!allowAdd) {
            dataBinding.btnRemoveDevice.setVisibility(View.GONE);
            dataBinding.btnCheckSignal.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the name, room and firmware state after returning
        // from the modify, update or version screens.
        viewModel.getDeviceInfo(deviceId);
        viewModel.loadRooms();
        viewModel.checkFirmwareUpdate(deviceId);
    }

    @Override
    protected void init(Bundle params) {
        // Injection has to run before onResume, which reads deviceId.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // Registration here pairs with the unregister in onDestroy; onEvent receives
        // DeviceUpdateEvent only while registered.
        EventBus.getDefault().register(this);
        checkIsSelfOwner();
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());

        viewModel.bindDeviceInfo().observe(this, device -> {
            // Skips a null device so the binding keeps the last shown data.
            if (device == null) return;
            LogUtils.d("argDevice:" + device.getModel() + " " + device.getDeviceId() + " " + deviceId + " " + "NewSmokeDetector".equals(device.getModel()));
            // The flag is false for users without device-setting permission, because
            // isKiddeSmokeDetector checks the permission first.
            dataBinding.setIsYGSmokeDetector(isKiddeSmokeDetector(device.getModel()));
            // Only the "NewSmokeDetector" model shows the dust row; its value comes from
            // fetchDeviceProperties through bindSmokeDustState.
            if ("NewSmokeDetector".equals(device.getModel())) {
                viewModel.fetchDeviceProperties(deviceId); //如果是烟感；需要调用接口获取烟感属性；
                dataBinding.itemDustState.setVisibility(View.VISIBLE);
            } else {
                dataBinding.itemDustState.setVisibility(View.GONE);
            }
            if (isKiddeSmokeDetector(device.getModel())) {
                deviceId = device.getDeviceId();
                viewModel.fetchDeviceProperties(deviceId);

                // The signal-check listener is attached only for these models, and each device
                // emission attaches a new one; debouncing drops rapid repeat taps.
                dataBinding.btnCheckSignal.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        ARouter.getInstance()
                                .build("/device/check/signal")
                                .withString("deviceId", deviceId)
                                .navigation();
                    }
                });
            }

            dataBinding.setDetail(device);
            // Extra type 1 marks that the device already has a room and 0 that it has none; the
            // room list observer may set it again later.
            dataBinding.itemDeviceInRoom.setExtraType(TextUtils.isEmpty(device.getRoomId()) ? 0 : 1);
            ResponseModel<List<CarrierHomeRoomModel>> rooms = viewModel.getRoomList().getValue();
            // Device info and the room list load in parallel, so the room name is filled here only
            // if the rooms came first; otherwise the room list observer fills it when it arrives.
            if (rooms != null && rooms.getData() != null && !rooms.getData().isEmpty()) {
                dataBinding.itemDeviceInRoom.setDetail(getRoomName());
            }
        });

        viewModel.bindSmokeDustState().observe(this, percent -> {
            // The percent value is printed with a literal percent sign, so 42 shows as "42%".
            dataBinding.itemDustState.setDetail(String.format("%s%%", percent));
        });

        /* 设备名称 */
        dataBinding.itemDeviceName.setOnClickListener(v -> {
            //需要判断是否是访客；
            boolean allowAdd = CarrierHouseMemberPermissionUtils.checkUserCanSetDevice();
            // Guests get a hint toast instead of reaching the rename screen; the same check guards
            // the room and firmware rows.
            if (!allowAdd) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                return;
            }
            ArgDevice argDevice = viewModel.bindDeviceInfo().getValue();
            // Does nothing while device info has not loaded yet.
            if (argDevice == null) return;
            ARouter.getInstance()
                    .build("/device/modify")
                    .withString("placeHolderId", argDevice.getPlaceHolderId())
                    .withString("deviceName", argDevice.getName())
                    .navigation();
        });
        /* 设备房间 */
        dataBinding.itemDeviceInRoom.setOnClickListener(v -> {
            boolean allowAdd = CarrierHouseMemberPermissionUtils.checkUserCanSetDevice();
            if (!allowAdd) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                return;
            }
            ArgDevice argDevice = viewModel.bindDeviceInfo().getValue();
            if (argDevice == null) return;
            // The same modify route as renaming, switched to room selection by updateRoom=true and
            // seeded with the current roomId.
            ARouter.getInstance()
                    .build("/device/modify")
                    .withString("placeHolderId", argDevice.getPlaceHolderId())
                    .withString("roomId", argDevice.getRoomId())
                    .withBoolean("updateRoom", true)
                    .navigation();
        });

        /* 关于设备 */
        dataBinding.itemDeviceAbout.setOnClickListener(v -> {
            ARouter.getInstance().build("/device/about")
                    .withString("deviceId", deviceId)
                    .navigation();
        });

        /* 更新 MCU 固件 */
        dataBinding.itemMcuUpdate.setOnClickListener(v -> {
            //需要判断是否是访客；
            boolean allowAdd = CarrierHouseMemberPermissionUtils.checkUserCanSetDevice();
            if (!allowAdd) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                return;
            }
            // updateVersion decides between the upgrade screen, the version detail screen and a
            // toast, using the cached version data for this module.
            updateVersion(dataBinding.itemMcuUpdate, mMcuVersionData, REQUEST_MCU_UPDATE_RESULT);
        });
        /* 更新 WIFI 固件 */
        dataBinding.itemWifiUpdate.setOnClickListener(v -> {
            //需要判断是否是访客；
            boolean allowAdd = CarrierHouseMemberPermissionUtils.checkUserCanSetDevice();
            if (!allowAdd) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                return;
            }
            updateVersion(dataBinding.itemWifiUpdate, mWifiVersionData, REQUEST_WIFI_UPDATE_RESULT);
        });
        /* 更新 ZIGBEE 固件 */
        dataBinding.itemZigbeeUpdate.setOnClickListener(v -> {
            //需要判断是否是访客；
            boolean allowAdd = CarrierHouseMemberPermissionUtils.checkUserCanSetDevice();
            if (!allowAdd) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                return;
            }
            updateVersion(dataBinding.itemZigbeeUpdate, mZigbeeVersionData, REQUEST_ZIGBEE_UPDATE_RESULT);
        });


        /* 删除设备 */
        dataBinding.btnRemoveDevice.setOnClickListener(v -> showDialog());


        viewModel.bindDeviceShareResult().observe(this, model -> model.handle(new DefaultOnModelCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                ToastUtil.showToast(R.string.device_share_device);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(R.string.device_share_device_fail);
            }
        }));

        viewModel.bindDeviceDeleteResult().observe(this, model -> model.handle(new DefaultOnModelCallback<Object>() {
            @Override
            public void onLoading() {
                super.onLoading();
                showLoading();
            }

            @Override
            public void onSuccess(Object response) {
                // After removal this screen and its back stack refer to a device that no longer
                // exists, so the task is cleared and MainActivity starts fresh.
                startActivity(new Intent(CarrierDeviceDetailActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // A gateway that still has sub-devices cannot be removed; the user is told to
                // remove those first.
                if (code == ArgHTTPError.ErrorType.GATEWAY_EXISTS_DEVICE.getErrorCode()) {
                    ToastUtil.showToast(R.string.remove_sub_devices);
                } else {
                    // Other error codes map to a message by code, falling back to the generic
                    // execute_fail text.
                    ToastUtil.showToast(ResUtil.getErrorMessageByCode(getApplicationContext(), code, R.string.execute_fail));
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        }));
        viewModel.getRoomList().observe(this, model -> {
            model.handle(new DefaultOnModelCallback<List<CarrierHomeRoomModel>>() {
                @Override
                public void onLoading() {
                    super.onLoading();
                    showLoading();
                }

                @Override
                public void onSuccess(List<CarrierHomeRoomModel> response) {
                    // A null or empty room list disables room selection and shows a "no data"
                    // label instead of a room name.
                    if (response == null || response.size() == 0) {
                        dataBinding.itemDeviceInRoom.setDetail(R.string.home_room_label_no_data);
                        dataBinding.setCanSelectRoom(false);
                        dataBinding.itemDeviceInRoom.setExtraType(0);
                    } else {
                        // With rooms loaded, getRoomName resolves the device's roomId against this
                        // list; it returns an empty string when the device has no room or the id
                        // is not in the list.
                        dataBinding.itemDeviceInRoom.setDetail(getRoomName());
                        dataBinding.setCanSelectRoom(true);
                        dataBinding.itemDeviceInRoom.setClickable(true);
                        dataBinding.itemDeviceInRoom.setExtraType(1);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    hideLoading();
                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        });

        viewModel.bindCheckUpdateResult().observe(this, model -> model.handle(new DefaultOnModelCallback<List<ArgDeviceVersion>>() {
            @Override
            public void onLoading() {
                super.onLoading();
                showLoading();
            }

            @Override
            public void onSuccess(List<ArgDeviceVersion> response) {
                // The version list replaces the cached per-module data and redraws the firmware
                // rows.
                showVersionData(response);
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        }));
    }

    private void updateVersion(YGListItemView versionItem, ArgDeviceVersion versionData, int requestCode) {
        // Returns without action when device info or this module's version data has not loaded.
        ArgDevice device = viewModel.bindDeviceInfo().getValue();

        LogUtils.d("设备更新信息 " + versionData + " \n" + versionItem.isRedDogVisible());
        if (device == null || versionData == null) return;
        // The device counts as online only when its online state is exactly "1"; anything else,
        // including null, blocks updates with an offline toast.
        if (!"1".equals(device.getOnlineState())) {
            ToastUtil.showToast(R.string.device_firmware_offline);
            return;
        }
        String currVersion = versionData.getCurrentVersion();
        String newVersion = versionData.getUpgradeVersion();
        int moduleType = versionData.getModuleType();
        int upgradeStatus = versionData.getUpgradeStatus();
        String upgradeDescription = versionData.getUpgradeDesc();

        // An upgrade already in progress goes straight to the update progress screen, and the
        // result comes back through onActivityResult with the same requestCode.
        if (versionData.getUpgradeStatus() == ArgDeviceVersion.UPGRADING) {
            ARouter.getInstance().build("/device/update")
                    .withString("deviceId", deviceId)
                    .withInt("moduleType", moduleType)
                    .withString("currVersion", currVersion)
                    .withString("newVersion", newVersion)
                    .withInt("updateStatus", upgradeStatus)
                    .withInt("requestCode", requestCode)
                    .navigation(this, requestCode);
        } else {
            // setVersionItem shows the right red dot only for READY_UPGRADE, so the dot decides
            // here whether a newer version exists; with no dot the user is told the firmware is
            // current.
            if (versionItem.isRightRedDogVisible()) {
                ARouter.getInstance().build("/device/version/detail")
                        .withString("deviceId", deviceId)
                        .withInt("module_type", moduleType)
                        .withString("current_version", currVersion)
                        .withString("upgrade_version", newVersion)
                        .withString("upgrade_desc", upgradeDescription)
                        .withInt("upgrade_status", upgradeStatus)
                        .withInt("requestCode", requestCode)
                        .navigation(this, requestCode);
            } else {
                ToastUtil.showToast(R.string.device_firmware_newest_version);
            }
        }
    }


    /**
     * Each entry is routed by module type; if two entries share a type, the later one wins both
     * the cache and the row.
     */
    final void showVersionData(List<ArgDeviceVersion> versions) {
        if (versions == null) return;
        for (ArgDeviceVersion version : versions) {
            switch (version.getModuleType()) {
                //根据不同的模块，拿到不同的数据
                case MODULE_TYPE_MCU:
                    mMcuVersionData = version;
                    setVersionItem(dataBinding.itemMcuUpdate, version);
                    break;
                case MODULE_TYPE_WIFI:
                    mWifiVersionData = version;
                    setVersionItem(dataBinding.itemWifiUpdate, version);
                    break;
                case MODULE_TYPE_ZIGBEE:
                    mZigbeeVersionData = version;
                    setVersionItem(dataBinding.itemZigbeeUpdate, version);
                    break;
            }
        }
    }

    private void setVersionItem(YGListItemView itemView, ArgDeviceVersion versionData) {
        if (versionData == null) return;
        // Resets the dot and extra type first because the same rows are redrawn on every resume
        // and must not keep state from an earlier check.
        itemView.setRightRedDotViewVisibility(View.GONE);
        itemView.setExtraType(0);
        itemView.setVisibility(View.VISIBLE);
        /* 有新版本 */
        if (versionData.getUpgradeStatus() == ArgDeviceVersion.READY_UPGRADE) {
            itemView.setRightRedDotViewVisibility(View.VISIBLE);
            itemView.setDetail(versionData.getCurrentVersion());
            itemView.setExtraType(1);
            /* 正在升级 */
        } else if (versionData.getUpgradeStatus() == ArgDeviceVersion.UPGRADING) {
            itemView.setDetail(getString(R.string.device_wait_for_update));
            itemView.setExtraType(1);
            /* 无版本更新 */
        } else {
            itemView.setRightRedDotViewVisibility(View.GONE);
            itemView.setDetail(versionData.getCurrentVersion());
        }
        String desc = versionData.getModuleDesc();
        // The row title comes from the module description sent by the server, not from a fixed
        // string resource.
        itemView.setTitleText(desc);
    }

    /**
     * Looks up the device's roomId in the cached room list, for example roomId "r2" against rooms
     * r1 "Kitchen" and r2 "Bedroom" returns "Bedroom".
     */
    final String getRoomName() {
        ArgDevice device = viewModel.bindDeviceInfo().getValue();
        if (device != null) {
            String roomId = device.getRoomId();
            if (!TextUtils.isEmpty(roomId)) {
                ResponseModel<List<CarrierHomeRoomModel>> responseModel = viewModel.getRoomList().getValue();
                if (responseModel != null) {
                    for (CarrierHomeRoomModel carrierHomeRoomModel : responseModel.getData()) {
                        if (carrierHomeRoomModel.getRoomID().equals(roomId)) {
                            return carrierHomeRoomModel.getRoomName();
                        }
                    }
                }
            }
        }
        // An empty result covers no device, no roomId, no room list or no matching room.
        return "";
    }

    private void showDialog() {
        if (mCommonDialog == null) {
            // Confirming the dialog starts removal; progress and the result are handled by the
            // bindDeviceDeleteResult observer.
            mCommonDialog = new CommonDialog<>(null, CommonDialog.DIALOG_COMMON, this, new CommonDialog.DialogCallBack<Object>() {
                @Override
                public void callback(Object data) {
                    viewModel.removeDevice(deviceId);
                }
            });
            // The title and button texts are applied in the init callback, after the dialog has
            // built its views.
            mCommonDialog.setOnInitListener(new CommonDialog.OnInitListener() {
                @Override
                public void onInit() {
                    mCommonDialog.setTitleTextAppearance(R.style.CommonDialogTitleBoldTextAppearance)
                            .setConfirmButtonText(R.string.common_action_remove)
                            .setCancelButtonText(R.string.common_action_cancel);

                    ArgDevice device = viewModel.bindDeviceInfo().getValue();
                    mCommonDialog.setTitle(R.string.device_delete_message);
                }
            });
        }
        // showNow adds the fragment synchronously under the "dialogDelete" tag.
        mCommonDialog.showNow(getSupportFragmentManager(), "dialogDelete");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; a cancelled return leaves the rows
        // as they are until the next onResume reload.
        if (Activity.RESULT_OK == resultCode && data != null) {
            if (requestCode == REQUEST_SCAN_RESULT) {
                String scanAccount = data.getStringExtra("account");
                // The returned "account" extra is the share target; bindDeviceShareResult reports
                // success or failure with a toast.
                viewModel.shareDeviceToAccount(deviceId, scanAccount);
            } else if (requestCode == REQUEST_MCU_UPDATE_RESULT) {
                // A missing "updateStatus" extra defaults to 0 and is then handled like any other
                // status value.
                setItemStatus(dataBinding.itemMcuUpdate,
                        data.getIntExtra("updateStatus", 0), mMcuVersionData);
            } else if (requestCode == REQUEST_WIFI_UPDATE_RESULT) {
                setItemStatus(dataBinding.itemWifiUpdate,
                        data.getIntExtra("updateStatus", 0), mWifiVersionData);
            } else if (requestCode == REQUEST_ZIGBEE_UPDATE_RESULT) {
                setItemStatus(dataBinding.itemZigbeeUpdate,
                        data.getIntExtra("updateStatus", 0), mZigbeeVersionData);
            }
        }
    }

    private void setItemStatus(YGListItemView itemView, int updateStatus, ArgDeviceVersion version) {
        // UP_TO_DATE hides the red dot and shows the cached upgrade version as the installed one;
        // UPGRADING shows an updating label; any other status leaves the row unchanged.
        if (updateStatus == ArgDeviceVersion.UP_TO_DATE) {
            itemView.setRightRedDotViewVisibility(View.GONE);
            itemView.setDetail(version.getUpgradeVersion());
        } else if (updateStatus == ArgDeviceVersion.UPGRADING) {
            itemView.setDetail(getString(R.string.device_firmware_updating));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceUpdateEvent event) {
        // Changes the LiveData's current device object in place instead of reloading, so name and
        // room show at once and the next onResume reload replaces them.
        ArgDevice device = viewModel.bindDeviceInfo().getValue();
        if (event != null && device != null) {
            if (!TextUtils.isEmpty(event.deviceName)) {
                device.setName(event.deviceName);
                // Only a name change is sent to the push manager's copy of the device; room
                // changes stay local to this screen.
                CarrierPushManager.updateDeviceInfo(device);
            }
            if (!TextUtils.isEmpty(event.roomId)) {
                // The roomId is set before the room-name lookup below, so getRoomName resolves the
                // new room.
                device.setRoomId(event.roomId);
            }
            if (!TextUtils.isEmpty(event.roomName)) {
                // The room row refreshes only when the event carries a room name, even though
                // getRoomName looks the name up by the updated roomId.
                dataBinding.itemDeviceInRoom.setDetail(getRoomName());
                dataBinding.itemDeviceInRoom.setExtraType(1);
            }
            dataBinding.setDetail(device);
        }
    }

    /***
     * 用户有设备设置权限，且设备型号为网关或燃气探测器
     ***/
    private boolean isKiddeSmokeDetector(String model) {
        // Without device-setting permission this returns false for every model, which also hides
        // the signal-check handling in the device observer.
        boolean allowAdd = CarrierHouseMemberPermissionUtils.checkUserCanSetDevice();
        if (!allowAdd) return false;
        return TextUtils.equals("gateway", model)
                || TextUtils.equals("BleGasDetector", model);
    }
}
