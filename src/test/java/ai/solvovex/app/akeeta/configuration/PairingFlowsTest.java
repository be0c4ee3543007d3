package ai.solvovex.app.akeeta.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.configuration.gateway.CarrierGatewayStep1Activity;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.scan.CarrierScanQrActivity;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.entity.ArgCreateDevice;
import com.dorrovo.argracesdk.product.ArgProductManager;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Adding a device: each pairing flow from the catalogue to the device in its room, against the cloud
 * and Tuya stand-ins; the QR outcomes; then the rules the flows rest on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PairingFlowsTest {
    static CloudServer CLOUD;
    static final AtomicInteger SEQ = new AtomicInteger();
    static final String PASSWORD = "abc123456";

    Application app;
    String account;
    String house;
    String kitchen;
    String hall;

    /** The cloud stand-in starts before the application is created, so the app's settings point at it. */
    @BeforeClass
    public static void startCloud() {
        CLOUD = CloudServer.shared();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ARouter initialises once per class loader and keeps the first test's application for context-less navigation;
        // the view models' factory keeps it too (and the SDK its stored catalogue in that application's preferences)
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        account = "137" + String.format("%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100_000_000L);
        CLOUD.addUser(account, PASSWORD);
        AtomicReference<Object> result = new AtomicReference<>();
        CarrierLoginRepository.getInstance().login(account, PASSWORD, listener(result));
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
        house = CLOUD.addHouse(account, "Home");
        kitchen = CLOUD.addRoom(house, "Kitchen");
        hall = CLOUD.addRoom(house, "Hall");
        MMKVUtils.getCryptInstance("HOME_CONFIG").put("CURRENT_HOUSE_ID", house);
        joinWifi("Home-Net", 2437);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    // ---------------------------------------------------------------- flows

    /** Wi-Fi plug, EZ: catalogue, Wi-Fi page, the two gateway steps, guide, the plug joins, room, name. */
    @Test
    public void wifiPlugEz() {
        Activity page = product("Home", "Smart Plug");
        page = wifiNext(page, "secret-1");
        page = clickThrough(page, R.id.btn_next);          // gateway step 1
        page = clickThrough(page, R.id.btn_next);          // gateway step 2
        assertTrue(page instanceof CarrierDeviceModeActivity);
        TuyaHomeSdk.resetDevice("plug_wifi", "Smart Plug");
        page = guideNext(page);
        assertTrue(page instanceof CarrierZigbeeConnectActivity);
        roomAndName("Kitchen", "Kitchen Plug");
        assertDeviceInRoom("Kitchen Plug", "plug_wifi", kitchen);
    }

    /** EZ finds no device within 60 s: the error page; "change mode" goes back to the guide in AP mode, the phone joins the device's hotspot, the plug joins. */
    @Test
    public void timeOutThenWifiPlugAp() {
        Activity mode = product("Home", "Smart Plug");
        mode = clickThrough(clickThrough(wifiNext(mode, "secret-2"), R.id.btn_next), R.id.btn_next);
        CarrierZigbeeConnectActivity pairing = (CarrierZigbeeConnectActivity) guideNext(mode);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> fragment(pairing, CarrierConnectErrorFragment.class) != null);
        pairing.findViewById(R.id.btn_change_mode).performClick();
        waitFor(pairing::isFinishing);
        Activity hotspot = clickThrough(mode, R.id.nextButton);
        assertTrue(hotspot instanceof CarrierDeviceSFlashWifiActivity);
        TuyaHomeSdk.resetDevice("plug_wifi", "Smart Plug");
        joinWifi("SmartLife-1A2B", 2412);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity ap = next();
        assertEquals(0, ap.getIntent().getIntExtra("mode", -1));
        roomAndName("Kitchen", "AP Plug");
        assertDeviceInRoom("AP Plug", "plug_wifi", kitchen);
        // closing the EZ page (no gateway named) sent no gateway-search stop, whose null ids crashed an Rx thread
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", crashes.toString());
    }

    /** Zigbee gateway: guide, the gateway joins through the gateway activator, it is picked from the found list. */
    @Test
    public void zigbeeGateway() {
        Activity page = guideNext(product("Gateways", "Zigbee Gateway"));
        // the gateway pairs under the user's Tuya account, the one the other flows sign in to
        String tuyaUser = ArgSessionManager.sharedInstance().getAuthorization().getTyUserName();
        waitFor(() -> TuyaHomeSdk.getUserInstance().isLogin() && tuyaUser.equals(TuyaHomeSdk.getUserInstance().getUser().getUid()));
        TuyaHomeSdk.resetDevice("gw_zigbee", "Zigbee Gateway");
        addFound(page, "Zigbee Gateway");
        roomAndName("Kitchen", "Hub");
        assertDeviceInRoom("Hub", "gw_zigbee", kitchen);
    }

    /** Zigbee sub-device: the catalogue's gateway picker, the gateway searches, the sensor joins it and is picked. */
    @Test
    public void zigbeeSubDevice() {
        String gateway = CLOUD.addDevice(house, kitchen, "gw_zigbee", "Hub");
        CLOUD.setOnline(gateway, true);
        Activity catalogue = catalogue("Security");
        itemWithText(catalogue.findViewById(R.id.list), "Smoke Detector").performClick();
        waitFor(() -> dialog(catalogue, "gatelistDialog") != null);
        dialog(catalogue, "gatelistDialog").requireView().findViewById(R.id.tv_gateway_confirm).performClick();
        Activity page = guideNext(next());
        waitFor(() -> {
            try {
                CLOUD.joinSubDevice(gateway, null, "smoke_zb");
                return true;
            } catch (RuntimeException searchingNotYet) {
                return false;
            }
        });
        addFound(page, "Smoke Detector");
        roomAndName("Hall", "Hall Smoke");
        assertDeviceInRoom("Hall Smoke", "smoke_zb", hall);
    }

    /** BLE gateway: Wi-Fi page (Bluetooth on), guide, LE scan finds it, the progress page pairs and binds it. */
    @Test
    public void bleGateway() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        TuyaHomeSdk.getBleOperator().advertise(new ScanDeviceBean("ble-1", "gw_ble", "uuid-ble-1", "AA:BB:CC:00:11:22", "AA:BB:CC:00:11:22", 1));
        Activity page = wifiNext(product("Gateways", "Bluetooth Gateway"), "secret-3");
        page = guideNext(page);
        row(page, R.id.recyclerView, "Bluetooth Gateway").performClick();
        Activity progress = next();
        TextView finish = progress.findViewById(R.id.next_button);
        waitFor(() -> finish.isShown() && progress.getString(R.string.common_action_finish).contentEquals(finish.getText()));
        finish.performClick();
        roomAndName("Kitchen", "BLE Hub");
        assertDeviceInRoom("BLE Hub", "gw_ble", kitchen);
    }

    /** Gas detector (Wi-Fi and BLE) from the catalogue: the Wi-Fi page leads to the BLE mode's guide. */
    @Test
    public void gasDetectorBleGuide() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity mode = wifiNext(product("Security", "Gas Detector"), "secret-6");
        assertEquals(6, mode.getIntent().getIntExtra("mode", 0));
        waitFor(() -> hasText(mode.findViewById(R.id.guide_content),
                "Hold the key 3 s until the light flashes blue, and keep the phone close to the detector."));
    }

    /** QR outcomes: device code (its network's password fills the Wi-Fi page), product links (Wi-Fi Zigbee gateway to the Wi-Fi page, Zigbee gateway to the guide), house invite, device share, anything else. */
    @Test
    public void qrOutcomes() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent wifi = scan("CarrierAddDevice:301##");
        assertEquals(CarrierWifiActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals(301, wifi.getIntExtra("templateId", 0));
        assertEquals(0, wifi.getIntExtra("devicetype", -1));
        joinWifi("Scanned-Net", 2437);
        scan("CarrierAddDevice:301##Scanned-Net##secret-q##");
        assertEquals("secret-q", ((TextView) wifiPage(0).findViewById(R.id.wifiPasswordEdit)).getText().toString());
        assertEquals(CarrierWifiActivity.class.getName(), scan("https://qr.example/add?PID=gw_wifi_zigbee").getComponent().getClassName());
        Intent guide = scan("https://qr.example/add?PID=gw_zigbee");
        assertEquals(CarrierDeviceModeActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(3, guide.getIntExtra("mode", 0));
        Intent invite = scan("Kidde_ShareHouse:13700000001##Ann##");
        assertEquals("13700000001", invite.getStringExtra("userName"));
        assertEquals("Ann", invite.getStringExtra("nickName"));
        assertEquals(house, invite.getStringExtra("houseId"));

        CarrierScanQrActivity share = scanner();
        share.onScanQRCodeSuccess("CarrierShareDevice:13700000002##");
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertEquals("13700000002", shadowOf(share).getResultIntent().getStringExtra("account"));
        CarrierScanQrActivity other = scanner();
        other.onScanQRCodeSuccess("hello");
        idle();
        assertTrue(toastSays(other.getString(R.string.scan_invalidate_message)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** QR from a picture: one from the album with no code in it (Robolectric's pictures are blank) tells the user so. */
    @Test
    public void qrFromPictureWithoutCode() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        CarrierScanQrActivity scanner = scanner();
        ArrayList<View> album = new ArrayList<>();
        scanner.findViewById(R.id.tb_toolbar).findViewsWithText(album, scanner.getString(R.string.toolbar_option_album), View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        idle();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitFor(() -> toastSays(scanner.getString(R.string.scan_invalidate_message)));
    }

    // ---------------------------------------------------------------- rules

    /** A 5 GHz network is refused for Wi-Fi devices and taken for BLE ones. */
    @Test
    public void fiveGhzOnlyForBle() {
        joinWifi("Home-5G", 5180);
        Activity plug = wifiPage(0);
        ((TextView) plug.findViewById(R.id.wifiPasswordEdit)).setText("secret-5");
        plug.findViewById(R.id.nextButton).performClick();
        idle();
        assertTrue(toastSays(plug.getString(R.string.please_use_2_wifi)));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity mode = wifiNext(wifiPage(1), "secret-5");
        assertTrue(mode instanceof CarrierDeviceModeActivity);
        assertEquals("Home-5G", mode.getIntent().getStringExtra("wifiName"));
        assertEquals(6, mode.getIntent().getIntExtra("mode", 0));
    }

    /** A phone without Bluetooth still takes a Wi-Fi device's network and goes on to the gateway steps. */
    @Test
    public void wifiDeviceWithoutBluetooth() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        try {
            assertTrue(wifiNext(wifiPage(0), "secret-6") instanceof CarrierGatewayStep1Activity);
        } finally {
            ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        }
    }

    /** The hotspot page closed within a second of opening (back) closes quietly. */
    @Test
    public void hotspotPageLeftAtOnce() {
        Intent intent = new Intent(app, CarrierDeviceSFlashWifiActivity.class).putExtra("mode", 0);
        Robolectric.buildActivity(CarrierDeviceSFlashWifiActivity.class, intent).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** An empty password asks first; confirming goes straight to the guide (no gateway steps) with the empty password. */
    @Test
    public void emptyPasswordConfirmed() {
        Activity page = wifiPage(0);
        page.findViewById(R.id.nextButton).performClick();
        waitFor(() -> dialog(page, "wifi_connection") != null);
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog(page, "wifi_connection").requireView().findViewById(R.id.tv_common_define).performClick();
        Activity mode = next();
        assertTrue(mode instanceof CarrierDeviceModeActivity);
        assertEquals("", mode.getIntent().getStringExtra("password"));
        assertEquals(5, mode.getIntent().getIntExtra("mode", 0));
    }

    /** Binding a product still in development (11021) or unknown (11005) tells the user which. */
    @Test
    public void bindErrors() {
        CarrierFamilyRepository.getInstance().setHouseId(house);
        Intent intent = new Intent(app, CarrierZigbeeConnectActivity.class).putExtra("type", 2);
        CarrierZigbeeConnectActivity pairing = Robolectric.buildActivity(CarrierZigbeeConnectActivity.class, intent).setup().get();
        CarrierZigbeeConnectViewModel viewModel = new ViewModelProvider(pairing).get(CarrierZigbeeConnectViewModel.class);
        viewModel.bindDevice(newDevice("lamp_dev"));
        waitFor(() -> toastSays(pairing.getString(R.string.product_develop)));
        viewModel.bindDevice(newDevice("no_such_product"));
        waitFor(() -> toastSays(pairing.getString(R.string.product_not_exists)));
        assertTrue(!pairing.isFinishing());
    }

    ArgCreateDevice newDevice(String productKey) {
        ArgCreateDevice device = new ArgCreateDevice();
        device.setDeviceId("dev-" + productKey + SEQ.incrementAndGet());
        device.setProductKey(productKey);
        device.setHouseId(house);
        device.setName(productKey);
        device.setNodeType("0");
        device.setRoomId("");
        return device;
    }

    /** A fresh scanner opened from the family settings (invite) or device pages (share). */
    CarrierScanQrActivity scanner() {
        Intent intent = new Intent(app, CarrierScanQrActivity.class)
                .putExtra("shareDevice", true).putExtra("inviteMember", true).putExtra("houseId", house);
        return Robolectric.buildActivity(CarrierScanQrActivity.class, intent).setup().get();
    }

    /** Scans the text and returns the page it opens. */
    Intent scan(String text) {
        scanner().onScanQRCodeSuccess(text);
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            started.set(shadowOf(app).getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }

    Activity wifiPage(int deviceType) {
        Intent intent = new Intent(app, CarrierWifiActivity.class).putExtra("templateId", 301).putExtra("devicetype", deviceType);
        Activity page = Robolectric.buildActivity(CarrierWifiActivity.class, intent).setup().get();
        idle();
        return page;
    }

    static boolean toastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && hasText(toast.getView(), text);
    }

    // ---------------------------------------------------------------- steps

    /** Opens the catalogue and picks the category. */
    Activity catalogue(String category) {
        CarrierFamilyRepository.getInstance().setHouseId(house);
        // as on a fresh start: the SDK answers a catalogue it holds at once and the server's later, each with the
        // first category's products, and the later answer would overtake a tap between the two
        ArgProductManager.argProductInfoList = null;
        ARouter.getInstance().build("/device/list").navigation();
        Activity list = next();
        RecyclerView menu = list.findViewById(R.id.menu);
        RecyclerView products = list.findViewById(R.id.list);
        // the first category's products come right after the menu: a tap before they arrive is overtaken by them
        waitFor(() -> menu.getAdapter().getItemCount() > 0 && products.getAdapter().getItemCount() > 0);
        itemWithText(menu, category).performClick();
        waitFor(() -> itemWithText(products, category) != null);
        return list;
    }

    /** Taps a product of the catalogue. */
    Activity product(String category, String name) {
        itemWithText(catalogue(category).findViewById(R.id.list), name).performClick();
        return next();
    }

    /** On the pairing page, waits for the found list and taps the device's add button. */
    void addFound(Activity pairing, String name) {
        assertTrue(pairing instanceof CarrierZigbeeConnectActivity);
        row(pairing, R.id.rv_devices, name).findViewById(R.id.iv_device_add).performClick();
    }

    /** Waits for a list of the page to show a row with the text. */
    static View row(Activity page, int listId, String text) {
        AtomicReference<View> row = new AtomicReference<>();
        waitFor(() -> {
            ViewGroup list = page.findViewById(listId);
            row.set(list == null ? null : itemWithText(list, text));
            return row.get() != null;
        });
        return row.get();
    }

    /** Types the password on the Wi-Fi page and goes on. */
    Activity wifiNext(Activity page, String password) {
        assertTrue(page instanceof CarrierWifiActivity);
        ((TextView) page.findViewById(R.id.wifiPasswordEdit)).setText(password);
        idle();
        return clickThrough(page, R.id.nextButton);
    }

    /** Ticks the guide's checkbox and taps next. */
    Activity guideNext(Activity page) {
        View check = page.findViewById(R.id.checkbox_text);
        waitFor(() -> ((TextView) page.findViewById(R.id.guide_content)).length() > 0);
        check.performClick();
        return clickThrough(page, R.id.nextButton);
    }

    /** Waits for the pairing page to hand over to room selection, picks the room, then names the device. */
    void roomAndName(String room, String name) {
        Activity select = next();
        RecyclerView rooms = select.findViewById(R.id.room_list);
        waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 1);
        itemWithText(rooms, room).performClick();
        idle();
        Activity naming = clickThrough(select, R.id.btn_save);
        TextView edit = naming.findViewById(R.id.edit);
        edit.setText(name);
        naming.findViewById(R.id.next_button).performClick();
        waitFor(naming::isFinishing);
    }

    void assertDeviceInRoom(String name, String productKey, String roomId) {
        AtomicReference<List<CarrierHomeDeviceModel>> devices = new AtomicReference<>();
        CarrierFamilyRepository.getInstance().loadDevicesRoomsMembers(house, new OnRepositoryListener<List<CarrierHomeDeviceModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeDeviceModel> data) {
                devices.set(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        }, null, null);
        waitFor(() -> devices.get() != null);
        for (CarrierHomeDeviceModel device : devices.get()) {
            if (name.equals(device.getDeviceName())) {
                assertEquals(productKey, device.getProductKey());
                assertEquals(roomId, String.valueOf(device.getRoomID()));
                return;
            }
        }
        throw new AssertionError("no device " + name + " in " + devices.get().size());
    }

    // ---------------------------------------------------------------- helpers

    void joinWifi(String ssid, int frequency) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    Activity clickThrough(Activity page, int id) {
        waitFor(() -> page.findViewById(id).isEnabled());
        page.findViewById(id).performClick();
        return next();
    }

    /** The activity the app started last, created and resumed. */
    Activity next() {
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            started.set(shadowOf(app).getNextStartedActivity());
            return started.get() != null;
        });
        try {
            Class<? extends Activity> type = Class.forName(started.get().getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, started.get()).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View itemWithText(ViewGroup list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static CommonDialog<?> dialog(Activity activity, String tag) {
        idle();
        return (CommonDialog<?>) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    static <F extends Fragment> F fragment(Activity activity, Class<F> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    static <T> OnRepositoryListener<T> listener(AtomicReference<Object> result) {
        return new OnRepositoryListener<T>() {
            @Override
            public void onSuccess(T data) {
                result.set("ok");
            }

            @Override
            public void onFailure(int code, String msg) {
                result.set(code + ":" + msg);
            }
        };
    }
}
