/*
 * Checks the rules the account screens enforce rather than whole flows. These are the phone and
 * password rule indicators and the login button state, the two consents that gate login, the
 * code-request errors 1004 and 2010, and refusal of wrong or already used codes. The tests use the
 * same AccountTestSupport helpers and CloudServer seeding as the flow tests.
 */
package ai.solvovex.app.akeeta.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.ui.login.CarrierCodeLoginVerificationActivity;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.account.ui.register.CarrierRegisterActivity;
import ai.solvovex.app.akeeta.main.MainActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The rules the account jobs rest on: input rules and their texts, consent, code errors.
 */
public class AccountRulesTest extends AccountTestSupport {

    /**
     * Checks one rule's three indicators together. For a valid value the warning icon is gone, the
     * check icon shows and the rule text takes color_999999. For an invalid value it is the
     * reverse, and the rule text takes app_theme_color.
     */
    private static void assertRule(CarrierLoginActivity screen, int tips, int right, int rule, boolean ok) {
        assertEquals(ok ? View.GONE : View.VISIBLE, screen.findViewById(tips).getVisibility());
        assertEquals(ok ? View.VISIBLE : View.GONE, screen.findViewById(right).getVisibility());
        int color = screen.getResources().getColor(ok ? R.color.color_999999 : R.color.app_theme_color);
        assertEquals(color, ((TextView) screen.findViewById(rule)).getCurrentTextColor());
    }

    @Test
    public void phoneAndPasswordRulesShowOnTheLoginForm() {
        ActivityController<CarrierLoginActivity> login = openLogin(CarrierLoginActivity.buildStartIntent());
        CarrierLoginActivity screen = login.get();
        chooseCountry(login);
        click(screen, R.id.checkbox);
        assertEquals(screen.getString(R.string.phone_account_rules), text(screen, R.id.tv_username_rule));
        assertEquals(screen.getString(R.string.password_account_rules), text(screen, R.id.tv_password_rule));
        // Each row breaks one rule while the other field stays valid, and the last row passes
        // both, so only there should the button be enabled. By the rows, a phone of 6 or 15 digits
        // passes, while 5 or 16 digits or a letter fails. A 6-character password mixing letters
        // and digits passes, while letters only, digits only, a space, 21 characters or 4
        // characters fail.
        String[][] cases = {
                // phone, password, phone ok, password ok
                {"12345", "abc123", "n", "y"},
                {"1234567890123456", "abc123", "n", "y"},
                {"13a00000000", "abc123", "n", "y"},
                {"138000", "abcdef", "y", "n"},
                {"138000", "123456", "y", "n"},
                {"138000", "abc 123", "y", "n"},
                {"138000", "a1b2c3d4e5f6g7h8i9j0k", "y", "n"},
                {"138000", "ab12", "y", "n"},
                {"123456789012345", "abc123", "y", "y"},
        };
        for (String[] c : cases) {
            type(screen, R.id.cetUserName, c[0]);
            type(screen, R.id.petPassword, c[1]);
            boolean phoneOk = c[2].equals("y"), passwordOk = c[3].equals("y");
            assertRule(screen, R.id.iv_username_tips, R.id.iv_username_right, R.id.tv_username_rule, phoneOk);
            assertRule(screen, R.id.iv_password_tips, R.id.iv_password_right, R.id.tv_password_rule, passwordOk);
            // The failure message names the row as phone/password, so a failing case can be told
            // apart.
            assertEquals(c[0] + "/" + c[1], phoneOk && passwordOk, screen.findViewById(R.id.btnLogin).isEnabled());
        }
    }

    @Test
    public void loginNeedsThePrivacyConsentAndTheAgreementBox() {
        String phone = newPhone();
        cloud.addUser(phone, "abc12345");
        // Launched directly rather than through openLogin, so the privacy dialog stays open under
        // the tag the helpers also use.
        ActivityController<CarrierLoginActivity> login = launch(CarrierLoginActivity.class, CarrierLoginActivity.buildStartIntent());
        CarrierLoginActivity screen = login.get();
        assertTrue(dialog(screen, "").requireDialog().isShowing());
        type(screen, R.id.cetUserName, phone);
        type(screen, R.id.petPassword, "abc12345");
        // performClick skips the helper's enabled assertion, so the box can be pressed before
        // consent; the button staying disabled shows that the tick alone is not enough.
        screen.findViewById(R.id.checkbox).performClick();
        assertFalse(screen.findViewById(R.id.btnLogin).isEnabled());

        clickInDialog(dialog(screen, ""), R.id.tv_agree);
        screen.findViewById(R.id.checkbox).performClick();
        assertFalse(screen.findViewById(R.id.btnLogin).isEnabled());
        click(screen, R.id.checkbox);
        assertTrue(screen.findViewById(R.id.btnLogin).isEnabled());
    }

    /**
     * Two server errors on code requests. An unknown number (1004) turns code login into code
     * registration, which after the code and a password ends at login and signs in. A registered
     * number asking a fourth time gets the 2010 toast.
     */
    @Test
    public void codeRequestErrors() {
        // 1004: not registered -> code register, ending signed in
        String stranger = newPhone();
        ActivityController<CarrierLoginActivity> login = openLogin(CarrierLoginActivity.buildStartIntent());
        CarrierLoginActivity screen = login.get();
        chooseCountry(login);
        click(screen, R.id.tv_code_login);
        type(screen, R.id.cetUserName, stranger);
        click(screen, R.id.checkbox);
        click(screen, R.id.btnLogin);
        Intent codeRegister = started(CarrierCodeLoginVerificationActivity.class);
        // The mode extra must be 4 for registration here; the later reuse test builds a
        // verification intent with mode 3 for a login code.
        assertEquals(4, codeRegister.getIntExtra("mode", 0));
        CarrierCodeLoginVerificationActivity verify = launch(CarrierCodeLoginVerificationActivity.class, codeRegister).get();
        // the screen clears the code field when the answer arrives: type only after its countdown starts
        waitUntil("register code sent", () -> text(verify, R.id.tv_forget_pwd_send_again).matches("\\(\\d+ s\\)"));
        type(verify, R.id.vcv_forget_pwd_code, cloud.lastCode(stranger));
        click(verify, R.id.btnNext);
        Intent register = started(CarrierRegisterActivity.class);
        assertTrue(verify.isFinishing());
        CarrierRegisterActivity setPassword = launch(CarrierRegisterActivity.class, register).get();
        type(setPassword, R.id.petPassword, "pass1234");
        click(setPassword, R.id.btnFinish);
        launch(CarrierLoginActivity.class, started(CarrierLoginActivity.class));
        started(MainActivity.class);

        // 2010: a number gets three codes a minute
        String phone = newPhone();
        cloud.addUser(phone, "abc12345");
        // The login screen from the first part is still in code mode with the box ticked, so only
        // the number is changed.
        type(screen, R.id.cetUserName, phone);
        // Each of the first three requests opens the verification screen; the fourth is refused.
        for (int i = 0; i < 3; i++) {
            click(screen, R.id.btnLogin);
            started(CarrierCodeLoginVerificationActivity.class);
        }
        click(screen, R.id.btnLogin);
        waitToast(screen.getString(R.string.code_2010));
    }

    /**
     * A wrong code is refused with a toast and leaves the verification screen open. The right code
     * signs in. The same code entered again on a new verification screen is refused with the
     * code_1017 text.
     */
    @Test
    public void wrongOrSpentCodesAreRefused() {
        String phone = newPhone();
        cloud.addUser(phone, "abc12345");
        ActivityController<CarrierLoginActivity> login = openLogin(CarrierLoginActivity.buildStartIntent());
        CarrierLoginActivity screen = login.get();
        chooseCountry(login);
        click(screen, R.id.tv_code_login);
        type(screen, R.id.cetUserName, phone);
        click(screen, R.id.checkbox);
        click(screen, R.id.btnLogin);
        CarrierCodeLoginVerificationActivity verify = launch(CarrierCodeLoginVerificationActivity.class,
                started(CarrierCodeLoginVerificationActivity.class)).get();
        String code = cloud.lastCode(phone);
        // The wrong code is six digits different from the real one: 111111 if the server sent
        // 000000, otherwise 000000.
        type(verify, R.id.vcv_forget_pwd_code, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.btnNext);
        waitToast(verify.getString(R.string.auth_code_error));
        assertFalse(verify.isFinishing());

        type(verify, R.id.vcv_forget_pwd_code, code);
        click(verify, R.id.btnNext);
        started(MainActivity.class);

        // the code is spent by the login: using it again is refused as invalid
        CarrierCodeLoginVerificationActivity again = launch(CarrierCodeLoginVerificationActivity.class,
                CarrierCodeLoginVerificationActivity.buildStartIntent(screen, phone, 3)).get();
        type(again, R.id.vcv_forget_pwd_code, code);
        click(again, R.id.btnNext);
        waitToast(again.getString(R.string.code_1017));
        assertFalse(again.isFinishing());
    }
}
