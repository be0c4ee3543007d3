/*
 * Drives the app's start and main shell under Robolectric against a shared CloudServer. The custom
 * runner loads the test class before the application exists, so the static CLOUD field starts the
 * server first. open records each built screen so closeScreens can destroy them in reverse after
 * every test. idle and waitUntil pump the main looper while SDK answers arrive from other threads.
 * Checks read started screens through nextStarted, which consumes the queue; the tests drain
 * leftover starts before a check that expects a particular next screen.
 */
package ai.solvovex.app.akeeta.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.account.data.model.LoggedInUser;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityGuideBinding;
import ai.solvovex.app.akeeta.family.CarrierFamilyInviteDialogActivity;
import ai.solvovex.app.akeeta.main.ui.home.CarrierHomeV1Fragment;
import ai.solvovex.app.akeeta.main.ui.me.CarrierMeFragment;
import ai.solvovex.app.akeeta.main.ui.scene.CarrierSceneFragment;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Start: the manifest's launcher and the route /splash/guide lead to the guide; its pager shows
 * three pages with dots and the button only on the last; the button opens the login screen for a user
 * with no session and the main screen once a login has stored one.
 * Main shell: the bottom tabs keep their fragments alive while switching, back twice exits, and
 * notification taps are routed by their type.
 */
@RunWith(StartJobsTest.CloudFirstRunner.class)
public class StartJobsTest {

    /** Initializes the test class (which starts the cloud stand-in) before MainApplication is created. */
    public static class CloudFirstRunner extends RobolectricTestRunner {
        public CloudFirstRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            // bootstrappedMethod belongs to the copy of the test class loaded by the sandbox's
            // class loader, so initializing it here runs its static initializers, including
            // CloudServer.shared(), inside the sandbox.
            Class<?> test = bootstrappedMethod.getDeclaringClass();
            Class.forName(test.getName(), true, test.getClassLoader());
            // super.beforeTest sets up the application, so the forced class load above is what
            // puts the server start ahead of the application's creation.
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /**
     * Held in a static field so that class initialization, forced by CloudFirstRunner, is what
     * starts the server.
     */
    static final CloudServer CLOUD = CloudServer.shared();
    /**
     * Static, so it outlives a test; closeScreens clears it after each one so a later test never
     * drives an earlier test's controllers.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen is already laid out and showing.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The screens a test opened are closed, so no frame of theirs runs in the next test's start. */
    @After
    public void closeScreens() {
        // Walks backwards so the most recently opened screens are torn down first; screens that
        // are already destroyed are skipped, so each controller goes through pause, stop and
        // destroy at most once.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (!OPENED.get(i).get().isDestroyed()) {
                OPENED.get(i).pause().stop().destroy();
            }
        }
        OPENED.clear();
        // Runs the callbacks those destroys posted, so none of them fires during the next test's
        // start.
        idle();
    }

    static void idle() {
        // Runs only the main-looper tasks that are due now; it does not advance the clock for
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before any wait, so an already true condition returns at once
        // without idling. Otherwise it sleeps 20 ms so other threads can deliver, then idles to
        // run what they posted, failing after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            idle();
        }
    }

    static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns and gives null once the queue is
        // empty; the drain loops in the tests depend on both.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the guide, pages to the end and presses its button; returns the screen it starts. */
    static Intent throughGuide(Intent launch) {
        CarrierGuideActivity guide = open(CarrierGuideActivity.class, launch);
        idle();
        ActivityGuideBinding binding = guide.dataBinding;
        // The pager has three pages and the dot strip one dot per page; on the first page only the
        // first dot is enabled and the button is hidden.
        assertEquals(3, binding.viewPager.getAdapter().getItemCount());
        assertEquals(3, binding.pointController.getChildCount());
        assertTrue(binding.pointController.getChildAt(0).isEnabled());
        assertEquals(View.GONE, binding.btnExit.getVisibility());
        // Jumps straight to the last page without a smooth scroll; the idle that follows runs the
        // page-change callback that shows the button and moves the enabled dot.
        binding.viewPager.setCurrentItem(2, false);
        idle();
        assertEquals(View.VISIBLE, binding.btnExit.getVisibility());
        assertTrue(binding.pointController.getChildAt(2).isEnabled());
        assertTrue(!binding.pointController.getChildAt(0).isEnabled());
        // The button finishes the guide and starts the next screen, which depends on whether a
        // session is stored; the caller inspects the returned intent.
        binding.btnExit.performClick();
        assertTrue(guide.isFinishing());
        Intent next = nextStarted();
        assertNotNull(next);
        return next;
    }

    /** Registers an account on the stand-in and logs in through the app; returns the user id. */
    static String logIn() throws InterruptedException {
        // The phone number ends in the remainder of nanoTime by 10000, so a remainder of 1234
        // gives 13800001234.
        String phone = "1380000" + (System.nanoTime() % 10000);
        String uid = CLOUD.addUser(phone, "Passw0rd1");
        // Holds either the LoggedInUser or a "code message" string, so the assertion below tells
        // success from failure and shows the failure text.
        AtomicReference<Object> result = new AtomicReference<>();
        CarrierLoginRepository.getInstance().login(phone, "Passw0rd1", new OnRepositoryListener<LoggedInUser>() {
            @Override
            public void onSuccess(LoggedInUser data) {
                result.set(data);
            }

            @Override
            public void onFailure(int code, String message) {
                result.set(code + " " + message);
            }
        });
        waitUntil("login", () -> result.get() != null);
        assertTrue("login: " + result.get(), result.get() instanceof LoggedInUser);
        return uid;
    }

    @Test
    public void launcherGuideLeadsToLoginThenMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest; navigating the route from the application
        // records a start that nextStarted reads.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CarrierGuideActivity.class.getName(), launch.getComponent().getClassName());
        ARouter.getInstance().build("/splash/guide").navigation(app);
        assertEquals(CarrierGuideActivity.class.getName(), nextStarted().getComponent().getClassName());

        // no session: the login screen
        CarrierLoginRepository.getInstance().setLoggedIn(false);
        // With no session the guide's button leads to the login screen, whose button and user-name
        // field must be showing.
        Intent login = throughGuide(launch);
        assertEquals(CarrierLoginActivity.class.getName(), login.getComponent().getClassName());
        CarrierLoginActivity loginScreen = open(CarrierLoginActivity.class, login);
        idle();
        assertTrue(loginScreen.findViewById(R.id.btnLogin).isShown());
        assertTrue(loginScreen.findViewById(R.id.cetUserName).isShown());

        // a login stores the session: the main screen
        logIn();
        // Drains the starts made by the login so the next nextStarted in throughGuide returns the
        // guide's own start.
        while (nextStarted() != null) {
            // the login's own starts are not part of this job
        }
        // A second pass through the guide, now with a stored session, must lead to MainActivity.
        Intent main = throughGuide(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void mainShellTabsBackAndNotifications() throws Exception {
        String uid = logIn();
        MainActivity main = open(MainActivity.class, null);
        // The navigation host keeps each tab's fragment in its child manager under the destination
        // id as its tag.
        CarrierHomeV1Fragment home = (CarrierHomeV1Fragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.navigation_home));
        assertNotNull(home);
        // Tab switching starts only after the home fragment has finished creating or loading the
        // account's house.
        waitUntil("the house", home::getInitNewHouseSuccess);

        // tabs: each destination's fragment is kept (tag = destination id) and only the current one shows
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        FragmentManager tabs = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        nav.setSelectedItemId(R.id.navigation_scene);
        idle();
        Fragment scene = tabs.findFragmentByTag(String.valueOf(R.id.navigation_scene));
        assertTrue(scene instanceof CarrierSceneFragment);
        assertTrue(home.isHidden());
        nav.setSelectedItemId(R.id.navigation_me);
        idle();
        assertTrue(tabs.findFragmentByTag(String.valueOf(R.id.navigation_me)) instanceof CarrierMeFragment);
        assertTrue(scene.isHidden());
        nav.setSelectedItemId(R.id.navigation_home);
        idle();
        // assertSame proves returning to home reuses the kept fragment instead of building a new
        // one.
        assertSame(home, tabs.findFragmentByTag(String.valueOf(R.id.navigation_home)));
        assertTrue(!home.isHidden() && scene.isHidden());

        // back twice exits
        main.onBackPressed();
        // The first back only shows the toast naming the app; the second, with no other step
        // between, finishes the activity.
        assertEquals(main.getString(R.string.press_again_exit, main.getString(R.string.app_name)), lastToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // notification taps: a rejected invitation ("1"), an invitation for this user ("4")
        while (nextStarted() != null) {
            // earlier starts are not part of this check
        }
        // A push-reject tap routes straight to the invite dialog screen, carrying the content
        // extra through unchanged.
        Intent reject = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", SecondActivity.CATEGORY_PUSH_REJECT).putExtra("houseId", "h1").putExtra("content", "rejected");
        open(MainActivity.class, reject);
        idle();
        Intent dialog = nextStarted();
        assertEquals(CarrierFamilyInviteDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("rejected", dialog.getStringExtra("content"));
        Intent invite = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", SecondActivity.CATEGORY_FAMILY_INVITE).putExtra("acceptUserId", uid)
                .putExtra("houseId", "h2").putExtra("houseName", "Lake house").putExtra("content", "join us");
        open(MainActivity.class, invite);
        AtomicReference<Intent> started = new AtomicReference<>();
        // The dialog start for an invitation is awaited by polling; each poll consumes one started
        // intent and ignores any that is not the dialog.
        waitUntil("the invitation dialog", () -> {
            Intent next = nextStarted();
            if (next != null && CarrierFamilyInviteDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        assertEquals("Lake house", started.get().getStringExtra("houseName"));
    }

    /** Every activity the route tables that the start registers name is declared (a phone refuses to start any other). */
    @Test
    public void everyRoutedActivityIsDeclared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Class<? extends IRouteGroup>> groups = new TreeMap<>();
        // The generated root table fills groups with one route-group class per group name.
        new ARouter$$Root$$app().loadInto(groups);
        for (Class<? extends IRouteGroup> group : groups.values()) {
            Map<String, RouteMeta> routes = new TreeMap<>();
            // Each group is instantiated through its no-argument constructor and fills routes with
            // its paths.
            group.getDeclaredConstructor().newInstance().loadInto(routes);
            for (RouteMeta route : routes.values()) {
                if (route.getType() == RouteType.ACTIVITY) {
                    // resolveActivity returns null for a class absent from the manifest, so the
                    // message names the route path that would fail.
                    assertNotNull(route.getPath() + " is not in the manifest",
                            app.getPackageManager().resolveActivity(new Intent(app, route.getDestination()), 0));
                }
            }
        }
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the toast's custom view through tv_toast_text; returns null when no toast has been
        // shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_text)).getText().toString();
    }
}
