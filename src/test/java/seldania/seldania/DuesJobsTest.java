/*
 * Robolectric tests of the party-dues screens, run against the stub server. The tests read the
 * server's store to check results and edit it to stand in for WeChat. The payment test goes from
 * the Me tab through the unpaid and paid lists and bill selection to the payment page. It then
 * completes the payment by marking the order paid in the store and sending a success PayResp to
 * WXPayEntryActivity. The other tests open the overview page with isAdmin stored as 0 or 1. The
 * helpers find a fragment's list, read the latest dialog's message, and tap views past the app's
 * repeat-tap guards.
 */
package seldania.seldania;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Activity.info.DuesActivity;
import seldania.seldania.Activity.info.DuesPayActivity;
import seldania.seldania.Fragment.Main.MeFragment;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;
import seldania.seldania.wxapi.WXPayEntryActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static seldania.seldania.StubNet.idleUntil;

/** Party dues: unpaid and paid lists, paying with WeChat, the admins' overview. */
@RunWith(RobolectricTestRunner.class)
public class DuesJobsTest {
    /**
     * The store is kept here so tests can read and change the stub server's tables through
     * store.table and store.find.
     */
    StubServer s;

    @Before
    public void setUp() {
        s = StubNet.server();
        Constants.ID = 1;
    }

    /**
     * The fragment arrives as Object because ReflectionHelpers.getField is untyped; both dues
     * pages keep their list under lv_dues.
     */
    static ListView list(Object fragment) {
        return ((Fragment) fragment).getView().findViewById(R.id.lv_dues);
    }

    /**
     * Returns the text of the most recent dialog's message view, for asserting what the app told
     * the user.
     */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_message)).getText().toString();
    }

    /**
     * Both resets run before each tap, so quick taps in sequence are all taken.
     */
    static void click(View v) {
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L); // the app ignores a second tap within a second
        shadowOf(android.os.Looper.getMainLooper()).idle(); // and ButterKnife one in the same frame
        v.performClick();
    }

    @Test
    public void payDuesWithWeChat() {
        // The flow starts at the main screen and switches to the Me tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        // The test waits until the Me fragment has a view before reaching into it.
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MeFragment && f.getView() != null), 10000));
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MeFragment).findFirst().get()
                .getView().findViewById(R.id.rl_me_order).performClick();
        // The order row only starts DuesActivity, so the captured intent is used to build the real
        // activity.
        Intent toDues = shadowOf(main).getNextStartedActivity();
        assertEquals(DuesActivity.class.getName(), toDues.getComponent().getClassName());

        DuesActivity dues = Robolectric.buildActivity(DuesActivity.class, toDues).setup().get();
        // Both page fragments are private fields, so they are read by reflection.
        ListView unpaid = list(ReflectionHelpers.getField(dues, "duesUnpayFragment")), paid = list(ReflectionHelpers.getField(dues, "duesPayFragment"));
        // The stub data has three unpaid bills and one paid bill.
        assertTrue(idleUntil(() -> unpaid.getAdapter().getCount() == 3 && paid.getAdapter().getCount() == 1, 10000));
        unpaid.performItemClick(null, 0, 0); // November: past due
        assertEquals("当前账单已过期，请联系所在党组织办理补交手续", dialogText());
        // Position 1 can be paid, so a tap starts the pay flow for its task user id 2.
        unpaid.performItemClick(null, 1, 1);
        assertEquals("2", shadowOf(dues).getNextStartedActivity().getStringExtra("taskUserIds"));

        // After edit, confirming with nothing selected only gives a toast.
        dues.findViewById(R.id.tv_edit).performClick();
        View confirm = ((Fragment) ReflectionHelpers.getField(dues, "duesUnpayFragment")).getView().findViewById(R.id.tv_confirm);
        click(confirm);
        assertEquals("请您选中后再操作!", ShadowToast.getTextOfLatestToast());
        click(dues.findViewById(R.id.tv_check_all)); // the past-due bill stays out
        click(confirm);
        Intent toPay = shadowOf(dues).getNextStartedActivity();
        // Check all picks the two payable bills and sends their ids joined by a comma.
        assertEquals("2,4", toPay.getStringExtra("taskUserIds"));

        DuesPayActivity pay = Robolectric.buildActivity(DuesPayActivity.class, toPay).setup().get();
        TextView total = pay.findViewById(R.id.tv_total);
        // The total covers the two chosen bills: two rows summing to 150.0.
        assertTrue(idleUntil(() -> total.getText().toString().equals("合计: 150.0"), 10000));
        assertEquals(2, ((ListView) pay.findViewById(R.id.lv_content)).getAdapter().getCount());
        click(pay.findViewById(R.id.tv_confirm));
        // Confirming before the agreement line is ticked only gives a toast.
        assertEquals("请确认支付信息", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.tv_click_affirm));
        click(pay.findViewById(R.id.tv_confirm));
        // The second confirm creates exactly one order on the server.
        assertTrue(idleUntil(() -> s.store.table("duesOrders").size() == 1, 10000));
        // no WeChat app here: nothing is paid, the dues stay unpaid
        assertEquals("INIT", s.store.find("duesOrders", "orderId", 1).get("states").getAsString());
        // Bill 4 keeps taskCase 1 and the unpaid list still holds three bills.
        assertEquals(1, s.store.find("duesTaskUsers", "taskUserId", 4).get("taskCase").getAsInt());
        assertEquals(3, unpaid.getAdapter().getCount());

        // test code stands in for WeChat: its server tells the backend, its app tells the app
        JsonObject order = s.store.find("duesOrders", "orderId", 1);
        // The order is marked SUCCESS and each of its task users gets taskCase 2, which is how the
        // store records a paid bill; each id is trimmed before lookup.
        order.addProperty("states", "SUCCESS");
        for (String id : order.get("taskUserIds").getAsString().split(",")) {
            s.store.find("duesTaskUsers", "taskUserId", id.trim()).addProperty("taskCase", 2);
        }
        // Only create runs. onResp is then called directly with errCode 0.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp ok = new PayResp();
        ok.errCode = 0;
        wx.onResp(ok);
        // Success finishes the pay page and the lists reload: 3 unpaid minus the 2 paid leaves 1,
        // and 1 paid plus 2 makes 3.
        assertTrue(pay.isFinishing());
        assertTrue(idleUntil(() -> unpaid.getAdapter().getCount() == 1 && paid.getAdapter().getCount() == 3, 10000));
    }

    @Test
    public void overviewIsForAdminsOnly() {
        // isAdmin 0 in shared preferences stands for a plain member.
        SPCacheUtils.putInt(RuntimeEnvironment.getApplication(), "isAdmin", 0);
        DuesActivity dues = Robolectric.buildActivity(DuesActivity.class).setup().get();
        ViewPager pager = dues.findViewById(R.id.vp_content);
        // Page 2 is the overview. A member moving there gets a toast, and the pager is put back on
        // page 1.
        pager.setCurrentItem(2);
        assertEquals("缴费情况仅管理员可见!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void overviewFiltersRefreshesAndReminds() {
        // isAdmin 1 lets the overview open.
        SPCacheUtils.putInt(RuntimeEnvironment.getApplication(), "isAdmin", 1);
        DuesActivity dues = Robolectric.buildActivity(DuesActivity.class).setup().get();
        ((ViewPager) dues.findViewById(R.id.vp_content)).setCurrentItem(2);
        // On the overview the title changes and the tab strip is hidden.
        assertEquals("缴费情况", ((TextView) dues.findViewById(R.id.tv_center)).getText().toString());
        assertEquals(View.GONE, dues.findViewById(R.id.tl_title).getVisibility());
        Object info = ReflectionHelpers.getField(dues, "duesInfoFragment");
        ListView rows = ReflectionHelpers.getField(info, "lv_content");
        TextView total = ReflectionHelpers.getField(info, "tv_total");
        // Before any filter there are six rows totalling 230.0.
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 6 && total.getText().toString().equals("230.0"), 10000));

        // The menus are held in popupViews: 0 is the branches, 1 the month and 2 the payment
        // status.
        List<View> menus = ReflectionHelpers.getField(info, "popupViews");
        ListView branches = menus.get(0).findViewById(R.id.lv_department), status = menus.get(2).findViewById(R.id.lv_content);
        assertEquals(2, branches.getAdapter().getCount()); // the branches under the admin's committee
        View up = menus.get(0).findViewById(R.id.tv_back_level);
        assertEquals(View.GONE, up.getVisibility()); // no level above the top one
        branches.performItemClick(null, 0, 0); // 第一党总支: down to its 第一党支部, and back up
        assertEquals(View.VISIBLE, up.getVisibility());
        up.performClick();
        assertEquals(2, branches.getAdapter().getCount());
        assertEquals(View.GONE, up.getVisibility());
        status.performItemClick(null, 1, 1); // 未缴纳
        // The status filter leaves 4 rows.
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 4, 10000));
        DatePicker month = menus.get(1).findViewById(R.id.date_picker);
        // DatePicker months count from 0, so 10 is November; bt_sure applies the filter.
        month.updateDate(2026, 10, 1); // November
        menus.get(1).findViewById(R.id.bt_sure).performClick();
        // Status and month together leave one bill of 50.0.
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 1 && total.getText().toString().equals("50.0"), 10000));

        View pull = ReflectionHelpers.getField(info, "refresh_view");
        long t = SystemClock.uptimeMillis();
        // One down time and moves from y 10 to 900 make a long drag on the refresh view, followed
        // by the release.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}})
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0));
        // The refresh head's first child holds its status text.
        TextView head = ((android.view.ViewGroup) pull.findViewById(R.id.head_view)).getChildAt(0) instanceof TextView
                ? (TextView) ((android.view.ViewGroup) pull.findViewById(R.id.head_view)).getChildAt(0) : null;
        assertTrue(idleUntil(() -> head.getText().toString().equals("刷新成功"), 10000));
        // The refresh keeps both filters, so one row remains.
        assertEquals(1, rows.getAdapter().getCount());

        ((TextView) ReflectionHelpers.getField(info, "tv_confirm")).performClick();
        // Committing the reminder dialog texts the one unpaid member, and the server records that
        // mobile in smsSent.
        ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        assertTrue(idleUntil(() -> "已向1位党员发送短信提醒".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("13800000001", s.store.table("smsSent").get(0).getAsJsonObject().get("mobile").getAsString());

        branches.performItemClick(null, 1, 1); // 第二党总支, a leaf: its members have no unpaid November dues
        TextView none = ReflectionHelpers.getField(info, "tv_no_content");
        // An empty list shows tv_no_content, and a reminder then finds nobody to text.
        assertTrue(idleUntil(() -> none.getVisibility() == View.VISIBLE, 10000));
        ((TextView) ReflectionHelpers.getField(info, "tv_confirm")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        assertTrue(idleUntil(() -> "没有需要提醒缴费的党员".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
