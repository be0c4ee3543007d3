/*
 * Scans a QR code from the camera or from a picked gallery image, and turns the text into the next
 * step of device setup, device sharing or a house invitation. Camera reads and decoded images both
 * end in onScanQRCodeSuccess, which matches the text against fixed patterns. A match either
 * navigates through ARouter, returns an account to the caller, or asks the view model for a
 * product template. Template and gateway results come back through LiveData observers registered
 * in setupListener, and toNext picks a setup page from the product's node type and protocol. Rx
 * subscriptions are kept in one list and disposed in onDestroy, while the camera starts in onStart
 * and stops in onStop.
 */
package ai.solvovex.app.akeeta.scan;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.configuration.CarrierDeviceModeActivity;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.databinding.ActivityScanQrBinding;
import ai.solvovex.app.akeeta.events.DeviceConfigurationEvent;
import ai.solvovex.app.akeeta.main.ui.home.adapter.CarrierGatewayListAdapter;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorrovo.argracesdk.product.entity.ArgChildProduct;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//扫码添加Carrier设备
public class CarrierScanQrActivity extends BoneImmersiveMvvmActivity<CarrierScanQrViewModel, ActivityScanQrBinding>
        implements QRCodeView.Delegate {
    /**
     * Prefixes and the terminator are stripped with String.replace once a full pattern has
     * matched, and replace removes every occurrence, not just the first.
     */
    private static final String REX_START = "CarrierShareDevice:";
    private static final String REX_DEVICE_START = "CarrierAddDevice:";
    private static final String REX_END = "##";
    private static final String SHARE_REX = "^(CarrierShareDevice:)[\\w-@.]+(##)$";
    /**
     * Needs three "##"-terminated fields after the prefix: an alphanumeric template id, a network
     * name and a password, e.g. "CarrierAddDevice:123##Home##pw##".
     */
    private static final String DEVICE_REX = "^(CarrierAddDevice:)[A-Za-z0-9]+(##)(.)+(##)(.)+(##)$";
    /**
     * Template-only form, e.g. "CarrierAddDevice:123##".
     */
    private static final String MACRO_DEVICE_V1_REX = "^(CarrierAddDevice:)[A-Za-z0-9]+(##)$";
    /**
     * The account may hold letters, digits, '@', '.' or '_'; the nickname before the second "##"
     * may be empty.
     */
    private static final String HOUSE_REX = "^(Kidde_ShareHouse:)[A-Za-z0-9@\\.\\_]+(##)(.)*(##)";
    public static final String HOUSE_REX_START = "Kidde_ShareHouse:";
    /**
     * Ties the gallery picker result in onActivityResult back to requestPermissionsAndOpenGallery.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 153;
    private boolean isScanPaused = false;
    private CommonDialog mErrorDialog;
    private RxPermissions mPermissions;
    /**
     * Every subscription started here is appended and none is removed before onDestroy, so each
     * onStart adds one more entry.
     */
    private ArrayList<Disposable> mDisposables = new ArrayList<Disposable>();
    /**
     * Holds the torch state that the next tap on the flashlight button inverts.
     */
    private boolean mFlashLightState = false;
    /**
     * Enables the share-account branch of onScanQRCodeSuccess; without it a share code falls
     * through to the error message.
     */
    @Autowired(name = "shareDevice")
    boolean shareDevice = false;
    /**
     * Enables the house-invite branch, which forwards houseId together with the scanned account.
     */
    @Autowired(name = "inviteMember")
    boolean inviteMember = false;

    /**
     * Template of a Zigbee sub-device, kept from toNext until a gateway is picked in the
     * gateway-list dialog.
     */
    int currentTemplateId;

    @Autowired(name = "houseId")
    String houseId;

    @Override
    protected void init(Bundle params) {
        // Injection has to run before the title is chosen below, because it fills shareDevice and
        // inviteMember.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        mPermissions = new RxPermissions(this);
        if (params != null) {
            // shareDevice is read from the start extras here as well; inviteMember and houseId come
            // from the injected extras only.
            shareDevice = params.getBoolean("shareDevice");
        }
        // Either flag switches the title to the general scan text.
        dataBinding.tbToolbar.setTitle(shareDevice || inviteMember ? R.string.scan_title : R.string.scan_device);

    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        // Decoded camera text arrives at onScanQRCodeSuccess, and a camera that fails to open
        // arrives at onScanQRCodeOpenCameraError.
        dataBinding.zxingView.setDelegate(this);
        dataBinding.switchFlashlight.setOnClickListener((v) -> {
            adjustFlashLight(!mFlashLightState);
            v.setSelected(mFlashLightState);
        });
        dataBinding.tbToolbar.setOptionOnClickListener(v -> requestPermissionsAndOpenGallery());

        // A found product moves on through toNext. A failed lookup shows the server message and
        // restarts recognition so another code can be read.
        viewModel.getProductLiveData().observe(this, response -> response.handle(new ResponseCallback<ArgChildProduct>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(ArgChildProduct result) {
                toNext(result);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(message);
                dataBinding.zxingView.startSpot();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        }));
        // Gateway list for a Zigbee sub-device. A null or empty list shows the no-gateway dialog;
        // otherwise each entry is copied into an unselected GatewayDevice for the picker.
        viewModel.getGatewayList().observe(this, response -> response.handle(new ResponseCallback<List<CarrierHomeDeviceModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeDeviceModel> result) {
                if (result == null || result.size() == 0) {
                    //弹出Dialog
                    new CommonDialog<>(null, CommonDialog.DIALOG_NO_GATEWAY, CarrierScanQrActivity.this, null).show(getSupportFragmentManager(), "noGatewayDialog");
                } else {
                    //数据转换
                    List<Object> list = new ArrayList<>();
                    for (CarrierHomeDeviceModel item : result) {
                        CarrierGatewayListAdapter.GatewayDevice device = new CarrierGatewayListAdapter.GatewayDevice();
                        device.setSelected(false);
                        device.setDeviceHolderID(item.getDeviceHolderID()).setIconUrl(item.getIconUrl())
                                .setRoomID(item.getRoomID()).setRoomName(item.getRoomName())
                                .setProductKey(item.getProductKey()).setNodeType(item.getNodeType())
                                .setDeviceName(item.getDeviceName()).setOnline(item.isOnline())
                                .setDeviceID(item.getDeviceID());
                        list.add(device);
                    }
                    new CommonDialog(list, CommonDialog.DIALOG_GATEWAY_LIST, CarrierScanQrActivity.this, new CommonDialog.DialogCallBack<CarrierGatewayListAdapter.GatewayDevice>() {
                        @Override
                        public void callback(CarrierGatewayListAdapter.GatewayDevice device) {
                            // Only a non-null, online gateway leads on: it opens the device-mode
                            // page in Zigbee node mode with the stored template and the gateway's
                            // id, product key and name, then closes this screen. Picking an
                            // offline gateway does nothing.
                            if (device != null) {
                                if (device.isOnline()) {
                                    ARouter.getInstance()
                                            .build("/device/mode")
                                            .withInt("templateId", currentTemplateId)
                                            .withString("deviceId", device.getDeviceID())
                                            .withString("productKey", device.getProductKey())
                                            .withString("deviceName", device.getDeviceName())
                                            .withInt("mode", CarrierDeviceModeActivity.ZIGBEE_NODE_CONFIG_MODE)
                                            .navigation();
                                    finish();
                                }
                            }
                        }
                    }).show(getSupportFragmentManager(), "gatelistDialog");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(message);
                dataBinding.zxingView.startSpot();
            }
        }));
    }

    /**
     * The sticky configuration event is posted before navigating, so the page opened next can read
     * the template, protocol, name and icon.
     */
    private void toNext(ArgChildProduct product) {
        removeEvents();
        DeviceConfigurationEvent event = DeviceConfigurationEvent
                .create(String.valueOf(product.getTemplateId()), product.getProtocolType(), product.getName())
                .setIconUrl(product.getPicUrl());
        EventBus.getDefault().postSticky(event);

        // Routes by node type and protocol. "1" with "Zigbee" opens gateway mode, while "1" with
        // "wifi&zigbee" and any unmatched pair open Wi-Fi setup. "0" with "Zigbee" first needs a
        // gateway: template 42, for example, is stored and the gateways of the current house are
        // fetched.
        if (TextUtils.equals(product.getNodeType(), "1") && TextUtils.equals(product.getProtocolType(), "Zigbee")) {
            ARouter.getInstance().build("/device/mode")
                    .withInt("templateId", product.getTemplateId())
                    .withInt("mode", CarrierDeviceModeActivity.GATEWAY_CONFIG_MODE)
                    .navigation();
            finish();
        } else if (TextUtils.equals(product.getNodeType(), "1") && TextUtils.equals(product.getProtocolType(), "wifi&zigbee")) {
            ARouter.getInstance().build("/device/wifiSetting")
                    .withInt("templateId", product.getTemplateId())
                    .withInt("devicetype", 0)
                    .navigation();
            finish();
        } else if (TextUtils.equals(product.getNodeType(), "0") && TextUtils.equals(product.getProtocolType(), "Zigbee")) {
            // This branch does not finish, so the activity stays open until a gateway is chosen in
            // the dialog from the gateway observer.
            currentTemplateId = product.getTemplateId();
            //设备为zigbee设备，需要先获取网关列表
            viewModel.fetchGatewayList(CarrierFamilyRepository.getInstance().getHouseId());
        } else {
            ARouter.getInstance()
                    .build("/device/wifiSetting")
                    .withInt("templateId", product.getTemplateId())
                    .withInt("devicetype", 0)
                    .navigation();
            finish();
        }
    }

    private void removeEvents() {
        // Clears any sticky event of this type left from an earlier scan before the new one is
        // posted.
        DeviceConfigurationEvent event = EventBus.getDefault().getStickyEvent(DeviceConfigurationEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan_qr;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, requesting camera permission again and starting
        // recognition with the scan frame shown.
        startScan();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is released whenever the activity leaves the foreground, and onStart reopens
        // it.
        dataBinding.zxingView.stopCamera();
    }

    private void startScan() {
        Disposable disposable = mPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> dataBinding.zxingView.startSpotAndShowRect());
        mDisposables.add(disposable);
    }

    private void showPermissionDialog() {
        // The callback passes "0" for cancel, which closes the scanner; any other value opens this
        // app's system settings page so the camera permission can be granted.
        CommonDialog dialog = new CommonDialog(null, CommonDialog.DIALOG_COMMON, this, (type) -> {
            if (type instanceof String && TextUtils.equals("0", (String) type)) {
                finish();
            } else {
                AppUtils.launchAppDetailsSettings();
            }
        });
        final String content = getString(R.string.permission_tips, getString(R.string.camera));
        dialog.setOnInitListener(() ->
                dialog.setTitle(content).setCancelClickable(true).setConfirmButtonText(R.string.action_to_settings));
        dialog.show(getSupportFragmentManager(), "permissionDialog");
    }

    private void requestPermissionsAndOpenGallery() {
        // The image picker opens only when storage permission is granted; a denial does nothing.
        Disposable disposable = mPermissions.requestEachCombined(
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe((permission) -> {
                    if (permission.granted) {
                        //permission granted.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                    }
                });
        mDisposables.add(disposable);
    }

    private void adjustFlashLight(boolean state) {
        if (state) {
            dataBinding.zxingView.openFlashlight();
            dataBinding.flashlightTip.setText(R.string.tap_to_close);
        } else {
            dataBinding.zxingView.closeFlashlight();
            dataBinding.flashlightTip.setText(R.string.light_touch);
        }
        dataBinding.switchFlashlight.setSelected(true);
        mFlashLightState = state;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            //rescan
            LogUtils.d("onScanQRCodeSuccess: result is null,rescan ");
            // An empty result retries after 1000 ms without vibrating.
            dataBinding.zxingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataBinding.zxingView.startSpot();
                }
            }, 1000);
            return;
        } else {
            LogUtils.d("onScanQRCodeSuccess: " + result);
        }
        // Vibrates once for any non-empty result, including results rejected below.
        vibrate();
        // Branch order: share codes only when shareDevice is set, device codes always, then web
        // links containing "PID", then house invites only when inviteMember is set. Anything else
        // shows the error message.
        if (shareDevice && RegexUtils.isMatch(SHARE_REX, result)) {
            String replaceAccount = result.replace(REX_START, "").replace(REX_END, "");
            setResult(Activity.RESULT_OK, new Intent().putExtra("account", replaceAccount));
            finish();
        } else if (RegexUtils.isMatch(MACRO_DEVICE_V1_REX, result) || RegexUtils.isMatch(DEVICE_REX, result)) {
            // The success toast appears before parsing, so a code that fails below shows the error
            // message right after it.
            ToastUtil.showCustomToast(ToastUtil.ToastType.SUCCESS, getString(R.string.scan_successful));
            String replaceWifi = result.replace(REX_DEVICE_START, "");
            String ssid = "";
            String password = "";
            int templateId = -1;
            try {
                if (replaceWifi.contains(REX_END)) {
                    // split drops trailing empty strings, so "123##Home##pw##" gives three parts
                    // (template 123, network "Home", password "pw") and "123##" gives one. A
                    // network name or password that itself holds "##" gives more than three parts,
                    // leaves templateId at -1 and ends in the error message.
                    String[] strings = replaceWifi.split(REX_END);
                    switch (strings.length) {
                        case 1:
                            // A template field with letters passes the pattern but makes
                            // Integer.valueOf throw, which the catch below turns into the error
                            // message.
                            templateId = Integer.valueOf(strings[0]);
                            break;
                        case 2:
                            templateId = Integer.valueOf(strings[0]);
                            ssid = strings[1];
                            break;
                        case 3:
                            templateId = Integer.valueOf(strings[0]);
                            ssid = strings[1];
                            password = strings[2];
                            break;
                    }
                }
                // The scanned password is saved for its network name, where the Wi-Fi page refills it.
                if (!TextUtils.isEmpty(password)) {
                    MMKVUtils.getCryptInstance("WIFI_PASSWORD").put(ssid, password);
                }
                if (templateId != -1) {
                    ARouter.getInstance()
                            .build("/device/wifiSetting")
                            .withInt("templateId", templateId)
                            .withInt("devicetype", 0).navigation();
                    // Returns without finish(), so this screen stays beneath the Wi-Fi page.
                    return;
                }
            } catch (Exception e) {
                showErrorMsg();
                return;
            }
            showErrorMsg();
        } else if ((result.startsWith("https://") || result.startsWith("http://")) && result.contains("PID")) {
            //调用接口
            handleAddDevice(result);
        } else if (inviteMember && RegexUtils.isMatch(HOUSE_REX, result)) {
            // The house pattern already requires "##". For example,
            // "Kidde_ShareHouse:alice##Ali##" gives account "alice" and nickname "Ali", while
            // "Kidde_ShareHouse:alice####" splits into one part and the nickname becomes "".
            String subResult = result.replace(HOUSE_REX_START, "");
            if (subResult.contains("##")) {
                String[] vars = subResult.split("##");
                String account = vars[0];
                String nickName = vars.length > 1 ? vars[1] : "";
                ARouter.getInstance().build("/family/InvitedMember")
                        .withString("houseId", houseId)
                        .withString("userName", account)
                        .withString("nickName", nickName)
                        .withBoolean("qrCode", true).navigation();
                finish();
            } else {
                showErrorMsg();
            }
        } else {
            showErrorMsg();
        }
    }

    private void handleAddDevice(String result) {
        String template = "";
        int index = result.indexOf("=");
        if (index > 0) {
            template = result.substring(index + 1);
            if (!TextUtils.isEmpty(template)) {
                viewModel.fetchDeviceTemplate(template);
            }
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera that fails to open is handled like a missing permission.
        showPermissionDialog();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms.
        vibrator.vibrate(200);
    }

    private void showErrorMsg() {
        ToastUtil
                .showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.scan_invalidate_message));
        // Recognition restarts 1000 ms after the hint toast.
        dataBinding.zxingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dataBinding.zxingView.startSpot();
            }
        }, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Decoding runs only for a successful pick that carries data; a cancelled pick leaves the
        // scanner as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
            dataBinding.zxingView.showScanRect();
            decodeBitmap(data.getData());
        }
    }

    @Override
    protected void onDestroy() {
        // The scan view is torn down before the superclass destroy, and then every subscription
        // still live is disposed.
        dataBinding.zxingView.onDestroy();
        super.onDestroy();
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Decoded text reaches onScanQRCodeSuccess through doAfterNext, the same path camera reads
     * take. onErrorReturn replaces an error with "" after doOnError has shown the message, and
     * that value is emitted below doAfterNext, so it never reaches the handler and subscribe()
     * receives no error.
     */
    private void decodeBitmap(Uri data) {
        // Image loading and decoding run on a new thread. A picture that can't be read or holds no
        // code shows the error message.
        Disposable disposable = Observable.just(data)
                .map((file) -> MediaStore.Images.Media.getBitmap(getContentResolver(), file))
                .map((bitmap) -> {
                    // A null bitmap becomes an empty string, which onScanQRCodeSuccess treats as a
                    // rescan rather than an error.
                    if (bitmap == null) {
                        return "";
                    }
                    String resultQr = QRCodeDecoder.syncDecodeQRCode(bitmap);
                    if (resultQr == null) {
                        // Throwing sends a picture without a code to doOnError and the error
                        // message.
                        throw new IllegalArgumentException("no QR code in the picture");
                    }
                    return resultQr;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> showLoading())
                .doFinally(() -> {
                    hideLoading();
                    // Cleared whether decoding succeeded or failed.
                    isScanPaused = false;
                }).doOnError(error ->
                        showErrorMsg()).doAfterNext((result) -> onScanQRCodeSuccess(result))
                .onErrorReturn(t -> "")
                .subscribe();
        // Kept so onDestroy can dispose a decode still running.
        mDisposables.add(disposable);
    }
}
