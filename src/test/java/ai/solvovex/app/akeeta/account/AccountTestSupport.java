package ai.solvovex.app.akeeta.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.ui.login.CarrierChooseCountryActivity;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.main.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import com.dorrovo.argracesdk.ArgSessionManager;

/**
 * Account screens against the cloud stand-in: the server starts before the app, each test uses
 * its own phone number, and the screens are driven the way a user drives them.
 */
@RunWith(AccountTestSupport.FreshProcessRunner.class)
@Config(sdk = 35)
public abstract class AccountTestSupport {

    /**
     * Each test is a fresh process: the download library's singleton, which MainApplication sets
     * once, and the network monitor, whose callback sits on the connectivity service of the first
     * application that registered (earlier tests' screens stay registered), are cleared before the
     * application is created.
     */
    public static class FreshProcessRunner extends RobolectricTestRunner {
        public FreshProcessRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
            setStatic(Class.forName("com.liulishuo.okdownload.OkDownload", true, loader), "singleton", null);
            setStatic(Class.forName("ai.solvovex.app.akeeta.utils.NetWorkMonitorManager", true, loader), "instance", null);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    private static void setStatic(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * ARouter keeps the context of its first initialization: it gets this test's application.
     * Robolectric runs the test class's static initializer only after it created the
     * application, so the SDK settings are pointed at this test's cloud stand-in here.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        ArgSessionManager.sharedInstance().systemSettings.setUserServiceUrl(cloud.httpUrl());
        ArgSessionManager.sharedInstance().systemSettings.setWebSocketUrl(cloud.webSocketUrl());
    }

    protected static final CloudServer cloud = CloudServer.shared();
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 10000));

    protected static String newPhone() {
        return String.format(Locale.ROOT, "139%08d", SEQ.incrementAndGet());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the cloud answers on other threads). */
    protected static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (last toast: " + lastToast() + ")");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** Waits for the app to start an activity of this class; other starts are passed over. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("enabled: " + activity.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <D extends DialogFragment> D dialog(FragmentActivity activity, String tag) {
        idle();
        return (D) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static void clickInDialog(DialogFragment dialog, int id) {
        assertNotNull(dialog);
        dialog.requireView().findViewById(id).performClick();
        idle();
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_text)).getText().toString();
    }

    protected static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(lastToast()));
    }

    /** First run: the login screen opens with the privacy dialog, which is accepted. */
    protected static ActivityController<CarrierLoginActivity> openLogin(Intent intent) {
        ActivityController<CarrierLoginActivity> login = launch(CarrierLoginActivity.class, intent);
        clickInDialog(dialog(login.get(), ""), R.id.tv_agree);
        return login;
    }

    /** Picks the first country (China, +86) in the chooser the login screen opens. */
    protected static void chooseCountry(ActivityController<CarrierLoginActivity> login) {
        click(login.get(), R.id.tv_login_selected_country);
        CarrierChooseCountryActivity chooser = launch(CarrierChooseCountryActivity.class,
                started(CarrierChooseCountryActivity.class)).get();
        RecyclerView list = chooser.findViewById(R.id.rv_country);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(chooser.isFinishing());
        login.pause().resume();
        idle();
    }

    /** Signs in through the login screen and returns once the main page is started. */
    protected static void signIn(String phone, String password) {
        ActivityController<CarrierLoginActivity> login = openLogin(CarrierLoginActivity.buildStartIntent());
        chooseCountry(login);
        type(login.get(), R.id.cetUserName, phone);
        type(login.get(), R.id.petPassword, password);
        click(login.get(), R.id.checkbox);
        click(login.get(), R.id.btnLogin);
        started(MainActivity.class);
    }
}
