/*
 * Robolectric tests that drive the device screens end to end. Each test seeds the cloud through
 * CLOUD with houses, devices, reported properties and firmware, then starts from MainActivity or
 * the scene tab and clicks through real views. It checks the intents the app starts, the texts it
 * shows and the commands or properties CLOUD records. Background work is awaited with waitFor
 * polling, and call listeners on CLOUD can hold up or interleave with the app's own requests to
 * force an order. The static helpers attach and shows are also used by DevicePagesRulesTest.
 */
package ai.solvovex.app.akeeta.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.configuration.CarrierZigbeeConnectActivity;
import ai.solvovex.app.akeeta.configuration.data.CarrierZigbeeConnectDataSource;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.main.ui.intelligent.data.CarrierIntelligentDataSource;
import ai.solvovex.app.akeeta.data.model.argex.ExArgHouseDetail;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import com.dorrovo.argracesdk.family.entity.ArgRoomInfo;
import ai.solvovex.app.akeeta.main.ui.scene.CarrierSceneFragment;
import ai.solvovex.app.akeeta.react.CarrierReactNativeActivity;
import ai.solvovex.app.akeeta.react.modules.NavigationBridgeModule;
import ai.solvovex.app.akeeta.scene.CarrierLinkageAdapter;
import ai.solvovex.app.akeeta.scene.gas.CarrierGasLinkageActivity;
import ai.solvovex.app.akeeta.scene.select.CarrierDeviceSelectAddSceneActivity;
import ai.solvovex.app.akeeta.scene.water.CarrierWaterLinkageActivity;
import ai.solvovex.app.akeeta.widget.CommonDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Device pages, gateway, panel and linkages, from the home grid (or the screen the user reaches the page from) against the stand-ins.
 */
public class DevicePagesJobsTest extends DevicesTestSupport {

    /** A home card downloads the product's panel, opens it on /rn/open, and the bridge acts. */
    @Test
    public void panelFromHomeGrid() {
        // addDevice returns the device id, which later checks match against intent extras and
        // bridge arguments.
        String plug = CLOUD.addDevice(house, null, "plug_wifi", "Plug");
        MainActivity main = startMain();
        tapOnHome(main, "Plug");
        // The tap only records the intent, so the bundle path and props can be checked before the
        // panel is built from that same intent below.
        Intent intent = started(CarrierReactNativeActivity.class);
        assertEquals("plug", intent.getStringExtra("moduleName"));
        // The bundle must already be on disk when the panel is launched.
        assertTrue(new File(intent.getStringExtra("jsBundleFile")).isFile());
        Bundle props = intent.getBundleExtra("jsProperties");
        assertEquals(plug, props.getString("deviceId"));
        // The logged-in account owns this house, so isMaster is true; guestsRefused checks the
        // false case.
        assertTrue(props.getBoolean("isMaster"));
        // setup() runs create, start and resume, so the React context exists for the bridge lookup
        // further down.
        CarrierReactNativeActivity panel = Robolectric.buildActivity(CarrierReactNativeActivity.class, intent).setup().get();
        assertTrue(panelText(panel).startsWith("plug\n"));
        assertTrue(panelText(panel).contains("deviceId: " + plug));

        // The module comes from the running React context, so these calls go through the same
        // bridge object the JS panel would use.
        NavigationBridgeModule bridge = panel.getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(NavigationBridgeModule.class);
        bridge.PushPage("/device/detail", JavaOnlyMap.of("deviceId", plug));
        assertEquals(plug, started(CarrierDeviceDetailActivity.class).getStringExtra("deviceId"));
        // BackRootPage must restart MainActivity as a new, cleared task and finish the panel;
        // idle() is called first so queued main-thread work has run.
        bridge.BackRootPage(new JavaOnlyMap());
        idle();
        Intent root = started(MainActivity.class);
        // Masking keeps only the two flags of interest, so any other flags the app adds do not
        // break the equality.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                root.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(panel.isFinishing());

        // A fresh panel from the same intent tests BackPage on its own: it only has to finish this
        // panel.
        CarrierReactNativeActivity second = Robolectric.buildActivity(CarrierReactNativeActivity.class, intent).setup().get();
        second.getReactInstanceManager().getCurrentReactContext().getNativeModule(NavigationBridgeModule.class)
                .BackPage(new JavaOnlyMap());
        idle();
        assertTrue(second.isFinishing());
    }

    /** Gateway page on the gateway's Wi-Fi: the gateway reported its network and key, the self-check goes to it over the LAN. */
    @Test
    public void gatewaySelfCheckOverLan() {
        String gw = CLOUD.addDevice(house, null, "gw_zigbee", "Hub");
        String smoke = CLOUD.addDevice(house, null, "smoke_zb", "Smoke");
        attach(gw, smoke, "smoke_zb");
        // The gateway reports the same SSID the phone is given below, which puts the phone on the
        // gateway's network.
        CLOUD.reportProperties(gw, Map.of("ssid", "Flat-Net", "networkKey", "key-" + gw));
        CLOUD.setOnline(smoke, false); // the cloud no longer reaches the node: only the gateway can self-check it
        // A concurrent map because commands arrive off the test thread; entries are keyed by
        // device id, so a later command to the same device replaces an earlier one.
        Map<String, Map<String, String>> commands = new ConcurrentHashMap<>();
        CLOUD.addCommandListener(commands::put);
        MainActivity main = startMain();
        // A Robolectric WifiInfo whose SSID matches the gateway's reported ssid.
        WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Flat-Net");
        shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // the page's first node list answers late: gateway info asked at the same time would answer first
        AtomicReference<Object> late = new AtomicReference<>();
        CLOUD.addCallListener((path, fields) -> {
            // compareAndSet from null lets only the first matching list call be delayed; the
            // 500,000,000 ns park blocks that request's thread for half a second.
            if (path.equals("api/v1/device/list") && gw.equals(fields.get("deviceId")) && late.compareAndSet(null, path)) {
                java.util.concurrent.locks.LockSupport.parkNanos(500_000_000L);
            }
        });
        tapOnHome(main, "Hub");
        // The gateway page is built from the intent the home tap recorded.
        Robolectric.buildActivity(CarrierGatewayDetailActivity.class, started(CarrierGatewayDetailActivity.class)).setup();
        waitFor("self-check over the LAN", () -> commands.containsKey(smoke));
        // The value "1" under self_checking is the field the self-check command carries.
        assertEquals("1", commands.get(smoke).get("self_checking"));
    }

    /** Device detail (reached from the panel): rename, move room, about, firmware upgrade, remove. */
    @Test
    public void deviceDetail() {
        String kitchen = CLOUD.addRoom(house, "Kitchen");
        String plug = CLOUD.addDevice(house, null, "plug_wifi", "Plug");
        // plug_wifi gets a newer firmware (2.0.0), so the detail page has an upgrade to offer.
        CLOUD.publishFirmware("plug_wifi", 0, "2.0.0", "Faster");
        MainActivity main = startMain();
        tapOnHome(main, "Plug");
        started(CarrierReactNativeActivity.class);
        // The same route the panel bridge's PushPage uses opens the detail page.
        ARouter.getInstance().build("/device/detail").withString("deviceId", plug).navigation();
        CarrierDeviceDetailActivity detail = open(CarrierDeviceDetailActivity.class);

        // rename
        detail.findViewById(R.id.item_device_name).performClick();
        CarrierDeviceModifyActivity rename = open(CarrierDeviceModifyActivity.class);
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("Desk plug");
        option(rename.findViewById(R.id.tb_toolbar)).performClick();
        // The rename page finishing is the sign that the save went through; the name row then has
        // to show the new name.
        waitFor("renamed", rename::isFinishing);
        waitFor("name row", () -> hasText(detail.findViewById(R.id.item_device_name), "Desk plug"));

        // move to the kitchen
        waitFor("rooms", () -> detail.findViewById(R.id.item_device_in_room).isClickable());
        detail.findViewById(R.id.item_device_in_room).performClick();
        CarrierDeviceModifyActivity move = open(CarrierDeviceModifyActivity.class);
        RecyclerView rooms = move.findViewById(R.id.room_list);
        waitFor("room list", () -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
        itemWithText(rooms, "Kitchen").performClick();
        // idle() lets the selection settle before the toolbar save reads it.
        idle();
        option(move.findViewById(R.id.tb_toolbar)).performClick();
        waitFor("moved", move::isFinishing);
        waitFor("room row", () -> hasText(detail.findViewById(R.id.item_device_in_room), "Kitchen"));

        // about
        detail.findViewById(R.id.item_device_about).performClick();
        CarrierDeviceAboutActivity about = open(CarrierDeviceAboutActivity.class);
        waitFor("about rows", () -> hasText(about.findViewById(R.id.device_uuid), plug));
        assertEquals(View.VISIBLE, about.findViewById(R.id.device_mac).getVisibility());

        // firmware: version detail, then the upgrade with its progress
        View wifi = detail.findViewById(R.id.item_wifi_update);
        // Either the new version or a 1.x version is accepted, so this wait does not depend on
        // which one the row shows first.
        waitFor("firmware row", () -> hasText(wifi, "2.0.0") || hasText(wifi, "1."));
        wifi.performClick();
        CarrierDeviceVersionDetailActivity version = open(CarrierDeviceVersionDetailActivity.class);
        assertTrue(hasText(version.findViewById(R.id.tv_upgrade_version), "2.0.0"));
        // The upgrade button only records the intent; the update page is built from it by hand.
        version.findViewById(R.id.btn_upgrade).performClick();
        Intent upgradeIntent = started(CarrierDeviceUpdateActivity.class);
        CarrierDeviceUpdateActivity upgrade = Robolectric.buildActivity(CarrierDeviceUpdateActivity.class, upgradeIntent).setup().get();
        // The progress text has to appear before completion, which shows the upgrade went through
        // its progress state.
        waitFor("progress", () -> upgrade.findViewById(R.id.progress_text).getVisibility() == View.VISIBLE);
        waitFor("upgrade done", () -> upgrade.findViewById(R.id.btn_complete).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.device_upgrade_success), ((TextView) upgrade.findViewById(R.id.tv_update_status)).getText().toString());
        upgrade.findViewById(R.id.btn_complete).performClick();
        // The complete button returns RESULT_OK to whatever started the update page.
        assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());

        // remove: back to a fresh main screen
        detail.findViewById(R.id.btn_remove_device).performClick();
        // The confirm dialog is found by its "dialogDelete" tag, and tv_common_define is the
        // button tapped to confirm.
        CommonDialog<?> confirm = (CommonDialog<?>) detail.getSupportFragmentManager().findFragmentByTag("dialogDelete");
        confirm.requireView().findViewById(R.id.tv_common_define).performClick();
        Intent home = started(MainActivity.class);
        // The removal must restart MainActivity with CLEAR_TASK so no page of the removed device
        // stays on the back stack.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        AtomicReference<ExArgHouseDetail> left = new AtomicReference<>();
        // The house detail is read back through the repository to prove the device is gone on the
        // cloud side, not only in the UI.
        CarrierFamilyRepository.getInstance().queryHouseDetail(house, false, new OnRepositoryListener<ExArgHouseDetail>() {
            @Override
            public void onSuccess(ExArgHouseDetail data) {
                left.set(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitFor("house detail", () -> left.get() != null);
        for (ArgRoomInfo room : left.get().getHouseDetail().getRoomList()) {
            // A room whose device list is null counts as not holding the plug.
            assertTrue(room.getDevices() == null || room.getDevices().stream().noneMatch(d -> plug.equals(d.getDeviceId())));
        }
    }

    /** Device detail for a gateway's node and a gas detector: the node's MCU firmware and dust rows, the detector's signal check. */
    @Test
    public void nodeFirmwareAndGasSignalCheck() {
        String gw = CLOUD.addDevice(house, null, "gw_zigbee", "Hub");
        String smoke = CLOUD.addDevice(house, null, "smoke_zb", "Smoke");
        attach(gw, smoke, "smoke_zb");
        String gas = CLOUD.addDevice(house, null, "gas_wifi", "Gas");
        startMain();
        // The node's detail page is opened directly by route, without going through its panel.
        ARouter.getInstance().build("/device/detail").withString("deviceId", smoke).navigation();
        CarrierDeviceDetailActivity detail = open(CarrierDeviceDetailActivity.class);
        View mcu = detail.findViewById(R.id.item_mcu_update);
        // For a gateway node the MCU row must be visible and show both the "MCU" label and version
        // 1.0.0.
        waitFor("MCU row", () -> mcu.getVisibility() == View.VISIBLE && hasText(mcu, "MCU") && hasText(mcu, "1.0.0"));
        waitFor("dust row", () -> hasText(detail.findViewById(R.id.itemDustState), "0%"));

        ARouter.getInstance().build("/device/detail").withString("deviceId", gas).navigation();
        CarrierDeviceDetailActivity gasDetail = open(CarrierDeviceDetailActivity.class);
        // isShown is used rather than the view's own visibility because the button's parents must
        // be visible too.
        waitFor("signal check", () -> gasDetail.findViewById(R.id.btn_check_signal).isShown());
        gasDetail.findViewById(R.id.btn_check_signal).performClick();
        assertEquals(gas, started(CarrierDeviceCheckSignalActivity.class).getStringExtra("deviceId"));
    }

    /** Gateway page from the home grid: nodes, open node, add node, gateway info and self-check. */
    @Test
    public void gatewayPage() {
        String gw = CLOUD.addDevice(house, null, "gw_zigbee", "Hub");
        String smoke = CLOUD.addDevice(house, null, "smoke_zb", "Smoke");
        attach(gw, smoke, "smoke_zb");
        Map<String, Map<String, String>> commands = new ConcurrentHashMap<>();
        CLOUD.addCommandListener(commands::put);
        MainActivity main = startMain();
        tapOnHome(main, "Hub");
        CarrierGatewayDetailActivity page =
                Robolectric.buildActivity(CarrierGatewayDetailActivity.class, started(CarrierGatewayDetailActivity.class)).setup().get();
        RecyclerView nodes = page.findViewById(R.id.list);
        // Two items means one node plus the add entry at position 1, which is clicked later.
        waitFor("nodes", () -> nodes.getAdapter().getItemCount() == 2 && hasText(page.findViewById(R.id.tv_device_name), "Hub"));
        // The count row shows 1 because only the smoke node is attached.
        assertTrue(hasText(page.findViewById(R.id.tv_device_count), "1"));
        // the first open self-checks the first node (over the cloud here: the phone is not on the gateway's Wi-Fi)
        waitFor("self-check", () -> commands.containsKey(smoke));
        assertEquals("1", commands.get(smoke).get("self_checking"));

        itemWithText(nodes, "Smoke").performClick();
        Intent panel = started(CarrierReactNativeActivity.class);
        // Tapping a node opens its own panel; the module name comes from the node's product.
        assertEquals("smoke", panel.getStringExtra("moduleName"));

        // layout() gives the list bound view holders; without it findViewHolderForAdapterPosition
        // can return null.
        layout(nodes);
        // Position 1 is the add entry after the single node, and tapping it opens the "add_node"
        // dialog.
        nodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        CommonDialog<?> add = (CommonDialog<?>) page.getSupportFragmentManager().findFragmentByTag("add_node");
        assertTrue(add.isAdded());

        // The toolbar option opens the device detail page for the gateway itself.
        option(page.findViewById(R.id.tb_toolbar)).performClick();
        assertEquals(gw, started(CarrierDeviceDetailActivity.class).getStringExtra("deviceId"));
    }

    /** Defence settings from the scene tab (add, remove, enable), virtual device. */
    @Test
    public void defenceVirtual() {
        CLOUD.addDevice(house, null, "door_zb", "Door");
        sceneTab().requireView().findViewById(R.id.scvOneKeyControl).performClick();
        CarrierDeviceSetDefenceActivity settings = open(CarrierDeviceSetDefenceActivity.class);
        RecyclerView inDefence = settings.findViewById(R.id.rv_defence_devices);

        // The toolbar option opens the picker of devices that can be added to defence.
        option(settings.findViewById(R.id.tb_toolbar)).performClick();
        CarrierDeviceSelectAddDefenceActivity select = open(CarrierDeviceSelectAddDefenceActivity.class);
        RecyclerView candidates = select.findViewById(R.id.rv_defence_devices);
        // Exactly one candidate is expected, the door created above.
        waitFor("candidates", () -> candidates.getAdapter().getItemCount() == 1);
        itemWithText(candidates, "Door").findViewById(R.id.tv_action).performClick();
        waitFor("added", select::isFinishing);
        // onResume is called by hand so the settings page reloads its list after the picker has
        // finished.
        settings.onResume();
        waitFor("in defence", () -> inDefence.getAdapter().getItemCount() == 1);

        CompoundButton toggle = settings.findViewById(R.id.switch_defence);
        toggle.performClick();
        // The page's enable field is polled directly, then the switch has to agree with it.
        waitFor("armed", () -> settings.enable);
        assertTrue(toggle.isChecked());

        // On a listed device, tv_action removes it from defence.
        itemWithText(inDefence, "Door").findViewById(R.id.tv_action).performClick();
        waitFor("removed", () -> inDefence.getAdapter().getItemCount() == 0);

        ARouter.getInstance().build("/device/virtual").navigation();
        CarrierDeviceVirtualActivity virtual = open(CarrierDeviceVirtualActivity.class);
        assertTrue(hasText(virtual.findViewById(R.id.tb_toolbar), string(R.string.device_virtual_title)));
    }

    /** Gas linkage from the scene tab: a linkage to each of two plugs made in the picker, one run, one deleted. */
    @Test
    public void gasLinkage() {
        CLOUD.addDevice(house, null, "gas_wifi", "Gas");
        String plugA = CLOUD.addDevice(house, null, "plug_wifi", "Plug A");
        CLOUD.addDevice(house, null, "plug_wifi", "Plug B");
        sceneTab().requireView().findViewById(R.id.scv_gas_connect).performClick();
        ActivityController<CarrierGasLinkageActivity> page =
                Robolectric.buildActivity(CarrierGasLinkageActivity.class, started(CarrierGasLinkageActivity.class)).setup();
        link(page, "Gas", "Plug A");
        link(page, "Gas", "Plug B");
        RecyclerView linkages = page.get().findViewById(R.id.rv_linkages);
        assertEquals(2, linkages.getAdapter().getItemCount());
        // plug B's linkage is deleted elsewhere while the page reloads after Run, once the scene list has
        // answered: the reload leaves it out and lists the rest
        String linkageB = ((CarrierLinkageAdapter) linkages.getAdapter())
                .getItem(linkages.getChildAdapterPosition(itemWithText(linkages, "Plug B"))).getSceneId();
        AtomicReference<Object> deleted = new AtomicReference<>();
        CLOUD.addCallListener((path, fields) -> {
            // This fires only on a scene detail call made after plug A is on, that is after Run,
            // and only once because of the compareAndSet.
            if (path.equals("api/oem_app/scene/detail") && "1".equals(CLOUD.properties(plugA).get("Switch"))
                    && deleted.compareAndSet(null, "asked")) {
                // Plug B's linkage is deleted through the data source while the reload's request
                // waits.
                new CarrierIntelligentDataSource().deleteScene(linkageB, listener(deleted));
                // The calling thread spins until listener(deleted) replaces "asked", so the reload
                // continues only after the delete has finished.
                while ("asked".equals(deleted.get())) {
                    Thread.yield();
                }
            }
        });
        itemWithText(linkages, "Plug A").findViewById(R.id.tv_run).performClick();
        waitFor("plug A on", () -> "1".equals(CLOUD.properties(plugA).get("Switch")));
        // The reload must leave out the deleted linkage and still list plug A's.
        waitFor("plug B's linkage gone", () -> linkages.getAdapter().getItemCount() == 1);
        assertTrue(shows(linkages, "Plug A"));
        itemWithText(linkages, "Plug A").findViewById(R.id.tv_delete).performClick();
        waitFor("plug A's linkage deleted", () -> linkages.getAdapter().getItemCount() == 0);
    }

    /** Water linkage from the scene tab: the empty texts, then a linkage that the sensor's alarm runs. */
    @Test
    public void waterLinkage() {
        sceneTab().requireView().findViewById(R.id.scv_water_linkage).performClick();
        ActivityController<CarrierWaterLinkageActivity> page =
                Robolectric.buildActivity(CarrierWaterLinkageActivity.class, started(CarrierWaterLinkageActivity.class)).setup();
        // With no water sensor in the house the page shows its empty text.
        waitFor("no sensor text", () -> page.get().findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        String leak = CLOUD.addDevice(house, null, "water_zb", "Leak");
        // pause then resume makes the page reload and pick up the newly added sensor.
        page.pause().resume();
        RecyclerView sensors = page.get().findViewById(R.id.rv_detectors);
        waitFor("sensor", () -> shows(sensors, "Leak"));
        itemWithText(sensors, "Leak").findViewById(R.id.tv_action).performClick();
        CarrierDeviceSelectAddSceneActivity picker = open(CarrierDeviceSelectAddSceneActivity.class);
        // With no device to link yet, the picker shows its empty text.
        waitFor("nothing to link text", () -> picker.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        String plug = CLOUD.addDevice(house, null, "plug_wifi", "Plug");
        link(page, "Leak", "Plug");
        // A water_alarm report of "1" has to run the linkage, which switches the plug on.
        CLOUD.reportProperties(leak, Collections.singletonMap("water_alarm", "1"));
        waitFor("plug on by the alarm", () -> "1".equals(CLOUD.properties(plug).get("Switch")));
    }

    // ---- helpers

    CarrierSceneFragment sceneTab() {
        MainActivity main = startMain();
        // The bottom navigation item switches MainActivity to the scene tab.
        main.findViewById(R.id.navigation_scene).performClick();
        idle();
        CarrierSceneFragment scene = fragment(main, CarrierSceneFragment.class);
        // The wait ends once the fragment is resumed, so its views exist for the caller.
        waitFor("scene tab", () -> scene != null && scene.isResumed());
        return scene;
    }

    /** From the detector's add entry, the picker links the device (its Switch set to 1); the page lists it on return. */
    static void link(ActivityController<? extends Activity> page, String detector, String device) {
        RecyclerView detectors = page.get().findViewById(R.id.rv_detectors);
        waitFor("detector " + detector, () -> shows(detectors, detector));
        itemWithText(detectors, detector).findViewById(R.id.tv_action).performClick();
        CarrierDeviceSelectAddSceneActivity picker = open(CarrierDeviceSelectAddSceneActivity.class);
        RecyclerView devices = picker.findViewById(R.id.rv_devices);
        waitFor("device " + device, () -> shows(devices, device));
        itemWithText(devices, device).performClick();
        // The property list for the chosen device fills in only after the device is picked.
        RecyclerView properties = picker.findViewById(R.id.rv_properties);
        waitFor("properties", () -> shows(properties, "Switch"));
        itemWithText(properties, "Switch").performClick();
        ((EditText) picker.findViewById(R.id.et_value)).setText("1");
        option(picker.findViewById(R.id.tb_toolbar)).performClick();
        waitFor("linkage saved", picker::isFinishing);
        // pause then resume makes the detector page reload and list the new linkage.
        page.pause().resume();
        waitFor("linkage to " + device, () -> shows(page.get().findViewById(R.id.rv_linkages), device));
    }

    static boolean shows(RecyclerView list, String text) {
        // Items are bound into child views only after layout, and hasText looks through views, so
        // a list that has not been laid out would show nothing.
        layout(list);
        return hasText(list, text);
    }

    /** The sub-device joins the gateway while it searches (the search starts the way the pairing page starts it). */
    static void attach(String gateway, String sub, String productKey) {
        AtomicReference<Object> started = new AtomicReference<>();
        // Waiting for the start callback before the join makes the sub-device join while the
        // search is running.
        new CarrierZigbeeConnectDataSource().startGateWayDeviceBinding(gateway, gateway, "gw_zigbee", "120", listener(started));
        waitFor("search", () -> started.get() != null);
        CLOUD.joinSubDevice(gateway, sub, productKey);
    }
}
