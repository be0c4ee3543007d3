/*
 * Exercises the home, scene and me tabs of MainActivity under Robolectric's paused looper against
 * a shared CloudServer. Before each test, logIn installs an RxJava schedule hook that counts
 * unfinished background tasks in running, then registers and logs in a fresh account. Tests seed
 * houses, devices and messages on the server, open screens through start, which records their
 * controllers, and poll with waitFor, which advances the main looper in 20 ms steps until a
 * condition holds. Screens started through ARouter are picked from the application's
 * started-activity queue by started, and checks read view models, the encrypted HOME_CONFIG store
 * and the view tree. closeScreens destroys the recorded screens in reverse and removes the
 * schedule hook.
 */
package ai.solvovex.app.akeeta.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.common.CarrierWebViewActivity;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.argex.ExArgHouseDetail;
import ai.solvovex.app.akeeta.devices.CarrierDeviceSelectAddDefenceActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceVirtualActivity;
import ai.solvovex.app.akeeta.devices.DevicesTestSupport;
import ai.solvovex.app.akeeta.family.CarrierFamilyAddressUpdateActivity;
import ai.solvovex.app.akeeta.family.CarrierInvitedMemberActivity;
import ai.solvovex.app.akeeta.family.FamilySession;
import ai.solvovex.app.akeeta.family.CarrierSwitchFamilyActivity;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.main.SecondActivity;
import ai.solvovex.app.akeeta.main.ui.home.CarrierHomeV1Fragment;
import ai.solvovex.app.akeeta.main.ui.home.CarrierHomeViewModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.main.ui.home.tabs.CarrierHomeDevicesFragment;
import ai.solvovex.app.akeeta.main.ui.me.CarrierMeFragment;
import ai.solvovex.app.akeeta.main.ui.scene.CarrierSceneFragment;
import ai.solvovex.app.akeeta.main.ui.scene.CarrierSceneViewModel;
import ai.solvovex.app.akeeta.me.CarrierFeedbackActivity;
import ai.solvovex.app.akeeta.me.CarrierMeQrActivity;
import ai.solvovex.app.akeeta.me.CarrierProductServiceActivity;
import ai.solvovex.app.akeeta.me.CarrierQuestionDetailActivity;
import ai.solvovex.app.akeeta.me.CarrierSettingsActivity;
import ai.solvovex.app.akeeta.networksdk.NetWorkState;
import ai.solvovex.app.akeeta.react.CarrierReactNativeActivity;
import ai.solvovex.app.akeeta.scan.CarrierScanQrActivity;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeeta.widget.FirmwareUpdateTipDialog;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;

import com.dorrovo.argracesdk.family.entity.ArgDefenceStatus;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.ArgDeviceManager;
import com.dorrovo.argracesdk.family.entity.ArgHouseMember;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/**
 * Home, scene and me tabs from MainActivity against the cloud stand-in, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTabsTest {

    /**
     * Set once in startCloud before any test runs; every test and helper uses this one server.
     */
    private static CloudServer CLOUD;
    /**
     * Keeps account numbers, firmware versions and policy versions different between calls within
     * one run.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final String PASSWORD = "abc123456";
    /**
     * Product key used for the plugs and lamps the tests add; homeVirtualExperience also expects
     * it as the productKey handed to the panel.
     */
    private static final String PRODUCT_KEY = "plug_wifi";

    /**
     * The phone number logIn registers and logs in for the current test.
     */
    private String account;
    /**
     * Every screen a test opens through start (or adds by hand); closeScreens tears them down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /** Background tasks not yet finished; a step that a user takes only once a page has loaded waits for 0. */
    private final AtomicInteger running = new AtomicInteger();

    /** The cloud stand-in starts before the application is created, so the app's settings point at it. */
    @BeforeClass
    public static void startCloud() {
        CLOUD = CloudServer.shared();
    }

    @Before
    public void logIn() {
        // Every Runnable RxJava schedules is wrapped: the count rises when it is scheduled and
        // falls when its first run ends, even if that run throws. The ran flag keeps a wrapper
        // that runs more than once, such as a periodic task, from lowering the count again.
        RxJavaPlugins.setScheduleHandler(task -> {
            running.incrementAndGet();
            AtomicBoolean ran = new AtomicBoolean();
            return () -> {
                try {
                    task.run();
                } finally {
                    if (ran.compareAndSet(false, true)) {
                        running.decrementAndGet();
                    }
                }
            };
        });
        // The account is 139 plus eight digits taken from the clock and the sequence:
        // nanoTime/1000 of 123456789012 with SEQ at 1 gives 123456789013 mod 100000000 = 56789013,
        // so "13956789013".
        account = "139" + String.format("%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100_000_000L);
        CLOUD.addUser(account, PASSWORD);
        AtomicReference<Object> result = new AtomicReference<>();
        // listener stores "ok" on success and "code:msg" on failure, so the assertion below shows
        // why a login failed.
        CarrierLoginRepository.getInstance().login(account, PASSWORD, listener(result));
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
    }

    // ---------------------------------------------------------------- jobs

    /** No house yet, so home makes the default one; switching family picks another house. */
    @Test
    public void homeHouseDefaultAndSwitchFamily() {
        MainActivity main = startMain();
        CarrierHomeV1Fragment home = fragment(main, CarrierHomeV1Fragment.class);
        TextView name = home.requireView().findViewById(R.id.hello_account);
        String defaultName = main.getString(R.string.my_house_name);
        // The account has no house yet, so the name becomes the default house name and the stored
        // current-house id turns non-empty once home has created it.
        waitFor(() -> defaultName.contentEquals(name.getText()) && !currentHouseId().isEmpty());
        // Added after the default house exists, so the switch-family list holds two entries.
        String cabin = CLOUD.addHouse(account, "Cabin");

        name.performClick();
        // peek leaves the request queued and keeps its intent, which receiveResult below needs to
        // match the result to the request.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(CarrierSwitchFamilyActivity.class.getName(), request.getComponent().getClassName());
        CarrierSwitchFamilyActivity page = start(CarrierSwitchFamilyActivity.class, request);
        RecyclerView list = page.findViewById(R.id.rv_family_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        clickItem(list, "Cabin");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The chosen house id comes back in the result intent under the page's family-id key.
        assertEquals(cabin, shadowOf(page).getResultIntent().getStringExtra(CarrierSwitchFamilyActivity.getExtraKeyOfFamilyID()));

        // The result is handed to main explicitly, since the two separately built activities are
        // not linked; home then loads Cabin and stores it as the current house.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        waitFor(() -> "Cabin".contentEquals(name.getText()));
        assertEquals(cabin, currentHouseId());
    }

    /** A house without an address shows the location fault (opening the address page); with a city it shows the weather; refresh asks the indoor values. */
    @Test
    public void homeWeather() {
        String house = CLOUD.addHouse(account, "Flat");
        MainActivity main = startMain();
        CarrierHomeV1Fragment home = fragment(main, CarrierHomeV1Fragment.class);
        View fault = home.requireView().findViewById(R.id.ll_weather_location_fault);
        // A house with no address shows the location fault; the permission type "0" means the
        // owner's member row has been stored.
        waitFor(() -> fault.getVisibility() == View.VISIBLE && "0".equals(permissionType()));
        fault.performClick();
        assertEquals(CarrierFamilyAddressUpdateActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        AtomicReference<Object> edited = new AtomicReference<>();
        // Gives the house a city; queryWeather is then called directly so the weather is fetched
        // for the new address without restarting the screen.
        CarrierFamilyRepository.getInstance().editHouseName(house, "Flat", "China", "Zhejiang", "Hangzhou", "330100", "1 Lake Road",
                listener(edited));
        waitFor(() -> edited.get() != null);
        CarrierHomeViewModel viewModel = homeViewModel(main);
        viewModel.queryWeather(house);
        TextView temperature = home.requireView().findViewById(R.id.temperature_status);
        // The temperature reads as whole degrees, e.g. "21°", and the location fault hides.
        waitFor(() -> temperature.getText().toString().matches("\\d+°"));
        assertEquals(View.GONE, fault.getVisibility());

        String plug = CLOUD.addDevice(house, null, productKey(), "Plug");
        // A reported temperature of "2350" appears after a refresh as 23.5 degrees, i.e. the value
        // divided by 100, with either decimal separator depending on the locale.
        CLOUD.reportProperties(plug, Collections.singletonMap("temperature", "2350"));
        home.requireView().findViewById(R.id.iv_refresh).performClick();
        TextView indoor = home.requireView().findViewById(R.id.tv_temperature_value);
        waitFor(() -> indoor.getText().toString().matches("23[.,]5°"));
    }

    /** The device grid shows the switch state, turns a device on, and fetches the defence state. */
    @Test
    public void homeDevicesSwitchOn() {
        String house = CLOUD.addHouse(account, "Flat");
        String lamp = CLOUD.addDevice(house, null, productKey(), "Lamp");
        CLOUD.reportProperties(lamp, Collections.singletonMap("Switch", "0"));
        MainActivity main = startMain();
        CarrierHomeViewModel viewModel = homeViewModel(main);
        // Waits for both the lamp in the device list and the defence state, so the card is drawn
        // from loaded data before it is tapped.
        waitFor(() -> device(viewModel, "Lamp") != null && viewModel.getDefenceStateLiveData().getValue() != null);
        CarrierHomeDeviceModel model = device(viewModel, "Lamp");
        assertTrue(model.isSwitchControlEnabled());
        assertFalse(model.isPropertySwitchOn());
        // The defence state is a pair whose second value is 0 for a house that is not armed.
        assertEquals(Integer.valueOf(0), viewModel.getDefenceStateLiveData().getValue().second);

        RecyclerView grid = deviceGrid(main);
        // With the switch off, the card shows the off-status icon, and tapping it asks to turn the
        // device on.
        View on = itemWithText(grid, "Lamp").findViewById(R.id.iv_device_switch_status_off);
        on.performClick();
        // Both the server's stored property and the card model must show the switch on.
        waitFor(() -> "1".equals(CLOUD.properties(lamp).get("Switch")) && model.isPropertySwitchOn());
    }

    /** A new user's grid holds the virtual row, which opens a picked product's panel with virtual=true; with a device of their own the cloud says no and the row goes. */
    @Test
    public void homeVirtualExperience() {
        MainActivity main = startMain();
        CarrierHomeViewModel viewModel = homeViewModel(main);
        // An account with no devices gets two grid entries, one of them the virtual-experience
        // row.
        waitFor(() -> viewModel.getDevices().getValue() != null && viewModel.getDevices().getValue().size() == 2);
        itemWithText(deviceGrid(main), main.getString(R.string.home_virtual_experience)).performClick();
        // The virtual page is started through ARouter from the application, so started finds its
        // intent there.
        CarrierDeviceVirtualActivity page = start(CarrierDeviceVirtualActivity.class, started(CarrierDeviceVirtualActivity.class));
        RecyclerView products = page.findViewById(R.id.list);
        waitFor(() -> products.getAdapter().getItemCount() > 0);
        clickItem(products, "Smart Plug");
        // The picked product opens the panel with jsProperties carrying its product key and
        // virtual=true.
        Bundle props = started(CarrierReactNativeActivity.class).getBundleExtra("jsProperties");
        assertEquals(PRODUCT_KEY, props.getString("productKey"));
        assertTrue(props.getBoolean("virtual"));

        // The device goes into a different house, yet checkVirtualDevice still drops the row, so
        // the check looks at the account's devices rather than the current house's.
        CLOUD.addDevice(CLOUD.addHouse(account, "Cabin"), null, PRODUCT_KEY, "Plug");
        viewModel.checkVirtualDevice();
        waitFor(() -> viewModel.getDevices().getValue().size() == 1);
        // The grid's one remaining entry is the empty-device entry.
        assertTrue(viewModel.getDevices().getValue().get(0).isEmptyDevice());
    }

    /** The owner's defence card offers to add defence devices, then shows their count and arms and disarms the house; a plain member is refused. */
    @Test
    public void homeDefenceCard() {
        String house = CLOUD.addHouse(account, "Flat");
        CLOUD.addDevice(house, null, "door_zb", "Sensor");
        MainActivity main = startMain();
        // running reaching 0 means the loads triggered by the start have all answered, so the card
        // is in its final state before it is read.
        waitFor(() -> device(homeViewModel(main), "Sensor") != null && "0".equals(permissionType()) && running.get() == 0);
        // Before any defence device is added, the card shows the add prompt and a tap opens the
        // picker of candidate devices.
        assertTrue(defenceCard(main).findViewById(R.id.tv_add_device_open_defence).isShown());
        defenceCard(main).performClick();
        Activity select = start(CarrierDeviceSelectAddDefenceActivity.class, started(CarrierDeviceSelectAddDefenceActivity.class));
        RecyclerView candidates = select.findViewById(R.id.rv_defence_devices);
        waitFor(() -> candidates.getAdapter().getItemCount() == 1);
        // The row's action adds the sensor to defence; the card then shows a count of 1 and the
        // arm switch.
        itemWithText(candidates, "Sensor").findViewById(R.id.tv_action).performClick();
        waitFor(() -> hasText(defenceCard(main), main.getString(R.string.open_defence_devices_count, 1)));
        assertTrue(defenceCard(main).findViewById(R.id.switch_device_defence).isShown());

        defenceCard(main).findViewById(R.id.switch_device_defence).performClick();
        // armed asks the server each time, so these waits check the house's cloud state rather
        // than the switch.
        waitFor(() -> armed(house));
        defenceCard(main).findViewById(R.id.switch_device_defence).performClick();
        waitFor(() -> !armed(house));

        // Making the account a type 2 member stores a non-owner permission type, after which a tap
        // leaves the switch unchecked and the house unarmed.
        homeViewModel(main).getMembers().setValue(members("{\"mobile\":\"" + account + "\",\"type\":2}"));
        CompoundButton toggle = defenceCard(main).findViewById(R.id.switch_device_defence);
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertFalse(armed(house));
    }

    /** The firmware tip, the policy dialog, the message red dot and the offline banner. */
    @Test
    public void homePrompts() {
        // An unread system message is what makes the home red dot appear later in this test.
        CLOUD.addSystemMessage("Notice", "Maintenance tonight");
        MainActivity main = mainWithFirmwareTip();
        CarrierHomeV1Fragment home = fragment(main, CarrierHomeV1Fragment.class);
        FirmwareUpdateTipDialog tip = (FirmwareUpdateTipDialog) main.getSupportFragmentManager().findFragmentByTag("FirmwareUpdateTipDialog");
        // The tip names the device whose product has newer firmware, here the thermostat added by
        // mainWithFirmwareTip.
        assertTrue(text(tip.requireView(), R.id.tv_firmware_content).contains("Thermo"));
        tip.requireView().findViewById(R.id.tv_firmware_cancel).performClick();
        waitFor(() -> !tip.isAdded());
        // Cancelling the tip leads to the policy dialog, a CommonDialog among home's child
        // fragments.
        waitFor(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonDialog));
        View redDot = home.requireView().findViewById(R.id.red_dot);
        waitFor(() -> redDot.getVisibility() == View.VISIBLE);

        View banner = home.requireView().findViewById(R.id.ll_no_network_tips);
        // The network callback is invoked directly; the idle runs the UI update it posts before
        // the banner is checked.
        home.onNetWorkStateChange(NetWorkState.NONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        home.onNetWorkStateChange(NetWorkState.WIFI);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** The scene tab shows the defence devices and arms the house with its switch. */
    @Test
    public void sceneDefence() {
        String house = CLOUD.addHouse(account, "Flat");
        String sensor = CLOUD.addDevice(house, null, "door_zb", "Sensor");
        AtomicReference<Object> added = new AtomicReference<>();
        // The sensor joins defence before main starts, so the scene's first load already counts
        // one device.
        CarrierFamilyRepository.getInstance().addDefenceDevices(sensor, listener(added));
        waitFor(() -> added.get() != null);
        MainActivity main = startMain();
        selectTab(main, R.id.navigation_scene);
        CarrierSceneFragment scene = fragment(main, CarrierSceneFragment.class);
        CarrierSceneViewModel viewModel = new ViewModelProvider(main).get(CarrierSceneViewModel.class);
        waitFor(() -> viewModel.getArgDefenceStatus().getValue() != null && viewModel.getDefenceDeviceLiveData().getValue() != null);
        assertEquals(1, viewModel.getArgDefenceStatus().getValue().getCount());
        assertFalse(viewModel.getArgDefenceStatus().getValue().isState());
        // The count label reads "1 devices" and the icon list holds one entry for the one defence
        // device.
        assertEquals("1 devices", text(scene.requireView(), R.id.tv_control_device_count));
        RecyclerView icons = scene.requireView().findViewById(R.id.rv_scene_defence_icon);
        assertEquals(1, icons.getAdapter().getItemCount());

        CompoundButton toggle = scene.requireView().findViewById(R.id.scene_defence_switch_button);
        toggle.performClick();
        // Arming is confirmed from the view model's status as reloaded from the server, and the
        // switch must then show checked.
        waitFor(() -> viewModel.getArgDefenceStatus().getValue().isState());
        assertTrue(toggle.isChecked());

        // a pull after the first load finished shows a device added meanwhile
        String door = CLOUD.addDevice(house, null, "door_zb", "Door");
        AtomicReference<Object> second = new AtomicReference<>();
        CarrierFamilyRepository.getInstance().addDefenceDevices(door, listener(second));
        waitFor(() -> second.get() != null);
        // the header closes 500 ms after the first load finished; a pull then starts a refresh
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((SmartRefreshLayout) scene.requireView().findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> "2 devices".equals(text(scene.requireView(), R.id.tv_control_device_count)));
    }

    /** The scene tab shows the current house's name and follows a family switch. */
    @Test
    public void sceneHouseName() {
        CLOUD.addHouse(account, "Flat");
        MainActivity main = startMain();
        selectTab(main, R.id.navigation_scene);
        TextView name = fragment(main, CarrierSceneFragment.class).requireView().findViewById(R.id.hello_account);
        // the tab's loads of the saved house (resume, tab change, header refresh) have all answered
        waitFor(() -> "Flat".contentEquals(name.getText()) && running.get() == 0);
        String cabin = CLOUD.addHouse(account, "Cabin");
        name.performClick();
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(CarrierSwitchFamilyActivity.class.getName(), request.getComponent().getClassName());
        // The result is built by hand with Cabin's id; no switch page is opened in this test.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(CarrierSwitchFamilyActivity.getExtraKeyOfFamilyID(), cabin));
        waitFor(() -> "Cabin".contentEquals(name.getText()));
    }

    /** The me tab's header, the FAQ list with a question's detail, feedback (copy the address), settings and log out. */
    @Test
    public void meTab() throws Exception {
        MainActivity main = startMain();
        selectTab(main, R.id.navigation_me);
        CarrierMeFragment me = fragment(main, CarrierMeFragment.class);
        TextView userAccount = me.requireView().findViewById(R.id.user_account);
        // The header shows the account once the user's profile has loaded.
        waitFor(() -> userAccount.getText().toString().contains(account));

        RecyclerView menu = me.requireView().findViewById(R.id.userMenu);
        // The menu needs a measure and layout pass before its view holders exist; position 1 is
        // the FAQ entry.
        layout(menu);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(CarrierProductServiceActivity.class.getName(), faq.getComponent().getClassName());
        CarrierProductServiceActivity service = start(CarrierProductServiceActivity.class, faq);
        RecyclerView questions = service.findViewById(R.id.rvProductService);
        waitFor(() -> questions.getAdapter().getItemCount() > 0);
        layout(questions);
        String title = ((TextView) questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_question_title)).getText().toString();
        questions.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The question row starts its detail screen later rather than during the click, so the
        // test waits for it.
        waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(service).getNextStartedActivity();
        CarrierQuestionDetailActivity detail = start(CarrierQuestionDetailActivity.class, detailIntent);
        // The detail screen shows the same title as the tapped row.
        assertEquals(title, text(detail.getWindow().getDecorView(), R.id.tv_question_title));
        // a fixed question opens its page shipped in the assets
        service.findViewById(R.id.question1).performClick();
        // The fixed question's page is started from the application rather than from the service
        // screen.
        CarrierWebViewActivity web = start(CarrierWebViewActivity.class, shadowOf(main.getApplication()).getNextStartedActivity());
        WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.wv_content)).getChildAt(0);
        String asset = Uri.parse(shadowOf(view).getLastLoadedUrl()).getPath().replace("/android_asset/", "");
        try (InputStream in = web.getAssets().open(asset)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .contains("<h1>" + web.getString(R.string.product_service_question1) + "</h1>"));
        }

        me.requireView().findViewById(R.id.meFeedback).performClick();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        CarrierFeedbackActivity page = start(CarrierFeedbackActivity.class, feedback);
        assertTrue(text(page.getWindow().getDecorView(), R.id.tv_email).startsWith("For feedback, please write to help@"));
        // A long click on the text copies the feedback address, without the prompt text, to the
        // clipboard.
        page.findViewById(R.id.tv_email).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@support.example", clipboard.getText().toString());

        me.requireView().findViewById(R.id.meSettings).performClick();
        CarrierSettingsActivity settings = start(CarrierSettingsActivity.class,
                shadowOf(main).getNextStartedActivity());
        settings.findViewById(R.id.btn_logout).performClick();
        // Logging out starts the login screen later rather than during the click, so the test
        // waits for it before checking that the repository no longer reports a session.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(CarrierLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CarrierLoginRepository.getInstance().isLoggedIn());
    }

    /** The me header's QR icon shows the user's house-share code; the owner scans it and the user joins the house. */
    @Test
    public void meQrCodeJoinsHouse() {
        MainActivity main = startMain();
        selectTab(main, R.id.navigation_me);
        fragment(main, CarrierMeFragment.class).requireView().findViewById(R.id.user_qr).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CarrierMeQrActivity.class.getName(), open.getComponent().getClassName());
        CarrierMeQrActivity page = start(CarrierMeQrActivity.class, open);
        ImageView qr = page.findViewById(R.id.iv_me_qr);
        // The QR image's content description is set once the code exists and carries the encoded
        // text itself.
        waitFor(() -> qr.getContentDescription() != null);
        assertEquals(account, text(page.getWindow().getDecorView(), R.id.tv_me_qr_account));
        String code = qr.getContentDescription().toString();
        // The code is the house-share prefix followed by the account twice, each followed by "##".
        assertEquals(CarrierScanQrActivity.HOUSE_REX_START + account + "##" + account + "##", code);

        // The owner's number swaps the 139 prefix for 136 and keeps the account's remaining
        // digits, so the two never clash.
        String owner = "136" + account.substring(3);
        CLOUD.addUser(owner, PASSWORD);
        String house = CLOUD.addHouse(owner, "Lake house");
        AtomicReference<Object> loggedIn = new AtomicReference<>();
        // From here the SDK session belongs to the owner, so the scan and the house query below
        // run as the owner.
        CarrierLoginRepository.getInstance().login(owner, PASSWORD, listener(loggedIn));
        waitFor(() -> loggedIn.get() != null);
        // The scan result is fed straight into the scanner screen, which starts the invite-member
        // page through ARouter.
        start(CarrierScanQrActivity.class, new Intent(main, CarrierScanQrActivity.class)
                .putExtra("inviteMember", true).putExtra("houseId", house)).onScanQRCodeSuccess(code);
        CarrierInvitedMemberActivity invite = start(CarrierInvitedMemberActivity.class, DevicesTestSupport.started(CarrierInvitedMemberActivity.class));
        // The toolbar option confirms the invitation; the page finishes once the cloud has
        // answered.
        FamilySession.clickOption(invite.dataBinding.tbToolbar);
        waitFor(invite::isFinishing);
        AtomicReference<ExArgHouseDetail> detail = new AtomicReference<>();
        CarrierFamilyRepository.getInstance().queryHouseDetail(house, false, new OnRepositoryListener<ExArgHouseDetail>() {
            @Override
            public void onSuccess(ExArgHouseDetail data) {
                detail.set(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitFor(() -> detail.get() != null);
        // Success shows as the account appearing in the owner's house member list.
        assertTrue(detail.get().getHouseDetail().getUserList().stream().anyMatch(m -> account.equals(m.getMobile())));
    }

    /** A device-alarm notification tap opens the device's panel, which shows the alarm dialog once with the notification's text. */
    @Test
    public void alarmTapShowsDialogOnPanel() {
        String house = CLOUD.addHouse(account, "Flat");
        String plug = CLOUD.addDevice(house, null, productKey(), "Plug");
        // Built with the plain launch so the alarm can be delivered later through newIntent, as a
        // tap on a running app does.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        // The alarm is delivered only once the device manager knows the plug, so the panel can be
        // opened for it.
        waitFor(() -> ArgSessionManager.sharedInstance().getArgDeviceManager().getDevice(plug) != null);
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra("type", SecondActivity.CATEGORY_DEVICE_ALARM)
                .putExtra("deviceId", plug).putExtra("content", "Smoke detected"));
        Intent panel = DevicesTestSupport.started(CarrierReactNativeActivity.class);
        CarrierReactNativeActivity first = start(CarrierReactNativeActivity.class, panel);
        // The panel started by the tap shows the alarm dialog carrying the notification's content.
        waitFor(() -> fragment(first, CommonDialog.class) != null);
        assertEquals("Smoke detected", text(fragment(first, CommonDialog.class).requireView(), R.id.tv_content));
        CarrierReactNativeActivity again = start(CarrierReactNativeActivity.class, panel);
        shadowOf(Looper.getMainLooper()).idle();
        // A second panel started from the same intent shows no dialog, so the alarm shows only
        // once.
        assertNull(fragment(again, CommonDialog.class));
    }

    /** A second alarm tap that arrives before the device list has loaded opens the panel too. */
    @Test
    public void alarmTapsBeforeDevicesLoad() throws Exception {
        // a cold start from the notification: no device list has loaded yet
        Field devices = ArgDeviceManager.class.getDeclaredField("devices");
        devices.setAccessible(true);
        // With the device manager's list cleared, the app is in the same state as a cold start
        // before any device list has loaded.
        devices.set(ArgSessionManager.sharedInstance().getArgDeviceManager(), null);
        String house = CLOUD.addHouse(account, "Flat");
        String plug = CLOUD.addDevice(house, null, productKey(), "Plug");
        Intent alarm = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", SecondActivity.CATEGORY_DEVICE_ALARM)
                .putExtra("deviceId", plug).putExtra("content", "Smoke detected");
        // The first tap arrives as main's launch intent and the second through newIntent, both
        // before the device list has loaded.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, alarm).setup();
        controllers.add(main);
        main.newIntent(new Intent(alarm));
        waitFor(() -> ArgSessionManager.sharedInstance().getArgDeviceManager().getDevice(plug) != null);
        // started fails by timing out if no panel is ever started.
        DevicesTestSupport.started(CarrierReactNativeActivity.class);
    }

    /** Turning the phone while the firmware tip or the policy dialog shows re-creates the screen without them. */
    @Test
    public void promptsSurviveRecreation() {
        mainWithFirmwareTip();
        ActivityController<?> screen = controllers.get(controllers.size() - 1);
        // Recreating while the tip shows must bring the tip back with a view.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tip = ((MainActivity) screen.get()).getSupportFragmentManager().findFragmentByTag("FirmwareUpdateTipDialog");
        assertNotNull(tip.getView());

        CarrierHomeV1Fragment turned = fragment((MainActivity) screen.get(), CarrierHomeV1Fragment.class);
        ((FirmwareUpdateTipDialog) tip).requireView().findViewById(R.id.tv_firmware_cancel).performClick();
        // After the tip is cancelled the policy dialog shows; the second recreate checks that no
        // CommonDialog comes back without a view.
        waitFor(() -> turned.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonDialog));
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CarrierHomeV1Fragment again = fragment((MainActivity) screen.get(), CarrierHomeV1Fragment.class);
        assertTrue(again.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CommonDialog && f.getView() == null));
    }

    // ---------------------------------------------------------------- rules

    /** The stored current house is picked again on the next start; an unknown one falls back to the first house. */
    @Test
    public void currentHouseKeptAcrossRestart() {
        CLOUD.addHouse(account, "First");
        String second = CLOUD.addHouse(account, "Second");
        // The stored id points at the second house, so the first start must pick it over the first
        // house.
        MMKVUtils.getCryptInstance("HOME_CONFIG").put("CURRENT_HOUSE_ID", second);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(first);
        CarrierHomeViewModel viewModel = homeViewModel(first.get());
        waitFor(() -> viewModel.getCurrentHouse() != null);
        assertEquals(second, viewModel.getCurrentHouse().getId());
        // The first screen is destroyed before the restart so only one MainActivity loads houses.
        first.pause().stop().destroy();

        MainActivity again = startMain();
        CarrierHomeViewModel next = homeViewModel(again);
        waitFor(() -> next.getCurrentHouse() != null);
        assertEquals("Second", next.getCurrentHouse().getName());
        assertEquals(second, currentHouseId());

        MMKVUtils.getCryptInstance("HOME_CONFIG").put("CURRENT_HOUSE_ID", "gone");
        // With an id the account has no house for, initHouse falls back to the account's first
        // house.
        next.initHouse("gone", "unused");
        waitFor(() -> "First".equals(next.getCurrentHouse().getName()));
    }

    /** The account's row in the member list decides the stored permission type: 0 owner, 1 manager, else 2. */
    @Test
    public void permissionTypeFromMemberList() {
        CLOUD.addHouse(account, "Flat");
        MainActivity main = startMain();
        CarrierHomeViewModel viewModel = homeViewModel(main);
        waitFor(() -> "0".equals(permissionType()));
        String other = "{\"mobile\":\"13000000000\",\"type\":0}";
        // Types 1 and 2 each become the stored permission type as their own string.
        for (int type : new int[]{1, 2}) {
            viewModel.getMembers().setValue(members(other, "{\"mobile\":\"" + account.toUpperCase() + "\",\"type\":" + type + "}"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(String.valueOf(type), permissionType());
        }
        // With the account missing from the list, the stored type becomes "2".
        viewModel.getMembers().setValue(members(other));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", permissionType());
    }

    /** A switch command the cloud refuses (device gone offline) leaves the card as it was. */
    @Test
    public void switchFailureKeepsState() {
        String house = CLOUD.addHouse(account, "Flat");
        String lamp = CLOUD.addDevice(house, null, productKey(), "Lamp");
        CLOUD.reportProperties(lamp, Collections.singletonMap("Switch", "1"));
        MainActivity main = startMain();
        CarrierHomeViewModel viewModel = homeViewModel(main);
        waitFor(() -> device(viewModel, "Lamp") != null && device(viewModel, "Lamp").isPropertySwitchOn());
        CarrierHomeDeviceModel model = device(viewModel, "Lamp");
        // With the lamp offline the server refuses commands to it, while the app still shows the
        // lamp as on.
        CLOUD.setOnline(lamp, false);

        // With the switch on, the card shows the on-status icon, and tapping it asks to turn the
        // lamp off.
        View off = itemWithText(deviceGrid(main), "Lamp").findViewById(R.id.iv_device_switch_status_on);
        off.performClick();
        waitFor(() -> viewModel.getModifyResult().getValue() != null);
        assertEquals(4, viewModel.getModifyResult().getValue().getState());
        // After the refused command, both the card model and the server still hold the switch on.
        assertTrue(model.isPropertySwitchOn());
        assertEquals("1", CLOUD.properties(lamp).get("Switch"));
    }

    // ---------------------------------------------------------------- helpers

    static void waitFor(BooleanSupplier condition) {
        // Polls for up to 20 seconds; each round advances the main-looper clock 20 ms so delayed
        // posts run, then sleeps 10 ms for answers from other threads.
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
        // A final idle runs what the answer that satisfied the condition posted, so the caller
        // sees the matching UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() brings the screen to resumed and visible, and the controller is kept so
        // closeScreens can tear it down.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The screens a test opened are closed, so none of their windows outlives the test. */
    @After
    public void closeScreens() {
        // Walks backwards so the latest screens go first and skips screens already destroyed, such
        // as the one currentHouseKeptAcrossRestart destroys itself.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the counting hook so the next test's logIn starts a fresh count.
        RxJavaPlugins.setScheduleHandler(null);
    }

    private MainActivity startMain() {
        // A null intent starts MainActivity with no extras, as an ordinary launch.
        return start(MainActivity.class, null);
    }

    /** Main for the owner of a house whose thermostat has new firmware and a new privacy policy, once the firmware tip shows. */
    private MainActivity mainWithFirmwareTip() {
        String house = CLOUD.addHouse(account, "Flat");
        CLOUD.addDevice(house, null, "th_zb", "Thermo");
        // The firmware version grows with SEQ, e.g. SEQ at 3 gives 9.9.4 here and policy version
        // 1005 below, so each call publishes versions higher than the last.
        CLOUD.publishFirmware("th_zb", 1, "9.9." + SEQ.incrementAndGet(), "Faster readings");
        CLOUD.setPolicyVersion(1000 + SEQ.incrementAndGet());
        MainActivity main = startMain();
        CarrierHomeV1Fragment home = fragment(main, CarrierHomeV1Fragment.class);
        // the tip needs the owner's permission type, stored once the member list arrives; opening the
        // switch-family page re-arms the check and a refresh asks again
        waitFor(() -> "0".equals(permissionType()) && homeViewModel(main).getCurrentHouse() != null);
        // Opening the switch-family page and calling onMenuChanged make home check for the
        // firmware tip again now that the owner's type is stored.
        home.requireView().findViewById(R.id.hello_account).performClick();
        home.onMenuChanged();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("FirmwareUpdateTipDialog") != null);
        return main;
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        // Depth-first over each fragment and then its children, returning the first fragment of
        // the type in list order, or null.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static CarrierHomeViewModel homeViewModel(MainActivity activity) {
        // Scoped to the activity, so this returns the same instance the home fragment uses.
        return new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()))
                .get(CarrierHomeViewModel.class);
    }

    private static String currentHouseId() {
        // Empty when no current house has been stored yet.
        return MMKVUtils.getCryptInstance("HOME_CONFIG").getString("CURRENT_HOUSE_ID", "");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void selectTab(MainActivity activity, int menuId) {
        // Clicking the bottom-navigation item's view selects the tab; the idle runs the fragment
        // transaction.
        activity.findViewById(menuId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String permissionType() {
        // Empty until a member list has stored the account's type.
        return MMKVUtils.getCryptInstance("HOME_CONFIG").getString("familyUserPermissionType", "");
    }

    private static List<ArgHouseMember> members(String... json) {
        List<ArgHouseMember> list = new ArrayList<>();
        for (String j : json) {
            // Each JSON string becomes one member through Gson, in argument order.
            list.add(new Gson().fromJson(j, ArgHouseMember.class));
        }
        return list;
    }

    private static <T> OnRepositoryListener<T> listener(AtomicReference<Object> result) {
        return new OnRepositoryListener<T>() {
            @Override
            public void onSuccess(T data) {
                // The data is dropped; only "ok" or "code:msg" is kept, so a waiting test can tell
                // the outcomes apart.
                result.set("ok");
            }

            @Override
            public void onFailure(int code, String msg) {
                result.set(code + ":" + msg);
            }
        };
    }

    /** A product of the stand-in's catalogue. */
    private static String productKey() {
        return PRODUCT_KEY;
    }

    private static CarrierHomeDeviceModel device(CarrierHomeViewModel viewModel, String name) {
        // Null both before the list has loaded and when no entry has this exact name.
        List<CarrierHomeDeviceModel> list = viewModel.getDevices().getValue();
        if (list != null) {
            for (CarrierHomeDeviceModel m : list) {
                if (name.equals(m.getDeviceName())) {
                    return m;
                }
            }
        }
        return null;
    }

    private static RecyclerView deviceGrid(MainActivity main) {
        CarrierHomeDevicesFragment devices = fragment(main, CarrierHomeDevicesFragment.class);
        RecyclerView grid = devices.requireView().findViewById(R.id.rv_home_devices);
        // Lays the grid out before returning so its view holders exist for the lookups that
        // follow.
        layout(grid);
        return grid;
    }

    private static View defenceCard(MainActivity main) {
        // The defence card is always the grid's first item.
        return deviceGrid(main).findViewHolderForAdapterPosition(0).itemView;
    }

    /** The house's defence state as the cloud answers it now. */
    private static boolean armed(String house) {
        AtomicReference<ArgDefenceStatus> status = new AtomicReference<>();
        CarrierFamilyRepository.getInstance().getSceneDefenceStatus(house, new OnRepositoryListener<ArgDefenceStatus>() {
            @Override
            public void onSuccess(ArgDefenceStatus data) {
                status.set(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed query throws on whatever thread delivers the answer; the wait below
                // then times out.
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> status.get() != null);
        return status.get().isState();
    }

    /** The next screen of this type started through ARouter (which starts it from the application). */
    private static Intent started(Class<? extends Activity> type) {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitFor(() -> {
            Intent next;
            // Drains the application's queue, discarding each intent that is not the wanted type,
            // until a match or an empty queue.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    found.set(next);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    private static void layout(RecyclerView list) {
        // The 4000-pixel height lets a long list bind every row at once, so position lookups find
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static View itemWithText(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A position whose holder is null has not been bound and is skipped.
            if (holder != null && hasText(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the displayed CharSequence directly, so styled text matches too.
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

    private static void clickItem(RecyclerView list, String text) {
        itemWithText(list, text).performClick();
        // The idle runs what the click posted, such as setting a result or starting another
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
