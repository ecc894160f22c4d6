/*
 * Robolectric tests of the rules behind the meeting list, meeting room and release screens, run
 * against the StubServer that LifeJobsTest prepares. Each test logs in through LifeJobsTest's
 * login helper or keeps its default user, opens a screen with lifeList(), room() or an intent,
 * then clicks rows and buttons and checks toasts, visibility, list counts or rows in the server's
 * store. Answers arrive asynchronously, so most checks poll with StubNet.idleUntil under a
 * 10-second limit. Constants.ID and Constants.QUERY_SIGNIN_CYCLE_TIME are static and persist
 * between tests, so a test that changes one must restore it or rely on the next setUp.
 */
package seldania.seldania;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.life.activity.LifeListActivity;
import seldania.seldania.life.activity.LifeMeetingActivity;
import seldania.seldania.life.activity.LifeReleaseMettingActivity;
import seldania.seldania.life.fragment.MeetingDiscussFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static seldania.seldania.LifeJobsTest.count;
import static seldania.seldania.LifeJobsTest.lifeList;
import static seldania.seldania.LifeJobsTest.lists;
import static seldania.seldania.LifeJobsTest.login;
import static seldania.seldania.LifeJobsTest.room;

/**
 * Every test runs on a 400dp by 1000dp screen configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class LifeRulesTest {
    /**
     * Borrowed from LifeJobsTest's setUp, so tests here can seed and inspect s.store.
     */
    StubServer s;

    @Before
    public void setUp() {
        // A fresh LifeJobsTest instance does the whole preparation; only its server is kept
        // afterwards.
        LifeJobsTest jobs = new LifeJobsTest();
        jobs.setUp();
        s = jobs.s;
    }

    @After
    public void leaveRooms() {
        // Teardown is delegated the same way, to a new LifeJobsTest instance.
        new LifeJobsTest().leaveRooms();
    }

    static String toast() {
        // With no toast shown the result is the text "null", not a null reference.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the view for position 0 straight from the adapter, with no recycled view, so clicks
     * on it run the adapter's own listeners even if the list has never laid the row out.
     */
    static View row(ListView l) {
        return l.getAdapter().getView(0, null, l);
    }

    /**
     * Depth-first and pre-order: a parent is added before its children, so the order of out
     * follows the view tree top to bottom.
     */
    static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) collect(((ViewGroup) v).getChildAt(n), id, out);
    }

    /**
     * n counts matches in collect's order over the whole window. out.get throws if fewer than n +
     * 1 views carry the id.
     */
    static View nth(LifeListActivity a, int id, int n) {
        List<View> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, out);
        return out.get(n);
    }

    @Test
    public void adminAndCreatorGatesAndStateBranchesOfTheList() {
        // Logs in as user 2. Its release button and the pending row's edit and delete buttons are
        // then hidden.
        login(2, "李娜", 1, 2, 4, 0, 0);
        LifeListActivity a = lifeList();
        assertEquals(View.GONE, a.findViewById(R.id.btn_release_event).getVisibility());
        List<ListView> l = lists(a);
        assertEquals(View.GONE, row(l.get(0)).findViewById(R.id.btn_info_edit).getVisibility());
        assertEquals(View.GONE, row(l.get(0)).findViewById(R.id.btn_info_del).getVisibility());

        // Only the static current-user id changes and nothing reloads. The clicks below on the
        // second list (in progress) and third list (ended) answer with state toasts instead of
        // editing or deleting.
        Constants.ID = 1;
        row(l.get(1)).findViewById(R.id.btn_info_edit).performClick();
        assertEquals("会议进行中，不可编辑！", toast());
        row(l.get(2)).findViewById(R.id.btn_info_edit).performClick();
        assertEquals("会议已经结束，不可编辑！", toast());
        row(l.get(1)).findViewById(R.id.btn_info_del).performClick();
        assertEquals("会议进行中，不可删除！", toast());
        row(l.get(2)).findViewById(R.id.btn_info_del).performClick();
        assertEquals("会议已经结束，不可删除！", toast());
        // A pending meeting has not started, so a tap shows the not-started toast and starts no
        // activity.
        row(l.get(0)).performClick();
        assertEquals("会议尚未开始，不能进入会议室！", toast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theNextPageAfterADeleteSkipsNone() {
        // Adds seven deep copies of the activity found by courseId 1, so the pending list has
        // seven rows to page through.
        for (int n = 0; n < 7; n++) s.store.add("lifeActivities", "courseId", s.store.find("lifeActivities", "courseId", 1).deepCopy());
        ListView pending = lists(lifeList()).get(0);
        assertEquals(7, count(pending));
        // Deletes the first pending row and confirms it. The list then drops from 7 to 6.
        row(pending).findViewById(R.id.btn_info_del).performClick();
        LifeJobsTest.confirmDialog();
        assertTrue(StubNet.idleUntil(() -> count(pending) == 6, 10000));
        View page = (View) pending.getParent();
        // Scrolls lv_life to its end and pulls up by 600 px to load the next page. The count
        // returning to 7 means the next page started right after the six remaining rows, so no row
        // was skipped.
        MeRulesTest.scroll(page, R.id.lv_life, true);
        MeRulesTest.pull(page, -600);
        assertTrue(StubNet.idleUntil(() -> count(pending) == 7, 10000));
    }

    @Test
    public void aMemberSeesTheActivitiesOfTheirDepartmentsOnly() {
        // Logs in as user 3. The wait requires three lists, one row in the third, and 500 ms with
        // no request, so no list is still loading when the first two are checked for zero rows.
        login(3, "王芳", 1, 3, 0, 0, 0);
        LifeListActivity a = Robolectric.buildActivity(LifeListActivity.class).setup().get();
        assertTrue(StubNet.idleUntil(() -> lists(a).size() == 3 && count(lists(a).get(2)) == 1
                && System.currentTimeMillis() - s.lastRequest > 500, 10000));
        assertEquals(0, count(lists(a).get(0)));
        assertEquals(0, count(lists(a).get(1)));
    }

    @Test
    public void typeAndDepartmentFiltersReloadEveryState() {
        LifeListActivity a = lifeList();
        // The first lv_item in the window is the type filter. Picking position 2 leaves exactly
        // one activity, in the second list.
        ListView types = (ListView) nth(a, R.id.lv_item, 0);
        types.performItemClick(null, 2, 2);
        assertTrue(StubNet.idleUntil(() -> count(lists(a).get(0)) == 0 && count(lists(a).get(1)) == 1 && count(lists(a).get(2)) == 0, 10000));
        ListView departments = (ListView) nth(a, R.id.lv_department, 0);
        // Department 0 and then its child 1 are chosen, and "all" applies that choice. The second
        // list empties.
        departments.performItemClick(null, 0, 0);
        departments.performItemClick(null, 1, 1);
        nth(a, R.id.tv_all, 0).performClick();
        assertTrue(StubNet.idleUntil(() -> count(lists(a).get(1)) == 0, 10000));
        departments.performItemClick(null, 0, 0);
        departments.performItemClick(null, 1, 1);
        nth(a, R.id.tv_back_level, 0).performClick(); // back to 示例党委's branches: 全部 is the whole 示例党委 again
        nth(a, R.id.tv_all, 0).performClick();
        // After going back a level, "all" covers the parent again, so the activity returns.
        assertTrue(StubNet.idleUntil(() -> count(lists(a).get(1)) == 1, 10000));
    }

    @Test
    public void minutesExportOnlyAfterTheEndAndByAdmins() {
        // Room 1 is a meeting not yet ended, and the user starts as admin, so the end check
        // answers first. Once isAdmin is 0 the admin toast shows instead, even though the meeting
        // has still not ended, so the admin check runs before the end check.
        LifeMeetingActivity a = room(1);
        TextView export = ReflectionHelpers.getField(a, "tvMinuteExport");
        export.performClick();
        assertEquals("会议结束才能导出", toast());
        SPCacheUtils.putInt(a, "isAdmin", 0);
        export.performClick();
        assertEquals("管理员才能导出", toast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void hostMenuByStateAndRole() {
        LifeMeetingActivity live = room(1);
        // As admin in a live meeting, applying to host only toasts the hint to press the live
        // button. In the ended room 2, hosting is unavailable.
        ReflectionHelpers.<TextView>getField(live, "tvApplyHost").performClick();
        assertEquals("您是管理员，点击直播按钮即可开始直播！", toast());
        LifeMeetingActivity ended = room(2);
        ReflectionHelpers.<TextView>getField(ended, "tvApplyHost").performClick();
        assertEquals("会议已经结束，直播功能不可用！", toast());
        // A non-admin gets a dialog instead. Its cancel button toasts the cancel message.
        login(2, "李娜", 1, 2, 4, 0, 0);
        LifeMeetingActivity member = room(1);
        ReflectionHelpers.<TextView>getField(member, "tvApplyHost").performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.bt_allow_cancel).performClick();
        assertEquals("取消发送！", toast());
    }

    @Test
    public void releaseChecksAndAnEmptyChatLine() {
        LifeListActivity list = lifeList();
        list.findViewById(R.id.btn_release_event).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        // The release screen is built from the exact intent the list started.
        LifeReleaseMettingActivity a = Robolectric.buildActivity(LifeReleaseMettingActivity.class, i).setup().get();
        // With the form empty, the type check answers first.
        a.findViewById(R.id.btn_release).performClick();
        assertEquals("请选择，活动类型！", toast());
        // pickers left without a choice leave their checks in force
        a.findViewById(R.id.rt_release_type).performClick();
        // Backing out of the type picker leaves no type chosen, so the same toast repeats.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
        a.findViewById(R.id.btn_release).performClick();
        assertEquals("请选择，活动类型！", toast());
        a.findViewById(R.id.rt_release_type).performClick();
        LifeJobsTest.pickInDialog(R.id.lv_item, 2);
        a.findViewById(R.id.rt_release_time).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick(); // a start, then no end
        // Runs queued work so the second time dialog is showing before its negative button cancels
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        a.findViewById(R.id.btn_release).performClick();
        assertEquals("请选择，活动时间！", toast());
        a.findViewById(R.id.btn_add_subject).performClick();
        assertEquals("第1个主题为空！", toast());
        // Neither the time check nor the empty-subject check let anything through, so
        // lifeActivities still has its 3 rows.
        assertEquals(3, s.store.table("lifeActivities").size());

        LifeMeetingActivity room = room(1);
        View discuss = LifeJobsTest.fragment(room, MeetingDiscussFragment.class).getView();
        ((EditText) discuss.findViewById(R.id.et_send_msg)).setText("  ");
        discuss.findViewById(R.id.bt_send_msg).performClick();
        assertTrue(StubNet.idleUntil(() -> "内容不能为空".equals(toast()), 10000));
        assertEquals(1, s.store.table("lifeChats").size());
    }

    @Test
    public void signInCountsArePolledAndAnEndedMeetingTakesNone() {
        // Shortens the static sign-in poll to 1000 ms so a new sign-in shows within the 10-second
        // wait. The finally block restores it because the static value would outlive this test.
        long cycle = Constants.QUERY_SIGNIN_CYCLE_TIME;
        Constants.QUERY_SIGNIN_CYCLE_TIME = 1000;
        try {
            LifeMeetingActivity a = room(1);
            assertTrue(LifeJobsTest.text(a, R.id.tv_attend_data).startsWith("签到: 1人"));
            // another member signs in on their own phone
            s.store.table("lifeSignIns").add(StubServer.obj("courseId", 2, "userId", 1));
            assertTrue(StubNet.idleUntil(() -> LifeJobsTest.text(a, R.id.tv_attend_data).startsWith("签到: 2人"), 10000));
        } finally {
            Constants.QUERY_SIGNIN_CYCLE_TIME = cycle;
        }
        // An ended meeting shows 0 sign-ins and hides its register button.
        LifeMeetingActivity ended = room(2);
        View register = LifeJobsTest.fragment(ended, seldania.seldania.life.fragment.MeetingCheckImageFragment.class).getView().findViewById(R.id.btn_register);
        assertTrue(LifeJobsTest.text(ended, R.id.tv_attend_data).startsWith("签到: 0人"));
        assertEquals(View.GONE, register.getVisibility());
    }
}
