package seldania.seldania;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Activity.KpointDetailsActivity;
import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Utils.Constants;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    private StubServer s;

    @Before
    public void setUp() {
        s = StubNet.server();
        Constants.ID = 1;
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    static int count(ListView l) {
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    /** Job 1: the course tab lists the courses; a row opens the course. */
    @Test
    public void courseTabListsAndOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_course).performClick();
        assertTrue(StubNet.idleUntil(() -> count(main.findViewById(R.id.lv_course_refresh)) == 2, 10000));
        ListView list = main.findViewById(R.id.lv_course_refresh);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("支部书记培训", ((TextView) row.findViewById(R.id.titleText)).getText().toString());
        row.findViewById(R.id.ll_course).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("key_free"));
        // filter menu: the sell type 套餐, then 确定; the package row opens the package screen
        ViewGroup menu = main.findViewById(R.id.mMenuView);
        menu.getChildAt(1).performClick();
        View menus = ReflectionHelpers.getField(menu, "menuContainer");
        ((ViewGroup) menus.findViewById(R.id.fl_product_type)).getChildAt(2).performClick();
        menus.findViewById(R.id.bt_determine).performClick();
        assertTrue(StubNet.idleUntil(() -> count(list) == 1, 10000));
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_course).performClick();
        assertEquals(KpointDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
