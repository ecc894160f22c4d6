package seldania.seldania;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Utils.Constants;
import seldania.seldania.life.activity.LifeListActivity;
import seldania.seldania.life.activity.LifeReleaseMettingActivity;
import seldania.seldania.life.fragment.LifeInfoListFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class LifeJobsTest {
    StubServer s;

    @Before
    public void setUp() {
        s = StubNet.server();
        login(1, "张伟", 1, 2, 4, 5, 1);
    }

    /** What login leaves in Constants for this user. */
    static void login(int id, String name, int one, int two, int three, int four, int admin) {
        Constants.ID = id;
        Constants.NAME = name;
        Constants.NAMEIMG = "images/avatar/" + id + ".png";
        Constants.ONE_DEPARTMENTID = one;
        Constants.TWO_DEPARTMENTID = two;
        Constants.THREE_DEPARTMENTID = three;
        Constants.FOUR_DEPARTMENTID = four;
        Constants.IS_ADMIN_ID = admin;
    }

    static List<ListView> lists(FragmentActivity a) {
        List<ListView> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof LifeInfoListFragment && f.getView() != null) out.add(f.getView().findViewById(R.id.lv_life));
        return out;
    }

    static int count(ListView l) {
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    static LifeListActivity lifeList() {
        LifeListActivity a = Robolectric.buildActivity(LifeListActivity.class).setup().get();
        assertTrue(StubNet.idleUntil(() -> lists(a).size() == 3 && count(lists(a).get(2)) >= 0 && !Constants.ACITVITY_TYPE_LIST.isEmpty(), 10000));
        return a;
    }

    static void pickInDialog(int listId, int position) {
        ListView l = ShadowDialog.getLatestDialog().findViewById(listId);
        l.performItemClick(null, position, position);
    }

    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.bt_allow_determine).performClick();
    }

    @Test
    public void listByStateAndDelete() {
        LifeListActivity a = Robolectric.buildActivity(LifeListActivity.class).setup().get();
        assertTrue(StubNet.idleUntil(() -> lists(a).size() == 3 && count(lists(a).get(2)) == 1, 10000));
        List<ListView> l = lists(a);
        assertEquals(1, count(l.get(0)));
        assertEquals(1, count(l.get(1)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_release_event).getVisibility());
        View row = l.get(0).getAdapter().getView(0, null, l.get(0));
        row.findViewById(R.id.btn_info_del).performClick();
        confirmDialog();
        assertTrue(StubNet.idleUntil(() -> count(lists(a).get(0)) == 0, 10000));
        assertEquals("活动删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, s.store.find("lifeActivities", "courseId", 1));
    }

    @Test
    public void releaseSendsTheNotification() {
        LifeListActivity list = lifeList();
        list.findViewById(R.id.btn_release_event).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        LifeReleaseMettingActivity a = Robolectric.buildActivity(LifeReleaseMettingActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.rt_release_name)).setText("十二月党课");
        ((EditText) a.findViewById(R.id.rt_release_address)).setText("会议室三");
        ((EditText) a.findViewById(R.id.rt_release_host)).setText("张伟");
        ((EditText) a.findViewById(R.id.rt_new_subject)).setText("学习党史");
        a.findViewById(R.id.rt_release_type).performClick();
        pickInDialog(R.id.lv_item, 2);
        a.findViewById(R.id.rt_release_time).performClick();
        for (int n = 0; n < 2; n++) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        a.findViewById(R.id.rt_release_attend).performClick();
        pickInDialog(R.id.lv_department, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        a.findViewById(R.id.btn_release).performClick();
        confirmDialog();
        assertTrue(StubNet.idleUntil(a::isFinishing, 10000));
        com.google.gson.JsonObject made = s.store.find("lifeActivities", "courseName", "十二月党课");
        assertEquals("学习党史", made.getAsJsonArray("courseKpointList").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(2, made.get("subjectId").getAsInt());
        assertEquals(1, made.get("oneDepartmentId").getAsInt());
        assertEquals("十二月党课", s.store.table("lifeMessages").get(0).getAsJsonObject().get("courseName").getAsString());
        // the "all" event reloads the lists below: the new activity is among them
        assertTrue(StubNet.idleUntil(() -> lists(list).stream().mapToInt(LifeJobsTest::count).sum() == 4, 10000));
    }
}
