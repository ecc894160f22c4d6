/*
 * Robolectric tests for the refusals around the department and activity screens. A logged-out tap
 * on a found department or a listed activity leads to LoginPageActivity. An unknown activity
 * closes its screen, and an ended sign-up or an empty comment is refused. The enrolment list loads
 * its second page by appending. setUp only creates the server; tests that need a user set
 * Constants.ID themselves.
 */
package seldania.seldania;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import seldania.seldania.Activity.BasicDetailActivity;
import seldania.seldania.Activity.DemeanorDetailActivity;
import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Fragment.Course.RegistrationFragment;
import seldania.seldania.Utils.Constants;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static seldania.seldania.StubNet.idleUntil;

/** The rules under the branch jobs: login gates, sign-up and comment refusals, enrolment paging. */
@RunWith(RobolectricTestRunner.class)
public class BranchRulesTest {
    StubServer s;

    @Before
    public void setUp() {
        s = StubNet.server();
    }

    /**
     * Waits until the private entity field is filled or the activity is finishing, so the helper
     * returns for both a known and an unknown id.
     */
    DemeanorDetailActivity open(String id) {
        DemeanorDetailActivity a = Robolectric.buildActivity(DemeanorDetailActivity.class, new Intent().putExtra("key_free", id)).setup().get();
        assertTrue(idleUntil(() -> ReflectionHelpers.getField(a, "entity") != null || a.isFinishing(), 10000));
        return a;
    }

    @Test
    public void loggedOutFoundBranchAndActivityOpenLogin() {
        Robolectric.buildActivity(MainActivity.class).setup(); // opens the app's database (search history)
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", "basic")).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(box);
        box.setText("第二");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.lv_search);
        // The keyword matches one department in the stub data.
        assertTrue(idleUntil(() -> search.STATE_NORMAL_SEARCH == 77 && found.getAdapter().getCount() == 1, 10000));
        // The result is clicked with no user logged in, so the login screen opens instead of the
        // department.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals(LoginPageActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Department 4 lists one activity, and tapping it while logged out also opens the login
        // screen.
        BasicDetailActivity a = Robolectric.buildActivity(BasicDetailActivity.class, new Intent().putExtra("parentId", 4)).setup().get();
        ListView list = ReflectionHelpers.getField(a, "lv_content");
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1, 10000));
        list.performItemClick(null, 0, 0);
        assertEquals(LoginPageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refusalsOfTheActivityScreen() {
        Constants.ID = 2; // 李娜: no admin
        // No activity 9999 exists, so open returns once the screen is finishing.
        DemeanorDetailActivity gone = open("9999");
        assertEquals("该活动不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(gone.isFinishing());

        // An end time in the past closes sign-up for activity 1001 in the stub store.
        s.store.find("branchActivities", "courseId", 1001).addProperty("certificateEndTime", "2020-01-01 00:00:00");
        DemeanorDetailActivity a = open("1001");
        View send = a.findViewById(R.id.bt_comments);
        // The comment box is empty, so the send tap is refused with the toast below.
        assertTrue(StubNet.tap(send) && StubNet.wholly(send));   // wholly on the screen
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((ViewPager) a.findViewById(R.id.viewpage_fragment)).setCurrentItem(2);
        View reg = ((RegistrationFragment) ReflectionHelpers.getField(a, "registrationFragment")).getView();
        // The sign-in code button is hidden for user 2.
        assertEquals(View.GONE, reg.findViewById(R.id.bt_signin_code).getVisibility());
        reg.findViewById(R.id.bt_signup_now).performClick();
        assertTrue(idleUntil(() -> "报名已截止".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refused sign-up writes no enrolment row.
        assertEquals(0, s.store.table("enrolls").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void enrolmentListPagesByAppending() {
        Constants.ID = 1;
        // Twelve enrolments for activity 1001, with users cycling 1, 2, 3 and signIn alternating 1
        // and 2. For example, n = 0 gives user 1 with signIn 1, and n = 1 gives user 2 with signIn
        // 2.
        for (int n = 0; n < 12; n++)
            s.store.add("enrolls", "enrollId", StubServer.obj("courseId", 1001, "userId", n % 3 + 1, "signIn", n % 2 + 1));
        DemeanorDetailActivity a = open("1001");
        ((ViewPager) a.findViewById(R.id.viewpage_fragment)).setCurrentItem(2, false);
        View reg = ((RegistrationFragment) ReflectionHelpers.getField(a, "registrationFragment")).getView();
        ListView list = reg.findViewById(R.id.lv_courser_comments);
        // The first page shows 10 of the 12 enrolments.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10, 10000));
        assertEquals("已签到", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_isSign)).getText().toString());
        assertTrue(StubNet.wholly(list.getChildAt(1)));   // on a phone two whole rows show under 签到 and 已报名
        PullToRefreshLayout pull = reg.findViewById(R.id.comments_refresh);
        ((PullToRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "listener")).onLoadMore(pull);
        // The second page's 2 rows are appended to the first 10, giving 12, rather than replacing
        // them.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 12, 10000));
    }
}
