/*
 * Robolectric tests of the rules behind the family screens, run against a shared CloudServer
 * through FamilySession helpers. They check which buttons the owner, a manager and a plain member
 * see and what their clicks do, that the last family can't be deleted, and that a member can
 * leave. They also cover the toasts for failed invitations, accepting a rejected invitation, and
 * house failures reported to all three loader listeners. Each test creates its own accounts and
 * house and switches users with login before opening the pages.
 */
package ai.solvovex.app.akeeta.family;

import static ai.solvovex.app.akeeta.family.FamilySession.addMember;
import static ai.solvovex.app.akeeta.family.FamilySession.clickOption;
import static ai.solvovex.app.akeeta.family.FamilySession.inviteByAccount;
import static ai.solvovex.app.akeeta.family.FamilySession.login;
import static ai.solvovex.app.akeeta.family.FamilySession.newAccount;
import static ai.solvovex.app.akeeta.family.FamilySession.row;
import static ai.solvovex.app.akeeta.family.FamilySession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.common.CarrierCommonRenameActivity;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrovo.argracesdk.family.entity.ArgHouseMember;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import cloud.CloudServer;

/**
 * The rules the family jobs rest on: what the owner, a manager and a member may do on the settings and member
 * pages, the last family can't be deleted, a member leaves, the invitation errors, a rejected
 * invitation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FamilyRulesTest {
    /**
     * Set once per class in startCloud and shared with the other test classes.
     */
    static CloudServer SERVER;

    @BeforeClass
    public static void startCloud() {
        SERVER = CloudServer.shared();
    }

    /**
     * Releases router state after every test so it does not reach the next test.
     */
    @After
    public void releaseRouter() throws Exception {
        FamilySession.releaseRouter();
    }

    /**
     * Waits for exactly three members: the owner, manager and member the first test adds. A family
     * of another size would make this wait time out.
     */
    private static CarrierFamilySettingsActivity openSettings(String houseId, int myFamilies) {
        CarrierFamilySettingsActivity settings = Robolectric.buildActivity(CarrierFamilySettingsActivity.class,
                CarrierFamilySettingsActivity.buildStartIntent(houseId, myFamilies)).setup().get();
        waitUntil(() -> settings.membersAdapter.getItemCount() == 3);
        return settings;
    }

    /**
     * Linear scan matching the account against getMobile. Returns null when the account is not a
     * member, which the leave check relies on.
     */
    private static ArgHouseMember member(CarrierFamilySettingsActivity settings, String account) {
        for (int i = 0; i < settings.membersAdapter.getItemCount(); i++) {
            ArgHouseMember m = (ArgHouseMember) settings.membersAdapter.getDataItem(i);
            if (account.equals(m.getMobile())) {
                return m;
            }
        }
        return null;
    }

    /**
     * myRole as this class uses it: 0 when the owner opens the page, 1 for a manager, 2 for a
     * plain member.
     */
    private static CarrierFamilyMemberActivity openMember(String houseId, ArgHouseMember member, int myRole) {
        return Robolectric.buildActivity(CarrierFamilyMemberActivity.class,
                CarrierFamilyMemberActivity.buildStartIntent(houseId, member, myRole)).setup().get();
    }

    @Test
    public void ownerManagerAndMemberSeeWhatTheyMayDo() throws Exception {
        String owner = newAccount(), manager = newAccount(), plain = newAccount();
        String home = SERVER.addHouse(owner, "Home");
        login(owner, home);
        // The third argument is true for the account later treated as a manager, whose page offers
        // to revoke the role.
        addMember(home, manager, true);
        addMember(home, plain, false);

        // owner: everything editable, delete, invite; on a manager's page set/revoke and remove
        CarrierFamilySettingsActivity asOwner = openSettings(home, 2);
        // The owner's row comes first in the members list.
        assertEquals(ArgHouseMember.class, asOwner.membersAdapter.getDataItem(0).getClass());
        assertEquals(owner, ((ArgHouseMember) asOwner.membersAdapter.getDataItem(0)).getMobile());
        assertEquals(View.VISIBLE, asOwner.dataBinding.btnFamilyDelete.getVisibility());
        assertEquals(View.VISIBLE, asOwner.dataBinding.btnFamilyInviteMember.getVisibility());
        CarrierFamilyMemberActivity ownerOnManager = openMember(home, member(asOwner, manager), 0);
        assertEquals(View.VISIBLE, ownerOnManager.dataBinding.btnFamilySetManage.getVisibility());
        // On a manager's page the owner's button offers to revoke the role rather than grant it.
        assertEquals(ownerOnManager.getString(R.string.remove_family_manage), ownerOnManager.dataBinding.btnFamilySetManage.getText().toString());
        assertEquals(View.VISIBLE, ownerOnManager.dataBinding.btnFamilyMemberRemove.getVisibility());
        // The owner's own page hides both set-manager and remove.
        CarrierFamilyMemberActivity ownerOnOwner = openMember(home, member(asOwner, owner), 0);
        assertEquals(View.GONE, ownerOnOwner.dataBinding.btnFamilySetManage.getVisibility());
        assertEquals(View.GONE, ownerOnOwner.dataBinding.btnFamilyMemberRemove.getVisibility());

        // manager: editable, leave instead of delete; may remove a member but not another manager
        login(manager, home);
        CarrierFamilySettingsActivity asManager = openSettings(home, 0);
        assertEquals(View.GONE, asManager.dataBinding.btnFamilyDelete.getVisibility());
        assertEquals(View.VISIBLE, asManager.dataBinding.btnFamilyLeave.getVisibility());
        assertEquals(View.VISIBLE, asManager.dataBinding.btnFamilyInviteMember.getVisibility());
        asManager.dataBinding.clFamilyNameRoot.performClick();
        // A manager's click on the name row opens the rename page for a result.
        assertNotNull(shadowOf(asManager).getNextStartedActivityForResult());
        CarrierFamilyMemberActivity managerOnPlain = openMember(home, member(asManager, plain), 1);
        // A manager cannot change roles but may remove a plain member. On the owner's page the
        // remove button is hidden.
        assertEquals(View.GONE, managerOnPlain.dataBinding.btnFamilySetManage.getVisibility());
        assertEquals(View.VISIBLE, managerOnPlain.dataBinding.btnFamilyMemberRemove.getVisibility());
        CarrierFamilyMemberActivity managerOnOwner = openMember(home, member(asManager, owner), 1);
        assertEquals(View.GONE, managerOnOwner.dataBinding.btnFamilyMemberRemove.getVisibility());

        // member: read only, no invite, leave; the rows answer with the guest hint
        login(plain, home);
        CarrierFamilySettingsActivity asPlain = openSettings(home, 0);
        assertEquals(View.GONE, asPlain.dataBinding.btnFamilyInviteMember.getVisibility());
        assertEquals(View.GONE, asPlain.dataBinding.btnFamilyDelete.getVisibility());
        assertEquals(View.VISIBLE, asPlain.dataBinding.btnFamilyLeave.getVisibility());
        assertFalse(asPlain.dataBinding.clFamilyNameRoot.isEnabled());
        // The row is disabled, but performClick still runs its listener. That shows the guest hint
        // instead of starting the rename page.
        asPlain.dataBinding.clFamilyNameRoot.performClick();
        assertNull(shadowOf(asPlain).getNextStartedActivityForResult());
        assertEquals(asPlain.getString(R.string.toast_guest_no_add), FamilySession.latestToastText());
        // A plain member sees neither role nor remove actions on a manager's page.
        CarrierFamilyMemberActivity plainOnManager = openMember(home, member(asPlain, manager), 2);
        assertEquals(View.GONE, plainOnManager.dataBinding.btnFamilySetManage.getVisibility());
        assertEquals(View.GONE, plainOnManager.dataBinding.btnFamilyMemberRemove.getVisibility());

        // the member leaves
        asPlain.dataBinding.btnFamilyLeave.performClick();
        // Confirming in the leave popup finishes the page with RESULT_OK.
        asPlain.popupWindowLeave.getChildViewOfContent(R.id.btn_popup_action_delete).performClick();
        waitUntil(asPlain::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(asPlain).getResultCode());
        login(owner, home);
        // Built directly rather than through openSettings, because after leaving only two members
        // remain.
        CarrierFamilySettingsActivity after = Robolectric.buildActivity(CarrierFamilySettingsActivity.class,
                CarrierFamilySettingsActivity.buildStartIntent(home, 2)).setup().get();
        waitUntil(() -> after.membersAdapter.getItemCount() == 2);
        assertNull(member(after, plain));
    }

    @Test
    public void theLastFamilyCannotBeDeleted() throws Exception {
        String owner = newAccount();
        String home = SERVER.addHouse(owner, "Only home");
        login(owner, home);
        CarrierFamilyManageActivity manage = Robolectric.buildActivity(CarrierFamilyManageActivity.class,
                CarrierFamilyManageActivity.buildStartIntent()).setup().get();
        waitUntil(() -> manage.myselfAdapter.getItemCount() == 1);
        // Opens settings the way a user would, by tapping the only row of the manage list and
        // reusing the intent it started.
        row(manage.dataBinding.rvFamilyMyselfList, 0).performClick();
        Intent toSettings = shadowOf(manage).getNextStartedActivityForResult().intent;
        CarrierFamilySettingsActivity settings = Robolectric.buildActivity(CarrierFamilySettingsActivity.class, toSettings).setup().get();
        waitUntil(() -> settings.membersAdapter.getItemCount() == 1);
        settings.dataBinding.btnFamilyDelete.performClick();
        // For the last family the delete button shows the dialog tagged "removeFamilyDialog". The
        // delete popup is never created and the page stays open.
        waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("removeFamilyDialog") != null);
        assertNull(settings.popupWindowDeleted);
        assertFalse(settings.isFinishing());
    }

    @Test
    public void invitationErrorsAndARejectedInvitation() throws Exception {
        String owner = newAccount(), friend = newAccount();
        String home = SERVER.addHouse(owner, "Home");
        login(owner, home);
        CarrierFamilySettingsActivity settings = Robolectric.buildActivity(CarrierFamilySettingsActivity.class,
                CarrierFamilySettingsActivity.buildStartIntent(home, 1)).setup().get();
        waitUntil(() -> settings.membersAdapter.getItemCount() == 1);

        // Each row pairs an account with the expected toast, null meaning the invite is sent and
        // the page finishes. The order matters: the second row repeats the first invite, so the
        // first must succeed before it.
        String[][] cases = {
                {friend, null},                                   // sent
                {friend, settings.getString(R.string.family_settings_invite_repeat)},   // 16032
                {"13999999999", settings.getString(R.string.invited_un_register)},     // 1202, no such account
                {owner, settings.getString(R.string.can_not_ivite_yourself)},          // 16036
        };
        for (String[] c : cases) {
            CarrierInvitedMemberActivity invite = inviteByAccount(settings);
            invite.dataBinding.etUserName.setText(c[0]);
            clickOption(invite.dataBinding.tbToolbar);
            if (c[1] == null) {
                waitUntil(invite::isFinishing);
            } else {
                // On an error the page shows the matching toast and must stay open.
                waitUntil(() -> c[1].equals(FamilySession.latestToastText()));
                assertFalse(invite.isFinishing());
            }
        }

        // the friend rejects; the invitation is gone, so accepting afterwards fails
        login(friend, null);
        // The same intent builds both dialogs: the first rejects the invitation, and the second
        // tries to accept it.
        Intent dialogIntent = new Intent(settings, CarrierFamilyInviteDialogActivity.class)
                .putExtra("houseId", home).putExtra("houseName", "Home").putExtra("content", "join us");
        CarrierFamilyInviteDialogActivity reject = Robolectric.buildActivity(CarrierFamilyInviteDialogActivity.class, dialogIntent).setup().get();
        reject.dataBinding.btnDialogCancel.performClick();
        waitUntil(reject::isFinishing);
        CarrierFamilyInviteDialogActivity accept = Robolectric.buildActivity(CarrierFamilyInviteDialogActivity.class, dialogIntent).setup().get();
        accept.dataBinding.btnDialogConfirm.performClick();
        // Accepting the rejected invitation leaves the dialog open and shows a toast.
        waitUntil(() -> accept.viewModel.getAcceptResult().getValue() != null && accept.viewModel.getAcceptResult().getValue().getState() == 3);
        assertFalse(accept.isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void aRenameInCaseOnlyStillCountsAndHouseFailuresReachEveryListener() throws Exception {
        String owner = newAccount();
        String home = SERVER.addHouse(owner, "Home");
        login(owner, home);
        CarrierFamilySettingsActivity settings = Robolectric.buildActivity(CarrierFamilySettingsActivity.class,
                CarrierFamilySettingsActivity.buildStartIntent(home, 1)).setup().get();
        waitUntil(() -> settings.membersAdapter.getItemCount() == 1);
        settings.dataBinding.clFamilyNameRoot.performClick();
        Intent toRename = shadowOf(settings).getNextStartedActivityForResult().intent;
        // "home" differs from "Home" only in case. onBackPressed still reports RESULT_OK, so a
        // case-only change counts as a change.
        shadowOf(settings).receiveResult(toRename, Activity.RESULT_OK,
                new Intent().putExtra(CarrierCommonRenameActivity.getExtraKeyFamilyName(), "home"));
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // the home tab's loader: a house the user can't see fails devices, rooms and members alike
        AtomicInteger failures = new AtomicInteger();
        // Three listeners share one counter. The wait ends only once all three loads have failed.
        CarrierFamilyRepository.getInstance().loadDevicesRoomsMembers("no-such-house",
                new CountingFailure<>(failures), new CountingFailure<>(failures), new CountingFailure<>(failures));
        waitUntil(() -> failures.get() == 3);
    }

    /**
     * Ignores success and counts each failure into the shared AtomicInteger.
     */
    private static final class CountingFailure<T> implements OnRepositoryListener<T> {
        private final AtomicInteger failures;

        CountingFailure(AtomicInteger failures) {
            this.failures = failures;
        }

        @Override
        public void onSuccess(T data) {
        }

        @Override
        public void onFailure(int errorCode, String description) {
            failures.incrementAndGet();
        }
    }
}
