/*
 * Drives the app's screens under Robolectric against a StubServer to check course-tab sorting,
 * filtering and paging, free versus paid course access, a coupon-plus-balance purchase and a
 * purchase through a shadowed PayTask. setUp gets the server from StubNet and sets Constants.ID to
 * log in as user 1 before each test. Each test builds activities and clicks through click, so
 * queued main-looper work runs, then waits with StubNet.idleUntil for the stub's answers to reach
 * the UI. Assertions check both what the screens show and what the server's store holds
 * afterwards, using the helpers shared from CourseJobsTest.
 */
package seldania.seldania;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import seldania.seldania.Activity.BuyNowActivity;
import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Activity.KpointDetailsActivity;
import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MePage.MyOrderActivity;
import seldania.seldania.Activity.UseCouponActivity;
import seldania.seldania.Utils.Constants;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static seldania.seldania.CourseJobsTest.count;
import static seldania.seldania.CourseJobsTest.course;
import static seldania.seldania.CourseJobsTest.orders;

@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest {
    /**
     * Tests use it to seed rows before screens load and to read orders, balances and coupons back
     * afterwards; setUp replaces it before each test.
     */
    private StubServer s;

    /** Test-only Alipay: pays, and answers 9000 with the order's out_trade_no as the real client does. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // Captures the out_trade_no value up to the next ampersand: for orderInfo
            // "a=1&out_trade_no=42&b=2", group(1) is "42".
            Matcher m = Pattern.compile("out_trade_no=([^&]*)").matcher(orderInfo);
            m.find();
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            // The result JSON is built by string concatenation, so the captured trade number is
            // placed as-is inside the nested alipay_trade_app_pay_response object.
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + m.group(1) + "\"}}");
            return result;
        }
    }

    @Before
    public void setUp() {
        s = StubNet.server();
        // Tests that need another account, or no login, overwrite Constants.ID after this.
        Constants.ID = 1;
    }

    /**
     * Drains the main looper after the click, so handlers and runnables the click posted finish
     * before the next assertion; tests call plain performClick where they then wait with idleUntil
     * instead.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast is unchecked, so id must name a TextView, or a subclass such as a Button, in a's
     * layout.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The course tab sends its sort, subject and free filters, and pages by ten until the last page. */
    @Test
    public void courseTabFiltersSortsAndPages() {
        // Eleven copies of course 2 make the list longer than one page: the first load fills ten
        // rows and one load-more reaches 13.
        for (int n = 0; n < 11; n++)
            s.store.table("courses").add(s.store.find("courses", "courseId", 2).deepCopy());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_course).performClick();
        assertTrue(StubNet.idleUntil(() -> count(main.findViewById(R.id.lv_course_refresh)) == 10, 10000));
        ListView list = main.findViewById(R.id.lv_course_refresh);
        PullToRefreshLayout refresh = (PullToRefreshLayout) list.getParent();
        // The layout's listener is read by reflection so the test can call load-more and refresh
        // the way the pull gestures would.
        PullToRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresh, "listener");
        pull.onLoadMore(refresh);
        assertTrue(StubNet.idleUntil(() -> count(list) == 13, 10000));
        // Forcing the loading state makes the second load-more, with nothing left to fetch, set
        // the footer text asserted next.
        ReflectionHelpers.setField(refresh, "state", 2); // pulled up: loading
        pull.onLoadMore(refresh);
        assertEquals("没有更多数据了", ((TextView) ReflectionHelpers.getField(refresh, "footerText")).getText().toString());
        // Refreshing goes back to the first page of ten.
        pull.onRefresh(refresh);
        assertTrue(StubNet.idleUntil(() -> count(list) == 10, 10000));
        // Removes the last added copy from the store; the list still shows the page of ten it has
        // already loaded.
        s.store.table("courses").remove(s.store.table("courses").size() - 1);

        ViewGroup menu = main.findViewById(R.id.mMenuView);
        // The sort list, subject lists and filter controls used below are looked up inside this
        // container.
        View menus = ReflectionHelpers.getField(menu, "menuContainer");
        click(menu.getChildAt(1));
        click(menu.getChildAt(2)); // from the open 筛选条件 menu to the sort tab: the sort menu, lit
        // The tab just opened must be lit with 0xFFC62828, while the filter tab opened before it
        // drops back to 0xFF333333.
        assertEquals(0xFFC62828, ((TextView) menu.getChildAt(2).findViewById(R.id.tv_tv)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) menu.getChildAt(1).findViewById(R.id.tv_tv)).getCurrentTextColor());
        ListView sorts = menus.findViewById(R.id.mLvSort);
        sorts.performItemClick(null, 1, 1); // 最新课程: the newest first
        assertTrue(StubNet.idleUntil(() -> count(list) == 10 && "支部书记培训".equals(title(list, 0)), 10000));
        // Tab 0 opens the subject menu; picking a parent row fills the child list, and its first
        // child narrows the list to one course.
        click(menu.getChildAt(0));
        ListView parents = menus.findViewById(R.id.mLvCourse);
        parents.performItemClick(null, 0, 0); // 党建要闻, then its child 理论学习
        ((ViewGroup) menus.findViewById(R.id.mLvCourse_son)).getChildAt(0).performClick();
        assertTrue(StubNet.idleUntil(() -> count(list) == 1 && "党章入门（免费）".equals(title(list, 0)), 10000));
        click(menu.getChildAt(0));
        // The all-courses entry clears the subject filter and brings back a full page.
        click(menus.findViewById(R.id.tv_all_course));
        assertTrue(StubNet.idleUntil(() -> count(list) == 10, 10000));
        click(menu.getChildAt(1));
        // In the filter panel of tab 1, the free checkbox only takes effect once bt_determine
        // confirms it.
        click(menus.findViewById(R.id.cb_free));
        click(menus.findViewById(R.id.bt_determine));
        assertTrue(StubNet.idleUntil(() -> count(list) == 1 && "党章入门（免费）".equals(title(list, 0)), 10000));
        click(menu.getChildAt(1));
        click(menus.findViewById(R.id.bt_reset));
        assertTrue(StubNet.idleUntil(() -> count(list) == 10, 10000)); // the reset's answer, before the live one is asked
        click(menus.findViewById(R.id.rb_live));
        click(menus.findViewById(R.id.bt_determine));
        assertTrue(StubNet.idleUntil(() -> count(list) == 1 && "党课直播：党史故事".equals(title(list, 0)), 10000));
        click(menu.getChildAt(1));
        click(menus.findViewById(R.id.bt_reset)); // 直播 unchecked, and no longer sent
        assertTrue(StubNet.idleUntil(() -> count(list) == 10, 10000));
        click(menu.getChildAt(1));
        click(menus.findViewById(R.id.bt_determine));
        // assertFalse over a short 1500 ms window checks that the count stays at ten the whole
        // time after confirming with nothing ticked.
        assertFalse(StubNet.idleUntil(() -> count(list) != 10, 1500));
        click(menu.getChildAt(1));
        // Live is ticked again so the next step can check that unticking it directly, not only a
        // reset, removes the filter.
        click(menus.findViewById(R.id.rb_live));
        click(menus.findViewById(R.id.bt_determine));
        assertTrue(StubNet.idleUntil(() -> count(list) == 1, 10000));
        click(menu.getChildAt(1));
        click(menus.findViewById(R.id.rb_live)); // 直播 unticked: the live filter goes with it
        click(menus.findViewById(R.id.bt_determine));
        assertTrue(StubNet.idleUntil(() -> count(list) == 10, 10000));
    }

    /**
     * Builds a fresh row view from the adapter rather than reading an on-screen child, so it works
     * whether or not the row is laid out; rows count from 0.
     */
    static String title(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.titleText)).getText().toString();
    }

    /** A free course plays at once; a paid one goes to paying, its locked lessons refused; buying asks for login first. */
    @Test
    public void freeAgainstPaidCourse() {
        Robolectric.buildActivity(MainActivity.class).setup(); // the app's database
        Constants.ID = 2; // owns no course
        // Course 1 is the free one here, so its buy button leads to playback rather than to a
        // purchase.
        CourseDetailsActivity free = course("1", 0);
        click(free.findViewById(R.id.bt_course_buy));
        View player = free.findViewById(R.id.detail_player);
        // Polls the player's mUrl field until it holds lesson 102's video address, which shows the
        // free course started playing.
        assertTrue(StubNet.idleUntil(() -> "http://seldania.example/videos/course1/102.mp4".equals(ReflectionHelpers.getField(player, "mUrl")), 10000));

        CourseDetailsActivity paid = course("2", 0);
        assertEquals("立即购买", text(paid, R.id.bt_course_buy));
        // Tapping a lesson of the paid course, which user 2 has not bought, must be refused with
        // the buy-first toast.
        CourseJobsTest.lesson(paid, 1);
        assertTrue(StubNet.idleUntil(() -> "请先购买该课程".equals(ShadowToast.getTextOfLatestToast()), 10000));
        click(paid.findViewById(R.id.bt_course_buy));
        assertEquals(BuyNowActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        // With ID 0, which is treated as logged out, the same button opens the login page instead
        // of BuyNowActivity.
        Constants.ID = 0;
        click(paid.findViewById(R.id.bt_course_buy));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    /** The chosen coupon lowers the price; the balance then pays the order, which completes and uses the coupon. */
    @Test
    public void couponAndBalance() {
        // The count is taken first, so the check after paying needs just one more SUCCESS order
        // for user 1, whatever earlier tests left in the store.
        int paidBefore = orders(s, 1, "SUCCESS").size();
        // key_free carries the id of package 3.
        KpointDetailsActivity pack = Robolectric.buildActivity(KpointDetailsActivity.class, new Intent().putExtra("key_free", "3")).setup().get();
        assertTrue(StubNet.idleUntil(() -> text(pack, R.id.tv_kpoint_price).length() > 0 && text(pack, R.id.bt_kpoint_buy).equals("立即购买"), 10000));
        click(pack.findViewById(R.id.bt_kpoint_buy));
        // The intent the buy button started is reused to build BuyNowActivity, so it gets whatever
        // extras the details screen set.
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, shadowOf(pack).getNextStartedActivity()).setup().get();
        // Both the coupon count and the account balance must be shown before the coupon row is
        // used.
        assertTrue(StubNet.idleUntil(() -> text(buy, R.id.tv_yw_coupon).equals("您有1优惠券可用") && text(buy, R.id.tv_account).length() > 0, 10000));
        click(buy.findViewById(R.id.rl_favorable));
        Intent pick = shadowOf(buy).getNextStartedActivity();
        UseCouponActivity coupons = Robolectric.buildActivity(UseCouponActivity.class, pick).setup().get();
        ListView rows = coupons.findViewById(R.id.lv_list);
        rows.performItemClick(null, 0, 0);
        // The coupon screen's result code and intent are delivered to buy by hand, as the platform
        // would deliver a result to the activity that started it.
        shadowOf(buy).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // 110.0 is the price once the chosen coupon is applied.
        assertTrue(StubNet.idleUntil(() -> text(buy, R.id.tv_actual).equals("110.0"), 10000));
        click(buy.findViewById(R.id.bt_buy));
        // The confirmation is a PopupWindow, so it is fetched through the application's shadow
        // rather than from buy's own views.
        View confirm = shadowOf(buy.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确定购买", ((TextView) confirm.findViewById(R.id.tv_tilte_papa)).getText().toString());
        click(confirm.findViewById(R.id.bt_login_determine));
        assertTrue(StubNet.idleUntil(buy::isFinishing, 10000));
        assertEquals(paidBefore + 1, orders(s, 1, "SUCCESS").size());
        // Read back from the store: 10.5 is left after paying 110.0, and coupon 1 is at status 2
        // once used.
        assertEquals("10.5", s.store.find("users", "userId", 1).get("balance").getAsString());
        assertEquals(2, s.store.find("coupons", "couponId", 1).get("status").getAsInt());
        // The package screen, still open behind, must switch its button to start learning after
        // the purchase.
        assertTrue(StubNet.idleUntil(() -> text(pack, R.id.bt_kpoint_buy).equals("开始学习"), 10000));
    }

    /** A test-only paid Alipay completes the order: the server marks it paid, my orders open, the course unlocks. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAlipayCompletesTheOrder() {
        // User 2 owns no course, so course 2 goes through buying, and the Config above swaps
        // PaidPayTask in for the payment.
        Constants.ID = 2;
        BuyNowActivity buy = CourseJobsTest.buyFromCourse("2");
        click(buy.findViewById(R.id.bt_buy));
        // The server marking the order SUCCESS is awaited first, then the activity finishing and
        // its start of MyOrderActivity.
        assertTrue(StubNet.idleUntil(() -> orders(s, 2, "SUCCESS").size() == 1, 10000));
        assertTrue(StubNet.idleUntil(buy::isFinishing, 10000));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = orders(s, 2, "SUCCESS").get(0).getAsJsonObject();
        assertEquals(2, order.getAsJsonArray("courseIds").get(0).getAsInt());
        // A freshly opened course 2 screen offers start learning, which shows the purchase
        // unlocked it.
        assertEquals("开始学习", text(course("2", 0), R.id.bt_course_buy));
    }
}
