package ai.solvovex.app.akeeta.family;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovo.argracesdk.ArgLoginManager;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.login.ArgPhoneAuthProvider;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.share.ArgShareManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/**
 * Test support for the family, room and message jobs: accounts on the cloud stand-in, a signed-in
 * session as the login screen leaves it, and waiting for answers that arrive on io threads.
 */
public final class FamilySession {

    public static final String PASSWORD = "pw123456";
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();
    private static final long BASE = System.nanoTime() % 90000000;

    private FamilySession() {
    }

    /** A registered account with a fresh phone number. */
    public static String newAccount() {
        String account = String.format("139%08d", (BASE + ACCOUNTS.incrementAndGet()) % 100000000);
        CloudServer.shared().addUser(account, PASSWORD);
        return account;
    }

    /** Signs the account in through the SDK and stores the login name and current house as the app does. */
    public static void login(String account, String currentHouseId) throws Exception {
        CompletableFuture<ArgAuthorization> result = new CompletableFuture<>();
        ArgLoginManager.initialize().login(new ArgPhoneAuthProvider(account, PASSWORD, "", null), new ArgHttpCallback<ArgAuthorization>() {
            @Override
            public void argHttpSuccessCallback(ArgAuthorization auth) {
                result.complete(auth);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                result.completeExceptionally(error);
            }
        });
        result.get(10, TimeUnit.SECONDS);
        MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").put("LOGIN_USER_NAME", account);
        // ARouter keeps the context of the first application it was started with; each test has its own
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        if (currentHouseId != null) {
            MMKVUtils.getCryptInstance("HOME_CONFIG").put("CURRENT_HOUSE_ID", currentHouseId);
        }
    }

    /** Runs the main looper until the condition holds (answers come back on io threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Picks the entry with this text from the list dialog on screen (the region picker). */
    public static void pickFromDialog(String text) {
        waitUntil(() -> listDialogWith(text) != null);
        AlertDialog dialog = listDialogWith(text);
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
    }

    private static AlertDialog listDialogWith(String text) {
        Dialog latest = ShadowDialog.getLatestDialog();
        if (!(latest instanceof AlertDialog) || !latest.isShowing() || ((AlertDialog) latest).getListView() == null) {
            return null;
        }
        ListView list = ((AlertDialog) latest).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return (AlertDialog) latest;
            }
        }
        return null;
    }

    /** The view showing exactly this text under root, or null. */
    public static View findViewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findViewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the entry with this text in the popup window on screen. */
    public static void clickInLatestPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        View item = findViewWithText(popup.getContentView(), text);
        assertNotNull("no popup entry " + text, item);
        item.performClick();
    }

    /** Settings → invite → "by account": the invite screen ARouter opens. */
    public static CarrierInvitedMemberActivity inviteByAccount(CarrierFamilySettingsActivity settings) {
        settings.dataBinding.btnFamilyInviteMember.performClick();
        clickInLatestPopup(settings.getString(R.string.family_settings_invite_member_account));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(CarrierInvitedMemberActivity.class, next).setup().get();
    }

    /** The owner (signed in) adds the account to the house as the QR invitation does; manager makes it a manager. */
    public static void addMember(String houseId, String account, boolean manager) throws Exception {
        CompletableFuture<Object> added = new CompletableFuture<>();
        new ArgShareManager().createHouseShareQR(houseId, account, account, completing(added));
        added.get(10, TimeUnit.SECONDS);
        if (manager) {
            CompletableFuture<Object> managed = new CompletableFuture<>();
            new ArgShareManager().manageFamilyMember(houseId, account, "1", completing(managed));
            managed.get(10, TimeUnit.SECONDS);
        }
    }

    private static ArgHttpCallback<Object> completing(CompletableFuture<Object> future) {
        return new ArgHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                future.complete(result);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                future.completeExceptionally(error);
            }
        };
    }

    /** The item view at this adapter position, after laying the list out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView optionView(ExToolbar toolbar) {
        try {
            Field field = ExToolbar.class.getDeclaredField("mOptionView");
            field.setAccessible(true);
            return (TextView) field.get(toolbar);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean isOptionEnabled(ExToolbar toolbar) {
        return optionView(toolbar).isEnabled();
    }

    /** Taps the toolbar's option (save, edit/finish, ...), which must be enabled. */
    public static void clickOption(ExToolbar toolbar) {
        TextView option = optionView(toolbar);
        assertTrue("option disabled", option.isEnabled());
        option.performClick();
    }

    /** The text of the latest toast, also when it shows a custom view (the app's ToastUtil). */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * ARouter initializes once per process and keeps that application; Robolectric makes a new one
     * per test. Called after each test so the next application's start initializes it again.
     */
    public static void releaseRouter() throws Exception {
        for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
    }
}
