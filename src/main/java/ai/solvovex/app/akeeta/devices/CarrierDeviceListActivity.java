/*
 * Lets the user pick a product to add: a left list of product categories and a right three-column
 * grid of the child products in the selected category. Tapping a child product posts a sticky
 * DeviceConfigurationEvent and routes to a configuration screen chosen from the product's node
 * type and protocol type. A Zigbee sub-device not opened from a gateway detail page first loads
 * the house's gateways and shows a picker; the chosen product's template id and name are kept in
 * fields between the tap and the dialog callback. The activity registers on EventBus in init,
 * unregisters in onDestroy, and finishes when a PopStackEvent with pop state 0 arrives.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.configuration.CarrierDeviceModeActivity;
import ai.solvovex.app.akeeta.configuration.event.PopStackEvent;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.AkeetaSectionEntity;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceListBinding;
import ai.solvovex.app.akeeta.events.DeviceConfigurationEvent;
import ai.solvovex.app.akeeta.main.ui.home.adapter.CarrierGatewayListAdapter;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.product.entity.ArgChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgProductInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/device/deviceList")
public class CarrierDeviceListActivity extends BoneImmersiveMvvmActivity<CarrierDeviceListViewModel, ActivityDeviceListBinding> {
    /**
     * fromWhich value for a launch from a gateway detail page; deviceId and productKey then belong
     * to that gateway and are used without showing a picker.
     */
    public static final int FROM_GATEWAY_DETAIL_PAGE = 1;

    /**
     * Autowired fields are filled by ARouter.inject in init from the route extras.
     */
    @Autowired
    int fromWhich;
    @Autowired
    String deviceId;
    @Autowired
    String productKey;
    ProductLeftMenuAdapter mMenuAdapter;
    private ProductRightMenuAdapter mRightMenuAdapter;
    /**
     * Set when a Zigbee sub-device is tapped and read later in the gateway dialog callback,
     * because the dialog appears only after the gateway list loads.
     */
    private int currentTemplateId;
    private String currentDeviceName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true,getResColor(android.R.color.white));
        // Injection must come before fetchProductList, which reads the injected fromWhich.
        ARouter.getInstance().inject(this);

        // "zh" is used only for Simplified Chinese; every other locale gets "en". The same code is
        // passed to both adapters.
        String lang = ResUtil.equalsLocale(ResUtil.getCurrentLanguage(getApplicationContext()), Locale.SIMPLIFIED_CHINESE) ? "zh" : "en";
        mMenuAdapter = new ProductLeftMenuAdapter(lang);
        mRightMenuAdapter = new ProductRightMenuAdapter(lang);

        dataBinding.menu.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dataBinding.menu.setAdapter(mMenuAdapter);

        // Three-column grid; the item decoration is given the same span count.
        dataBinding.list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        dataBinding.list.addItemDecoration(new CarrierProductItemDecoration(3));
        dataBinding.list.setAdapter(mRightMenuAdapter);

        // LiveData delivers the latest menu value to the observer registered in setupListener,
        // even if the fetch finishes first.
        viewModel.fetchProductList(fromWhich);

        setScanResult(0);
        // Paired with unregister in onDestroy; needed for the PopStackEvent handler.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> {
            finish();
        });
        // The toolbar option button opens the QR scan route.
        dataBinding.tbToolbar.setOptionOnClickListener(v -> ARouter.getInstance().build("/scan/qr").navigation());

        mMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArgProductInfo productInfo = mMenuAdapter.getItem(position);

            // Only a non-null product refreshes the right grid and moves the selection.
            if (null != productInfo) {
                showRightProductList(productInfo);
                mMenuAdapter.setSelected(position);
            }
        });

        viewModel.bindMenuList().observe(this, menuResponse -> {
            menuResponse.handle(new DefaultOnModelCallback<List<ArgProductInfo>>() {
                @Override
                public void onSuccess(List<ArgProductInfo> data) {
                    mMenuAdapter.setNewInstance(data);
                }

                // Failures are ignored, so the menu keeps its previous contents.
                @Override
                public void onFailure(int code, @Nullable String message) {
                }
            });
        });

        viewModel.getGatewayList().observe(this, productListResponse -> {
            productListResponse.handle(new DefaultOnModelCallback<List<CarrierHomeDeviceModel>>() {
                @Override
                public void onSuccess(List<CarrierHomeDeviceModel> data) {
                    // A null or empty gateway list shows the no-gateway dialog instead of a
                    // picker.
                    if (null == data || data.size() == 0) {
                        new CommonDialog<>(null, CommonDialog.DIALOG_NO_GATEWAY, CarrierDeviceListActivity.this, null)
                                .show(getSupportFragmentManager(), "noGatewayDialog");
                    } else {
                        // Preselects only the first gateway, e.g. three gateways become selected
                        // flags [true, false, false].
                        boolean isSelected = false;
                        List<CarrierGatewayListAdapter.GatewayDevice> list = new ArrayList<>();
                        for (CarrierHomeDeviceModel device : data) {
                            CarrierGatewayListAdapter.GatewayDevice gatewayDevice = new CarrierGatewayListAdapter.GatewayDevice();
                            if (!isSelected) {
                                gatewayDevice.setSelected(true);
                                isSelected = true;
                            } else {
                                gatewayDevice.setSelected(false);
                            }
                            // Copies each home device into the adapter's gateway item through its
                            // chained setters.
                            gatewayDevice.setDeviceHolderID(device.getDeviceHolderID())
                                    .setIconUrl(device.getIconUrl())
                                    .setRoomID(device.getRoomID())
                                    .setRoomName(device.getRoomName())
                                    .setProductKey(device.getProductKey())
                                    .setNodeType(device.getNodeType())
                                    .setDeviceName(device.getDeviceName())
                                    .setOnline(device.isOnline())
                                    .setDeviceID(device.getDeviceID());
                            list.add(gatewayDevice);
                        }
                        new CommonDialog<>(list, CommonDialog.DIALOG_GATEWAY_LIST, CarrierDeviceListActivity.this, new CommonDialog.DialogCallBack<CarrierGatewayListAdapter.GatewayDevice>() {
                            @Override
                            public void callback(CarrierGatewayListAdapter.GatewayDevice data) {
                                // Only an online gateway continues. The remembered template id and
                                // name go with the gateway's id and product key, in Zigbee node
                                // mode.
                                if (data != null && data.isOnline()) {
                                    ARouter.getInstance().build("/device/mode")
                                            .withInt("templateId", currentTemplateId)
                                            .withString("deviceName", currentDeviceName)
                                            .withString("deviceId", data.getDeviceID())
                                            .withString("productKey", data.getProductKey())
                                            .withInt("mode", CarrierDeviceModeActivity.ZIGBEE_NODE_CONFIG_MODE)
                                            .navigation();
                                }
                            }
                        }).show(getSupportFragmentManager(), "gatelistDialog");
                    }
                }
            });
        });

        viewModel.bindRightMenuList().observe(this, list -> {
            mRightMenuAdapter.setNewInstance(list);
        });

        mRightMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            AkeetaSectionEntity<ArgChildProduct> itemEntity = mRightMenuAdapter.getItem(position);
            // Entries without a product (t is null) do nothing when tapped.
            if (null == itemEntity || null == itemEntity.t)
                return;
            // Any earlier sticky DeviceConfigurationEvent is cleared before the new one is posted
            // sticky, so screens opened next can read it after they register.
            removeEvents();
            DeviceConfigurationEvent event =
                    DeviceConfigurationEvent
                            .create(String.valueOf(itemEntity.t.getTemplateId()),
                                    itemEntity.t.getProtocolType(),
                                    itemEntity.t.getName())
                            .setIconUrl(itemEntity.t.getPicUrl());
            EventBus.getDefault().postSticky(event);
            // Routing uses exact, case-sensitive matches. Node type "1" with Zigbee goes to
            // gateway mode, with BLE to Wi-Fi setup type 1, and with wifi&zigbee to type 0. Node
            // type "0" with Zigbee is a sub-device, and with WiFi&BLE goes to type 1 with its
            // name. Anything else goes to type 0. For example, "0" with "zigbee" in lower case
            // falls through to the last branch.
            if (TextUtils.equals(itemEntity.t.getNodeType(), "1") && TextUtils.equals(itemEntity.t.getProtocolType(), "Zigbee")) {
                ARouter.getInstance().build("/device/mode")
                        .withInt("templateId", itemEntity.t.getTemplateId())
                        .withString("deviceName", itemEntity.t.getName())
                        .withInt("mode", CarrierDeviceModeActivity.GATEWAY_CONFIG_MODE)
                        .navigation();
            } else if (TextUtils.equals(itemEntity.t.getNodeType(), "1") && TextUtils.equals(itemEntity.t.getProtocolType(), "BLE")) {
                ARouter.getInstance().build("/device/wifiSetting")
                        .withInt("templateId", itemEntity.t.getTemplateId())
                        .withInt("devicetype", 1).navigation();
            } else if (TextUtils.equals(itemEntity.t.getNodeType(), "1") && TextUtils.equals(itemEntity.t.getProtocolType(), "wifi&zigbee")) {
                ARouter.getInstance().build("/device/wifiSetting")
                        .withInt("templateId", itemEntity.t.getTemplateId())
                        .withInt("devicetype", 0).navigation();
            }
            else if (TextUtils.equals(itemEntity.t.getNodeType(), "0") && TextUtils.equals(itemEntity.t.getProtocolType(), "Zigbee")) {
                // Opened from a gateway detail page: the injected gateway deviceId and productKey
                // are sent straight to node configuration.
                if (fromWhich == FROM_GATEWAY_DETAIL_PAGE) {
                    ARouter.getInstance().build("/device/mode")
                            .withInt("templateId", itemEntity.t.getTemplateId())
                            .withString("productKey", productKey)
                            .withString("deviceName", itemEntity.t.getName())
                            .withString("deviceId", deviceId)
                            .withInt("mode", CarrierDeviceModeActivity.ZIGBEE_NODE_CONFIG_MODE)
                            .navigation();
                } else {
                    // The product is remembered and the gateways of the current house are fetched;
                    // the flow continues in the getGatewayList observer.
                    currentTemplateId = itemEntity.t.getTemplateId();
                    currentDeviceName = itemEntity.t.getName();
                    viewModel.fetchGatewayList(CarrierFamilyRepository.getInstance().getHouseId());
                }
            } else if (TextUtils.equals(itemEntity.t.getNodeType(), "0") && TextUtils.equals(itemEntity.t.getProtocolType(), "WiFi&BLE")) {
                ARouter.getInstance().build("/device/wifiSetting")
                        .withInt("templateId", itemEntity.t.getTemplateId())
                        .withString("deviceName", itemEntity.t.getName())
                        .withInt("devicetype", 1).navigation();
            } else {
                // Fallback for every node and protocol combination not matched above.
                ARouter.getInstance().build("/device/wifiSetting")
                        .withInt("templateId", itemEntity.t.getTemplateId())
                        .withInt("devicetype", 0).navigation();
            }
        });
    }

    private void removeEvents() {
        // Looks up the current sticky event of this class and removes it only if one exists.
        DeviceConfigurationEvent event = EventBus.getDefault().getStickyEvent(DeviceConfigurationEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * 展示右侧二级列表
     */
    final void showRightProductList(ArgProductInfo productInfo) {
        viewModel.showRightProductList(productInfo);
    }

    private void setScanResult(int count) {
        String value = getString(R.string.device_scan_result, count);
        SpannableString p = new SpannableString(value);
        p.setSpan(new ForegroundColorSpan(getResColor(R.color.color_FF6634)), value.length(), value.length() + 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Delivered on the main thread. Only pop state 0 closes this screen; other states leave it
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        if (event.getPopState() == 0)
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding or calling the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
