/*
 * Robolectric tests for the course side of the app. They cover the course tab with its filter
 * menus, course details with their catalogue, comments, favourites and sharing, and lesson
 * playback under the wifi-only setting. They also cover search history in the app's SQLite table,
 * course packages, the bargain flow and the buy screen's payment choices. Each test gets a fresh
 * StubServer and starts as user 1, and a few switch Constants.ID to user 2, which has no balance.
 * Shared static helpers open screens and wait for their data with StubNet.idleUntil before the
 * test reads views, intents, toasts or store rows.
 */
package seldania.seldania;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import seldania.seldania.Activity.BuyNowActivity;
import seldania.seldania.Activity.CoursePlayActivity.LoadPDFActivity;
import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Activity.IndexActivity;
import seldania.seldania.Activity.KpointDetailsActivity;
import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Data.Model;
import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.SPCacheUtils;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    private StubServer s;

    @Before
    public void setUp() {
        s = StubNet.server();
        // User 1 is the default for every test; tests that need a user with no balance set
        // Constants.ID to 2 themselves.
        Constants.ID = 1;
    }

    static int count(ListView l) {
        // Returns -1 while the list or its adapter is missing, so waits like count(...) == 2 stay
        // false instead of throwing during loading.
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    /** The course tab lists the courses; a row opens the course. */
    @Test
    public void courseTabListsAndOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_course).performClick();
        // The lookup runs inside the condition because the list view exists only after the tab's
        // fragment is laid out.
        assertTrue(StubNet.idleUntil(() -> count(main.findViewById(R.id.lv_course_refresh)) == 2, 10000));
        ListView list = main.findViewById(R.id.lv_course_refresh);
        // The row is inflated from the adapter, not taken from the screen, so its ll_course click
        // listener is the adapter's own.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("支部书记培训", ((TextView) row.findViewById(R.id.titleText)).getText().toString());
        row.findViewById(R.id.ll_course).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Course ids travel in key_free as Strings, so "2" is compared, not 2.
        assertEquals("2", next.getStringExtra("key_free"));
        // filter menu: the sell type 套餐, then 确定; the package row opens the package screen
        ViewGroup menu = main.findViewById(R.id.mMenuView);
        // Child 1 of the menu view is the filter tab, which opens the panel holding the product
        // types and the confirm button.
        menu.getChildAt(1).performClick();
        // menuContainer is a private field of the menu view and holds the dropped panel.
        View menus = ReflectionHelpers.getField(menu, "menuContainer");
        // The cast fails unless the background is a plain ColorDrawable, and 0xFFFFFFFF is opaque
        // white.
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) ((View) menus.findViewById(R.id.fl_product_type).getParent()).getBackground()).getColor());   // words on white, not on the mask
        ((ViewGroup) menus.findViewById(R.id.fl_product_type)).getChildAt(2).performClick();
        menus.findViewById(R.id.bt_determine).performClick();
        // Confirming reloads the list with the two packages in place of the two courses.
        assertTrue(StubNet.idleUntil(() -> count(list) == 2 && "党员学习套餐".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.titleText)).getText().toString()), 10000)); // the two packages
        // A package row opens KpointDetailsActivity rather than the course screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_course).performClick();
        assertEquals(KpointDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On a phone's screen a finger reaches them: a course row opens the course, the menus and the 砍价 filter, the course
     * text and a lesson row, the comment bar, 立即购买.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void courseControlsWithinAPhoneScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_course).performClick();
        assertTrue(StubNet.idleUntil(() -> count(main.findViewById(R.id.lv_course_refresh)) == 2, 10000));
        // One more idle lets the rows lay out after the data arrives, so getChildAt(0) below is a
        // real on-screen row.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lv_course_refresh);
        assertTrue(StubNet.tap(list.getChildAt(0)));
        // The first row is course 1, and its id arrives in key_free.
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("key_free"));
        // the menus drop under the tab row, which a finger still reaches to close or switch them; 砍价 filters
        ViewGroup menu = main.findViewById(R.id.mMenuView);
        View menus = ReflectionHelpers.getField(menu, "menuContainer");
        // The two int[2] arrays receive screen x and y from getLocationOnScreen; only index 1 (y)
        // is compared.
        int[] tabs = new int[2], top = new int[2];
        menu.getChildAt(0).getLocationOnScreen(tabs);
        assertTrue(StubNet.tap(menu.getChildAt(0)));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menus.getLocationOnScreen(top);
        // The panel's top must sit at or below the tab row's bottom edge; for a tab row at y 200
        // and 120 high, it must be at y 320 or lower.
        assertTrue(popup.isShowing() && top[1] >= tabs[1] + menu.getChildAt(0).getHeight());
        // Tapping the same tab again closes its popup.
        assertTrue(StubNet.tap(menu.getChildAt(0)) && !popup.isShowing());
        // Tapping tab 2 and then tab 1 switches the open panel to the filter panel.
        assertTrue(StubNet.tap(menu.getChildAt(2)) && StubNet.tap(menu.getChildAt(1)));
        // The filter panel shows the confirm button, and the sort list stays hidden.
        assertTrue(menus.findViewById(R.id.bt_determine).isShown() && !menus.findViewById(R.id.mLvSort).isShown());
        assertTrue(StubNet.tap(((ViewGroup) menus.findViewById(R.id.fl_product_type)).getChildAt(2)));   // 套餐, and only those with a bargain
        assertTrue(StubNet.tap(menus.findViewById(R.id.cb_baragin)) && StubNet.tap(menus.findViewById(R.id.bt_determine)));
        // The package type together with the bargain checkbox leaves a single package.
        assertTrue(StubNet.idleUntil(() -> count(list) == 1 && "支部工作套餐".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.titleText)).getText().toString()), 10000));

        // Course 1 with live flag 0 is opened through the course() helper, which waits for its
        // title.
        CourseDetailsActivity a = course("1", 0);
        // A null support action bar means the screen draws only its own title row.
        assertTrue(a.getSupportActionBar() == null);   // its own title row is the only one
        View intro = a.findViewById(R.id.wb_course_introduce);   // the course text, then the teachers by scrolling
        assertTrue(StubNet.wholly(intro) && intro.getHeight() > 0);
        ((android.widget.ScrollView) intro.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        // getGlobalVisibleRect is true only when some part of the teacher list is visible after
        // the scroll.
        assertTrue(a.findViewById(R.id.lv_good_teacher).getGlobalVisibleRect(new android.graphics.Rect()));
        ((ViewPager) a.findViewById(R.id.viewpage_fragment)).setCurrentItem(1, false);   // 目录
        ExpandableListView catalogue = a.findViewById(R.id.elv_directory);
        // Three laid-out children are the expanded chapter and its two lessons, and the last one
        // must be wholly visible before it is tapped.
        assertTrue(StubNet.idleUntil(() -> catalogue.getChildCount() == 3   // the chapter and its two lessons, wholly on the screen
                && StubNet.wholly(catalogue.getChildAt(2)), 10000));
        assertTrue(StubNet.tap(catalogue.getChildAt(2)));   // 1.2 党章全文, a PDF
        // The PDF screen starts only after an answer, so the test peeks first and reads the intent
        // only once it exists.
        assertTrue(StubNet.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        assertEquals(LoadPDFActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ((ViewPager) a.findViewById(R.id.viewpage_fragment)).setCurrentItem(2, false);
        ListView comments = a.findViewById(R.id.lv_courser_comments);
        // The count and the child count must both be 2, so both comment rows are laid out before
        // their position is checked.
        assertTrue(StubNet.idleUntil(() -> count(comments) == 2 && comments.getChildCount() == 2, 10000));
        // both comments and 发表 wholly on the screen
        assertTrue(StubNet.wholly(comments.getChildAt(1)));
        View send = a.findViewById(R.id.bt_comments);
        assertTrue(StubNet.tap(send) && StubNet.wholly(send));
        // The comment box is empty, so the send tap gives the empty-content toast.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        Constants.ID = 2; // no balance
        // The tap goes to the buy button on the screen that buyFromCourse opens, with its account
        // already loaded.
        assertTrue(StubNet.tap(buyFromCourse("2").findViewById(R.id.bt_buy)));
        // User 2 has no balance, and the payment ends with the cancel toast.
        assertTrue(StubNet.idleUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    static int rows(String table) {
        // The table name is concatenated into the SQL; every call here passes a fixed name. The
        // cursor is closed after counting.
        android.database.Cursor c = Model.getInstace().getDbManager().selectValueRaw("select * from " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Hot words and a typed search list courses and fill the history; one entry or all are deleted; the subject index. */
    @Test
    public void searchWithHistoryAndIndex() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_course).performClick();
        // The search icon belongs to the tab's fragment, so the test waits for it after the tab
        // click.
        assertTrue(StubNet.idleUntil(() -> main.findViewById(R.id.iv_srarch) != null, 5000));
        main.findViewById(R.id.iv_srarch).performClick();
        // SearchActivity is built from the intent the main screen started, so it gets the same
        // extras as in the app.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup hot = search.findViewById(R.id.ll_flowlayout);
        // The hot-word row fills from the server with two words.
        assertTrue(StubNet.idleUntil(() -> hot.getChildCount() == 2, 10000));
        // The first hot word runs a search that finds one course and also enters the history.
        hot.getChildAt(0).performClick();
        ListView list = search.findViewById(R.id.lv_search);
        assertTrue(StubNet.idleUntil(() -> count(list) == 1 && "党章入门（免费）".equals(
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_Search)).getText().toString()), 10000));
        EditText box = search.findViewById(R.id.et_search);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box); // Robolectric does not track the focused view itself
        box.setText("党");
        // Clicking rl_search_click runs the typed search, and the keyword matches three courses.
        search.findViewById(R.id.rl_search_click).performClick();
        assertTrue(StubNet.idleUntil(() -> count(list) == 3, 10000));
        // The third result is the live course 4, so its intent carries key_zhibo 1.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent live = shadowOf(search).getNextStartedActivity();
        assertEquals("4", live.getStringExtra("key_free"));
        assertEquals(1, live.getIntExtra("key_zhibo", 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // a plain course after the live one
        // getIntExtra falls back to 0, so this holds whether the extra is absent or set to 0.
        assertEquals(0, shadowOf(search).getNextStartedActivity().getIntExtra("key_zhibo", 0));
        // The hot word and the typed keyword make two history rows.
        assertEquals(2, rows("tab_search"));
        box.setText("没有这门课");
        search.findViewById(R.id.rl_search_click).performClick();
        // The third search finds nothing and shows the no-result text, but its keyword still
        // enters the history, as the count of four below shows.
        TextView none = search.findViewById(R.id.tv_no_text_search);
        assertTrue(StubNet.idleUntil(() -> none.getVisibility() == View.VISIBLE && "没有相关搜索".equals(none.getText().toString()), 10000));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.lv_search);
        // The history list's adapter shows the three stored words plus one closing row.
        assertEquals(4, count(history)); // three words and the closing row
        // Each history row's delete icon removes one word, leaving two rows.
        history.getAdapter().getView(0, null, history).findViewById(R.id.iv_delet_singular).performClick();
        assertEquals(2, rows("tab_search"));
        // The clear-all icon empties the table.
        again.findViewById(R.id.iv_all_delet).performClick();
        assertEquals(0, rows("tab_search"));
        seldania.seldania.Data.DBManager.getInstace().addsSearch("党史"); // the static factory's manager writes the same table
        assertEquals(1, rows("tab_search"));

        // IndexActivity.start launches from the main screen, so the intent is read from main's
        // started activities.
        IndexActivity.start(main, "党建要闻", 1);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView subjects = index.findViewById(R.id.listview);
        assertTrue(StubNet.idleUntil(() -> subjects.getAdapter().getItemCount() == 2, 10000));
        // measure(0, 0) uses UNSPECIFIED specs, and the explicit layout creates view holders so
        // findViewHolderForAdapterPosition(1) is not null.
        subjects.measure(0, 0);
        subjects.layout(0, 0, 480, 800);
        subjects.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent info = shadowOf(index).getNextStartedActivity();
        // The second subject's id is passed on as subjectId.
        assertEquals(12, info.getIntExtra("subjectId", 0));
    }

    /**
     * Builds the course screen with a full component intent and waits until the title text is
     * filled. live is passed as key_zhibo: 0 for a plain course and 1 for a live one.
     */
    static CourseDetailsActivity course(String id, int live) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", id).putExtra("key_zhibo", live);
        CourseDetailsActivity a = Robolectric.buildActivity(CourseDetailsActivity.class, i).setup().get();
        assertTrue(StubNet.idleUntil(() -> ((TextView) a.findViewById(R.id.tv_course_title)).getText().length() > 0, 10000));
        return a;
    }

    static int favourites(StubServer s) {
        // The count is fixed to user 1 and course 1, whatever Constants.ID holds.
        return s.store.where("favorites", f -> f.get("userId").getAsInt() == 1 && f.get("courseId").getAsInt() == 1).size();
    }

    /** Header, introduction, catalogue and comments tabs; favourite and unfavourite; share. */
    @Test
    public void courseDetails() {
        CourseDetailsActivity a = course("1", 0);
        assertEquals("党章入门（免费）", ((TextView) a.findViewById(R.id.tv_course_title)).getText().toString());
        assertEquals("陈老师", ((TextView) a.findViewById(R.id.tv_course_data)).getText().toString());
        // The buy button of course 1 reads 开始学习.
        assertEquals("开始学习", ((TextView) a.findViewById(R.id.bt_course_buy)).getText().toString());
        assertEquals(3, ((TabLayout) a.findViewById(R.id.course_tablayout)).getTabCount());
        // wb_course_introduce is a container whose first child is the WebView holding the course
        // text.
        android.webkit.WebView intro = (android.webkit.WebView) ((ViewGroup) a.findViewById(R.id.wb_course_introduce)).getChildAt(0);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("党章入门课程"));
        ExpandableListView catalogue = a.findViewById(R.id.elv_directory);
        assertTrue(StubNet.idleUntil(() -> catalogue.getExpandableListAdapter() != null, 10000));
        // Group 0 of the catalogue has two lessons.
        assertEquals(2, catalogue.getExpandableListAdapter().getChildrenCount(0));
        ListView comments = a.findViewById(R.id.lv_courser_comments);
        assertTrue(StubNet.idleUntil(() -> count(comments) == 2, 10000));

        // The collection icon toggles: the first click adds one favourite row, and the second
        // removes it.
        a.findViewById(R.id.iv_collection).performClick();
        assertTrue(StubNet.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, favourites(s));
        a.findViewById(R.id.iv_collection).performClick();
        assertTrue(StubNet.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(0, favourites(s));

        a.findViewById(R.id.iv_share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share sheet closes after the share item is tapped.
        sheet.getContentView().findViewById(R.id.ll_wx_share).performClick();
        assertTrue(StubNet.idleUntil(() -> !sheet.isShowing(), 10000)); // the share stand-in answered
    }

    static void network(int type) {
        // Robolectric's ConnectivityManager shadow sets the active network to a connected one of
        // the given type, which the wifi-only check reads.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void lesson(CourseDetailsActivity a, int child) {
        assertTrue(StubNet.idleUntil(() -> a.findViewById(R.id.elv_directory) != null   // the catalogue comes with the course's answer
                && ((ExpandableListView) a.findViewById(R.id.elv_directory)).getExpandableListAdapter() != null, 10000));
        ExpandableListView catalogue = a.findViewById(R.id.elv_directory);
        // Group 0 is expanded and takes flat position 0, so child n sits at flat position 1 + n;
        // for example, child 1 is clicked at position 2.
        catalogue.performItemClick(catalogue.getExpandableListAdapter().getChildView(0, child, false, null, catalogue), 1 + child, 0);
    }

    /** A video lesson reaches the player (wifi-only honoured), its record is kept; a PDF lesson; a live lesson. */
    @Test
    public void playLessons() {
        Robolectric.buildActivity(MainActivity.class).setup(); // opens the app's database, as at every start
        // The "wifi" preference turns on wifi-only playback, and the mobile network below makes
        // the first lesson tap refused.
        SPCacheUtils.putBoolean(RuntimeEnvironment.getApplication(), "wifi", true);
        network(ConnectivityManager.TYPE_MOBILE);
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "1").putExtra("key_zhibo", 0)).setup();
        CourseDetailsActivity a = c.get();
        lesson(a, 0);
        assertEquals("请在wifi下观看", ShadowToast.getTextOfLatestToast());
        // On wifi the same lesson plays, and the player's mUrl becomes lesson 102's video.
        network(ConnectivityManager.TYPE_WIFI);
        lesson(a, 0);
        View player = a.findViewById(R.id.detail_player);
        assertTrue(StubNet.idleUntil(() -> "http://seldania.example/videos/course1/102.mp4".equals(ReflectionHelpers.getField(player, "mUrl")), 10000));
        // Pausing the screen stores the play record with id 102 in tab_play_record; resume puts
        // the screen back to continue.
        c.pause();
        android.database.Cursor rec = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record where id = ?", new String[]{"102"});
        assertEquals(1, rec.getCount());
        rec.close();
        c.resume();

        // The second lesson of course 1 is a PDF, so the PDF screen opens with the file in PDFURL.
        lesson(a, 1);
        assertTrue(StubNet.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(LoadPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://seldania.example/files/course1/dangzhang.pdf", pdf.getStringExtra("PDFURL"));

        // Course 4 is opened with the live flag.
        CourseDetailsActivity live = course("4", 1);
        lesson(live, 0);
        // Tapping a live lesson ends in a toast that starts with the text checked here, and
        // String.valueOf guards against a null toast.
        assertTrue(StubNet.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("no live-class platform"), 10000));
        ExpandableListView chapters = live.findViewById(R.id.elv_directory);   // the live chapter itself plays too
        // The group view is clicked at flat position 0, and the live chapter shows a toast naming
        // its room.
        chapters.performItemClick(chapters.getExpandableListAdapter().getGroupView(0, true, null, chapters), 0, 0);
        assertTrue(StubNet.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("room stu401"), 10000));
    }

    /** A comment posted on the comments tab shows first in its list. */
    @Test
    public void postComment() {
        CourseDetailsActivity a = course("1", 0);
        ((ViewPager) a.findViewById(R.id.viewpage_fragment)).setCurrentItem(2);
        // The comment bar is shown on the comments page.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_course_comment).getVisibility());
        a.findViewById(R.id.bt_comments).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ListView comments = a.findViewById(R.id.lv_courser_comments);
        assertTrue(StubNet.idleUntil(() -> count(comments) == 2, 10000));
        ((EditText) a.findViewById(R.id.et_comments)).setText("很好的一课");
        a.findViewById(R.id.bt_comments).performClick();
        // Posting raises the list from 2 to 3, and the new comment is listed first.
        assertTrue(StubNet.idleUntil(() -> count(comments) == 3, 10000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        View first = comments.getAdapter().getView(0, null, comments);
        assertEquals("很好的一课", ((TextView) first.findViewById(R.id.tv_content_comment)).getText().toString());
        // The author shown is the name of user 1.
        assertEquals("张伟", ((TextView) first.findViewById(R.id.tv_name_comment)).getText().toString());
    }

    /** The package screen lists its courses; a row opens the course; the buy button goes to paying. */
    @Test
    public void coursePackage() {
        // Package 3 is opened with live flag 0 and lists two courses.
        KpointDetailsActivity k = Robolectric.buildActivity(KpointDetailsActivity.class,
                new Intent().putExtra("key_free", "3").putExtra("key_zhibo", 0)).setup().get();
        assertTrue(StubNet.idleUntil(() -> k.findViewById(R.id.lv_kpoint) != null && count(k.findViewById(R.id.lv_kpoint)) == 2, 10000));
        ListView rows = k.findViewById(R.id.lv_kpoint);
        assertEquals("党员学习套餐", ((TextView) k.findViewById(R.id.tv_kpoint_name)).getText().toString());
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("支部书记培训", ((TextView) second.findViewById(R.id.courseName)).getText().toString());
        // The second row opens course 2.
        rows.performItemClick(second, 1, 1);
        assertEquals("2", shadowOf(k).getNextStartedActivity().getStringExtra("key_free"));
        k.findViewById(R.id.bt_kpoint_buy).performClick();
        Intent buy = shadowOf(k).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        // The package's buy button opens BuyNowActivity with the COURSE pay type.
        assertEquals("COURSE", buy.getStringExtra("type_pay"));
    }

    /** The shown dialog that holds the view id, or null. */
    static Dialog dialogWith(int id) {
        // Returns the first shown dialog that is still showing and contains the view, so closed
        // dialogs are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    static String text(Dialog d, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** A package's bargain: the first cut shows its dialog, 去砍价 shares it, 继续砍价, then 立即购买 buys at the bargained price. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bargainOnAPackage() {
        // The user name is stored under the key the login screen uses, and the dialog heading
        // below is built from it.
        SPCacheUtils.putString(RuntimeEnvironment.getApplication(), "http://hjdj.sptce.cn//webapp/login?&account=&password=NAME", "张伟"); // as login keeps it
        // Package 5 offers a bargain.
        KpointDetailsActivity k = Robolectric.buildActivity(KpointDetailsActivity.class, new Intent().putExtra("key_free", "5")).setup().get();
        TextView buyButton = k.findViewById(R.id.bt_kpoint_buy);
        TextView price = k.findViewById(R.id.tv_kpoint_price);   // the package has loaded
        // The price and the 立即购买 text both mark the loaded package, so the first tap starts a
        // bargain.
        assertTrue(StubNet.idleUntil(() -> price.length() > 0 && "立即购买".equals(buyButton.getText().toString()), 10000));
        assertTrue(StubNet.tap(buyButton));
        assertTrue(StubNet.idleUntil(() -> dialogWith(R.id.tv_price) != null, 10000));
        JsonObject mine = s.store.find("bargainPublishes", "userId", 1);
        // The first cut recorded for user 1 is 8.0.
        assertEquals(8.0, mine.get("bargainSumMoney").getAsDouble(), 0);
        Dialog d = dialogWith(R.id.tv_price);
        // The price after the cut is 80.0 - 8.0 = 72.0, above the lowest price of 40.0.
        assertEquals("72.0", text(d, R.id.tv_price));
        assertEquals("80.0", text(d, R.id.tv_current_price));
        assertEquals("40.0", text(d, R.id.tv_low_price));
        assertEquals("张伟的砍价活动还剩：", text(d, R.id.tv_bargaining));
        // The countdown allows one tick, so it reads either 24:00:00 or 23:59 with any seconds.
        assertTrue(text(d, R.id.count_down_bargaining).matches("23:59:\\d\\d|24:00:00")); // a day to go
        // A progress of 20 matches the 8 cut out of the 40 between the current and the lowest
        // price.
        assertEquals(20, ((android.widget.ProgressBar) d.findViewById(R.id.bargaining_progress_)).getProgress());

        assertTrue(StubNet.tap(d.findViewById(R.id.iv_bargaining))); // 去砍价: the share sheet
        // Tapping 去砍价 closes the bargain dialog before the share sheet opens.
        assertFalse(d.isShowing());
        assertTrue(StubNet.tap(dialogWith(R.id.ll_qq_share).findViewById(R.id.ll_qq_share)));
        assertTrue(StubNet.idleUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 10000)); // no QQ client here
        // The toast is reset so the next 分享失败 is seen as new and not as the one left from the QQ
        // share.
        ShadowToast.reset();
        // The second tap reopens the same bargain dialog, which leads this time to the moments
        // share.
        assertTrue(StubNet.tap(buyButton));
        assertTrue(StubNet.idleUntil(() -> dialogWith(R.id.tv_price) != null, 10000));
        assertTrue(StubNet.tap(dialogWith(R.id.tv_price).findViewById(R.id.iv_bargaining)));
        assertTrue(StubNet.tap(dialogWith(R.id.ll_moments_share).findViewById(R.id.ll_moments_share)));
        assertTrue(StubNet.idleUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 10000)); // moments is asked too

        assertTrue(StubNet.tap(buyButton)); // the bargain is read back
        assertTrue(StubNet.idleUntil(() -> dialogWith(R.id.tv_price) != null, 10000));
        assertTrue(StubNet.tap(dialogWith(R.id.tv_price).findViewById(R.id.iv_buy)));
        // 立即购买 in the bargain dialog opens the continue dialog with the same 72.0 price.
        assertEquals("72.0", text(dialogWith(R.id.tv_price_continu), R.id.tv_price_continu));
        // 继续砍价 goes back to the bargain dialog, which is then left through 立即购买 again.
        assertTrue(StubNet.tap(dialogWith(R.id.tv_price_continu).findViewById(R.id.iv_bargaining_continu))); // 继续砍价
        assertTrue(StubNet.tap(dialogWith(R.id.tv_price).findViewById(R.id.iv_buy)));
        assertTrue(StubNet.tap(dialogWith(R.id.tv_price_continu).findViewById(R.id.iv_buy)));
        Intent next = shadowOf(k).getNextStartedActivity();
        // The buy intent carries the bargain's record id in "bargain".
        assertEquals(mine.get("id").getAsInt(), next.getIntExtra("bargain", 0));
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, next).setup().get();
        // Three taps left one bargain record, so the bargain is reused rather than created again.
        assertEquals(1, s.store.table("bargainPublishes").size());
        assertTrue(StubNet.idleUntil(() -> ((TextView) buy.findViewById(R.id.tv_account)).length() > 0, 10000));
        // The buy screen shows the bargained 72.0 as the amount to pay.
        assertEquals("72.0", ((TextView) buy.findViewById(R.id.tv_actual)).getText().toString());   // shown with the account
        buy.findViewById(R.id.bt_buy).performClick(); // the balance pays the bargained price
        // The balance payment is confirmed in the popup.
        shadowOf(buy.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_login_determine).performClick();
        // The wait holds until user 1's stored balance reads 48.5 after paying.
        assertTrue(StubNet.idleUntil(() -> "48.5".equals(s.store.find("users", "userId", 1).get("balance").getAsString()), 10000));
    }

    /** The BuyNowActivity that the course screen's buy button opens, its account loaded. */
    static BuyNowActivity buyFromCourse(String id) {
        // Opens the course screen, follows its buy button into BuyNowActivity, and waits for the
        // account text before returning.
        CourseDetailsActivity a = course(id, 0);
        a.findViewById(R.id.bt_course_buy).performClick();
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(StubNet.idleUntil(() -> ((TextView) buy.findViewById(R.id.tv_account)).getText().length() > 0, 10000));
        return buy;
    }

    static JsonArray orders(StubServer s, int user, String state) {
        // states is compared as a String; INIT marks an order left unpaid.
        return s.store.where("orders", o -> o.get("userId").getAsInt() == user && o.get("states").getAsString().equals(state));
    }

    /** Buying by Alipay or WeChat, a membership and a top-up: the stand-ins answer unpaid, so each order stays unpaid. */
    @Test
    public void buyingStaysUnpaid() {
        Constants.ID = 2; // no balance
        BuyNowActivity buy = buyFromCourse("2");
        // Course 2 costs 99.0.
        assertEquals("99.0", ((TextView) buy.findViewById(R.id.tv_actual)).getText().toString());
        assertTrue(StubNet.idleUntil(() -> "您有0优惠券可用".equals(((TextView) buy.findViewById(R.id.tv_yw_coupon)).getText().toString()), 10000));
        buy.findViewById(R.id.rl_favorable).performClick();
        // With no coupon, tapping the coupon row gives a toast and nothing more.
        assertEquals("此课程没有可用的优惠券", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        buy.findViewById(R.id.bt_buy).performClick();
        assertTrue(StubNet.idleUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The first attempt, paid by the default method, leaves one unpaid COURSE order for user
        // 2.
        JsonArray unpaid = orders(s, 2, "INIT");
        assertEquals(1, unpaid.size());
        assertEquals("COURSE", unpaid.get(0).getAsJsonObject().get("orderType").getAsString());
        buy.findViewById(R.id.wxpay_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        // Choosing WeChat and buying again adds a second unpaid order, and the screen stays open.
        buy.findViewById(R.id.bt_buy).performClick();
        assertTrue(StubNet.idleUntil(() -> orders(s, 2, "INIT").size() == 2, 10000));
        assertFalse(buy.isFinishing());

        // A membership product with id 9 is seeded, and the MEMBER screen below receives it as
        // associaID.
        s.store.table("memberSales").add(StubServer.obj("id", 9, "title", "年度会员", "days", 12, "price", 30.0));
        BuyNowActivity vip = Robolectric.buildActivity(BuyNowActivity.class,
                new Intent().putExtra("type_pay", "MEMBER").putExtra("associaID", "9")).setup().get();
        assertTrue(StubNet.idleUntil(() -> "12个月VIP".equals(((TextView) vip.findViewById(R.id.tv_vip_time)).getText().toString()), 10000));
        // The membership block is shown only for the MEMBER pay type.
        assertTrue(vip.findViewById(R.id.ll_associator).isShown());
        vip.findViewById(R.id.bt_buy).performClick();
        assertTrue(StubNet.idleUntil(() -> orders(s, 2, "INIT").size() == 3, 10000));

        BuyNowActivity topUp = Robolectric.buildActivity(BuyNowActivity.class, new Intent().putExtra("type_pay", "ACCOUNT")).setup().get();
        EditText money = topUp.findViewById(R.id.et_account_pay);
        assertTrue(money.isShown());
        money.setText("3");
        topUp.findViewById(R.id.bt_buy).performClick();
        // An amount of 3 is below the minimum of 5, so the top-up is refused and no order is made.
        assertEquals("充值最少金额在5元以上", ShadowToast.getTextOfLatestToast());
        money.setText("50");
        shadowOf(Looper.getMainLooper()).idle();
        topUp.findViewById(R.id.bt_buy).performClick();
        // A top-up of 50 makes the fourth unpaid order.
        assertTrue(StubNet.idleUntil(() -> orders(s, 2, "INIT").size() == 4, 10000));
        // User 2's balance stays at 0.0 because none of the orders was paid.
        assertEquals("0.0", s.store.find("users", "userId", 2).get("balance").getAsString());
    }
}
