/*
 * End-to-end Robolectric tests of family management screens (family list, new family, settings,
 * members) against a shared CloudServer, using FamilySession helpers for login, waiting, dialog
 * picks and toolbar options. Each test creates its own accounts and houses on the server, logs in,
 * and builds every activity with Robolectric. Results between screens are passed by hand: the
 * intent comes from getNextStartedActivityForResult, the target is built from it, and its result
 * goes back through receiveResult with the same intent. The router is released after each test.
 */
package ai.solvovex.app.akeeta.family;

import static ai.solvovex.app.akeeta.family.FamilySession.clickOption;
import static ai.solvovex.app.akeeta.family.FamilySession.login;
import static ai.solvovex.app.akeeta.family.FamilySession.newAccount;
import static ai.solvovex.app.akeeta.family.FamilySession.pickFromDialog;
import static ai.solvovex.app.akeeta.family.FamilySession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.common.CarrierCommonRenameActivity;
import ai.solvovex.app.akeeta.data.model.CarrierSimpleFamilyModel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorrovo.argracesdk.family.entity.ArgHouseMember;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import cloud.CloudServer;

/**
 * Families and members, from the screens the user reaches them by, against the cloud stand-in: the family list and
 * a new family, family settings (rename, address, delete), members (invite, accept, manager, remove).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FamilyJobsTest {
    /**
     * Set once per class in startCloud. The shared instance means accounts from other test classes
     * live on the same server.
     */
    static CloudServer SERVER;

    @BeforeClass
    public static void startCloud() {
        SERVER = CloudServer.shared();
    }

    /**
     * Runs after every test so router state does not carry into the next test.
     */
    @After
    public void releaseRouter() throws Exception {
        FamilySession.releaseRouter();
    }

    @Test
    public void familyListAndNewFamilyWithRegionAndPresetRooms() throws Exception {
        String owner = newAccount();
        String home = SERVER.addHouse(owner, "Home");
        login(owner, home);
        CarrierFamilyManageActivity manage = Robolectric.buildActivity(CarrierFamilyManageActivity.class,
                CarrierFamilyManageActivity.buildStartIntent()).setup().get();
        // The list loads asynchronously. A new owner has exactly one own family ("Home") and no
        // joined ones.
        waitUntil(() -> manage.myselfAdapter.getItemCount() == 1);
        assertEquals("Home", manage.myselfAdapter.getDataItem(0).getName());
        assertEquals(0, manage.joinedAdapter.getItemCount());

        // the "+" the toolbar shows as the activity's action bar
        String plus = manage.getString(R.string.family_manage_add);
        // The option view may not exist right after setup, so the test polls for it before
        // clicking.
        waitUntil(() -> FamilySession.findViewWithText(manage.dataBinding.tbToolbar, plus) != null);
        FamilySession.findViewWithText(manage.dataBinding.tbToolbar, plus).performClick();
        // The click starts the new-family page for a result. The same intent builds that page and
        // later routes its result back to the manage page.
        ShadowActivity.IntentForResult forNew = shadowOf(manage).getNextStartedActivityForResult();
        CarrierNewFamilyActivity add = Robolectric.buildActivity(CarrierNewFamilyActivity.class, forNew.intent).setup().get();
        add.dataBinding.cetNewFamilyName.setText("Beach house");
        // With only a name typed the option is still disabled; after a province and city are
        // picked it is enabled.
        assertFalse(FamilySession.isOptionEnabled(add.dataBinding.tbToolbar));
        add.dataBinding.tvProvince.performClick();
        pickFromDialog("Guangdong");
        pickFromDialog("Shenzhen");
        // The two picks are shown joined without a separator: "Guangdong" plus "Shenzhen".
        assertEquals("GuangdongShenzhen", add.dataBinding.tvProvince.getText().toString());
        assertTrue(FamilySession.isOptionEnabled(add.dataBinding.tbToolbar));
        // the address dialog opens with the current address and hands back what is typed
        add.dataBinding.etDetailAddress.setText("1 Beach Road");
        add.dataBinding.etDetailAddress.performClick();
        // Commits the pending transaction so the dialog fragment tagged "family_address" is
        // attached and its view can be found.
        add.getSupportFragmentManager().executePendingTransactions();
        View addressDialog = add.getSupportFragmentManager().findFragmentByTag("family_address").requireView();
        EditText typed = addressDialog.findViewById(R.id.et_family_address);
        assertEquals("1 Beach Road", typed.getText().toString());
        typed.setText("2 Beach Road");
        addressDialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2 Beach Road", add.dataBinding.etDetailAddress.getText().toString());
        // Clears all three preset-room checks, then selects items 1 and 3. This matches the room
        // count of 2 asserted for the new family.
        add.dataBinding.ivNewFamilyRoomsChecked1.setVisibility(View.GONE);
        add.dataBinding.ivNewFamilyRoomsChecked2.setVisibility(View.GONE);
        add.dataBinding.ivNewFamilyRoomsChecked3.setVisibility(View.GONE);
        add.dataBinding.clNewFamilyRoomsItem1.performClick();
        add.dataBinding.clNewFamilyRoomsItem3.performClick();
        clickOption(add.dataBinding.tbToolbar);
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The two activities were built separately, so the RESULT_OK is delivered by hand; the
        // manage page then reloads and shows two families.
        shadowOf(manage).receiveResult(forNew.intent, Activity.RESULT_OK, null);
        waitUntil(() -> manage.myselfAdapter.getItemCount() == 2);
        // The new family comes after "Home", at index 1.
        CarrierSimpleFamilyModel created = manage.myselfAdapter.getDataItem(1);
        assertEquals("Beach house", created.getName());
        assertEquals(2, created.getRoomCount());
    }

    @Test
    public void familySettingsRenameAddressAndDelete() throws Exception {
        String owner = newAccount();
        String home = SERVER.addHouse(owner, "Home");
        // A second house exists so the family being deleted is not the owner's last; compare
        // theLastFamilyCannotBeDeleted.
        String cabin = SERVER.addHouse(owner, "Cabin");
        SERVER.addRoom(cabin, "Hall");
        login(owner, home);
        CarrierFamilySettingsActivity settings = Robolectric.buildActivity(CarrierFamilySettingsActivity.class,
                CarrierFamilySettingsActivity.buildStartIntent(cabin, 2)).setup().get();
        // The owner is the only member of the cabin.
        waitUntil(() -> settings.membersAdapter.getItemCount() == 1);
        assertEquals("Cabin", settings.dataBinding.tvFamilyName.getText().toString());
        assertEquals(View.VISIBLE, settings.dataBinding.btnFamilyDelete.getVisibility());

        // rename
        settings.dataBinding.clFamilyNameRoot.performClick();
        ShadowActivity.IntentForResult forRename = shadowOf(settings).getNextStartedActivityForResult();
        CarrierCommonRenameActivity rename = Robolectric.buildActivity(CarrierCommonRenameActivity.class, forRename.intent).setup().get();
        // The rename page opens prefilled with the current name.
        assertEquals("Cabin", rename.dataBinding.etRenameName.getText().toString());
        rename.dataBinding.etRenameName.setText("Lake cabin");
        clickOption(rename.dataBinding.tbToolbar);
        waitUntil(rename::isFinishing);
        Intent renamed = shadowOf(rename).getResultIntent();
        // The rename page returns the new name under getExtraKeyFamilyName. Handing that intent to
        // settings updates the name shown there.
        assertEquals("Lake cabin", renamed.getStringExtra(CarrierCommonRenameActivity.getExtraKeyFamilyName()));
        shadowOf(settings).receiveResult(forRename.intent, Activity.RESULT_OK, renamed);
        assertEquals("Lake cabin", settings.dataBinding.tvFamilyName.getText().toString());

        // address (the city is also the family's weather location)
        settings.dataBinding.clFamilyAddressRoot.performClick();
        ShadowActivity.IntentForResult forAddress = shadowOf(settings).getNextStartedActivityForResult();
        // The address page receives the renamed name under "houseName", so settings kept the
        // rename.
        assertEquals("Lake cabin", forAddress.intent.getStringExtra("houseName"));
        CarrierFamilyAddressUpdateActivity address = Robolectric.buildActivity(CarrierFamilyAddressUpdateActivity.class, forAddress.intent).setup().get();
        address.dataBinding.tvProvince.performClick();
        pickFromDialog("Guangdong");
        pickFromDialog("Foshan");
        address.dataBinding.etDetailAddress.setText("1 Lake Road");
        clickOption(address.dataBinding.tbToolbar);
        waitUntil(address::isFinishing);
        shadowOf(settings).receiveResult(forAddress.intent, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        // Settings shows province, city and detail address joined with no separators.
        assertEquals("GuangdongFoshan1 Lake Road", settings.dataBinding.tvFamilyAddress.getText().toString());

        // the cloud has the new name and address
        settings.viewModel.loadHouseDetail(cabin, false);
        // The view model may still hold the earlier load, so the wait covers both non-null data
        // and the new city.
        waitUntil(() -> settings.viewModel.getFamilyModel().getValue().getData() != null
                && "Foshan".equals(settings.viewModel.getFamilyModel().getValue().getData().getCity()));
        assertEquals("Lake cabin", settings.viewModel.getFamilyModel().getValue().getData().getName());

        // delete
        settings.dataBinding.btnFamilyDelete.performClick();
        // The delete action inside the confirmation popup performs the deletion. Settings then
        // finishes with RESULT_OK, and a fresh manage page lists only "Home".
        settings.popupWindowDeleted.getChildViewOfContent(R.id.btn_popup_action_delete).performClick();
        waitUntil(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        CarrierFamilyManageActivity manage = Robolectric.buildActivity(CarrierFamilyManageActivity.class,
                CarrierFamilyManageActivity.buildStartIntent()).setup().get();
        waitUntil(() -> manage.myselfAdapter.getItemCount() == 1);
        assertEquals("Home", manage.myselfAdapter.getDataItem(0).getName());
    }

    @Test
    public void inviteAcceptSetManagerAndRemoveMember() throws Exception {
        String owner = newAccount();
        String guest = newAccount();
        String home = SERVER.addHouse(owner, "Home");
        SERVER.addHouse(guest, "Guest home");
        login(owner, home);

        // invite by account from the settings page
        CarrierFamilySettingsActivity settings = Robolectric.buildActivity(CarrierFamilySettingsActivity.class,
                CarrierFamilySettingsActivity.buildStartIntent(home, 1)).setup().get();
        waitUntil(() -> settings.membersAdapter.getItemCount() == 1);
        // The invite page opens from the settings page and is returned ready for input.
        CarrierInvitedMemberActivity invite = FamilySession.inviteByAccount(settings);
        invite.dataBinding.etUserName.setText(guest);
        clickOption(invite.dataBinding.tbToolbar);
        waitUntil(invite::isFinishing);

        // the guest accepts in the invitation dialog
        login(guest, null);
        // The invitation dialog is built directly from an intent carrying houseId, houseName and
        // content, with the guest logged in.
        Intent dialogIntent = new Intent(settings, CarrierFamilyInviteDialogActivity.class)
                .putExtra("houseId", home).putExtra("houseName", "Home").putExtra("content", owner + " invites you");
        CarrierFamilyInviteDialogActivity dialog = Robolectric.buildActivity(CarrierFamilyInviteDialogActivity.class, dialogIntent).setup().get();
        dialog.dataBinding.btnDialogConfirm.performClick();
        waitUntil(dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // back as the owner: the member list has the guest, who becomes a manager, then is removed
        login(owner, home);
        // Reloads as the owner so the member list picks up the accepted guest. The owner is row 0
        // and the guest row 1.
        settings.viewModel.loadHouseDetail(home, false);
        waitUntil(() -> settings.membersAdapter.getItemCount() == 2);
        ArgHouseMember member = (ArgHouseMember) settings.membersAdapter.getDataItem(1);
        assertEquals(guest, member.getMobile());
        CarrierFamilyMemberActivity detail = Robolectric.buildActivity(CarrierFamilyMemberActivity.class,
                CarrierFamilyMemberActivity.buildStartIntent(home, member, 0)).setup().get();
        assertEquals(View.VISIBLE, detail.dataBinding.btnFamilySetManage.getVisibility());
        detail.dataBinding.btnFamilySetManage.performClick();
        // The test waits on dataChanged, which flips once the role change comes back.
        waitUntil(() -> detail.dataChanged);
        // set/revoke reports on its own result, the remove result stays untouched
        assertNull(detail.viewModel.getRemovedResultModel().getValue());
        // The role label now reads manager, and the same button now offers to revoke it.
        assertEquals(detail.getString(R.string.family_settings_label_role_manage), detail.dataBinding.tvFamilyMemberRole.getText().toString());
        assertEquals(detail.getString(R.string.remove_family_manage), detail.dataBinding.btnFamilySetManage.getText().toString());

        detail.dataBinding.btnFamilyMemberRemove.performClick();
        // Confirming in the remove popup finishes the member page with RESULT_OK. A reload then
        // shows only the owner.
        detail.pwRemoved.getChildViewOfContent(R.id.btn_popup_action_delete).performClick();
        waitUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        settings.viewModel.loadHouseDetail(home, false);
        waitUntil(() -> settings.membersAdapter.getItemCount() == 1);
        assertNotNull(settings.membersAdapter.getDataItem(0));
    }
}
