/*
 * Hosts the configuration flow for Zigbee, Wi-Fi and BLE gateways, swapping fragments in
 * fcl_content. After ARouter injection, type chooses the first page: the Wi-Fi scan page for
 * WIFI_GATEWAY_CONFIG and the device scan page for everything else. Observers on the view model
 * then move between the scan, list, BLE result and error pages, and close the activity on request.
 * A successful registration opens room selection and finishes this activity.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityZigbeeConnectBinding;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.device.entity.ArgDevice;

/**
 * The fields below are filled by ARouter injection and forwarded to the fragments through argument
 * bundles.
 */
public class CarrierZigbeeConnectActivity extends BoneImmersiveMvvmActivity<CarrierZigbeeConnectViewModel, ActivityZigbeeConnectBinding> {
    /*type=4 蓝牙网关配网*/
    int type;
    String deviceId;
    String productName;
    String mWifiName;

    String token;
    String tuyaToken;
    int mMode;
    String mPassword;
    String productKey;

    /*蓝牙网关配置*/
    public static final int BLE_GATEWAY_CONFIG = 4;
    /*Wif网关设备配置*/
    public static final int WIFI_GATEWAY_CONFIG = 3;
    /*网关*/
    public static final int GATEWAY_CONFIG = 1;

    /* zigbee 节点类型 */
    public static final int ZIGBE_NODE_CONFIG = 2;


    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // Must run before type is read below, otherwise the first page would be chosen from
        // default field values.
        ARouter.getInstance().inject(this);
        setupToolbar(dataBinding.tbToolbar, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (type == WIFI_GATEWAY_CONFIG) {
            scanWifiDevicesPage();
        } else {
            scanDevicesPage();
        }
    }

    /**
     * WIFI_GATEWAY_CONFIG
     */
    private void scanWifiDevicesPage() {
        // The Wi-Fi page alone receives the mode, Wi-Fi name, password and both tokens.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("mode", mMode);
        bundle.putString("gatewayId", deviceId);
        bundle.putString("productKey", productKey);
        bundle.putString("wifiName", mWifiName);
        bundle.putString("password", mPassword);
        bundle.putString("token", token);
        bundle.putString("tuyaToken", tuyaToken);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fcl_content, CarrierWifiZigbeeScanFragment.class, bundle)
                .commit();
    }

    /**
     * 扫描设备页面
     */
    private void scanDevicesPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("gatewayId", deviceId);
        bundle.putString("productKey", productKey);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fcl_content, CarrierZigbeeScanDeviceFragment.class, bundle)
                .commit();
    }

    /**
     * 服务器注册
     */
    private void addDevicePage() {
        // The keys here match the ones CarrierZigbeeAddDeviceFragment.init reads: type, gatewayId
        // and productName.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("gatewayId", deviceId);
        bundle.putString("productName", productName);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fcl_content, CarrierZigbeeAddDeviceFragment.class, bundle)
                .commit();
    }

    /**
     * 扫描BLE设备
     */
    private void gotoBleScanResultPage() {
        // The BLE result page also receives the Wi-Fi name and password, but not the product key.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("gatewayId", deviceId);
        bundle.putString("productName", productName);
        bundle.putString("wifiName", mWifiName);
        bundle.putString("password", mPassword);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fcl_content, CarrierBleScanResultFragment.class,bundle)
                .commit();
    }


    /**
     * 错误页面
     */
    private void deviceError() {
        Bundle bundle = new Bundle();
        // Mode 0 passes wifi_type 2; any other mode passes 1.
        bundle.putInt("wifi_type", mMode == 0 ? 2 : 1);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fcl_content, CarrierConnectErrorFragment.class, bundle)
                .commit();
    }


    @Override
    protected void setupListener() {
        // 根据配网状态切换页面
        viewModel.getZigbeeConnectState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // State 1 returns to scanning, 2 shows the found devices, 3 does nothing and 4
                // shows the error page. Other values are ignored.
                if (integer == 1) {
                    // 扫描设备
                    scanDevicesPage();
                } else if (integer == 2) {
                    // 扫描设备列表
                    if(type==BLE_GATEWAY_CONFIG){
                        gotoBleScanResultPage();
                    }else {
                        addDevicePage();
                    }
                }else if(integer==3){
                    //绑定设备
                }else if(integer==4){
                    // 配网错误页面
                    deviceError();
                }
            }
        });
        viewModel.getRegisterDevice().observe(this, new Observer<ResponseModel<ArgDevice>>() {
            @Override
            public void onChanged(ResponseModel<ArgDevice> deviceResponseModel) {
                deviceResponseModel.handle(new ResponseCallback<ArgDevice>() {
                    @Override
                    public void onSuccess(ArgDevice device) {
                        // Hides the loading indicator that the add-device fragment showed when the
                        // row was tapped.
                        hideLoading();
                        // The placeholder id from the response is passed on as deviceId, along
                        // with the image and name.
                        ARouter.getInstance().build("/device/selectRoom")
                                .withString("deviceId", device.getPlaceHolderId())
                                .withString("picUrl", device.getImage())
                                .withString("name", device.getName())
                                .navigation();
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        hideLoading();
                        // Two error codes get their own messages. Every other failure code falls
                        // back to add_device_again.
                        if (code == 11021) {
                            ToastUtil.showToast(R.string.product_develop);
                        } else if (code == 11005) {
                            ToastUtil.showToast(R.string.product_not_exists);
                        } else {
                            ToastUtil.showToast(R.string.add_device_again);
                        }
                    }
                });
            }
        });

        // 进入扫描结果页面
        viewModel.getScanResult().observe(this, list -> {
            // Any non-empty scan result opens the BLE result page, whatever the current type.
            if (list.size() > 0) {
                gotoBleScanResultPage();
            }
        });

        // true 时切换之to列表页面 ；
        viewModel.getRescanstate().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // Resets the flag before navigating so that the stored true does not trigger
                    // the rescan again when the observer is notified later.
                    viewModel.getRescanstate().postValue(false);
                    scanDevicesPage();
                }
            }
        });
        // Posts false after subscribing so a true left earlier in the view model is overwritten.
        viewModel.getRescanstate().postValue(false);
        viewModel.getCloseActivity().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    finish();
                }
            }
        });
        // The same reset for the close flag, so an earlier true does not close the new screen by
        // itself.
        viewModel.getCloseActivity().postValue(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the view model's timer before the activity is torn down.
        viewModel.clearTimer();
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_zigbee_connect;
    }


}
