/*
 * Walks room management end to end under Robolectric against the shared CloudServer. The seeded
 * home holds Bedroom, with one online plug switched off, and an empty Kitchen. Each stage builds
 * on the last: the manage list gains a room named from the recommendations, is re-sorted so
 * Kitchen leads, and then loses that new room, while Bedroom is refused because it still holds the
 * plug. Robolectric does not carry results between the activities, so each result is handed back
 * with receiveResult on the caller's shadow. That is how the rename reaches the room detail page.
 */
package ai.solvovex.app.akeeta.room;

import static ai.solvovex.app.akeeta.family.FamilySession.clickOption;
import static ai.solvovex.app.akeeta.family.FamilySession.login;
import static ai.solvovex.app.akeeta.family.FamilySession.newAccount;
import static ai.solvovex.app.akeeta.family.FamilySession.row;
import static ai.solvovex.app.akeeta.family.FamilySession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.family.FamilySession;
import ai.solvovex.app.akeeta.common.CarrierCommonRenameActivity;
import ai.solvovex.app.akeeta.family.CarrierFamilySettingsActivity;
import ai.solvovex.app.akeeta.utils.MMKVUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import cloud.CloudServer;

/**
 * Rooms, from family settings: new room from a recommended name, sort, delete, a room's devices
 * with their switch, and room settings (rename, delete); a room with devices can't be deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RoomJobsTest {
    /**
     * Set once by startCloud before any test; used for seeding and for reading the plug's stored
     * properties.
     */
    static CloudServer SERVER;

    @BeforeClass
    public static void startCloud() {
        SERVER = CloudServer.shared();
    }

    @After
    public void releaseRouter() throws Exception {
        FamilySession.releaseRouter();
    }

    @Test
    public void roomManageNewSortDeleteAndRoomDetailSwitchAndSettings() throws Exception {
        String owner = newAccount();
        String home = SERVER.addHouse(owner, "Home");
        String bedroom = SERVER.addRoom(home, "Bedroom");
        SERVER.addRoom(home, "Kitchen");
        String plug = SERVER.addDevice(home, bedroom, "plug_wifi", "Plug");
        // Online with Switch "0", so the detail row's switch is enabled and the later click has to
        // turn it to "1".
        SERVER.setOnline(plug, true);
        SERVER.reportProperties(plug, Collections.singletonMap("Switch", "0"));
        login(owner, home);

        // Opened directly for this home. A non-empty family name shows the page has loaded before
        // its rooms row is clicked.
        CarrierFamilySettingsActivity settings = Robolectric.buildActivity(CarrierFamilySettingsActivity.class,
                CarrierFamilySettingsActivity.buildStartIntent(home, 1)).setup().get();
        waitUntil(() -> settings.dataBinding.tvFamilyName.getText().length() > 0);
        settings.dataBinding.clFamilyRoomsRoot.performClick();
        // The rooms page is started for a result, so its intent comes from
        // getNextStartedActivityForResult; getNextStartedActivity would not return it.
        Intent toRooms = shadowOf(settings).getNextStartedActivityForResult().intent;
        CarrierRoomManageActivity manage = Robolectric.buildActivity(CarrierRoomManageActivity.class, toRooms).setup().get();
        waitUntil(() -> manage.adapter.getItemCount() == 2);
        assertEquals("Bedroom", manage.adapter.getDataItem(0).getRoomName());
        // One device: the plug that was added to Bedroom above.
        assertEquals(1, manage.adapter.getDataItem(0).getDeviceCount());

        // a new room named from the recommendations
        manage.dataBinding.btnRoomManageAddRoom.performClick();
        ShadowActivity.IntentForResult forNew = shadowOf(manage).getNextStartedActivityForResult();
        CarrierNewRoomActivity add = Robolectric.buildActivity(CarrierNewRoomActivity.class, forNew.intent).setup().get();
        row(add.dataBinding.rvNewRoomRecommendNames, 0).performClick();
        // Clicking recommendation row 0 must copy the first entry of new_room_recommend_names into
        // the name field.
        String recommended = add.getResources().getStringArray(R.array.new_room_recommend_names)[0];
        assertEquals(recommended, add.dataBinding.cetNewRoomName.getText().toString());
        // The first toolbar click saves, and dataChanged must turn true before the same name is
        // saved again.
        clickOption(add.dataBinding.tbToolbar);
        waitUntil(() -> add.dataChanged);
        // A second save of the same name must be refused with the duplicate-name toast.
        clickOption(add.dataBinding.tbToolbar);
        waitUntil(() -> "A room with this name already exists".equals(FamilySession.latestToastText()));
        // Leaving the page after a successful add must report RESULT_OK. That result is passed
        // back to the manage page by hand, and the manage page then shows three rooms.
        add.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(manage).receiveResult(forNew.intent, Activity.RESULT_OK, null);
        waitUntil(() -> manage.adapter.getItemCount() == 3);

        // sort: edit, move Kitchen to the top, finish
        clickOption(manage.dataBinding.tbToolbar);
        assertTrue(manage.adapter.isEditMode());
        // Does what a drag would do: the order Bedroom, Kitchen, new room becomes Kitchen,
        // Bedroom, new room.
        manage.adapter.swapDataItemPosition(1, 0);
        clickOption(manage.dataBinding.tbToolbar);
        // One wait covers both conditions: edit mode has ended and the saved order starts with
        // Kitchen.
        waitUntil(() -> !manage.adapter.isEditMode() && "Kitchen".equals(manage.adapter.getDataItem(0).getRoomName()));

        // a room with devices stays; the new empty room goes
        clickOption(manage.dataBinding.tbToolbar);
        assertEquals("Bedroom", manage.adapter.getDataItem(1).getRoomName());
        // Row 1 is Bedroom, which still holds the plug. The delete must be refused with the
        // devices_under_room toast, and the count must stay at three.
        row(manage.dataBinding.rvRoomManageList, 1).findViewById(R.id.btn_swipe_delete).performClick();
        waitUntil(() -> manage.getString(R.string.devices_under_room).equals(FamilySession.latestToastText()));
        assertEquals(3, manage.adapter.getItemCount());
        // Row 2 is the new, empty room, and its delete must go through, leaving two rooms.
        row(manage.dataBinding.rvRoomManageList, 2).findViewById(R.id.btn_swipe_delete).performClick();
        waitUntil(() -> manage.adapter.getItemCount() == 2);

        // the room's devices and the switch, opened from the home tab, which stores the owner's role
        MMKVUtils.getCryptInstance("HOME_CONFIG").put("familyUserPermissionType", "0");
        CarrierRoomDetailActivity detail = Robolectric.buildActivity(CarrierRoomDetailActivity.class,
                CarrierRoomDetailActivity.buildStartIntent(bedroom, "Bedroom")).setup().get();
        waitUntil(() -> detail.adapter.getItemCount() == 1);
        // The row's switch must be enabled for this online plug under the stored role.
        assertTrue(detail.adapter.getDataItem(0).isSwitchControlEnabled());
        // Clicking the off icon must turn the plug on. The wait checks both the server's stored
        // Switch value and the row's own refreshed state.
        row(detail.dataBinding.rvRoomDetailDevicesList, 0).findViewById(R.id.iv_device_switch_status_off).performClick();
        waitUntil(() -> "1".equals(SERVER.properties(plug).get("Switch")) && detail.adapter.getDataItem(0).isPropertySwitchOn());

        // room settings: rename comes back to the detail page
        detail.dataBinding.ivRoomSetting.performClick();
        ShadowActivity.IntentForResult forSettings = shadowOf(detail).getNextStartedActivityForResult();
        CarrierRoomSettingsActivity roomSettings = Robolectric.buildActivity(CarrierRoomSettingsActivity.class, forSettings.intent).setup().get();
        roomSettings.dataBinding.clRoomNameRoot.performClick();
        ShadowActivity.IntentForResult forRename = shadowOf(roomSettings).getNextStartedActivityForResult();
        CarrierCommonRenameActivity rename = Robolectric.buildActivity(CarrierCommonRenameActivity.class, forRename.intent).setup().get();
        rename.dataBinding.etRenameName.setText("Master bedroom");
        clickOption(rename.dataBinding.tbToolbar);
        // The rename page finishes by itself once the save is done; only then is its result intent
        // read.
        waitUntil(rename::isFinishing);
        // Results are delivered innermost first: rename to room settings here, then room settings
        // to the detail page after back.
        shadowOf(roomSettings).receiveResult(forRename.intent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        roomSettings.onBackPressed();
        // Pressing back gives room settings its result, and that result is what the detail page
        // receives.
        shadowOf(detail).receiveResult(forSettings.intent, Activity.RESULT_OK, shadowOf(roomSettings).getResultIntent());
        // Asserted at once, without polling: the new name must come from the delivered result.
        assertEquals("Master bedroom", detail.dataBinding.tvRoomDetailName.getText().toString());
    }
}
