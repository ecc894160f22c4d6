package seldania.seldania;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Activity.MePage.*;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.SPCacheUtils;
import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the me tab, each run from where the app reaches it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    static final String SP = "http://hjdj.sptce.cn//webapp/login?&account=&password=";
    StubServer s;

    @Before
    public void setUp() {
        s = StubNet.server();
        Constants.ID = 0;
    }

    /** MainActivity on its me tab, once the start-up answers came. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        StubNet.idleUntil(() -> false, 1500);
        return main;
    }

    /** The me tab of user 1 (zhangwei), whose session was saved earlier. */
    static MainActivity loggedIn() {
        SPCacheUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), SP + "ID", "1");
        MainActivity main = meTab();
        StubNet.idleUntil(() -> text(main, R.id.tv_me_name).equals("张伟"), 10000);
        return main;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** A click, after the main looper ran what was queued (ButterKnife lets one click through per loop). */
    static void click(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        return next(from, type);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The me tab's own view (the other tabs use the same title-bar ids). */
    static View me(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof seldania.seldania.Fragment.Main.MeFragment) return f.getView();
        return null;
    }

    static boolean toast(String text) {
        return StubNet.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    static int rows(View root, int id) {
        ListView l = root.findViewById(id);
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    static boolean rows(View root, int id, int n) {
        return StubNet.idleUntil(() -> rows(root, id) == n, 10000);
    }

    static View row(View root, int id, int position) {
        ListView l = root.findViewById(id);
        return l.getAdapter().getView(position, null, l);
    }

    static PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void clickIn(PopupWindow p, int id) {
        click(p.getContentView().findViewById(id));
    }

    String field(String table, String key, Object value, String field) {
        return s.store.find(table, key, value).get(field).getAsString();
    }

    @Test
    public void loginFromMeTabShowsNameAndSurvivesRestart() {
        MainActivity main = meTab();
        LoginPageActivity login = open(main, R.id.rl_me_message, LoginPageActivity.class);
        type(login, R.id.et_user, "zhangwei");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_login);
        assertTrue(StubNet.idleUntil(() -> text(main, R.id.tv_me_name).equals("张伟"), 10000));
        assertTrue(login.isFinishing());
        Constants.ID = 0;
        MainActivity again = meTab();
        assertEquals(1, Constants.ID);
        assertTrue(StubNet.idleUntil(() -> text(again, R.id.tv_me_name).equals("张伟"), 10000));
    }

    @Test
    public void meTabShowsUserBalanceUnreadAndLogsOut() {
        MainActivity main = loggedIn();
        assertTrue(StubNet.idleUntil(() -> text(me(main), R.id.tv_prompt).equals("2"), 10000));
        assertEquals("120.5", text(main, R.id.tv_me_personal_center));
        click(main, R.id.bt_login);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        clickIn(pop, R.id.bt_login_determine);
        assertEquals(0, Constants.ID);
        assertEquals("登录", text(main, R.id.tv_me_name));
        open(main, R.id.rl_me_coupons, LoginPageActivity.class);
    }
}
