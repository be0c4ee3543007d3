/*
 * Base class for Robolectric device tests that run against a shared CloudServer. Before each test
 * it creates a fresh account with one house, signs in through CarrierLoginRepository and discards
 * any activity starts made so far. The helpers then advance the paused main looper while polling
 * conditions, because cloud answers arrive on other threads. They also pick up activities the app
 * started, find fragments and grid items, and read toasts and panel text. CloudFirstRunner loads
 * the test class before the application is set up, so the static CLOUD field already exists when
 * the app starts.
 */
package ai.solvovex.app.akeeta.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.main.ui.home.CarrierHomeViewModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.main.ui.home.tabs.CarrierHomeDevicesFragment;
import ai.solvovex.app.akeeta.react.CarrierReactNativeActivity;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Device pages against the cloud stand-in: the server starts before the application, each test
 * signs in with its own account through the app's login repository and starts from the home grid.
 */
@RunWith(DevicesTestSupport.CloudFirstRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class DevicesTestSupport {

    /** Initializes the test class (which starts the cloud stand-in) before MainApplication is created. */
    public static class CloudFirstRunner extends RobolectricTestRunner {
        public CloudFirstRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Class<?> test = bootstrappedMethod.getDeclaringClass();
            Class.forName(test.getName(), true, test.getClassLoader());
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /**
     * One server is shared by every test in the sandbox, so each test keeps to its own accounts
     * and houses.
     */
    static final CloudServer CLOUD = CloudServer.shared();
    static final String PASSWORD = "abc123456";
    /**
     * Seeded from nanoTime modulo 100000 so account numbers differ between runs. incrementAndGet
     * gives each call in a run its own value.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    /**
     * Set anew by signIn before each test: the signed-in account and the id of its house.
     */
    String account;
    String house;

    /**
     * Runs before each test, so every test starts signed in as a new account that owns a single
     * house named "Flat".
     */
    @Before
    public void signIn() {
        account = newAccount();
        house = CLOUD.addHouse(account, "Flat");
        logIn(account);
    }

    static String newAccount() {
        // Produces "137" followed by the counter zero-padded to eight digits; for example, counter
        // 4321 gives "13700004321".
        String a = String.format(Locale.ROOT, "137%08d", SEQ.incrementAndGet());
        CLOUD.addUser(a, PASSWORD);
        return a;
    }

    /**
     * Blocks until the listener records a result, then asserts "ok", so a failed login fails the
     * test and shows "code:msg". drainStarted then drops the starts made during login, so
     * started() only sees later ones.
     */
    static void logIn(String who) {
        AtomicReference<Object> result = new AtomicReference<>();
        CarrierLoginRepository.getInstance().login(who, PASSWORD, listener(result));
        waitFor("login", () -> result.get() != null);
        assertEquals("ok", result.get());
        drainStarted();
    }

    /**
     * Maps success to "ok" and failure to "code:msg"; for example, code 7 with message "bad"
     * stores "7:bad". Any stored value is non-null, which ends the waitFor in logIn.
     */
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

    /**
     * In PAUSED looper mode posted work does not run by itself; idle runs every main-looper task
     * that is due now.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the cloud answers on other threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        // Polls with a 20 second deadline and fails with the latest toast text on timeout. Because
        // fail throws, callers only get past this method once the condition holds.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (last toast: " + lastToast() + ")");
            }
            // idleFor moves the looper's clock forward so delayed posts run. The real sleep then
            // gives background threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption is turned into an AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        }
        // One final idle runs work posted by the callback that satisfied the condition.
        idle();
    }

    static void drainStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Pops every recorded start off the application's queue until it is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts are not part of the job
        }
    }

    /** Waits for the app to start an activity of this class (ARouter starts through the application). */
    public static Intent started(Class<? extends Activity> type) {
        // A one-element array lets the lambda hand the matching intent out. Starts of other
        // classes are popped and lost while the search runs.
        Intent[] found = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static <T extends Activity> T open(Class<T> type) {
        // Building from the started intent passes the extras the app set. setup() drives the
        // activity through create, start and resume, and makes it visible.
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        idle();
        return activity;
    }

    static String lastToast() {
        // Returns null when no toast was shown. Otherwise it reads tv_toast_text or tv_toast from
        // a custom toast view, falling back to ShadowToast's text for plain toasts.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_text);
        if (text == null && toast.getView() != null) {
            text = toast.getView().findViewById(R.id.tv_toast); // the custom (hint) toast
        }
        return text instanceof TextView ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    // ---- home grid

    MainActivity startMain() {
        // setup() alone does not wait for the cloud; the home data arrives later on the looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home page has loaded the members and stored the account's permission type
        waitFor("permission type", () -> !MMKVUtils.getCryptInstance("HOME_CONFIG").getString("familyUserPermissionType", "").isEmpty());
        return main;
    }

    static CarrierHomeViewModel homeViewModel(MainActivity main) {
        // With the activity as owner, the provider returns the instance already held in that
        // activity's ViewModelStore if one exists, so the test reads the same device list the home
        // page filled.
        return new ViewModelProvider(main, ViewModelProvider.AndroidViewModelFactory.getInstance(main.getApplication()))
                .get(CarrierHomeViewModel.class);
    }

    /** Taps the card of the named device on the home grid once the grid shows it. */
    void tapOnHome(MainActivity main, String name) {
        CarrierHomeViewModel viewModel = homeViewModel(main);
        // Waits on the view model's list first, so the grid's adapter has the device before the
        // views are searched.
        waitFor("device " + name + " on home", () -> {
            List<CarrierHomeDeviceModel> list = viewModel.getDevices().getValue();
            return list != null && list.stream().anyMatch(m -> name.equals(m.getDeviceName()));
        });
        CarrierHomeDevicesFragment devices = fragment(main, CarrierHomeDevicesFragment.class);
        RecyclerView grid = devices.requireView().findViewById(R.id.rv_home_devices);
        itemWithText(grid, name).performClick();
        idle();
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first search: each fragment is checked, then its child fragments, before the next
     * sibling. The first match in that order is returned, or null when none matches.
     */
    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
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

    static void layout(View view) {
        // A RecyclerView binds no holders until it is measured and laid out. A fixed 1080 by 4000
        // pixel exact size forces that in a test with no real screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    static View itemWithText(RecyclerView list, String text) {
        layout(list);
        // Only positions laid out within the 4000 pixels get a holder; the others return null and
        // are skipped. A name that is missing, or only past that height, ends in the
        // AssertionError.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && hasText(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no item " + text);
    }

    static boolean hasText(View view, String text) {
        // Matches by substring, so "Lamp" also matches "Lamp 2", and itemWithText returns the
        // first such item.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    /** The option text view of an ExToolbar (the child with a click listener). */
    static View option(ViewGroup toolbar) {
        // Searches only direct children and returns the first TextView that has a click listener.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && child.hasOnClickListeners()) {
                return child;
            }
        }
        throw new AssertionError("no option view");
    }

    /** Text shown by the React Native stand-in's root view of a panel. */
    static String panelText(CarrierReactNativeActivity panel) {
        StringBuilder out = new StringBuilder();
        collect(panel.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Appends each TextView's text, including subclasses such as buttons, followed by a
        // newline, in depth-first order across the window's decor view.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
