package seldania.seldania;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Utils.Constants;
import seldania.seldania.life.activity.LifeListActivity;
import seldania.seldania.life.fragment.LifeInfoListFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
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
}
