/*
 * Robolectric tests of the me tab's jobs, each reached the way the app reaches it, starting from
 * MainActivity and following each started intent into the next screen. Helpers launch activities
 * through Robolectric controllers kept in the static list made, so end() can wait for the last
 * answers and unregister those activities and their fragments from the default EventBus. A typical
 * test logs in (loggedIn writes a saved session under the SP prefix), opens a screen with open or
 * next, types into fields and clicks, then polls with StubNet.idleUntil until a text, a row count
 * or a value in s.store matches. Constants.ID holds the current user id; setUp resets it to 0, and
 * several tests assert on it after login, binding or logout.
 */
package seldania.seldania;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import seldania.seldania.Activity.BuyNowActivity;
import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Activity.MePage.*;
import seldania.seldania.Fragment.Main.MeFragment;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.SPCacheUtils;
import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the me tab, each run from where the app reaches it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * Prefix of the shared-preference keys the app uses for its session: loggedIn writes SP +
     * "ID", and the avatar test reads SP + "NAMEIMG".
     */
    static final String SP = "http://hjdj.sptce.cn//webapp/login?&account=&password=";
    StubServer s;

    @Before
    public void setUp() {
        // A fresh server for each test. Constants.ID = 0 starts every test logged out unless a
        // saved session is written.
        s = StubNet.server();
        Constants.ID = 0;
    }

    /**
     * Every controller launch() built, cleared by end() once its screens are unregistered.
     */
    static final List<ActivityController<?>> made = new ArrayList<>();

    /** Starts an activity; after the test its EventBus subscribers are dropped (see end()). */
    static <T extends Activity> T launch(Class<T> type, Intent i) {
        // The controller is recorded before setup() runs, so end() also reaches activities whose
        // start-up fails midway.
        ActivityController<T> c = Robolectric.buildActivity(type, i);
        made.add(c);
        return c.setup().get();
    }

    @After
    public void tearDown() {
        end(s);
    }

    /**
     * Lets the last answers arrive, then unsubscribes the test's screens from EventBus (a process-wide
     * bus here), so that a later test's events do not make them ask the server and redraw.
     */
    static void end(StubServer srv) {
        // Waits up to 5 s for 500 ms with no request. The result is ignored, so teardown goes on
        // even if the server never falls quiet.
        StubNet.idleUntil(() -> System.currentTimeMillis() - srv.lastRequest > 500, 5000);
        EventBus bus = EventBus.getDefault();
        for (ActivityController<?> c : made) {
            List<Object> subs = new ArrayList<>();
            subs.add(c.get());
            // Fragments can subscribe on their own, so the activity's top-level fragments are
            // unregistered as well. Child fragments are not reached.
            if (c.get() instanceof FragmentActivity)
                subs.addAll(((FragmentActivity) c.get()).getSupportFragmentManager().getFragments());
            for (Object o : subs) if (bus.isRegistered(o)) bus.unregister(o);
        }
        made.clear();
    }

    /** MainActivity on its me tab, once the start-up answers came. */
    static MainActivity meTab() {
        MainActivity main = launch(MainActivity.class, null);
        // The condition never holds, so each call uses up its full limit: a fixed wait of 1 s for
        // start-up answers, then 0.5 s after switching tabs.
        StubNet.idleUntil(() -> false, 1000);
        main.findViewById(R.id.rb_me).performClick();
        StubNet.idleUntil(() -> false, 500);
        return main;
    }

    /** The me tab of user 1 (zhangwei), whose session was saved earlier. */
    static MainActivity loggedIn() {
        // The saved user id 1 makes MainActivity start with a session. The wait for the name is
        // not asserted, so callers check what they need.
        SPCacheUtils.putString(RuntimeEnvironment.getApplication(), SP + "ID", "1");
        MainActivity main = meTab();
        StubNet.idleUntil(() -> text(main, R.id.tv_me_name).equals("张伟"), 10000);
        return main;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes and consumes the next started intent. If none was started, i is null and the call
        // throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return launch(type, i);
    }

    /** A click, after the main looper ran what was queued (ButterKnife lets one click through per loop). */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Clicks the view, then follows the intent it started into the expected activity.
     */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        return next(from, type);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // Searches the whole window, including fragments' views.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The me tab's own view (the other tabs use the same title-bar ids). */
    static View me(MainActivity main) {
        // Returns the first MeFragment's view, or null if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MeFragment) return f.getView();
        return null;
    }

    static boolean toast(String text) {
        // Only the latest toast is compared, for up to 10 s. It returns false on timeout, and an
        // earlier toast replaced by a later one is never seen.
        return StubNet.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    static int rows(View root, int id) {
        ListView l = root.findViewById(id);
        // 0 while no adapter is set, so polling before the first answer does not throw.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    static boolean rows(View root, int id, int n) {
        return StubNet.idleUntil(() -> rows(root, id) == n, 10000);
    }

    static View row(View root, int id, int position) {
        ListView l = root.findViewById(id);
        // A fresh view for that position, built by the adapter without a recycled view.
        return l.getAdapter().getView(position, null, l);
    }

    static PopupWindow popup() {
        // The popup most recently shown anywhere in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void clickIn(PopupWindow p, int id) {
        click(p.getContentView().findViewById(id));
    }

    String field(String table, String key, Object value, String field) {
        // Reads one field of the first store row whose key matches, as a string. It throws if no
        // row matches.
        return s.store.find(table, key, value).get(field).getAsString();
    }

    @Test
    public void loginFromMeTabShowsNameAndSurvivesRestart() {
        MainActivity main = meTab();
        // Only a dialog that shows the protocol_enter button is agreed to. After that the
        // DialogProtocol preference must be true.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())   // a new user first agrees to the terms
            if (d.isShowing() && d.findViewById(R.id.protocol_enter) != null) click(d.findViewById(R.id.protocol_enter));
        assertTrue(SPCacheUtils.getBoolean(main, "DialogProtocol"));
        // While logged out, the message entry leads to the login page.
        LoginPageActivity login = open(main, R.id.rl_me_message, LoginPageActivity.class);
        type(login, R.id.et_user, "zhangwei");
        type(login, R.id.et_pwd, "123456");
        // The password field masks its text before login.
        assertTrue(hidden(login, R.id.et_pwd));
        click(login, R.id.bt_login);
        assertTrue(StubNet.idleUntil(() -> text(main, R.id.tv_me_name).equals("张伟"), 10000));
        assertTrue(login.isFinishing());
        // Clearing the static id imitates a restart. The new MainActivity must restore id 1 from
        // the saved session.
        Constants.ID = 0;
        MainActivity again = meTab();
        assertEquals(1, Constants.ID);
        assertTrue(StubNet.idleUntil(() -> text(again, R.id.tv_me_name).equals("张伟"), 10000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void meTabShowsUserBalanceUnreadAndLogsOut() {
        MainActivity main = loggedIn();
        // The unread count is read inside the me fragment, because other tabs reuse the same ids.
        assertTrue(StubNet.idleUntil(() -> text(me(main), R.id.tv_prompt).equals("2"), 10000));
        assertEquals("120.5", text(main, R.id.tv_me_personal_center));
        // on a phone the avatar leaves room: the name has width, the list most of the screen
        assertTrue(main.findViewById(R.id.tv_me_name).getWidth() > 0);
        // At xxhdpi the 640dp height is 1920 px, so the list holding rl_me_live must be taller
        // than 960 px.
        assertTrue(((View) main.findViewById(R.id.rl_me_live).getParent().getParent()).getHeight() > 1920 / 2);
        // While logged in, the login button opens a confirmation popup. Confirming logs out: id 0
        // and the name field back to the login label.
        click(main, R.id.bt_login);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        clickIn(pop, R.id.bt_login_determine);
        assertEquals(0, Constants.ID);
        assertEquals("登录", text(main, R.id.tv_me_name));
        // After logout, a gated entry such as coupons leads to the login page.
        open(main, R.id.rl_me_coupons, LoginPageActivity.class);
    }

    /** The bind screen as the login page reaches it: a platform's button, for an identity not bound yet. */
    static BundingLoginActivity bunding(LoginPageActivity login, int platform) {
        // A platform button finishes the login page and starts the bind screen for an identity not
        // bound yet. A 500 ms wait follows so it can load.
        click(login, platform);
        assertTrue(StubNet.idleUntil(login::isFinishing, 10000));
        BundingLoginActivity b = next(login, BundingLoginActivity.class);
        StubNet.idleUntil(() -> false, 500);
        return b;
    }

    static BundingLoginActivity bunding() {
        // The default route: a fresh me tab, its login page, then the Weibo button.
        return bunding(open(meTab(), R.id.bt_login, LoginPageActivity.class), R.id.ll_weibo);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void thirdPartyLoginBindsToOldAccountThenGoesStraightIn() {
        MainActivity main = meTab();
        LoginPageActivity login = open(main, R.id.bt_login, LoginPageActivity.class);
        // Without the WeChat app a toast explains this, and the loading dialog must not stay open.
        click(login, R.id.ll_weixin);
        assertTrue(toast("亲，请安装微信客户端"));   // no WeChat app here
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the 加载中 dialog closes
        BundingLoginActivity b = bunding(login, R.id.ll_qq);
        assertEquals("QQ登录", text(b, R.id.tv_login_name));
        // StubNet.tap must succeed on each control before it is used, so only controls shown to
        // the user take part.
        assertTrue(StubNet.tap(b.findViewById(R.id.tv_old_account)));
        assertFalse(b.findViewById(R.id.et_new_mobile).isShown() || b.findViewById(R.id.et_new_account).isShown());   // the old account's fields only, on the screen
        assertTrue(StubNet.tap(b.findViewById(R.id.et_old_account)) && StubNet.tap(b.findViewById(R.id.et_old_pwd)));
        type(b, R.id.et_old_account, "lina");
        type(b, R.id.et_old_pwd, "654321");
        // Binding with user 2's credentials logs in as id 2 and stores a QQ profile row owned by
        // user 2.
        assertTrue(StubNet.tap(b.findViewById(R.id.bt_bd_registered)));
        assertTrue(StubNet.idleUntil(b::isFinishing, 10000));
        assertEquals(2, Constants.ID);
        assertEquals("2", field("userProfiles", "profileType", "QQ", "userId"));
        assertTrue(StubNet.idleUntil(() -> text(me(main), R.id.tv_me_name).equals("李娜"), 10000));
        click(main, R.id.bt_login);
        clickIn(popup(), R.id.bt_login_determine);
        assertEquals(0, Constants.ID);
        login = open(main, R.id.bt_login, LoginPageActivity.class);
        // Once the QQ profile is bound, the same button logs straight in. No bind screen is
        // started and the id is 2 again.
        click(login, R.id.ll_qq);
        assertTrue(StubNet.idleUntil(login::isFinishing, 10000));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(2, Constants.ID);
        assertTrue(StubNet.idleUntil(() -> text(me(main), R.id.tv_me_name).equals("李娜"), 10000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bindThirdPartyToNewAccount() {
        BundingLoginActivity b = bunding();
        // The new-account tab hides the old-account field. Each new-account control, and the
        // shared password field, must be tappable.
        assertTrue(StubNet.tap(b.findViewById(R.id.tv_new_account)));
        assertFalse(b.findViewById(R.id.et_old_account).isShown());   // the 账号 the user sees is the new account's name
        for (int id : new int[]{R.id.et_new_account, R.id.et_new_mobile, R.id.et_bunding, R.id.et_new_email, R.id.et_old_pwd})
            assertTrue(StubNet.tap(b.findViewById(id)));
        type(b, R.id.et_new_account, "newbie");
        type(b, R.id.et_new_mobile, "13900000009");
        assertTrue(StubNet.tap(b.findViewById(R.id.bt_bunding)));
        // The code is read from s.store.codes, keyed by phone number, once the server has issued
        // it.
        assertTrue(StubNet.idleUntil(() -> s.store.codes.containsKey("13900000009"), 10000));
        type(b, R.id.et_bunding, s.store.codes.get("13900000009"));
        type(b, R.id.et_old_pwd, "secret1");
        assertTrue(StubNet.tap(b.findViewById(R.id.bt_bd_registered)));
        assertTrue(StubNet.idleUntil(b::isFinishing, 10000));
        // The session id is the new user's id, and the Weibo profile row points at that same user.
        assertEquals(String.valueOf(Constants.ID), field("users", "userName", "newbie", "userId"));
        assertEquals(field("users", "userName", "newbie", "userId"), field("userProfiles", "profileType", "SinaWeibo", "userId"));
    }

    @Test
    public void registerWithSmsCode() {
        LoginPageActivity login = open(meTab(), R.id.bt_login, LoginPageActivity.class);
        // The half-second wait lets the register screen finish loading before fields are typed.
        RegisteredActivity reg = open(login, R.id.tv_registered, RegisteredActivity.class);
        StubNet.idleUntil(() -> false, 500);
        type(reg, R.id.et_user_zh, "xiaoming");
        type(reg, R.id.et_user_sj, "13900000001");
        type(reg, R.id.et_pwd, "mima123");
        click(reg, R.id.bt_validation);
        assertTrue(toast("验证码已发送"));
        // Digits only means the code button shows its countdown. It must also stop being clickable
        // meanwhile.
        assertTrue(StubNet.idleUntil(() -> text(reg, R.id.bt_validation).matches("\\d+"), 3000));
        assertFalse(reg.findViewById(R.id.bt_validation).isClickable());
        type(reg, R.id.et_validation, s.store.codes.get("13900000001"));
        click(reg, R.id.bt_registered);
        assertTrue(StubNet.idleUntil(reg::isFinishing, 10000));
        assertEquals(String.valueOf(Constants.ID), field("users", "userName", "xiaoming", "userId"));
    }

    @Test
    public void forgottenPasswordIsSetAfterSmsCheck() {
        LoginPageActivity login = open(meTab(), R.id.bt_login, LoginPageActivity.class);
        ForgetPwdActivity forget = open(login, R.id.ll_forget_pwd, ForgetPwdActivity.class);
        type(forget, R.id.et_forget_phone, "13800000002");
        click(forget, R.id.bt_forget_code);
        assertTrue(StubNet.idleUntil(() -> s.store.codes.containsKey("13800000002"), 10000));
        type(forget, R.id.et_forget_code, s.store.codes.get("13800000002"));
        click(forget, R.id.bt_forget_next);
        // The wait is not asserted; next() fails instead if ModifyPwdActivity was not started.
        StubNet.idleUntil(forget::isFinishing, 10000);
        ModifyPwdActivity modify = next(forget, ModifyPwdActivity.class);
        type(modify, R.id.et_one_original, "newpass");
        type(modify, R.id.et_two_original, "newpass");
        click(modify, R.id.bt_modify);
        assertTrue(toast("密码修改成功"));
        assertEquals("newpass", field("users", "userId", 2, "password"));
    }

    static boolean hidden(android.app.Activity a, int field) {
        // True only when the field masks its text with PasswordTransformationMethod.
        return ((TextView) a.findViewById(field)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod;
    }

    /** The personal-information screen as the me tab opens it. */
    HideImageActivity profile(MainActivity main) {
        return open(main, R.id.rl_me_personal_set, HideImageActivity.class);
    }

    @Test
    public void phoneChangeAndPasswordChangeFromPersonalInformation() {
        MainActivity main = loggedIn();
        HideImageActivity info = profile(main);
        ForgetPwdActivity check = open(info, R.id.ll_phone, ForgetPwdActivity.class);
        type(check, R.id.et_forget_phone, "13800000001");
        click(check, R.id.bt_forget_code);
        assertTrue(StubNet.idleUntil(() -> s.store.codes.containsKey("13800000001"), 10000));
        type(check, R.id.et_forget_code, s.store.codes.get("13800000001"));
        click(check, R.id.bt_forget_next);
        StubNet.idleUntil(check::isFinishing, 10000);
        ModifyPwdActivity phone = next(check, ModifyPwdActivity.class);
        type(phone, R.id.et_one_original, "13911112222");
        assertFalse(hidden(phone, R.id.et_one_original));   // a phone number shows, a password doesn't
        click(phone, R.id.bt_modify);
        assertTrue(toast("手机号修改成功"));
        assertEquals("13911112222", field("users", "userId", 1, "mobile"));
        // The personal-information screen shows the new number without reopening.
        assertEquals("13911112222", text(info, R.id.tv_phone));

        ModifyPwdActivity pwd = open(info, R.id.rl_hide_pwd, ModifyPwdActivity.class);
        type(pwd, R.id.et_old_original, "123456");
        type(pwd, R.id.et_one_original, "abc123");
        type(pwd, R.id.et_two_original, "abc123");
        assertTrue(hidden(pwd, R.id.et_one_original));
        click(pwd, R.id.bt_modify);
        assertTrue(toast("密码修改成功"));
        assertEquals("abc123", field("users", "userId", 1, "password"));
    }

    @Test
    public void personalInformationShownEditedAndSaved() {
        MainActivity main = loggedIn();
        HideImageActivity info = profile(main);
        assertEquals("zhangwei", text(info, R.id.tv_user));
        assertEquals("支部书记", text(info, R.id.tv_duty));
        assertEquals("第一党总支", text(info, R.id.tv_general_branch));
        type(info, R.id.tv_name, "张伟伟");
        type(info, R.id.tv_email, "zw@seldania.example");
        click(info, R.id.tv_right);
        assertTrue(toast("修改成功"));
        assertTrue(info.isFinishing());
        assertEquals("张伟伟", field("users", "userId", 1, "realName"));
        assertEquals("zw@seldania.example", field("users", "userId", 1, "email"));
        assertTrue(StubNet.idleUntil(() -> text(me(main), R.id.tv_me_name).equals("张伟伟"), 10000));
    }

    /** The gallery's content provider: the picture's file path under MediaStore's _data column. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void avatarPickedUploadedAndShown() throws Exception {
        MainActivity main = loggedIn();
        HideImageActivity info = profile(main);
        File pic = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = pic.getPath();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(Gallery.class).create(media);
        click(info, R.id.rl_hide_image);
        clickIn(popup(), R.id.tv_pictures);
        // A one-element array lets the lambda keep the intent it finds.
        IntentForResult[] asked = new IntentForResult[1];
        assertTrue(StubNet.idleUntil(() -> {   // the gallery, asked from the screen's own thread
            IntentForResult r = shadowOf(info).getNextStartedActivityForResult();
            // Started activities are consumed as the loop polls; only a GET_CONTENT request is
            // kept.
            if (r != null && Intent.ACTION_GET_CONTENT.equals(r.intent.getAction())) asked[0] = r;
            return asked[0] != null;
        }, 5000));
        shadowOf(info).receiveResult(asked[0].intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Success means the saved image name starts with upload/, matches the user row's picImg,
        // and has a file on the server at "/" + that name.
        assertTrue(StubNet.idleUntil(() -> SPCacheUtils.getString(info, SP + "NAMEIMG").startsWith("upload/"), 10000));
        String img = field("users", "userId", 1, "picImg");
        assertEquals(img, SPCacheUtils.getString(info, SP + "NAMEIMG"));
        assertTrue(s.files.containsKey("/" + img));
    }

    /** The view of the fragment now shown. */
    static View shown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (!f.isHidden() && f.getView() != null) return f.getView();
        return null;
    }

    @Test
    public void accountBalanceAndRecords() {
        MeAccountActivity acc = open(loggedIn(), R.id.rl_me_account, MeAccountActivity.class);
        assertTrue(rows(acc.getWindow().getDecorView(), R.id.lv_account, 2));
        assertEquals("120.5", text(acc, R.id.tv_money));
        assertEquals("购买课程：党员学习资料", text(row(acc.getWindow().getDecorView(), R.id.lv_account, 0), R.id.tv_account_title));
        assertEquals("-30.0", text(row(acc.getWindow().getDecorView(), R.id.lv_account, 0), R.id.tv_account_money));
        assertEquals("ACCOUNT", open(acc, R.id.tv_right, BuyNowActivity.class).getIntent().getStringExtra("type_pay"));
    }

    @Test
    public void couponCountsAndTabs() {
        MeCouponsActivity c = open(loggedIn(), R.id.rl_me_coupons, MeCouponsActivity.class);
        // Counts per tab: 1 usable, 0 used, 1 expired. The usable page lists one coupon.
        assertTrue(StubNet.idleUntil(() -> text(c, R.id.can_use_two).equals("1"), 10000));
        assertEquals("0", text(c, R.id.record_two));
        assertEquals("1", text(c, R.id.overdue_two));
        assertTrue(rows(shown(c), R.id.lv_me_coupons, 1));
        assertEquals("YHQ000001", text(row(shown(c), R.id.lv_me_coupons, 0), R.id.tv_number));
        click(c, R.id.rl_coupons_record);
        StubNet.idleUntil(() -> false, 500);
        // The record tab shows its iv_coupons_me view. The using tab lists the second coupon.
        assertEquals(View.VISIBLE, shown(c).findViewById(R.id.iv_coupons_me).getVisibility());
        click(c, R.id.rl_coupons_using);
        StubNet.idleUntil(() -> false, 300);
        assertTrue(rows(shown(c), R.id.lv_me_coupons, 1));
        assertEquals("YHQ000002", text(row(shown(c), R.id.lv_me_coupons, 0), R.id.tv_number));
    }

    @Test
    public void myCoursesAndLiveCoursesOpenTheCourse() {
        MainActivity main = loggedIn();
        MeCourseActivity courses = open(main, R.id.rl_me_course, MeCourseActivity.class);
        View v = courses.getWindow().getDecorView();
        assertTrue(rows(v, R.id.lv_me_course, 1));
        click(row(v, R.id.lv_me_course, 0).findViewById(R.id.ll_course));
        Intent detail = shadowOf(courses).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("key_free"));
        MeCourseActivity live = open(main, R.id.rl_me_live, MeCourseActivity.class);
        assertTrue(rows(live.getWindow().getDecorView(), R.id.lv_me_course, 1));
        assertEquals("我的直播", text(live, R.id.tv_title));
    }

    @Test
    public void messagesListedReadAndDeleted() {
        MainActivity main = loggedIn();
        MeMessageActivity m = open(main, R.id.rl_me_message, MeMessageActivity.class);
        View v = m.getWindow().getDecorView();
        // Once the two letters are listed, letter 1's status is "1".
        assertTrue(rows(v, R.id.lv_me_message, 2));
        assertEquals("1", field("letters", "id", 1, "status"));
        // Deleting row 0 after confirming removes letter 2 and keeps letter 1, so the list shows
        // letter 2 first.
        click(row(v, R.id.lv_me_message, 0).findViewById(R.id.rl_flag));
        clickIn(popup(), R.id.bt_login_determine);
        assertTrue(rows(v, R.id.lv_me_message, 1));
        assertNull(s.store.find("letters", "id", 2));
        assertNotNull(s.store.find("letters", "id", 1));
    }

    @Test
    public void ordersByStateCancelAndPayAgain() {
        loggedIn();   // BuyNowActivity opens the orders after a payment
        MyOrderActivity o = launch(MyOrderActivity.class, null);
        // Tabs are taken in the order getFragments returns them; their views are expected to hold
        // 4, 1 and 3 orders.
        List<Fragment> tabs = o.getSupportFragmentManager().getFragments();
        assertTrue(rows(tabs.get(0).getView(), R.id.lv_me_message, 4));
        assertTrue(rows(tabs.get(1).getView(), R.id.lv_me_message, 1));
        assertTrue(rows(tabs.get(2).getView(), R.id.lv_me_message, 3));
        assertEquals("待支付", text(row(tabs.get(0).getView(), R.id.lv_me_message, 2), R.id.tv_order_pay));
        // Row 2 of the first tab awaits payment. Paying again starts BuyNowActivity with anew and
        // type COURSE.
        click(row(tabs.get(0).getView(), R.id.lv_me_message, 2).findViewById(R.id.bt_order_pay));
        assertTrue(StubNet.idleUntil(() -> shadowOf(o).peekNextStartedActivity() != null, 10000));
        Intent pay = shadowOf(o).getNextStartedActivity();
        assertEquals("anew", pay.getStringExtra("anew"));
        assertEquals("COURSE", pay.getStringExtra("type_pay"));
        launch(BuyNowActivity.class, pay);
        // Cancelling the second tab's only order empties that tab and marks order 2 CANCEL in the
        // store.
        click(row(tabs.get(1).getView(), R.id.lv_me_message, 0).findViewById(R.id.bt_order_cancel));
        assertTrue(rows(tabs.get(1).getView(), R.id.lv_me_message, 0));
        assertEquals("CANCEL", field("orders", "orderId", 2, "states"));
    }

    /**
     * Depth-first search for the first EditText, the view itself included. Returns null if there
     * is none.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    @Test
    public void favouritesMembershipRecordsInvitationAndCourseCard() {
        // Invitations are switched on in the server's settings before the me tab loads.
        s.store.settings("serviceSwitch").addProperty("invite", "ON");
        MainActivity main = loggedIn();
        MyCollectionActivity fav = open(main, R.id.rl_me_collection, MyCollectionActivity.class);
        View v = fav.getWindow().getDecorView();
        assertTrue(rows(v, R.id.lv_list, 1));
        // A long press followed by the dialog's positive button removes the favourite, both on
        // screen and in the store.
        row(v, R.id.lv_list, 0).findViewById(R.id.ll_course).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertTrue(rows(v, R.id.lv_list, 0));
        assertEquals(0, s.store.table("favorites").size());

        AssociatorActivity vip = open(main, R.id.rl_me_vip, AssociatorActivity.class);
        assertTrue(rows(vip.getWindow().getDecorView(), R.id.lv_list, 2));
        assertEquals("会员到期：2027-01-07", text(vip, R.id.tv_head));
        ((ListView) vip.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        Intent buy = shadowOf(vip).getNextStartedActivity();
        assertEquals("MEMBER", buy.getStringExtra("type_pay"));
        assertEquals("2", buy.getStringExtra("associaID"));
        BuyNowActivity pay = launch(BuyNowActivity.class, buy);
        assertTrue(StubNet.idleUntil(() -> text(pay, R.id.tv_date_vip).equals("2027-01-07"), 10000));
        RecordActivity rec = open(vip, R.id.tv_right, RecordActivity.class);
        assertTrue(rows(rec.getWindow().getDecorView(), R.id.lv_record, 1));
        assertEquals("月度会员", text(row(rec.getWindow().getDecorView(), R.id.lv_record, 0), R.id.tv_gold));

        DistributionActivity inv = open(main, R.id.rl_me_distribution, DistributionActivity.class);
        // The invitation link ends with the current user's id, 1.
        assertTrue(StubNet.idleUntil(() -> text(inv, R.id.tv_invite_url).endsWith("inviteUserId=1"), 10000));
        assertEquals("邀请好友一起学习", text(inv, R.id.tv_invite_title));

        MyCourseCardActivity card = open(main, R.id.rl_me_card, MyCourseCardActivity.class);
        type(card, R.id.et_card_code, "CARD0001");
        type(card, R.id.et_card_pwd, "888888");
        // Activating the card assigns it to user 1 and adds its course, so My Courses goes from
        // one row to two.
        click(card, R.id.bt_card);
        assertTrue(toast("激活成功"));
        assertEquals("1", field("courseCards", "cardCode", "CARD0001", "userId"));
        MeCourseActivity mine = open(main, R.id.rl_me_course, MeCourseActivity.class);
        assertTrue(rows(mine.getWindow().getDecorView(), R.id.lv_me_course, 2));
    }

    @Test
    public void settingsWifiCacheVersionFeedbackAbout() {
        MainActivity main = loggedIn();
        SystemSetActivity set = open(main, R.id.rl_me_system_set, SystemSetActivity.class);
        click(set, R.id.bt_wifi);
        // The wifi switch is saved as a true preference.
        assertTrue(SPCacheUtils.getBoolean(set, "wifi"));
        click(set, R.id.rl_remove);
        clickIn(popup(), R.id.bt_login_determine);
        // Read without polling: the toast must already be shown once the confirm click returns,
        // and the cache size shows 0.0M.
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0M", text(set, R.id.tv_digital));
        // With a newer version on the server, the update check opens a dialog.
        s.store.settings("appAboutUs").addProperty("android_version", "2.0");
        click(set, R.id.rl_update);
        assertTrue(StubNet.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));

        OpinionActivity op = open(set, R.id.rl_feedback, OpinionActivity.class);
        // The text goes through edit() because it finds the EditText at or inside the et_opinion
        // view.
        edit(op.findViewById(R.id.et_opinion)).setText("希望增加夜间模式");
        type(op, R.id.et_email_number, "13800000001");
        click(op, R.id.bt_opinion);
        assertTrue(toast("感谢您的反馈"));
        assertEquals("希望增加夜间模式", field("feedback", "userId", 1, "content"));

        AboutActivity about = open(set, R.id.rl_about, AboutActivity.class);
        // The About page shows the server's contact and the latest version set above.
        assertTrue(StubNet.idleUntil(() -> text(about, R.id.tv_about_contact).contains("010-00000000"), 10000));
        assertTrue(text(about, R.id.tv_about_version).contains("最新版本 2.0"));
    }

    @Test
    public void redAndWebPagesLoadTheirAddresses() {
        loggedIn();
        RedActivity red = launch(RedActivity.class, null);
        // RedActivity loads its page with the current user's id appended.
        assertEquals("https://seldania.example/h5/redbuild/mainPage?userId=1",
                shadowOf((WebView) red.findViewById(R.id.m_web)).getLastLoadedUrl());
        Intent i = new Intent().putExtra("url", "http://seldania.example/h5/competition");
        WebViewActivity web = launch(WebViewActivity.class, i);
        // A plain WebViewActivity adds ?userId=1 to the given url and hides its share control.
        assertEquals("http://seldania.example/h5/competition?userId=1",
                shadowOf((WebView) web.findViewById(R.id.m_web)).getLastLoadedUrl());
        assertFalse(web.findViewById(R.id.web_share).isShown());   // 分享 and its bar belong to the birthday page
        // With open set and a title, the same url loads unchanged under that title.
        i.putExtra("open", true).putExtra("title", "政治生日");
        web = launch(WebViewActivity.class, i);
        assertEquals("政治生日", text(web, R.id.web_title));
        assertEquals("http://seldania.example/h5/competition", shadowOf((WebView) web.findViewById(R.id.m_web)).getLastLoadedUrl());
    }
}
