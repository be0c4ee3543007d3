/*
 * Drives the message screens end to end under Robolectric against the shared CloudServer. One
 * account, home and smoke sensor are seeded, a SmokeAlarm report and a system message are posted,
 * and then the test logs in. Every screen loads asynchronously, so each step polls with waitUntil
 * instead of asserting at once. The centre activity built first is reused for the timeline click,
 * the system tab and clear all, so clear all must come after both tabs have loaded their rows.
 * FamilySession.releaseRouter runs after each test.
 */
package ai.solvovex.app.akeeta.message.fragments;

import static ai.solvovex.app.akeeta.family.FamilySession.login;
import static ai.solvovex.app.akeeta.family.FamilySession.newAccount;
import static ai.solvovex.app.akeeta.family.FamilySession.row;
import static ai.solvovex.app.akeeta.family.FamilySession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.family.FamilySession;
import ai.solvovex.app.akeeta.message.CarrierDeviceMessageDetailActivity;
import ai.solvovex.app.akeeta.message.CarrierMessageCenterActivity;
import ai.solvovex.app.akeeta.message.CarrierMessageCenterV1Activity;
import ai.solvovex.app.akeeta.message.CarrierSystemMessageDetailActivity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import cloud.CloudServer;

/**
 * Messages, from the message centre the me tab opens: alarm and system tabs, the unread dot and clear all,
 * a device's message timeline, a system message's detail; and the message list v1, where a system
 * row is the one typed "1".
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageJobsTest {
    /**
     * Set once by startCloud before any test; all seeding and checks in this class go through it.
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
    public void messageCentreTabsUnreadClearAllTimelineSystemDetailAndListV1() throws Exception {
        String owner = newAccount();
        String home = SERVER.addHouse(owner, "Home");
        String smoke = SERVER.addDevice(home, null, "smoke_zb", "Smoke sensor");
        login(owner, home);
        // Reported before login, so the alarm tab has its single row and the red title dot when
        // the centre opens; the timeline later expects this report as its one entry.
        SERVER.reportProperties(smoke, Collections.singletonMap("SmokeAlarm", "1"));
        // Gives the system tab its single row, whose detail text is checked further down.
        SERVER.addSystemMessage("Maintenance", "Service pause at 2am");

        // the me tab opens the centre through its route
        Application app = RuntimeEnvironment.getApplication();
        // Navigating with the application as context records the started intent on the
        // application's shadow, which is why the next line reads it from there and not from an
        // activity.
        ARouter.getInstance().build("/message/center").navigation(app);
        // The intent the route produced is handed straight to buildActivity, so the centre
        // receives whatever extras the route put on it.
        Intent toCentre = shadowOf(app).getNextStartedActivity();
        CarrierMessageCenterActivity centre = Robolectric.buildActivity(CarrierMessageCenterActivity.class, toCentre).setup().visible().get();
        // The dot must be seen as visible here, so that clear all can later be shown to hide it.
        waitUntil(() -> centre.dataBinding.ivRedTitlePot.getVisibility() == View.VISIBLE);
        // "f0" follows the "f" plus item id tag that ViewPager2's FragmentStateAdapter gives page
        // 0, so this is the first (alarm) tab.
        CarrierMessageListFragment alarms = (CarrierMessageListFragment) centre.getSupportFragmentManager().findFragmentByTag("f0");
        // Exactly one row is expected, for the one sensor that reported.
        waitUntil(() -> alarms.mAdapter.getItemCount() == 1);
        assertEquals("Smoke sensor", alarms.mAdapter.getItem(0).getName());

        // the device's timeline
        row(alarms.dataBinding.list, 0).performClick();
        // The row click starts the activity from the centre, so the intent is read from the
        // centre's shadow.
        Intent toTimeline = shadowOf(centre).getNextStartedActivity();
        assertEquals(CarrierDeviceMessageDetailActivity.class.getName(), toTimeline.getComponent().getClassName());
        CarrierDeviceMessageDetailActivity timeline = Robolectric.buildActivity(CarrierDeviceMessageDetailActivity.class, toTimeline).setup().visible().get();
        CarrierMessageDetailFragment detail = (CarrierMessageDetailFragment) timeline.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // Two entries in order: a header item at index 0 and the SmokeAlarm report at index 1.
        waitUntil(() -> detail.mAdapter.getData().size() == 2);
        assertTrue(detail.mAdapter.getData().get(0).isHeader());
        assertTrue(detail.mAdapter.getData().get(1).t.getContent().contains("SmokeAlarm"));

        // the system tab and a system message's detail
        centre.dataBinding.viewPager.setCurrentItem(1, false);
        waitUntil(() -> centre.getSupportFragmentManager().findFragmentByTag("f1") != null);
        CarrierMessageListFragment notices = (CarrierMessageListFragment) centre.getSupportFragmentManager().findFragmentByTag("f1");
        waitUntil(() -> notices.mAdapter.getItemCount() == 1);
        row(notices.dataBinding.list, 0).performClick();
        Intent toNotice = shadowOf(centre).getNextStartedActivity();
        CarrierSystemMessageDetailActivity notice = Robolectric.buildActivity(CarrierSystemMessageDetailActivity.class, toNotice).setup().visible().get();
        TextView content = notice.findViewById(R.id.tv_system_message_content);
        // The content is filled in asynchronously, so the text is polled rather than asserted.
        waitUntil(() -> "Service pause at 2am".equals(content.getText().toString()));

        // clear all takes the dot away
        centre.dataBinding.ivMessageClearAll.performClick();
        // Clear all is expected to leave the dot GONE, not merely INVISIBLE.
        waitUntil(() -> centre.dataBinding.ivRedTitlePot.getVisibility() == View.GONE);

        // message list v1: the alarm row keeps its device name, the system row gets the system title
        CarrierMessageCenterV1Activity v1 = Robolectric.buildActivity(CarrierMessageCenterV1Activity.class).setup().visible().get();
        CarrierMessageFragment list = (CarrierMessageFragment) v1.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        waitUntil(() -> list.mAdapter.getData().size() == 2);
        RecyclerView rv = list.dataBinding.listContent.list;
        // Screen rows and data items are walked together, with data item i drawn in row i + 1.
        for (int i = 0; i < 2; i++) {
            View item = row(rv, i + 1); // the adapter has a spacer header
            String title = ((TextView) item.findViewById(android.R.id.title)).getText().toString();
            // The expected title depends on the type. Type "1" expects the message_system string,
            // and any other type expects the device name.
            boolean system = "1".equals(list.mAdapter.getData().get(i).getType());
            assertEquals(system ? v1.getString(R.string.message_system) : "Smoke sensor", title);
        }
    }
}
