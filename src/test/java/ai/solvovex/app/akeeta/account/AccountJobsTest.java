/*
 * Drives each account flow end to end through the app's own screens against the shared
 * CloudServer: password and code login, registration, password reset, account deletion, logout and
 * token renewal, a second user, the terms page and the update prompt. Each test seeds the server
 * with a fresh phone number and fills and clicks through the AccountTestSupport helpers. It
 * follows the app by waiting for the next start of an expected activity class and launching that
 * very intent. Outcomes are checked on screen, in toasts, in the login repository, and in MMKV and
 * ArgStorage entries.
 */
package ai.solvovex.app.akeeta.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.account.ui.destroy.CarrierDestroyAccountActivity;
import ai.solvovex.app.akeeta.account.ui.forgetpwd.CarrierForgetPwdActivity;
import ai.solvovex.app.akeeta.account.ui.login.CarrierCodeLoginVerificationActivity;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.account.ui.register.CarrierRegisterActivity;
import ai.solvovex.app.akeeta.common.CarrierWebViewActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceListActivity;
import ai.solvovex.app.akeeta.family.CarrierFamilyAddressUpdateActivity;
import ai.solvovex.app.akeeta.main.CarrierGuideActivity;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.me.CarrierSettingsActivity;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.UrlUtils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrovo.argracesdk.ArgStorage;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * One test per account job, each from the screen the user reaches it by.
 */
public class AccountJobsTest extends AccountTestSupport {

    /**
     * First a wrong password, then the right one. A failed login shows the server's toast and
     * keeps the screen open. A success starts MainActivity, finishes the login screen and records
     * the user in the repository, in MMKV and in ArgStorage.
     */
    @Test
    public void passwordLogin() {
        String phone = newPhone();
        cloud.addUser(phone, "abc12345");
        ActivityController<CarrierLoginActivity> login = openLogin(CarrierLoginActivity.buildStartIntent());
        CarrierLoginActivity screen = login.get();
        chooseCountry(login);
        assertEquals("China+86", text(screen, R.id.tv_login_selected_country));
        type(screen, R.id.cetUserName, phone);
        type(screen, R.id.petPassword, "abc12399");
        // With both fields valid, the button stays disabled until the agreement box is ticked; the
        // click helper asserts enabled, so clicking btnLogin here would fail the test.
        assertFalse(screen.findViewById(R.id.btnLogin).isEnabled());
        click(screen, R.id.checkbox);
        click(screen, R.id.btnLogin);
        waitToast("Wrong account or password");
        assertFalse(screen.isFinishing());

        // Only the password is retyped; the name and the tick from the first attempt remain.
        type(screen, R.id.petPassword, "abc12345");
        click(screen, R.id.btnLogin);
        started(MainActivity.class);
        assertTrue(screen.isFinishing());
        assertTrue(CarrierLoginRepository.getInstance().isLoggedIn());
        assertEquals(phone, MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").getString("LOGIN_USER_NAME"));
        // The ArgStorage value is only required to contain the phone, not to equal it.
        assertTrue(new ArgStorage().getDecrytData("STORAGE_LOGIN_USER").contains(phone));

        // name and password passed in (as after a reset or a sign-up): logs in at once
        CarrierLoginActivity auto = launch(CarrierLoginActivity.class,
                CarrierLoginActivity.buildStartIntent(phone, "abc12345")).get();
        // The earlier MainActivity start was consumed by the previous started call, so this waits
        // for a new start made by the auto-login.
        started(MainActivity.class);
        assertTrue(auto.isFinishing());
    }

    /**
     * The login button in code mode opens the verification screen instead of signing in. Entering
     * the code the server last sent for the number signs in. The verification screen then finishes
     * with result 10086, which makes the login screen finish too.
     */
    @Test
    public void codeLogin() {
        String phone = newPhone();
        cloud.addUser(phone, "abc12345");
        ActivityController<CarrierLoginActivity> login = openLogin(CarrierLoginActivity.buildStartIntent());
        CarrierLoginActivity screen = login.get();
        chooseCountry(login);
        click(screen, R.id.tv_code_login);
        type(screen, R.id.cetUserName, phone);
        click(screen, R.id.checkbox);
        click(screen, R.id.btnLogin);

        Intent request = started(CarrierCodeLoginVerificationActivity.class);
        CarrierCodeLoginVerificationActivity verify = launch(CarrierCodeLoginVerificationActivity.class, request).get();
        assertTrue(text(verify, R.id.tv_forget_pwd_send_result).contains(phone));
        // Once the code is sent, the resend label shows a countdown in the form "(N s)".
        assertTrue(text(verify, R.id.tv_forget_pwd_send_again).matches("\\(\\d+ s\\)"));
        type(verify, R.id.vcv_forget_pwd_code, cloud.lastCode(phone));
        click(verify, R.id.btnNext);
        started(MainActivity.class);
        assertEquals(10086, shadowOf(verify).getResultCode());
        assertTrue(verify.isFinishing());

        // Robolectric does not route the verification result back on its own, so it is delivered
        // by hand with the request intent and the result code.
        shadowOf(screen).receiveResult(request, 10086, null);
        assertTrue(screen.isFinishing());
    }

    /**
     * Registration opens from login with the typed number carried over. An already registered
     * number is refused by toast. The fresh number then moves the screen to its code step. A
     * correct code returns to login with the account name, where the passed credentials sign in at
     * once.
     */
    @Test
    public void register() {
        String phone = newPhone();
        ActivityController<CarrierLoginActivity> login = openLogin(CarrierLoginActivity.buildStartIntent());
        chooseCountry(login);
        type(login.get(), R.id.cetUserName, phone);
        click(login.get(), R.id.tv_register);

        // The register intent is taken from the start the login screen made, so its extras are the
        // ones the app set.
        CarrierRegisterActivity register = launch(CarrierRegisterActivity.class, started(CarrierRegisterActivity.class)).get();
        assertEquals(phone, text(register, R.id.cetUserName));
        String taken = newPhone();
        cloud.addUser(taken, "abc12345");
        type(register, R.id.cetUserName, taken);
        type(register, R.id.petPassword, "pass1234");
        click(register, R.id.checkbox);
        click(register, R.id.btnNext);
        waitToast("This account is already registered");
        type(register, R.id.cetUserName, phone);
        click(register, R.id.btnNext);
        // The code field exists only after the number was accepted, so the view's presence marks
        // the step change.
        waitUntil("code step", () -> register.findViewById(R.id.vcv_forget_pwd_code) != null);
        type(register, R.id.vcv_forget_pwd_code, cloud.lastCode(phone));
        click(register, R.id.btnNext);

        Intent back = started(CarrierLoginActivity.class);
        assertTrue(register.isFinishing());
        // The name comes back in the accountName extra; launching login with this intent signs in
        // without typing.
        assertEquals(phone, back.getStringExtra("accountName"));
        launch(CarrierLoginActivity.class, back);
        started(MainActivity.class);
    }

    /**
     * Password reset opens from login with the typed number carried over, then runs the code step
     * and the password step. Login is reopened with the new password as an extra, which signs in.
     * A signed-in user who reaches the same screen from settings sees a sentence naming the
     * account.
     */
    @Test
    public void forgotPassword() {
        String phone = newPhone();
        cloud.addUser(phone, "abc12345");
        ActivityController<CarrierLoginActivity> login = openLogin(CarrierLoginActivity.buildStartIntent());
        chooseCountry(login);
        type(login.get(), R.id.cetUserName, phone);
        click(login.get(), R.id.tv_forget_password);

        CarrierForgetPwdActivity forget = launch(CarrierForgetPwdActivity.class, started(CarrierForgetPwdActivity.class)).get();
        assertEquals(phone, text(forget, R.id.cetUserName));
        click(forget, R.id.checkbox);
        click(forget, R.id.btnNext);
        waitUntil("code step", () -> forget.findViewById(R.id.vcv_forget_pwd_code) != null);
        type(forget, R.id.vcv_forget_pwd_code, cloud.lastCode(phone));
        click(forget, R.id.btnNext);
        // btnFinish appears only at the password step, after the code was accepted.
        waitUntil("password step", () -> forget.findViewById(R.id.btnFinish) != null);
        type(forget, R.id.petPassword, "new98765");
        click(forget, R.id.btnFinish);

        Intent back = started(CarrierLoginActivity.class);
        assertTrue(forget.isFinishing());
        // The new password travels back in the password extra, which is how the relaunched login
        // can sign in with it.
        assertEquals("new98765", back.getStringExtra("password"));
        launch(CarrierLoginActivity.class, back);
        started(MainActivity.class);

        // signed in, change password from settings: the account is verified, not typed
        CarrierSettingsActivity settings = launch(CarrierSettingsActivity.class,
                new Intent(MainApplication.getAppContext(), CarrierSettingsActivity.class)).get();
        click(settings, R.id.item_change_password);
        CarrierForgetPwdActivity verify = launch(CarrierForgetPwdActivity.class, started(CarrierForgetPwdActivity.class)).get();
        assertEquals("A verification code will be sent to " + phone, text(verify, R.id.tv_account));
    }

    /**
     * Deleting an account from settings needs confirmation in the destroySure dialog. Afterwards,
     * login opens with no extras, the stored user name is empty and ArgStorage loses the login
     * entry. A fresh login with the old credentials is then refused by the server.
     */
    @Test
    public void destroyAccount() {
        String phone = newPhone();
        cloud.addUser(phone, "abc12345");
        signIn(phone, "abc12345");
        CarrierSettingsActivity settings = launch(CarrierSettingsActivity.class,
                new Intent(MainApplication.getAppContext(), CarrierSettingsActivity.class)).get();
        click(settings, R.id.item_destroy_account);
        CarrierDestroyAccountActivity destroy = launch(CarrierDestroyAccountActivity.class,
                started(CarrierDestroyAccountActivity.class)).get();
        click(destroy, R.id.btnNext);
        waitUntil("confirmation", () -> dialog(destroy, "destroySure") != null);
        clickInDialog(dialog(destroy, "destroySure"), R.id.tv_common_define);

        Intent loginPage = started(CarrierLoginActivity.class);
        assertTrue(destroy.isFinishing());
        // No extras means the login screen gets no name or password to sign in with on its own.
        assertNull(loginPage.getExtras());
        assertEquals("", MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").getString("LOGIN_USER_NAME"));
        // The ArgStorage entry is polled rather than checked once, since it may be cleared after
        // the start of login.
        waitUntil("signed out", () -> new ArgStorage().getDecrytData("STORAGE_LOGIN_USER") == null);

        // a new start opens the login screen, which refuses the cancelled account
        newStart();
        CarrierLoginActivity login = launch(CarrierLoginActivity.class, started(CarrierLoginActivity.class)).get();
        type(login, R.id.cetUserName, phone);
        type(login, R.id.petPassword, "abc12345");
        click(login, R.id.checkbox);
        click(login, R.id.btnLogin);
        // The same credentials that worked before now get the not-registered toast, which shows
        // the deletion reached the server.
        waitToast("This account is not registered");
    }

    /**
     * Three session cases on one user. First, expired tokens are met by the me tab's calls.
     * Second, the user logs out from settings. Third, a refresh fails after the password changed
     * on the server.
     */
    @Test
    public void logoutAndSessionUpkeep() {
        String phone = newPhone();
        cloud.addUser(phone, "abc12345");
        signIn(phone, "abc12345");
        ArgStorage storage = new ArgStorage();

        // the token runs out and the me tab's calls meet it at once: it is renewed once and each
        // call still gets its answer (the user info reaches the header)
        MainActivity main = launch(MainActivity.class, new Intent(MainApplication.getAppContext(), MainActivity.class)).get();
        // Waiting for the permission type the home load stores ensures the tokens expire only
        // after the home data arrived, so the expiry hits the me tab's calls.
        waitUntil("home loaded", () -> "0".equals(permissionType()));
        cloud.expireTokens(phone);
        click(main, R.id.navigation_me);
        waitUntil("user info in the header", () -> text(main, R.id.user_account).contains(phone));

        // logout from settings: the server is told, the local session goes
        SPUtils.getInstance("sp_name_message_count").put("sp_key_message_exist", true);
        CarrierSettingsActivity settings = launch(CarrierSettingsActivity.class,
                new Intent(MainApplication.getAppContext(), CarrierSettingsActivity.class)).get();
        click(settings, R.id.btn_logout);
        started(CarrierLoginActivity.class);
        assertFalse(CarrierLoginRepository.getInstance().isLoggedIn());
        assertNull(storage.getDecrytData("STORAGE_LOGIN_USER"));
        assertFalse(SPUtils.getInstance("sp_name_message_count").getBoolean("sp_key_message_exist", false));

        // the password changed on another phone: the refresh fails and the app returns to login with
        // the name, signed out, so a new start opens login too, where the new password signs in
        launch(CarrierLoginActivity.class, CarrierLoginActivity.buildStartIntent(phone, "abc12345"));
        started(MainActivity.class);
        cloud.changePassword(phone, "new12345");
        // Opening the deletion screen and pressing btnNext makes a server call with the now
        // invalid session. Here it ends at login with the account name rather than at a deletion.
        CarrierDestroyAccountActivity revoked = launch(CarrierDestroyAccountActivity.class,
                new Intent(MainApplication.getAppContext(), CarrierDestroyAccountActivity.class)).get();
        click(revoked, R.id.btnNext);
        Intent relogin = started(CarrierLoginActivity.class);
        assertEquals(phone, relogin.getStringExtra("accountName"));
        waitUntil("signed out", () -> storage.getDecrytData("STORAGE_LOGIN_USER") == null);
        // newStart clears the repository's logged-in flag and goes through the guide, so the login
        // start below comes from the app's own start logic.
        newStart();
        started(CarrierLoginActivity.class);
        launch(CarrierLoginActivity.class, CarrierLoginActivity.buildStartIntent(phone, "new12345"));
        started(MainActivity.class);
    }

    /** A new start of the app, as the launcher opens it: the guide's last page and its button. */
    private void newStart() {
        // Only the in-memory flag is cleared, as a new process would have it; both callers first
        // wait until the stored session is gone.
        CarrierLoginRepository.getInstance().setLoggedIn(false);
        CarrierGuideActivity guide = launch(CarrierGuideActivity.class, null).get();
        // Page index 2 is the guide's last page, where btnExit sits. Passing false skips the
        // scroll animation, so the page is current before the click.
        guide.dataBinding.viewPager.setCurrentItem(2, false);
        click(guide, R.id.btnExit);
    }

    /**
     * A first user with a house logs out through the me tab and settings. A second user then
     * registers and signs in within the same process. The home shows the location-fault item for
     * the second user's new house, with the permission type the home load stores. The location and
     * device entries open their screens, the product list fills, and a network loss shows the
     * offline banner.
     */
    @Test
    public void anotherAccountAfterLogout() {
        String first = newPhone();
        cloud.addUser(first, "abc12345");
        cloud.addHouse(first, "Flat");
        signIn(first, "abc12345");
        MainActivity firstMain = launch(MainActivity.class, new Intent(MainApplication.getAppContext(), MainActivity.class)).get();
        waitUntil("first home", () -> "0".equals(permissionType()));
        click(firstMain, R.id.navigation_me);
        click(firstMain, R.id.meSettings);
        // Here settings is reached through the me tab's settings button, not launched directly.
        click(launch(CarrierSettingsActivity.class, started(CarrierSettingsActivity.class)).get(), R.id.btn_logout);

        // a second user signs up in the same run and meets the app as after a fresh start
        String second = newPhone();
        CarrierLoginActivity login = launch(CarrierLoginActivity.class, started(CarrierLoginActivity.class)).get();
        type(login, R.id.cetUserName, second);
        click(login, R.id.tv_register);
        CarrierRegisterActivity register = launch(CarrierRegisterActivity.class, started(CarrierRegisterActivity.class)).get();
        type(register, R.id.petPassword, "pass1234");
        click(register, R.id.checkbox);
        click(register, R.id.btnNext);
        waitUntil("code step", () -> register.findViewById(R.id.vcv_forget_pwd_code) != null);
        type(register, R.id.vcv_forget_pwd_code, cloud.lastCode(second));
        click(register, R.id.btnNext);
        // After registration, the login screen receives the new credentials and signs in without
        // typing.
        launch(CarrierLoginActivity.class, started(CarrierLoginActivity.class));
        started(MainActivity.class);
        MainActivity main = launch(MainActivity.class, new Intent(MainApplication.getAppContext(), MainActivity.class)).get();
        waitUntil("owner of the new house", () -> main.findViewById(R.id.ll_weather_location_fault).getVisibility() == View.VISIBLE
                && "0".equals(permissionType()));
        click(main, R.id.ll_weather_location_fault);
        started(CarrierFamilyAddressUpdateActivity.class);
        click(main, R.id.llAndDevice);
        CarrierDeviceListActivity catalogue = launch(CarrierDeviceListActivity.class, started(CarrierDeviceListActivity.class)).get();
        waitUntil("products listed", () -> ((RecyclerView) catalogue.findViewById(R.id.list)).getAdapter().getItemCount() > 1);

        // the network drops: the new home shows the offline banner
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network alone informs no listener, so each registered network
        // callback is also told of the loss.
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(network).getNetworkCallbacks().forEach(callback -> callback.onLost(null));
        waitUntil("offline banner", () -> main.findViewById(R.id.ll_no_network_tips).getVisibility() == View.VISIBLE);
    }

    /**
     * Reads the family permission type that the home load stores in the HOME_CONFIG MMKV instance.
     * The tests compare it to "0" to know the home data arrived.
     */
    private static String permissionType() {
        return MMKVUtils.getCryptInstance("HOME_CONFIG").getString("familyUserPermissionType");
    }

    /**
     * The terms link inside the consent text is a ClickableSpan, found at the first character of
     * the terms phrase and clicked directly. The test then checks the web screen's title extra,
     * the URL its WebView loaded, and that back finishes the screen.
     */
    @Test
    public void webPage() {
        ActivityController<CarrierLoginActivity> login = openLogin(CarrierLoginActivity.buildStartIntent());
        TextView terms = login.get().findViewById(R.id.ctv_service_privacy);
        String termsText = login.get().getString(R.string.register_service_terms);
        // The span is looked up by position: the offset of the terms phrase within the full
        // consent text.
        int start = terms.getText().toString().indexOf(termsText);
        ((Spanned) terms.getText()).getSpans(start, start + 1, ClickableSpan.class)[0].onClick(terms);

        Intent page = started(CarrierWebViewActivity.class);
        CarrierWebViewActivity web = launch(CarrierWebViewActivity.class, page).get();
        assertEquals(termsText, page.getStringExtra("title"));
        // The WebView sits inside the wv_content frame, so it is fetched as the frame's first
        // child.
        WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.wv_content)).getChildAt(0);
        assertEquals(UrlUtils.getServiceAgreementUrl(), shadowOf(view).getLastLoadedUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /**
     * With a newer version on the server, the login screen shows the updateApp dialog with the
     * version and its notes. Confirming it starts an activity.
     */
    @Test
    public void versionCheck() {
        MainApplication.checkApplicationUpdate = false;
        cloud.setAppVersion("99.0.0", "Faster pairing");
        try {
            ActivityController<CarrierLoginActivity> login = openLogin(CarrierLoginActivity.buildStartIntent());
            waitUntil("update dialog", () -> dialog(login.get(), "updateApp") != null);
            TextView content = dialog(login.get(), "updateApp").requireView().findViewById(R.id.tvContent);
            assertEquals("New version: 99.0.0\nWhat's new: Faster pairing", content.getText().toString());
            clickInDialog(dialog(login.get(), "updateApp"), R.id.tv_common_define);
            // Only that some activity was started is checked, not which one.
            assertNotNull(shadowOf(login.get()).getNextStartedActivity());
        } finally {
            // The version is reset in finally, so a failed assertion cannot leave the newer
            // version for later tests.
            cloud.setAppVersion("0.0.1", "");
        }
    }
}
