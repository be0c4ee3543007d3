package ai.solvovex.app.akeeta.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.account.data.model.LoggedInUser;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.databinding.ActivityGuideBinding;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * J1 (start): the manifest's launcher and the route /splash/guide lead to the guide; its pager shows
 * three pages with dots and the button only on the last; the button opens the login screen for a user
 * with no session and the main screen once a login has stored one.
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
            Class<?> test = bootstrappedMethod.getDeclaringClass();
            Class.forName(test.getName(), true, test.getClassLoader());
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    static final CloudServer CLOUD = CloudServer.shared();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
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
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the guide, pages to the end and presses its button; returns the screen it starts. */
    static Intent throughGuide(Intent launch) {
        CarrierGuideActivity guide = Robolectric.buildActivity(CarrierGuideActivity.class, launch).setup().get();
        idle();
        ActivityGuideBinding binding = guide.dataBinding;
        assertEquals(3, binding.viewPager.getAdapter().getItemCount());
        assertEquals(3, binding.pointController.getChildCount());
        assertTrue(binding.pointController.getChildAt(0).isEnabled());
        assertEquals(View.GONE, binding.btnExit.getVisibility());
        binding.viewPager.setCurrentItem(2, false);
        idle();
        assertEquals(View.VISIBLE, binding.btnExit.getVisibility());
        assertTrue(binding.pointController.getChildAt(2).isEnabled());
        assertTrue(!binding.pointController.getChildAt(0).isEnabled());
        binding.btnExit.performClick();
        assertTrue(guide.isFinishing());
        Intent next = nextStarted();
        assertNotNull(next);
        return next;
    }

    @Test
    public void launcherGuideLeadsToLoginThenMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CarrierGuideActivity.class.getName(), launch.getComponent().getClassName());
        ARouter.getInstance().build("/splash/guide").navigation(app);
        assertEquals(CarrierGuideActivity.class.getName(), nextStarted().getComponent().getClassName());

        // no session: the login screen
        CarrierLoginRepository.getInstance().setLoggedIn(false);
        Intent login = throughGuide(launch);
        assertEquals(CarrierLoginActivity.class.getName(), login.getComponent().getClassName());

        // a login stores the session: the main screen
        String phone = "1380000" + (System.nanoTime() % 10000);
        CLOUD.addUser(phone, "Passw0rd1");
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
        while (nextStarted() != null) {
            // the login's own starts are not part of this job
        }
        Intent main = throughGuide(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
