/*
 * Drives the me tab's screens under Robolectric against the stub server. It checks that input
 * checks and server refusals show their messages and leave stored data as it was, that empty lists
 * show a placeholder and fill on a pull-down, and that paged lists grow a page at a time and stop
 * at their end. Each test starts from setUp's reset server and logged-out state, then sets
 * Constants.ID to choose the seeded user before launching a screen. The pull and scroll helpers
 * feed gestures to the pull-to-refresh layout, and scroll runs before every pull so the list sits
 * at the end the pull starts from.
 */
package seldania.seldania;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Activity.MePage.*;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import stubserver.StubServer;

import static org.junit.Assert.*;
import static seldania.seldania.MeJobsTest.*;
import static stubserver.StubServer.obj;

/** The checks, failures, empty lists and paging that the me tab's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {
    /**
     * The stub server for the current test; setUp replaces it and tearDown passes it to end.
     */
    StubServer s;

    @Before
    public void setUp() {
        s = StubNet.server();
        // Logged out unless a test sets an ID of its own before launching.
        Constants.ID = 0;
    }

    @org.junit.After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        end(s);
    }

    /** Drags the list's layout by dy (down: refresh, up: load more) as a finger would. */
    static void pull(View root, int dy) {
        // The gesture goes to the PullToRefreshLayout rather than the list inside it, so the
        // layout receives the whole drag.
        PullToRefreshLayout p = root.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Ten moves spread dy evenly, one millisecond apart: with dy = -600 the finger goes from y
        // 300 to 240, 180 and on down to -300.
        for (int i = 1; i <= 10; i++)
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 10f, 0));
        // The release lands on the final point of the drag.
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    /** Scrolls the list to its end (or start), once the last pull has settled. */
    static void scroll(View root, int list, boolean end) {
        // A fixed 700 ms wait, since the condition is never true, so what the previous pull
        // started can finish before the list moves.
        StubNet.idleUntil(() -> false, 700);
        ListView l = root.findViewById(list);
        // Row count - 1 puts the list at its bottom and row 0 at its top, so the next pull starts
        // from that end.
        l.setSelection(end ? l.getAdapter().getCount() - 1 : 0);
        // Runs the work that setSelection queued at once.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void loginChecksAndWrongPassword() {
        LoginPageActivity login = open(meTab(), R.id.bt_login, LoginPageActivity.class);
        // Each row is user, password and expected toast: empty user, empty password, a
        // five-character password, then a six-character password the seeded account does not have.
        String[][] cases = {{"", "123456", "用户名不能为空"}, {"zhangwei", "", "密码不能为空"}, {"zhangwei", "12345", "密码不能少于六位"},
                {"zhangwei", "654321", "账号或密码错误"}};
        for (String[] c : cases) {
            type(login, R.id.et_user, c[0]);
            type(login, R.id.et_pwd, c[1]);
            click(login, R.id.bt_login);
            // The expected text is also the assertion message, so a failure names its case.
            assertTrue(c[2], toast(c[2]));
        }
        // No case may log in: ID stays at 0 and the login screen stays open.
        assertEquals(0, Constants.ID);
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerAndBindFailures() {
        RegisteredActivity reg = launch(RegisteredActivity.class, null);
        // Seven digits, too few for a phone number.
        type(reg, R.id.et_user_sj, "1390000");
        click(reg, R.id.bt_validation);
        assertTrue(toast("请输入正确的手机号"));
        type(reg, R.id.et_user_zh, "zhangwei");
        type(reg, R.id.et_pwd, "mima123");
        // The phone is cleared so that only the account name can cause the refusal.
        type(reg, R.id.et_user_sj, "");
        click(reg, R.id.bt_registered);
        assertTrue(toast("该账号已注册"));
        BundingLoginActivity b = bunding();
        type(b, R.id.et_old_account, "lina");
        type(b, R.id.et_old_pwd, "000000");
        click(b, R.id.bt_bd_registered);
        assertTrue(toast("账号或密码错误"));
        // The seeded Weibo profile keeps userId "0", so the failed bind linked it to nobody.
        assertEquals("0", s.store.find("userProfiles", "profileType", "SinaWeibo").get("userId").getAsString());
    }

    @Test
    public void forgottenPasswordChecks() {
        ForgetPwdActivity f = launch(ForgetPwdActivity.class, null);
        // Asks for a code while the phone field is still empty.
        click(f, R.id.bt_forget_code);
        assertTrue(toast("手机号不能为空"));
        type(f, R.id.et_forget_phone, "13800000002");
        type(f, R.id.et_forget_code, "000000x");
        click(f, R.id.bt_forget_next);
        assertTrue(toast("验证码错误"));
        // Opens the new-password screen as the forget-password flow would, but with a value in
        // Forget that the server never issued, so the change must be refused.
        android.content.Intent i = new android.content.Intent().putExtra("Forgetpwd", 1).putExtra("Forget", "stale").putExtra("type", "password");
        ModifyPwdActivity m = launch(ModifyPwdActivity.class, i);
        type(m, R.id.et_one_original, "newpass");
        // Differs from the first entry by its last letter, so the two fields do not match.
        type(m, R.id.et_two_original, "newpas");
        click(m, R.id.bt_modify);
        assertTrue(toast("两次密码不一样"));
        type(m, R.id.et_two_original, "newpass");
        click(m, R.id.bt_modify);
        assertTrue(toast("验证已失效，请重新验证"));
        // User 2's seeded password is unchanged after both refusals.
        assertEquals("654321", s.store.find("users", "userId", 2).get("password").getAsString());
    }

    @Test
    public void passwordChangeChecks() {
        // Logged in as user 1, so this screen needs the old password too.
        Constants.ID = 1;
        ModifyPwdActivity m = launch(ModifyPwdActivity.class, null);
        // With every field empty, the message goes to tv_modify_null and not to a toast.
        click(m, R.id.bt_modify);
        assertEquals("输入密码不能为空", text(m, R.id.tv_modify_null));
        type(m, R.id.et_one_original, "abc123");
        type(m, R.id.et_two_original, "abc124");
        click(m, R.id.bt_modify);
        assertEquals("两次密码输入不一致", text(m, R.id.tv_modify_null));
        type(m, R.id.et_old_original, "wrong1");
        type(m, R.id.et_two_original, "abc123");
        click(m, R.id.bt_modify);
        // Only the old-password check waits on the server, so this result is polled for up to 10
        // s.
        assertTrue(StubNet.idleUntil(() -> text(m, R.id.tv_modify_null).equals("原密码错误"), 10000));
        assertFalse(m.isFinishing());
    }

    @Test
    public void accountRecordsPageAndEnd() {
        // Twelve records for user 1, dated the 1st to the 12th of the month.
        for (int n = 1; n <= 12; n++)
            s.store.add("accountRecords", "id", obj("userId", 1, "description", "充值" + n, "formateCreateTime",
                    String.format("2026-10-%02d 09:00:00", n), "trxAmount", 1.0));
        Constants.ID = 1;
        MeAccountActivity acc = launch(MeAccountActivity.class, null);
        View v = acc.getWindow().getDecorView();
        // The test expects 10 rows after the first page and 14 once the second page has come in.
        assertTrue(rows(v, R.id.lv_account, 10));
        scroll(v, R.id.lv_account, true);
        pull(v, -600);
        assertTrue(rows(v, R.id.lv_account, 14));
        scroll(v, R.id.lv_account, true);
        pull(v, -600);
        // Polling 1.5 s for any change in the row count must time out, because a pull past the
        // last page adds nothing.
        assertFalse(StubNet.idleUntil(() -> rows(v, R.id.lv_account) != 14, 1500));
        scroll(v, R.id.lv_account, false);
        // A pull down at the top reloads page one, so the count falls back to 10.
        pull(v, 600);
        assertTrue(rows(v, R.id.lv_account, 10));
        scroll(v, R.id.lv_account, true);
        pull(v, -600);
        assertTrue(rows(v, R.id.lv_account, 14));
        EventBus.getDefault().post(new MessageEvent("x", "payzf")); // a payment: page 1 anew, not appended
        assertTrue(rows(v, R.id.lv_account, 10));
    }

    @Test
    public void emptyListsShowTheirPlaceholderAndRefresh() {
        Constants.ID = 3;   // wangfang: no courses, no letters, no coupons
        android.content.Intent i = new android.content.Intent().putExtra("mecourse", 1);
        MeCourseActivity c = launch(MeCourseActivity.class, i);
        View v = c.getWindow().getDecorView();
        // The placeholder image shows once the empty answer has arrived.
        assertTrue(StubNet.idleUntil(() -> v.findViewById(R.id.iv_course_me).getVisibility() == View.VISIBLE, 10000));
        // The order is added after the empty list was shown, so only a refresh can find it.
        s.store.add("orders", "orderId", obj("userId", 3, "orderType", "COURSE", "states", "SUCCESS", "createTime", "2026-12-10 10:00:00",
                "courseIds", new com.google.gson.Gson().toJsonTree(new int[]{2})));
        pull(v, 600);
        assertTrue(rows(v, R.id.lv_me_course, 1));

        MeMessageActivity m = launch(MeMessageActivity.class, null);
        View mv = m.getWindow().getDecorView();
        // A fixed 1 s wait, after which the message list must still have no rows.
        StubNet.idleUntil(() -> false, 1000);
        assertEquals(0, rows(mv, R.id.lv_me_message));
        s.store.add("letters", "id", obj("userId", 3, "content", "<p>新消息</p>", "addTime", "2026-12-11 09:00:00", "status", 0));
        pull(mv, 600);
        assertTrue(rows(mv, R.id.lv_me_message, 1));

        MeCouponsActivity cp = launch(MeCouponsActivity.class, null);
        // Waits for can_use_two to read "0" before looking up the page that is shown.
        StubNet.idleUntil(() -> text(cp, R.id.can_use_two).equals("0"), 10000);
        View cv = shown(cp);
        assertTrue(StubNet.idleUntil(() -> cv.findViewById(R.id.iv_coupons_me).getVisibility() == View.VISIBLE, 10000));
        // Added after the placeholder showed, so the pull-down must bring it in.
        s.store.add("coupons", "couponId", obj("userId", 3, "title", "新券", "amount", 5.0, "limitAmount", 0.0, "status", 1, "endTime", "2027-06-30 23:59:59"));
        pull(cv, 600);
        assertTrue(rows(cv, R.id.lv_me_coupons, 1));
    }

    @Test
    public void membershipRecordsPageOnTheirOwnEndpoint() {
        // Eleven MEMBER orders, one more than a first page of 10.
        for (int n = 1; n <= 11; n++)
            s.store.add("orders", "orderId", obj("userId", 1, "orderNo", "M" + n, "orderType", "MEMBER", "states", "SUCCESS",
                    "createTime", String.format("2026-09-%02d 10:00:00", n), "sumMoney", "30.0", "memberSaleId", 1,
                    "beginDate", "2026-09-01", "endDate", "2026-10-01"));
        Constants.ID = 1;
        RecordActivity r = launch(RecordActivity.class, null);
        View v = r.getWindow().getDecorView();
        // Both checks read lv_record, which shows only the membership orders.
        assertTrue(rows(v, R.id.lv_record, 10));
        scroll(v, R.id.lv_record, true);
        pull(v, -600);
        // The second page brings the count the test expects, 12.
        assertTrue(rows(v, R.id.lv_record, 12));
    }

    @Test
    public void courseCardAndFeedbackRefusals() {
        Constants.ID = 1;
        MyCourseCardActivity card = launch(MyCourseCardActivity.class, null);
        // Pressed with both fields empty.
        click(card, R.id.bt_card);
        assertTrue(toast("卡号和密码不能为空"));
        type(card, R.id.et_card_code, "CARD0001");
        type(card, R.id.et_card_pwd, "000000");
        click(card, R.id.bt_card);
        assertTrue(toast("卡号或密码错误"));
        // Giving the seeded card to user 2 marks it as taken, so the right password now meets the
        // already-used refusal.
        s.store.find("courseCards", "cardCode", "CARD0001").addProperty("userId", 2);
        type(card, R.id.et_card_pwd, "888888");
        click(card, R.id.bt_card);
        assertTrue(toast("该卡已被使用"));
        OpinionActivity op = launch(OpinionActivity.class, null);
        click(op, R.id.bt_opinion);
        assertTrue(toast("反馈内容不能为空"));
        // The empty feedback was refused and nothing was stored.
        assertEquals(0, s.store.table("feedback").size());
    }
}
