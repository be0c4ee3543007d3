/*
 * Robolectric tests for the refusals and failure paths of the device pages: removing a gateway
 * that still has nodes, a node whose panel can't be opened, a guest's limits, failed firmware
 * upgrades, and reopening a panel from its unpacked bundle. They reuse DevicePagesJobsTest.attach
 * and check outcomes through lastToast, the started intents and what each view shows. One upgrade
 * test swaps RxJava's computation scheduler for a TestScheduler that is never advanced, and puts
 * back the default handler in a finally block.
 */
package ai.solvovex.app.akeeta.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.CarrierFamilyDataSource;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.react.CarrierReactNativeActivity;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.widget.CommonDialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules the device pages rest on: removal of a gateway with sub-devices, guests, the upgrade's
 * outcomes and the panel's local bundle.
 */
public class DevicePagesRulesTest extends DevicesTestSupport {

    /** The cloud refuses to remove a gateway that still has sub-devices; the page says so and stays. */
    @Test
    public void removeBlockedWhileGatewayHasSubDevices() {
        String gw = CLOUD.addDevice(house, null, "gw_zigbee", "Hub");
        String smoke = CLOUD.addDevice(house, null, "door_zb", "Door");
        DevicePagesJobsTest.attach(gw, smoke, "door_zb");
        MainActivity main = startMain();
        tapOnHome(main, "Hub");
        // From the gateway page, the toolbar option opens the gateway's own detail page, which has
        // the remove button.
        CarrierGatewayDetailActivity page = open(CarrierGatewayDetailActivity.class);
        option(page.findViewById(R.id.tb_toolbar)).performClick();
        CarrierDeviceDetailActivity detail = open(CarrierDeviceDetailActivity.class);
        detail.findViewById(R.id.btn_remove_device).performClick();
        CommonDialog<?> confirm = (CommonDialog<?>) detail.getSupportFragmentManager().findFragmentByTag("dialogDelete");
        confirm.requireView().findViewById(R.id.tv_common_define).performClick();
        // The refusal is shown as the remove_sub_devices toast.
        waitFor("refusal", () -> string(R.string.remove_sub_devices).equals(lastToast()));
        // A null next activity means the refusal did not lead to MainActivity being restarted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    /** A node whose panel can't be had: the gateway page says so, as the home tile does. */
    @Test
    public void nodePanelFailureOnGatewayPage() {
        String gw = CLOUD.addDevice(house, null, "gw_zigbee", "Hub");
        String lamp = CLOUD.addDevice(house, null, "lamp_dev", "Lamp");
        DevicePagesJobsTest.attach(gw, lamp, "lamp_dev");
        MainActivity main = startMain();
        tapOnHome(main, "Hub");
        CarrierGatewayDetailActivity page = open(CarrierGatewayDetailActivity.class);
        RecyclerView nodes = page.findViewById(R.id.list);
        waitFor("nodes", () -> nodes.getAdapter().getItemCount() == 2);
        // lamp_dev is the node whose panel can't be had, so its tap must end in the
        // open_panel_fail toast and not a panel intent.
        itemWithText(nodes, "Lamp").performClick();
        waitFor("panel failure", () -> string(R.string.open_panel_fail).equals(lastToast()));
    }

    /** A guest of another family: the panel gets isMaster false, edits and removal are refused, no node can be added. */
    @Test
    public void guestsRefused() {
        // A second account owns the house this test's account joins as a guest.
        String owner = newAccount();
        String theirs = CLOUD.addHouse(owner, "Villa");
        CLOUD.addDevice(theirs, null, "plug_wifi", "Plug");
        String gw = CLOUD.addDevice(theirs, null, "gw_zigbee", "Hub");
        logIn(owner);
        AtomicReference<Object> added = new AtomicReference<>();
        // The owner shares the house with the test's own account, which is then logged back in.
        new CarrierFamilyDataSource().addShareMember(theirs, null, account, listener(added));
        waitFor("member added", () -> added.get() != null);
        assertEquals("ok", added.get());
        logIn(account);
        // The shared house is made current before MainActivity starts, so the home grid shows its
        // devices.
        MMKVUtils.getCryptInstance("HOME_CONFIG").put("CURRENT_HOUSE_ID", theirs);
        MainActivity main = startMain();
        // The wait ends once the stored permission type reads "2", the value this test treats as
        // guest.
        waitFor("guest", () -> "2".equals(MMKVUtils.getCryptInstance("HOME_CONFIG").getString("familyUserPermissionType", "")));

        tapOnHome(main, "Plug");
        Intent panel = started(CarrierReactNativeActivity.class);
        assertFalse(panel.getBundleExtra("jsProperties").getBoolean("isMaster"));
        String plug = panel.getBundleExtra("jsProperties").getString("deviceId");
        ARouter.getInstance().build("/device/detail").withString("deviceId", plug).navigation();
        CarrierDeviceDetailActivity detail = open(CarrierDeviceDetailActivity.class);
        // A guest gets no remove button at all.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_remove_device).getVisibility());
        detail.findViewById(R.id.item_device_name).performClick();
        idle();
        assertEquals(string(R.string.toast_guest_no_add), lastToast());
        // The name row only shows the toast; no rename page is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tapOnHome(main, "Hub");
        CarrierGatewayDetailActivity page = open(CarrierGatewayDetailActivity.class);
        RecyclerView nodes = page.findViewById(R.id.list);
        waitFor("nodes", () -> nodes.getAdapter().getItemCount() == 2);
        layout(nodes);
        // Position 1 is the add entry after the one node; for a guest it must toast and not open
        // the add_node dialog.
        nodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(string(R.string.toast_guest_no_add), lastToast());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("add_node"));
    }

    /** Upgrade outcomes: an offline device is not offered the upgrade; a device that drops off before the confirm fails at once. */
    @Test
    public void upgradeOfflineAndRefused() {
        String plug = CLOUD.addDevice(house, null, "plug_wifi", "Plug");
        CLOUD.publishFirmware("plug_wifi", 0, "2.0.0", "Faster");
        TestScheduler clock = new TestScheduler();
        // Work queued on the computation scheduler never runs, because the TestScheduler is never
        // advanced, so the failure below can't come from timed work.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            MainActivity main = startMain();
            tapOnHome(main, "Plug");
            started(CarrierReactNativeActivity.class);
            ARouter.getInstance().build("/device/detail").withString("deviceId", plug).navigation();
            CarrierDeviceDetailActivity detail = open(CarrierDeviceDetailActivity.class);
            View wifi = detail.findViewById(R.id.item_wifi_update);
            waitFor("firmware row", () -> hasText(wifi, "1.0.0"));
            wifi.performClick();
            CarrierDeviceVersionDetailActivity version = open(CarrierDeviceVersionDetailActivity.class);
            // The device goes offline after the version page opened but before the upgrade is
            // confirmed.
            CLOUD.setOnline(plug, false);
            version.findViewById(R.id.btn_upgrade).performClick();
            CarrierDeviceUpdateActivity upgrade = open(CarrierDeviceUpdateActivity.class);
            TextView status = upgrade.findViewById(R.id.tv_update_status);
            waitFor("failure", () -> string(R.string.device_upgrade_failed).contentEquals(status.getText()));
            assertEquals(View.VISIBLE, upgrade.findViewById(R.id.btn_complete).getVisibility());

            // back on the detail page an offline device gets the hint instead of the upgrade
            drainStarted();
            // onResume is called by hand so the detail page refreshes the device's online state.
            detail.onResume();
            idle();
            wifi.performClick();
            idle();
            assertEquals(string(R.string.device_firmware_offline), lastToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // The default handler is restored even if the test fails, so later tests use the
            // normal computation scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** A device that drops off while it upgrades makes the upgrade fail; the version stays. */
    @Test
    public void upgradeFailsWhenDeviceDropsOff() {
        String plug = CLOUD.addDevice(house, null, "plug_wifi", "Plug");
        CLOUD.publishFirmware("plug_wifi", 0, "2.0.0", "Faster");
        MainActivity main = startMain();
        tapOnHome(main, "Plug");
        started(CarrierReactNativeActivity.class);
        ARouter.getInstance().build("/device/detail").withString("deviceId", plug).navigation();
        CarrierDeviceDetailActivity detail = open(CarrierDeviceDetailActivity.class);
        View wifi = detail.findViewById(R.id.item_wifi_update);
        waitFor("firmware row", () -> hasText(wifi, "1.0.0"));
        wifi.performClick();
        open(CarrierDeviceVersionDetailActivity.class).findViewById(R.id.btn_upgrade).performClick();
        CarrierDeviceUpdateActivity upgrade = open(CarrierDeviceUpdateActivity.class);
        // The device is only taken offline once progress shows, so the drop happens while the
        // upgrade is running.
        waitFor("progress", () -> upgrade.findViewById(R.id.progress_text).getVisibility() == View.VISIBLE);
        CLOUD.setOnline(plug, false);
        TextView status = upgrade.findViewById(R.id.tv_update_status);
        waitFor("failure", () -> string(R.string.device_upgrade_failed).contentEquals(status.getText()));
        // The tip still shows 1.0.0 because the failed upgrade left the version unchanged.
        assertTrue(hasText(upgrade.findViewById(R.id.tv_update_tip), "1.0.0"));
    }

    /** The panel's zip is removed once unpacked; the panel opens a second time from the stored bundle, without downloading the zip again. */
    @Test
    public void panelReopenedFromLocalBundle() {
        CLOUD.addDevice(house, null, "plug_wifi", "Plug");
        List<String> downloads = new CopyOnWriteArrayList<>();
        // Every download under files/rn/plug_wifi is recorded so the second open can be checked
        // for new fetches.
        CLOUD.addCallListener((path, fields) -> {
            if (path.startsWith("files/rn/plug_wifi")) {
                downloads.add(path);
            }
        });
        MainActivity main = startMain();
        tapOnHome(main, "Plug");
        Intent first = started(CarrierReactNativeActivity.class);
        // The zip p_plug_wifi.zip in rn_files must be deleted once it has been unpacked.
        assertFalse(new File(new File(main.getFilesDir(), "rn_files"), "p_plug_wifi.zip").exists());
        int fetched = downloads.size();
        assertTrue(fetched > 0);

        tapOnHome(main, "Plug");
        Intent second = started(CarrierReactNativeActivity.class);
        assertEquals(first.getStringExtra("jsBundleFile"), second.getStringExtra("jsBundleFile"));
        assertEquals("plug", second.getStringExtra("moduleName"));
        // The same download count after the second open shows the panel came from the stored
        // bundle.
        assertEquals(fetched, downloads.size());
        CarrierReactNativeActivity panel = Robolectric.buildActivity(CarrierReactNativeActivity.class, second).setup().get();
        assertTrue(panelText(panel).startsWith("plug\n"));
    }
}
