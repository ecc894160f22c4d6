/*
 * Starts MainActivity under Robolectric as the launcher would, against the stub server, and checks
 * what start-up does. The checks cover restoring a saved session and the tabs with the back key,
 * the consent dialog, the version check with its download, the history and join-day popups, the
 * invite switch, opening a course, article or points page from intent extras, and a forced log-out
 * when the same account signs in over socket.io. setUp resets the server and the statics that
 * start-up reads. Each test then seeds preferences or server data before start, which returns once
 * the app's requests have paused.
 */
package seldania.seldania;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.Map;

import seldania.seldania.Activity.ClerkMailActivity;
import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Activity.ForceDialogActivity;
import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MePage.WebViewActivity;
import seldania.seldania.Activity.info.InfoDetailActivity;
import seldania.seldania.Fragment.Main.BasicFragment;
import seldania.seldania.Fragment.Main.CourseFragment;
import seldania.seldania.Fragment.Main.InfoFragment;
import seldania.seldania.Fragment.Main.MeFragment;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.StorageUtils;
import seldania.seldania.privacyprotocol.PrivacyProtocolActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Prefix of the preference keys that hold the saved session; ID, NAME and LASTSYSTEMTIME are
     * appended to it.
     */
    static final String KEY = "http://hjdj.sptce.cn//webapp/login?&account=&password=";
    StubServer s;
    /**
     * The Robolectric application, where preferences are read and started activities are recorded.
     */
    Application app;

    @Before
    public void setUp() {
        s = StubNet.server();
        app = RuntimeEnvironment.getApplication();
        // Statics outlive a test, so the invite switch and the admin flag are reset along with the
        // ID.
        Constants.ID = 0;
        Constants.INVITE = "OFF";
        Constants.IS_ADMIN_ID = 0;
    }

    /** What a login before this start left behind; the consent was given then. */
    void loggedIn() {
        loggedIn(app);
    }

    static void loggedIn(Application app) {
        // The saved session of user 1, which start-up is expected to restore into Constants.
        SPCacheUtils.putString(app, KEY + "ID", "1");
        SPCacheUtils.putString(app, KEY + "NAME", "张伟");
        SPCacheUtils.putString(app, KEY + "LASTSYSTEMTIME", "1700000000000");
        // Consent already given, so no consent dialog covers the screen.
        SPCacheUtils.putBoolean(app, "DialogProtocol", true);
    }

    /** MainActivity as the launcher starts it, once its start-up requests have been answered. */
    MainActivity start(Intent intent) {
        return start(s, intent);
    }

    static MainActivity start(StubServer s, Intent intent) {
        // Starting the quiet-time clock now means a start that sends no requests still waits 700
        // ms instead of returning at once.
        s.lastRequest = System.currentTimeMillis();
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idles until 700 ms pass with no new request, giving up after 10 s; the result is
        // ignored, so a busy start still returns.
        StubNet.idleUntil(() -> System.currentTimeMillis() - s.lastRequest > 700, 10000);
        return a;
    }

    static Dialog shownWith(int id) {
        // Dialogs are told apart by a view they own; null when no shown dialog has that view.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    static Fragment shown(MainActivity a) {
        // Several fragments can sit in the content frame, so the one shown is the one not hidden;
        // null when none is.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.fl_main_content && !f.isHidden()) return f;
        return null;
    }

    @Test
    public void tabsBackKeyAndSessionRestored() {
        loggedIn();
        MainActivity a = start(new Intent());
        // The saved ID is in place as soon as setup returns, while the admin flag comes from a
        // server answer and is polled for.
        assertEquals(1, Constants.ID);
        assertTrue(StubNet.idleUntil(() -> SPCacheUtils.getInt(a, "isAdmin", 0) == 1, 5000));
        assertEquals(1, Constants.IS_ADMIN_ID);
        assertEquals("张伟", Constants.USER_NAME);
        assertTrue(shown(a) instanceof InfoFragment);
        a.findViewById(R.id.rb_course).performClick();
        StubNet.idleUntil(() -> shown(a) instanceof CourseFragment, 3000);
        assertTrue(shown(a) instanceof CourseFragment);
        a.findViewById(R.id.rb_basic).performClick();
        StubNet.idleUntil(() -> shown(a) instanceof BasicFragment, 3000);
        assertTrue(shown(a) instanceof BasicFragment);
        a.findViewById(R.id.rb_me).performClick();
        StubNet.idleUntil(() -> shown(a) instanceof MeFragment, 3000);
        assertTrue(shown(a) instanceof MeFragment);
        // On the me tab, back returns to the home tab and consumes the key; pressed again on home,
        // it only shows the exit warning.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        StubNet.idleUntil(() -> shown(a) instanceof InfoFragment, 3000);
        assertTrue(shown(a) instanceof InfoFragment);
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.rb_home)).isChecked());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consentReadAgreeAndKept() {
        // No consent was saved, so the consent dialog must appear.
        start(new Intent());
        Dialog d = shownWith(R.id.protocol_contend_tv);
        assertNotNull(d);
        // Reading the protocol opens its page but leaves the dialog up, so consent is still
        // pending.
        d.findViewById(R.id.protocol_contend_tv).performClick();
        assertEquals(PrivacyProtocolActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isShowing());
        d.findViewById(R.id.protocol_enter).performClick();
        assertFalse(d.isShowing());
        // Agreeing saves the flag, so a second start shows no consent dialog.
        assertTrue(SPCacheUtils.getBoolean(app, "DialogProtocol"));
        start(new Intent());
        assertNull(shownWith(R.id.protocol_contend_tv));
    }

    @Test
    public void newerVersionDownloadsAndSignatureRefusesIt() {
        SPCacheUtils.putBoolean(app, "DialogProtocol", true);
        // A version the test expects to be newer than the installed one, so start-up offers an
        // update.
        s.store.settings("appAboutUs").addProperty("android_version", "1.0.1");
        start(new Intent());
        Dialog d = shownWith(R.id.versionchecklib_version_dialog_commit);
        assertEquals("检测到新版本是否更新？如需更新请勿切换到其他应用", ((TextView) d.findViewById(R.id.util_dialog_message)).getText().toString());
        File apk = new File(StorageUtils.getUpdataPath(), app.getPackageName() + ".apk");
        // Deleting the apk first means its existence later proves this run downloaded it.
        apk.delete();
        d.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        assertTrue(StubNet.idleUntil(apk::exists, 10000));
        // Gives the app 500 ms after the file appears; the test name says the signature check
        // refuses this file, so no ACTION_VIEW may have started.
        StubNet.idleUntil(() -> false, 500);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
    }

    @Test
    public void versionRules() {
        SPCacheUtils.putBoolean(app, "DialogProtocol", true);
        // Versions that are not newer, written with two or three parts; none may bring the update
        // dialog.
        for (String v : new String[]{"1.0", "0.9.9", "1.0.0"}) {
            s.store.settings("appAboutUs").addProperty("android_version", v);
            start(new Intent());
            assertNull(v, shownWith(R.id.versionchecklib_version_dialog_commit));
        }
        // 1.10 must count as newer.
        s.store.settings("appAboutUs").addProperty("android_version", "1.10");
        start(new Intent());
        assertNotNull(shownWith(R.id.versionchecklib_version_dialog_commit));
    }

    @Test
    public void historyThenBirthdayGreetingAndInviteSwitch() {
        loggedIn();
        String today = LocalDate.now().toString();
        // substring(5) of the yyyy-MM-dd date keeps MM-dd, which sets the seeded history entry to
        // today.
        s.store.table("historyToday").get(0).getAsJsonObject().addProperty("date", today.substring(5));
        // A join date exactly 12 years before today, so "12" is the expected yearNum.
        s.store.find("users", "userId", 1).addProperty("joinDate", (LocalDate.now().getYear() - 12) + today.substring(4) + " 00:00:00");
        s.store.settings("serviceSwitch").addProperty("invite", "ON");
        MainActivity a = start(new Intent());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("TodayInHistoryDialog"));
        android.support.v4.app.DialogFragment birthday = (android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BirthdayDialog");
        // Tapping the greeting opens the web page with the user's name, the join day and month,
        // and the number of years.
        birthday.getView().performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("张伟", web.getStringExtra("name"));
        // substring(8, 10) is the day and substring(5, 7) the month of today's date.
        assertEquals(today.substring(8, 10), web.getStringExtra("day"));
        assertEquals(today.substring(5, 7), web.getStringExtra("month"));
        assertEquals("12", web.getStringExtra("yearNum"));
        assertEquals("ON", Constants.INVITE);
        a.findViewById(R.id.rb_me).performClick();
        StubNet.idleUntil(() -> shown(a) instanceof MeFragment, 3000);
        // With the invite switch ON, the distribution row on the me tab is visible.
        assertEquals(View.VISIBLE, shown(a).getView().findViewById(R.id.rl_me_distribution).getVisibility());
    }

    @Test
    public void noPopupsOnOtherDaysAndInviteOff() {
        loggedIn();
        // Tomorrow's month and day, so neither popup matches today.
        String other = LocalDate.now().plusDays(1).toString();
        s.store.table("historyToday").get(0).getAsJsonObject().addProperty("date", other.substring(5));
        s.store.find("users", "userId", 1).addProperty("joinDate", "2004" + other.substring(4) + " 00:00:00");
        MainActivity a = start(new Intent());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("TodayInHistoryDialog"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("BirthdayDialog"));
        a.findViewById(R.id.rb_me).performClick();
        StubNet.idleUntil(() -> shown(a) instanceof MeFragment, 3000);
        // The invite switch keeps setUp's OFF here, and the distribution row is hidden.
        assertEquals(View.GONE, shown(a).getView().findViewById(R.id.rl_me_distribution).getVisibility());
        s.store.find("users", "userId", 1).addProperty("joinDate", "");   // as register and bind leave it
        assertNull(start(new Intent()).getSupportFragmentManager().findFragmentByTag("BirthdayDialog"));
        // No request, including the one for the empty joinDate, recorded a server error.
        assertEquals("[]", s.errors.toString());
    }

    @Test
    public void openedFromIntentWithTypeAndId() {
        SPCacheUtils.putBoolean(app, "DialogProtocol", true);
        // The id arrives as a string: a course passes it on as the string key_free, while an
        // article gets it parsed to the int extra id.
        start(new Intent().putExtra("type", "course").putExtra("id", "1"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("key_free"));
        start(new Intent().putExtra("type", "info").putExtra("id", "2"));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
        // Logged out, the points page only asks the user to log in first.
        start(new Intent().putExtra("type", "integral").putExtra("id", "1"));
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        loggedIn();
        start(new Intent().putExtra("type", "integral").putExtra("id", "1"));
        // Logged in as user 1, the same item meets the refusal the test expects.
        assertEquals("不同部门不允许相互查看！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOnAnotherDeviceForcesReLogin() throws Exception {
        loggedIn();
        start(new Intent());
        // Waits until the app's own socket has registered user 1's login with the server.
        assertTrue(StubNet.idleUntil(() -> s.socket.logins.containsKey("1"), 10000));
        // the same account on another device (a client of its own)
        IO.Options o = new IO.Options();
        // forceNew gives this client its own connection instead of the manager socket.io keeps per
        // host.
        o.forceNew = true;
        Socket other = IO.socket("http://party.example:3000/web-login", o);
        // On connecting, it reports a login of user 1 from another sid, with a lastSystemTime
        // later than the one loggedIn saved.
        other.on(Socket.EVENT_CONNECT, x -> other.emit("LIMIT-LOGIN", new JSONObject(Map.of("sid", "another-device", "userId", "1",
                "roomKey", "inxedu_user_limit_1", "lastSystemTime", "1800000000000"))));
        other.connect();
        assertTrue(StubNet.idleUntil(() -> {
            // peek leaves the intent in place for the get that follows.
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && ForceDialogActivity.class.getName().equals(i.getComponent().getClassName());
        }, 10000));
        other.disconnect(); // else it signs in again on a reconnect and forces out a later test's login
        Intent force = shadowOf(app).getNextStartedActivity();
        // The force dialog is started as a new task.
        assertTrue((force.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Built from the very intent the app sent.
        ForceDialogActivity f = Robolectric.buildActivity(ForceDialogActivity.class, force).setup().get();
        Dialog d = shownWith(R.id.bt_socket_determine);
        d.findViewById(R.id.bt_socket_determine).performClick();
        // Confirming logs out both in memory and in preferences, where the ID is saved as "0", and
        // then opens the login page.
        assertEquals(0, Constants.ID);
        assertEquals("0", SPCacheUtils.getString(app, KEY + "ID"));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clerkMailOpensWithItsHeader() {
        // resolveActivity finds the activity only if the manifest declares it.
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, ClerkMailActivity.class), 0));
        ClerkMailActivity a = Robolectric.buildActivity(ClerkMailActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tv_center);
        assertEquals(View.VISIBLE, title.getVisibility());
        // The header shows the mailbox title and a back button.
        assertEquals("书记信箱", title.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_back).getVisibility());
    }
}
