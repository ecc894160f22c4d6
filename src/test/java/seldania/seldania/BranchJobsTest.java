/*
 * Robolectric tests for the department screens. Each test runs against a fresh StubServer from
 * StubNet.server() and is logged in as user 1 through Constants.ID. The tests drive MainActivity's
 * branch tab, SearchActivity, BasicDetailActivity and DemeanorDetailActivity by clicks and by
 * listener calls. They read private views and fields with ReflectionHelpers and use
 * StubNet.idleUntil with a 10000 limit to wait for asynchronous answers. They then check the
 * started intents, list counts, toasts and the rows held in the server's store.
 */
package seldania.seldania;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import seldania.seldania.Activity.BasicDetailActivity;
import seldania.seldania.Activity.DemeanorDetailActivity;
import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Fragment.Course.RegistrationFragment;
import seldania.seldania.Fragment.Main.BasicFragment;
import seldania.seldania.Utils.Constants;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static seldania.seldania.StubNet.idleUntil;

/** Branches: the department grid and its search, a department's activities, an activity in detail. */
@RunWith(RobolectricTestRunner.class)
public class BranchJobsTest {
    /**
     * Holds this test's server; its store is edited to seed or break data and is read back to
     * check what the screens wrote.
     */
    StubServer s;

    @Before
    public void setUp() {
        s = StubNet.server();
        // Constants.ID is assigned through the class name, so it is shared across tests. Each test
        // here resets it to user 1 because other test classes switch it to user 2.
        Constants.ID = 1;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void branchTabShowsTheGridAndSearchesADepartment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_basic).performClick();
        // The tab's fragment is added after the click, so the wait covers both the fragment and
        // its view. basic() returns null until the fragment exists.
        assertTrue(idleUntil(() -> basic(main) != null && basic(main).getView() != null, 10000));
        Fragment tab = basic(main);
        RecyclerView grid = tab.getView().findViewById(R.id.rv_myrecycle);
        // Both conditions are needed: the adapter count shows the data arrived, and the child
        // count shows the cells are laid out, so getChildAt(1) below exists.
        assertTrue(idleUntil(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2, 10000));
        // The phone-sized qualifiers on this test set the screen size that this tap is made
        // against.
        assertTrue(StubNet.tap(grid.getChildAt(1).findViewById(R.id.ll_basic))); // a finger on the second cell
        // getNextStartedActivity removes the intent it returns, so the next call after the search
        // click sees only the search intent.
        Intent toCell = shadowOf(main).getNextStartedActivity();
        assertEquals(BasicDetailActivity.class.getName(), toCell.getComponent().getClassName());
        assertEquals("第二党总支", toCell.getStringExtra("departmentName"));
        tab.getView().findViewById(R.id.iv_srarch).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        // The search intent is reused below to build SearchActivity, so its "basic" type is what
        // makes the search cover departments.
        assertEquals("basic", toSearch.getStringExtra("type"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        // Focus is set by hand before the editor action, so the search reads the focused box.
        shadowOf(search).setCurrentFocus(box);
        box.setText("第一");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.lv_search);
        // The keyword matches three departments in the stub data. The adapter null check guards
        // the wait until the first answer sets a list adapter.
        assertTrue(idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 3, 10000));
        found.performItemClick(found.getAdapter().getView(1, null, found), 1, 1);
        Intent toBranch = shadowOf(search).getNextStartedActivity();
        assertEquals(BasicDetailActivity.class.getName(), toBranch.getComponent().getClassName());
        // Both extras come from the second search result's department record, not from the grid
        // cell opened earlier.
        assertEquals(4, toBranch.getIntExtra("parentId", 0));
        assertEquals("http://seldania.example/images/dept/4.png", toBranch.getStringExtra("image"));
    }

    /**
     * Scans the support fragment manager for the branch tab and returns null while the tab is not
     * yet added, so callers must wait before using the result.
     */
    static Fragment basic(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof BasicFragment) return f;
        return null;
    }

    @Test
    public void departmentActivitiesFilterSortAndPage() {
        // parentId selects department 2. The name and image extras are passed as the department
        // screen receives them from the grid or the search.
        BasicDetailActivity a = Robolectric.buildActivity(BasicDetailActivity.class, new Intent()
                .putExtra("parentId", 2).putExtra("departmentName", "第一党总支").putExtra("image", "http://seldania.example/images/dept/2.png"))
                .setup().get();
        // The content list is a private field, read by reflection; the department has two
        // activities in the stub data.
        ListView list = ReflectionHelpers.getField(a, "lv_content");
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2, 10000));
        // popupViews holds the three drop-down menus in the order organisation, kind and sort,
        // each with its own lv_item list.
        List<View> menus = ReflectionHelpers.getField(a, "popupViews");
        ListView org = menus.get(0).findViewById(R.id.lv_item), kind = menus.get(1).findViewById(R.id.lv_item),
                sort = menus.get(2).findViewById(R.id.lv_item);
        assertEquals(3, org.getAdapter().getCount()); // 全部, 第一党支部, 第一党小组
        // A null view is passed, so the menu reacts to position 1 (the first sub-organisation)
        // alone, and the list narrows from 2 to 1.
        org.performItemClick(null, 1, 1);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1, 10000));
        assertEquals("第一党支部主题党日", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
        // Position 0 clears the organisation filter, so both activities return before the kind
        // filter is tried on its own.
        org.performItemClick(null, 0, 0);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2, 10000));
        kind.performItemClick(null, 1, 1); // 支部风采
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1
                && ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString().equals("第一党总支风采"), 10000));

        kind.performItemClick(null, 0, 0);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2, 10000));
        // Eleven activities are seeded in department 4 with view counts 0 to 10 and later times.
        // Together with the two already shown, 13 rows match, which is more than one 10-row page.
        for (int n = 0; n < 11; n++)
            s.store.add("branchActivities", "courseId", StubServer.obj("courseName", "活动" + n, "subjectId", -2, "departmentId", 4,
                    "addTime", "2026-10-" + (10 + n) + " 09:00:00", "pageViewcount", n, "logo", "images/activity/1.png"));
        // After sorting by views, the existing 风采 entry still ranks first, so it must outrank
        // every seeded row.
        sort.performItemClick(null, 3, 3); // 浏览量: most viewed first
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 10, 10000));
        assertEquals("第一党总支风采", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
        PullToRefreshLayout pull = a.findViewById(R.id.refresh_view);
        // The pull layout's private listener is called directly to load more without a drag
        // gesture.
        PullToRefreshLayout.OnRefreshListener l = ReflectionHelpers.getField(pull, "listener");
        l.onLoadMore(pull);
        // The second page adds the last 3 of the 13 rows: 10 + 3 = 13.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 13, 10000));
        // The count is checked at once, without waiting, because with 13 of 13 loaded no request
        // should be made.
        l.onLoadMore(pull); // no third page: nothing asked
        assertEquals(13, list.getAdapter().getCount());
    }

    /** A failed first load still shows the list to pull again; an answer that comes after the screen closed is dropped. */
    @Test
    public void departmentListAfterAFailedLoadOrAClosedScreen() {
        Intent open = new Intent().putExtra("parentId", 2).putExtra("departmentName", "第一党总支");
        // Changing the stub record's id makes department 2 unknown to the server for the first
        // load only.
        com.google.gson.JsonObject dept = s.store.find("departments", "departmentId", 2);
        dept.addProperty("departmentId", 902); // gone for the first load
        BasicDetailActivity a = Robolectric.buildActivity(BasicDetailActivity.class, open).setup().get();
        // A missing department is reported by this toast, and the list stays in place for a later
        // pull.
        assertTrue(idleUntil(() -> "该部门不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The id is restored before the refresh, so the pull finds both activities again.
        dept.addProperty("departmentId", 2);
        PullToRefreshLayout pull = a.findViewById(R.id.refresh_view);
        ((PullToRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "listener")).onRefresh(pull);
        ListView list = a.findViewById(R.id.lv_content);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2, 10000));

        // A second screen is built and destroyed at once, so its request is still in flight when
        // it closes.
        Robolectric.buildActivity(BasicDetailActivity.class, open).setup().pause().stop().destroy(); // back before the answer
        // Waiting until OkHttp's dispatcher runs no calls means the closed screen's answer has
        // come back and is queued for the main thread.
        assertTrue(idleUntil(() -> com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0, 10000));
        // Running the main looper delivers that answer to the destroyed activity; the test passes
        // if nothing throws.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the answer reaches the closed screen
    }

    @Test
    public void activityDetailMediaLikeCommentAndSignUp() {
        // key_free carries the activity id as a String.
        DemeanorDetailActivity a = Robolectric.buildActivity(DemeanorDetailActivity.class, new Intent().putExtra("key_free", "1001")).setup().get();
        TextView title = a.findViewById(R.id.tv_course_title), praise = a.findViewById(R.id.tv_praise);
        assertTrue(idleUntil(() -> title.getText().toString().equals("第一党支部主题党日"), 10000));
        assertEquals("第一党支部", ((TextView) a.findViewById(R.id.tv_course_data)).getText().toString());
        // The detail page's WebView sits in a private field named "web" inside the wv_content
        // view.
        View page = ((Fragment) ReflectionHelpers.getField(a, "goodsDetailFragment")).getView().findViewById(R.id.wv_content);
        // The HTML body from the activity record is expected to reach the WebView through
        // loadDataWithBaseURL.
        assertEquals("<p>主题党日活动。</p>", shadowOf((android.webkit.WebView) ReflectionHelpers.getField(page, "web")).getLastLoadDataWithBaseURL().data);

        a.findViewById(R.id.playVideostart).performClick();
        View player = a.findViewById(R.id.detail_player);
        // mUrl is the player view's private field; it is set once the video answer arrives, so the
        // test waits on it.
        assertTrue(idleUntil(() -> "http://seldania.example/videos/activity/1101.mp4".equals(ReflectionHelpers.getField(player, "mUrl")), 10000));

        // Praise toggles: the first click adds a row to the praises table and shows 1; the second
        // removes it and shows 0.
        praise.performClick();
        assertTrue(idleUntil(() -> praise.getText().toString().equals("1"), 10000));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, s.store.table("praises").size());
        praise.performClick();
        assertTrue(idleUntil(() -> praise.getText().toString().equals("0"), 10000));
        assertEquals(0, s.store.table("praises").size());

        ViewPager pages = a.findViewById(R.id.viewpage_fragment);
        // The pager has three pages; index 1 holds the comments and index 2 holds the
        // registration.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        ((EditText) a.findViewById(R.id.et_comments)).setText("很有意义");
        a.findViewById(R.id.bt_comments).performClick();
        ListView comments = ((Fragment) ReflectionHelpers.getField(a, "courseCommentsFragment")).getView().findViewById(R.id.lv_courser_comments);
        // The new comment is the comment fragment's only row, which shows the list was filled
        // after posting.
        assertTrue(idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1, 10000));
        assertEquals("很有意义", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_content_comment)).getText().toString());

        pages.setCurrentItem(2);
        RegistrationFragment reg = ReflectionHelpers.getField(a, "registrationFragment");
        View v = reg.getView();
        // User 1 sees the sign-in code button before signing up.
        assertEquals(View.VISIBLE, v.findViewById(R.id.bt_signin_code).getVisibility()); // 张伟 is an admin
        v.findViewById(R.id.bt_signup_now).performClick();
        ListView enrolled = v.findViewById(R.id.lv_courser_comments);
        assertTrue(idleUntil(() -> enrolled.getAdapter() != null && enrolled.getAdapter().getCount() == 1, 10000));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Exactly one enrolment row exists for user 1 after the sign-up.
        assertEquals(1, s.store.where("enrolls", e -> e.get("userId").getAsInt() == 1).size());
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_Signed).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.comments_refresh).getVisibility()); // the list of those signed up, now shown
        v.findViewById(R.id.bt_signin_code).performClick();
        // The sign-in code button reveals the QR view in the same fragment.
        assertEquals(View.VISIBLE, v.findViewById(R.id.qr_code).getVisibility());
    }
}
