/*
 * Robolectric tests of the home tab and the pages it opens, run against the stub server. setUp
 * keeps the server in s, starts logged out with Constants.ID 0 and stores DialogProtocol as true.
 * Tests log in by setting Constants.ID or through StartJobsTest.loggedIn, and start MainActivity
 * through StartJobsTest.start. The helpers reach into the home fragment's outer RecyclerView: its
 * holder 0 carries the tile grid and notice ticker, and holders 1 and 2 carry the course and
 * article rows. The helpers also read the next started activity, fake pull gestures and collect
 * views by id. Article lists page from 10 to 15 and then report that nothing more is left.
 */
package seldania.seldania;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Activity.BirthdayListActivity;
import seldania.seldania.Activity.info.DuesActivity;
import seldania.seldania.Activity.IndexActivity;
import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MePage.MeMessageActivity;
import seldania.seldania.Activity.MePage.NewWebViewActivity;
import seldania.seldania.Activity.MePage.WebViewActivity;
import seldania.seldania.Activity.MePage.RedActivity;
import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Activity.info.InfoActivity;
import seldania.seldania.Activity.info.InfoDetailActivity;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.util.StepService;
import seldania.seldania.life.activity.LifeListActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    StubServer s;
    Application app;

    @Before
    public void setUp() {
        s = StubNet.server();
        app = RuntimeEnvironment.getApplication();
        Constants.ID = 0;
        SPCacheUtils.putBoolean(app, "DialogProtocol", true);
    }

    /**
     * Home is the first fragment in the activity's manager.
     */
    static View home(MainActivity a) {
        return a.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The list of home row n (1 courses, 2 articles). */
    static RecyclerView row(View home, int n) {
        RecyclerView rv = home.findViewById(R.id.rv_content);
        return rv.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.rv_content);
    }

    /**
     * The tile grid lives in the holder at outer position 0.
     */
    static GridView tiles(View home) {
        return ((RecyclerView) home.findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gv_content);
    }

    /**
     * Takes the application's next started activity and returns its class name, or null when none
     * was started; each call uses up one intent.
     */
    String started() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static void pull(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        // A down pull goes from y 100 to 500 and is used at the top to refresh; an up pull goes
        // from 400 to 0 and is used at the bottom to load more.
        float y0 = down ? 100 : 400, y1 = down ? 500 : 0;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        // A short first move of 20, then the move to the end, then the release.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y0 + (down ? 20 : -20), 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y1, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y1, 0));
    }

    /**
     * Walks depth first, adding a view before its children, so matches come back in layout order
     * in the given list.
     */
    static List<View> byId(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) byId(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    /**
     * Returns an empty string while row 0 is not laid out, so waits keep polling instead of
     * failing.
     */
    static String firstTitle(RecyclerView list) {
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        return first == null ? "" : ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void homeTabBannerTilesNoticesCoursesArticlesAndIcons() {
        StartJobsTest.loggedIn(app);
        MainActivity a = StartJobsTest.start(s, new Intent());
        View home = home(a);
        // The banner's first child is its pager, which has two slides in the stub data.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Slide 0 opens a course with key_free 1.
        banner.getChildAt(0).performClick();
        Intent course = shadowOf(app).getNextStartedActivity();
        assertEquals("1", course.getStringExtra("key_free"));
        // The notice ticker sits in the tile holder at outer position 0.
        TextView ticker = ((RecyclerView) home.findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_notice_message);
        assertEquals("党费收缴提醒", ticker.getText().toString());
        ticker.performClick();
        Intent notice = shadowOf(app).getNextStartedActivity();
        // The notice flag makes the detail page fetch the notice, and the like below lands on
        // notice 1002.
        assertTrue(notice.getBooleanExtra("notice", false));
        InfoDetailActivity d = Robolectric.buildActivity(InfoDetailActivity.class, notice).setup().get();
        assertTrue(StubNet.idleUntil(() -> "党费收缴提醒".equals(((TextView) d.findViewById(R.id.tv_info_title)).getText().toString()), 5000));
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_prompt)).getText().toString()); // zhangwei's unread letters
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.iv_like).performClick();   // the like lands on the notice
        assertTrue(StubNet.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, s.store.find("notices", "noticeId", 1002).get("praiseCount").getAsInt());
        // There are 13 tiles: the server's columns and the app's own, mapped in
        // tileRoutingLoggedOutAndIn.
        assertEquals(13, tiles(home).getAdapter().getCount());
        // The stub data has two courses and three articles.
        assertEquals(2, row(home, 1).getAdapter().getItemCount());
        assertEquals(3, row(home, 2).getAdapter().getItemCount());
        // on a phone the rows are as wide as the home list: an article row spans it, a course tile opens by a touch
        RecyclerView courses = row(home, 1), articles = row(home, 2);
        int wide = home.findViewById(R.id.rv_content).getWidth();
        assertTrue(wide == courses.getWidth() && wide == articles.getWidth() && wide == articles.getChildAt(0).getWidth());
        // at[1] is the course row's top in the window; scrolling by it minus a third of the window
        // height moves the row a third of the way down, where a touch can reach it.
        int[] at = new int[2];
        courses.getLocationInWindow(at);
        ((ScrollView) ((ViewGroup) home.findViewById(R.id.refresh_view)).getChildAt(1)).scrollBy(0, at[1] - courses.getRootView().getHeight() / 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Each course tile is half the row's width.
        assertEquals(courses.getWidth() / 2, courses.getChildAt(1).getWidth());
        // StubNet.tap presses the tile by touch; the second course opens with key_free 2.
        assertTrue(StubNet.tap(courses.getChildAt(1)));
        assertEquals("2", shadowOf(app).getNextStartedActivity().getStringExtra("key_free"));
        // The search and news icons open their pages.
        home.findViewById(R.id.iv_main_srarch).performClick();
        assertEquals(SearchActivity.class.getName(), started());
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_news).performClick();
        assertEquals(MeMessageActivity.class.getName(), started());
    }

    @Test
    public void homeLoadMoreToTheEndAndRefresh() {
        // Twelve copies of article 1, titled 补充文章0 to 11, join the stub's three articles.
        for (int n = 0; n < 12; n++) {
            JsonObject art = s.store.find("articles", "articleId", 1).deepCopy();
            art.addProperty("title", "补充文章" + n);
            s.store.add("articles", "articleId", art);
        }
        MainActivity a = StartJobsTest.start(s, new Intent());
        View home = home(a), layout = home.findViewById(R.id.refresh_view);
        // The first page shows 10 articles.
        assertEquals(10, row(home, 2).getAdapter().getItemCount());
        ScrollView scroll = (ScrollView) ((ViewGroup) layout).getChildAt(1);
        // The list is scrolled to the bottom, so the upward pull loads more.
        scroll.scrollTo(0, 100000);
        pull(layout, false);
        // The next page brings all 15 articles.
        assertTrue(StubNet.idleUntil(() -> row(home, 2).getAdapter().getItemCount() == 15, 5000));
        // Waiting on false only lets 700 pass before the next gesture.
        StubNet.idleUntil(() -> false, 700);
        scroll.scrollTo(0, 100000);
        pull(layout, false);
        // A second load finds nothing, and the footer says so.
        assertEquals("没有更多数据了", ((TextView) ((ViewGroup) home.findViewById(R.id.loadmore_view)).getChildAt(0)).getText().toString());
        StubNet.idleUntil(() -> false, 700);
        scroll.scrollTo(0, 0);
        // Pulling down at the top reloads just the first 10.
        pull(layout, true);
        assertTrue(StubNet.idleUntil(() -> row(home, 2).getAdapter().getItemCount() == 10, 5000));
    }

    @Test
    public void tileRoutingLoggedOutAndIn() {
        MainActivity a = StartJobsTest.start(s, new Intent());
        GridView grid = tiles(home(a));
        // server columns 0-3 and 8, then the app's tiles: 4 basic, 5 study, 6 dues, 7 life, 9 two, 10 one, 11 red, 12 birthday
        grid.performItemClick(null, 0, 0);
        // Tile 0 opens IndexActivity, which lists two columns.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView columns = index.findViewById(R.id.listview);
        assertTrue(StubNet.idleUntil(() -> columns.getAdapter().getItemCount() == 2, 5000));
        // Tile 1 opens a column with parentSubjectId 2.
        grid.performItemClick(null, 1, 0);
        Intent column = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(2, column.getIntExtra("parentSubjectId", 0));
        // Tiles 4 and 5 switch tabs in MainActivity instead of starting an activity.
        grid.performItemClick(null, 4, 0);
        assertTrue(((RadioButton) a.findViewById(R.id.rb_basic)).isChecked());
        grid.performItemClick(null, 5, 0);
        assertTrue(((RadioButton) a.findViewById(R.id.rb_course)).isChecked());
        // Logged out, each remaining tile leads to the login page.
        for (int p : new int[]{6, 7, 9, 10, 11, 12}) {
            grid.performItemClick(null, p, 0);
            assertEquals("tile " + p, LoginPageActivity.class.getName(), started());
        }
        // With ID 1 the same tiles open their own pages, paired by index in the in and at arrays.
        Constants.ID = 1;
        Class<?>[] in = {DuesActivity.class, LifeListActivity.class, WebViewActivity.class, NewWebViewActivity.class, RedActivity.class, BirthdayListActivity.class};
        int[] at = {6, 7, 9, 10, 11, 12};
        for (int k = 0; k < at.length; k++) {
            grid.performItemClick(null, at[k], 0);
            assertEquals("tile " + at[k], in[k].getName(), started());
        }
        home(a).findViewById(R.id.iv_news).performClick();
        assertEquals(MeMessageActivity.class.getName(), started());
        // Constants.ID is read at tap time, so setting it back to 0 sends the news icon to login
        // without a restart.
        Constants.ID = 0;
        shadowOf(Looper.getMainLooper()).idle();
        home(a).findViewById(R.id.iv_news).performClick();
        assertEquals(LoginPageActivity.class.getName(), started());
    }

    @Test
    public void columnFilterSortThenArticleLikeAndShare() {
        // The click count is raised before the activity is built, so the first load already sees
        // it.
        s.store.find("articles", "articleId", 3).addProperty("clickNum", 500);
        // User 2 is the one whose praise is counted below.
        Constants.ID = 2;
        InfoActivity a = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("parentSubjectId", 1).putExtra("subjectName", "党建要闻")).setup().get();
        // the list is put on the screen once the menus' data has come
        assertTrue(StubNet.idleUntil(() -> a.findViewById(R.id.rv_content) != null
                && ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter().getItemCount() == 3, 5000));
        RecyclerView list = a.findViewById(R.id.rv_content);
        // Both menus' lists use the id lv_item; byId returns them in layout order, subjects first
        // and sorts second.
        List<View> menus = byId(a.getWindow().getDecorView(), R.id.lv_item, new ArrayList<>());
        ListView subjects = (ListView) menus.get(0), sorts = (ListView) menus.get(1);
        assertEquals(3, subjects.getAdapter().getCount());
        // Subject 2 narrows the list to one article, and subject 0 brings back all three.
        subjects.performItemClick(null, 2, 0);
        assertTrue(StubNet.idleUntil(() -> list.getAdapter().getItemCount() == 1 && "党史上的今天".equals(firstTitle(list)), 5000));
        subjects.performItemClick(null, 0, 0);
        assertTrue(StubNet.idleUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        // Sorts 2 and 1 keep all three articles but lead with different titles.
        sorts.performItemClick(null, 2, 0);
        assertTrue(StubNet.idleUntil(() -> list.getAdapter().getItemCount() == 3 && "学习新党章".equals(firstTitle(list)), 5000));
        sorts.performItemClick(null, 1, 0);
        assertTrue(StubNet.idleUntil(() -> list.getAdapter().getItemCount() == 3 && "党史上的今天".equals(firstTitle(list)), 5000));
        // The second teacher chip filters to that teacher's one article; a second tap clears the
        // filter.
        View teacher = ((ViewGroup) a.findViewById(R.id.tfl_teacher)).getChildAt(1);
        teacher.performClick();
        assertTrue(StubNet.idleUntil(() -> list.getAdapter().getItemCount() == 1 && "支部工作条例解读".equals(firstTitle(list)), 5000));
        teacher.performClick();
        assertTrue(StubNet.idleUntil(() -> list.getAdapter().getItemCount() == 3 && "党史上的今天".equals(firstTitle(list)), 5000));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        InfoDetailActivity d = Robolectric.buildActivity(InfoDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView count = d.findViewById(R.id.tv_like_count);
        // The like count starts at 0.
        assertTrue(StubNet.idleUntil(() -> "0".equals(count.getText().toString()), 5000));
        assertEquals("陈老师", ((TextView) d.findViewById(R.id.tv_info_unit)).getText().toString());
        assertTrue(StubNet.tap(d.findViewById(R.id.iv_like)));   // a finger finds it before any like
        assertTrue(StubNet.idleUntil(() -> "1".equals(count.getText().toString()), 5000));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The like is stored as a praise row with userId 2; the unlike removes it again.
        assertEquals(1, s.store.where("praises", p -> p.get("userId").getAsInt() == 2).size());
        d.findViewById(R.id.iv_like).performClick();
        assertTrue(StubNet.idleUntil(() -> "0".equals(count.getText().toString()), 5000));
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.store.table("praises").size());
        // Share opens a popup sheet, and the WeChat item closes it.
        d.findViewById(R.id.iv_share).performClick();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.ll_wx_share).performClick();
        assertTrue(StubNet.idleUntil(() -> !sheet.isShowing(), 10000));
    }

    @Test
    public void columnPagedToTheEndAndRefreshed() {
        // Twelve copies of article 1 join the column, so it pages 10 and then 15.
        for (int n = 0; n < 12; n++) s.store.add("articles", "articleId", s.store.find("articles", "articleId", 1).deepCopy());
        InfoActivity a = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("parentSubjectId", 1).putExtra("subjectName", "党建要闻")).setup().get();
        assertTrue(StubNet.idleUntil(() -> a.findViewById(R.id.rv_content) != null
                && ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter().getItemCount() == 10, 5000));
        RecyclerView list = a.findViewById(R.id.rv_content);
        View layout = a.findViewById(R.id.refresh_view);
        ((ScrollView) list.getParent()).scrollTo(0, 100000);
        pull(layout, false);
        assertTrue(StubNet.idleUntil(() -> list.getAdapter().getItemCount() == 15, 5000));
        StubNet.idleUntil(() -> false, 700);
        ((ScrollView) list.getParent()).scrollTo(0, 100000);
        pull(layout, false);
        assertEquals("没有更多数据了", ((TextView) ((ViewGroup) a.findViewById(R.id.loadmore_view)).getChildAt(0)).getText().toString());
        StubNet.idleUntil(() -> false, 700);
        ((ScrollView) list.getParent()).scrollTo(0, 0);
        pull(layout, true);
        assertTrue(StubNet.idleUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
    }

    @Test
    public void longMarchPageAndStepService() {
        Constants.ID = 1;
        NewWebViewActivity w = Robolectric.buildActivity(NewWebViewActivity.class, new Intent().putExtra("url", "h5/changzheng/mainPage")).setup().get();
        // The relative url is loaded under the host with userId=1 appended.
        assertEquals("https://seldania.example/h5/changzheng/mainPage?userId=1", shadowOf((WebView) w.findViewById(R.id.wv_new)).getLastLoadedUrl());
        SensorManager sm = app.getSystemService(SensorManager.class);
        // A step-counter sensor is added so StepService has a counter to listen to.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sm).addSensor(counter);
        // Only create runs; the events below reach the service's listener.
        org.robolectric.android.controller.ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        // 1000 is the first reading, and 1250 then counts 250 steps, saved once a minute has
        // passed.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1000}).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1250}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(StubNet.idleUntil(() -> s.store.find("stepSaves", "userId", 1) != null, 5000));
        assertEquals(250, s.store.find("stepSaves", "userId", 1).get("stepNum").getAsInt());
        // the total is what was walked, minute after minute and across a restart of the service
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1330}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // 1330 minus the first 1000 makes 330.
        assertTrue(StubNet.idleUntil(() -> s.store.find("stepSaves", "userId", 1).get("stepNum").getAsInt() == 330, 5000));
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1370}).build());
        // 1370 is sent before the service is destroyed; the new service sees 1370 again and then
        // 1400. The total of 400 is the 370 walked before the restart plus the 30 after it.
        service.destroy();
        Robolectric.buildService(StepService.class).create();
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1370}).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1400}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(StubNet.idleUntil(() -> s.store.find("stepSaves", "userId", 1).get("stepNum").getAsInt() == 400, 5000));
        // login asks for the saved steps (GET_KEEP) and then starts the step service
        Constants.ID = 0;
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText("lina");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        login.findViewById(R.id.bt_login).performClick();
        // Takes started services one by one until StepService appears, skipping any others.
        assertTrue(StubNet.idleUntil(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
                if (StepService.class.getName().equals(i.getComponent().getClassName())) return true;
            return false;
        }, 10000));
    }

    @Test
    public void birthdayListPagedAndOwnCardOpensTheBirthdayPage() {
        // Ten copies of user 3 with distinct names and mobiles give more members than one page
        // holds.
        for (int n = 0; n < 10; n++) {
            JsonObject u = s.store.find("users", "userId", 3).deepCopy();
            u.addProperty("userName", "member" + n);
            u.addProperty("mobile", "1390000000" + n);
            s.store.add("users", "userId", u);
        }
        StartJobsTest.loggedIn(app);
        MainActivity a = StartJobsTest.start(s, new Intent());
        // Tile 12 is the birthday list.
        tiles(home(a)).performItemClick(null, 12, 0);
        BirthdayListActivity b = Robolectric.buildActivity(BirthdayListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = b.findViewById(R.id.listview);
        // the user's own row, 10 others, then the last 2 when the end of the list is reached
        assertTrue(StubNet.idleUntil(() -> list.getAdapter().getItemCount() == 11, 10000));
        // Scrolling to the last row loads the next page, taking 11 rows to 13.
        list.scrollToPosition(10);
        assertTrue(StubNet.idleUntil(() -> list.getAdapter().getItemCount() == 13, 10000));
        list.scrollToPosition(12);
        StubNet.idleUntil(() -> false, 500);
        // At the end nothing more comes: the count is still 13 after half a second.
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // Scrolling back to the top lays out the user's own row again.
        StubNet.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 1000);
        View own = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, own.findViewById(R.id.item_birthday_card).getVisibility());
        own.findViewById(R.id.item_birthday_card).performClick();
        // The card passes the page its values as string extras, with day and month zero-padded.
        Intent web = shadowOf(b).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("01", web.getStringExtra("day"));
        assertEquals("07", web.getStringExtra("month"));
        assertEquals(String.valueOf(Constants.JOIN_AGE), web.getStringExtra("yearNum"));
        assertEquals("张伟", web.getStringExtra("name"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("政治生日", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        assertEquals("分享", ((TextView) page.findViewById(R.id.web_share)).getText().toString());
        assertTrue(StubNet.tap(page.findViewById(R.id.web_share)) && shadowOf(app).getLatestPopupWindow().isShowing());
        // The birthday page loads from another host with the user's id.
        assertEquals("https://party.example/h5/toBirthdayPage?userId=1", shadowOf((WebView) page.findViewById(R.id.m_web)).getLastLoadedUrl());
    }
}
