/*
 * Robolectric tests that drive the organizational-life screens against a StubServer: the list by
 * state with delete, releasing and updating an activity, and the meeting room's sign-in, agenda,
 * discussion, live hosting, minutes export and playback. Before each test, setUp makes the server,
 * then login writes the user into the static Constants fields, and the same values persist until
 * login runs again. room() always passes through lifeList(), so every meeting test first waits for
 * all three list tabs to fill. It registers each room's controller in the static rooms list, and
 * leaveRooms destroys them after the test. member() opens a second socket that joins the same room
 * key as the app, so a test can both hear what the app sends and speak to it.
 */
package seldania.seldania;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import seldania.seldania.Utils.Constants;
import seldania.seldania.life.activity.LifeListActivity;
import seldania.seldania.life.activity.LifeMeetingActivity;
import seldania.seldania.life.activity.ShowPDFActivity;
import seldania.seldania.life.activity.ShowWebActivity;
import seldania.seldania.life.fragment.LivePlayerFragment;
import seldania.seldania.life.fragment.LiveStreamingFragment;
import seldania.seldania.life.activity.LifeReleaseMettingActivity;
import seldania.seldania.life.activity.LifeUpdateMettingActivity;
import seldania.seldania.life.fragment.LifeInfoListFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The default qualifiers give a tall screen; the tests that need content to run past the bottom of
 * the window override them with a small 360x640 xxhdpi screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class LifeJobsTest {
    /**
     * Tests check what the app sent by reading this server's store tables, its files map and the
     * room membership of its socket server.
     */
    StubServer s;

    @Before
    public void setUp() {
        s = StubNet.server();
        // The user is id 1 in departments 1, 2, 4 and 5, with admin flag 1;
        // memberWatchesAndAsksToHost calls login again to replace all of these values.
        login(1, "张伟", 1, 2, 4, 5, 1);
        // the user has allowed what the meeting room asks for
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE");
    }

    /** What login leaves in Constants for this user. */
    static void login(int id, String name, int one, int two, int three, int four, int admin) {
        // These are static fields, so a value set here outlives the test unless login overwrites
        // it; because setUp calls login every time, each test starts as user 1.
        Constants.ID = id;
        Constants.NAME = name;
        // The avatar path comes from the id, so id 2 gives images/avatar/2.png, which is the same
        // image path the second member's chat message carries.
        Constants.NAMEIMG = "images/avatar/" + id + ".png";
        Constants.ONE_DEPARTMENTID = one;
        Constants.TWO_DEPARTMENTID = two;
        Constants.THREE_DEPARTMENTID = three;
        Constants.FOUR_DEPARTMENTID = four;
        Constants.IS_ADMIN_ID = admin;
        // The admin flag is also put in the shared-preference cache under "isAdmin", so code that
        // reads the cache sees the same value as code that reads Constants.
        seldania.seldania.Utils.SPCacheUtils.putInt(org.robolectric.RuntimeEnvironment.getApplication(), "isAdmin", admin);
    }

    /**
     * Collects the lv_life ListView of each LifeInfoListFragment whose view exists, in
     * fragment-manager order, which the tests read as tab 0 pending, 1 in progress, 2 ended; a
     * size under 3 means not every tab is built yet.
     */
    static List<ListView> lists(FragmentActivity a) {
        List<ListView> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof LifeInfoListFragment && f.getView() != null) out.add(f.getView().findViewById(R.id.lv_life));
        return out;
    }

    static int count(ListView l) {
        // Returns -1 while there is no adapter, which keeps it apart from an empty list's 0, so a
        // wait on count > 0 keeps polling until data arrives.
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    /**
     * Builds the list screen through its full lifecycle, then fails the test unless all three tabs
     * hold at least one row within 10000 ms.
     */
    static LifeListActivity lifeList() {
        LifeListActivity a = Robolectric.buildActivity(LifeListActivity.class).setup().get();
        assertTrue(StubNet.idleUntil(() -> lists(a).size() == 3 && lists(a).stream().allMatch(l -> count(l) > 0), 10000));
        return a;
    }

    /** The meeting room of the list row (tab: 0 pending, 1 in progress, 2 ended), entered by a click. */
    static LifeMeetingActivity room(int tab) {
        LifeListActivity list = lifeList();
        ListView l = lists(list).get(tab);
        // Asking the adapter for position 0 inflates a fresh row; clicking it runs the row's
        // handler, which starts the meeting room, and the shadow records that intent.
        l.getAdapter().getView(0, null, l).performClick();
        // Building the room from the recorded intent hands it the same extras the list put there.
        org.robolectric.android.controller.ActivityController<LifeMeetingActivity> c =
                Robolectric.buildActivity(LifeMeetingActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // Registering the controller here lets leaveRooms destroy the room after the test; without
        // it, the room's sockets would stay open into the next test.
        rooms.add(c);
        LifeMeetingActivity a = c.get();
        // The attendance text holds the total-count label only once the room's data has loaded, so
        // later steps never see an empty room.
        assertTrue(StubNet.idleUntil(() -> text(a, R.id.tv_attend_data).contains("总人数"), 10000));
        return a;
    }

    /**
     * Static and shared between room() and leaveRooms; it is cleared after every test, so it holds
     * only the current test's rooms.
     */
    static final List<org.robolectric.android.controller.ActivityController<LifeMeetingActivity>> rooms = new ArrayList<>();

    /** Leaves the meeting rooms that a test opened: their sockets go (LifeMeetingActivity.onDestroy). */
    @After
    public void leaveRooms() {
        // Pause, stop and destroy run in lifecycle order, so each room reaches onDestroy.
        for (org.robolectric.android.controller.ActivityController<LifeMeetingActivity> c : rooms) c.pause().stop().destroy();
        rooms.clear();
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if no
        // view has that id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first fragment of the type, or null; callers call getView on the result
        // directly, so a missing fragment fails the test with NullPointerException.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Another member's socket in the room; what the room sends it is kept in got. */
    static Socket member(String roomKey, List<String> got) throws Exception {
        // Connects to the same address the app uses, Constants.SOCKET_SERVER, so both sockets meet
        // on the server.
        Socket so = IO.socket(Constants.SOCKET_SERVER);
        // The listener is set before connect so no message in the room is missed; each event's
        // first argument is stored as its string form, the JSON text that heard() searches.
        so.on(roomKey, args -> got.add(String.valueOf(args[0])));
        // Joining happens on connect: a key starting with activity_chat joins through "ChatRoom",
        // and any other key joins through "LiveRoom", so activity_chat_2 goes to ChatRoom and
        // activity_live_2 goes to LiveRoom.
        so.on(Socket.EVENT_CONNECT, args -> so.emit(roomKey.startsWith("activity_chat") ? "ChatRoom" : "LiveRoom", obj("roomKey", roomKey)));
        so.connect();
        return so;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            // Arguments come as key, value pairs; an odd count or a key that is not a String
            // throws, and the catch below wraps that throw.
            for (int n = 0; n < kv.length; n += 2) o.put((String) kv[n], kv[n + 1]);
        } catch (Exception e) {
            // Wrapping in an unchecked exception lets callers build objects inside lambdas and
            // socket callbacks without declaring JSONException.
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** Waits until the room has the app's and the other member's sockets in it. */
    void bothIn(String roomKey) {
        // The server counts its clients in the room; 2 means both the app's socket and the
        // member's socket have joined, so anything emitted next reaches both.
        assertTrue(StubNet.idleUntil(() -> s.socket.server.getRoomOperations(roomKey).getClients().size() == 2, 10000));
    }

    static Fragment video(FragmentActivity a) {
        // The tests tell host, viewer and playback modes apart by the class of the fragment in
        // this container.
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_meeting_video);
    }

    static boolean heard(List<String> got, String massage, int userId) {
        // Matches the stored JSON text on the quoted message value plus "userId":N; for example,
        // heard(got, "startLiveMessage", 1) matches a message whose massage is startLiveMessage
        // and whose userId is 1.
        return got.stream().anyMatch(m -> m.contains("\"" + massage + "\"") && m.contains("\"userId\":" + userId));
    }

    /** The prompt of the latest notice dialog (LifeBaseActivity.SendAllowNoticeDialog), or "". */
    static String prompt() {
        // Returns "" when there is no dialog or the dialog has no tv_prompt, so a wait that
        // compares the result with a text keeps polling instead of throwing.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.tv_prompt);
        return t == null ? "" : t.getText().toString();
    }

    /** Adds subject rows from..to through the bottom row's button, reached as a finger scrolls, typing 议题n into each. */
    static void addSubjects(Activity a, int from, int to) {
        RecyclerView rows = a.findViewById(R.id.rv_life_meeting);
        // With the form's first subject already filled, adding 2 through 20 gives 20 subjects, and
        // the release and update tests then expect 议题20 at list index 19.
        for (int n = from; n <= to; n++) {
            // The add button sits below the last row, so it moves off the screen as rows grow; it
            // is brought wholly into view before each tap, and the tap's result is asserted.
            swipeUntilShown(a, R.id.btn_add_subject);
            assertTrue(StubNet.tap(a.findViewById(R.id.btn_add_subject)));
            final int at = n;
            // findViewHolderForAdapterPosition returns null until the new row is laid out, so the
            // wait of up to 2000 ms comes before the setText below.
            assertTrue(StubNet.idleUntil(() -> rows.findViewHolderForAdapterPosition(at) != null, 2000));
            ((EditText) rows.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.rt_new_subject)).setText("议题" + n);
        }
        // Ends with the release button on the screen so the caller can tap it.
        swipeUntilShown(a, R.id.btn_release);
    }

    /** A finger drags the page up, from low on the screen to high, until the view is wholly shown. */
    static void swipeUntilShown(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        // The drag runs down the middle from 80% to 20% of the window height; on a 1000 px window
        // that is from 800 to 200.
        float x = root.getWidth() / 2f, from = root.getHeight() * 0.8f, to = root.getHeight() * 0.2f;
        // Tries at most 5 drags; if the view is still not wholly shown, it returns without
        // failing, and the caller's asserted tap then fails.
        for (int k = 0; k < 5 && (a.findViewById(id) == null || !StubNet.wholly(a.findViewById(id))); k++) {
            long t = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
            for (int m = 1; m <= 10; m++)
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * m, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * m / 10, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, x, to, 0));
            // The condition is never true, so this always idles the full 300 ms, and its result is
            // ignored.
            StubNet.idleUntil(() -> false, 300); // the list settles
        }
    }

    static void pickInDialog(int listId, int position) {
        ListView l = ShadowDialog.getLatestDialog().findViewById(listId);
        // No row view is passed; the position is used both as the position and as the item id.
        l.performItemClick(null, position, position);
    }

    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Presses the confirm button of the latest dialog; a dialog without bt_allow_determine
        // ends in NullPointerException.
        d.findViewById(R.id.bt_allow_determine).performClick();
    }

    @Test
    public void listByStateAndDelete() {
        // the home tab's "life" tile, logged in
        seldania.seldania.Activity.MainActivity main = Robolectric.buildActivity(seldania.seldania.Activity.MainActivity.class).setup().get();
        // The tile grid is filled asynchronously, so the search below waits until it has items.
        assertTrue(StubNet.idleUntil(() -> main.findViewById(R.id.gv_content) != null
                && ((android.widget.GridView) main.findViewById(R.id.gv_content)).getCount() > 0, 10000));
        android.widget.GridView tiles = main.findViewById(R.id.gv_content);
        // Every tile whose name matches is clicked, and other intents may already be queued, so
        // the loop below skips intents until it reaches LifeListActivity.
        for (int n = 0; n < tiles.getCount(); n++)
            if (String.valueOf(((TextView) tiles.getAdapter().getView(n, null, tiles).findViewById(R.id.tv_name)).getText()).equals("组织生活"))
                tiles.performItemClick(null, n, n);
        Intent open = shadowOf(main).getNextStartedActivity();
        while (!LifeListActivity.class.getName().equals(open.getComponent().getClassName())) open = shadowOf(main).getNextStartedActivity();
        LifeListActivity a = Robolectric.buildActivity(LifeListActivity.class, open).setup().get();
        // The stub data holds exactly one activity per tab, so each of the three counts must reach
        // 1.
        assertTrue(StubNet.idleUntil(() -> lists(a).size() == 3 && count(lists(a).get(0)) == 1 && count(lists(a).get(1)) == 1 && count(lists(a).get(2)) == 1, 10000));
        List<ListView> l = lists(a);
        assertEquals(1, count(l.get(0)));
        assertEquals(1, count(l.get(1)));
        // The user from setUp has admin flag 1, and the release button must be visible for that
        // user.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_release_event).getVisibility());
        View row = l.get(0).getAdapter().getView(0, null, l.get(0));
        // Deleting asks for confirmation first; only after confirmDialog does the pending tab drop
        // to 0 and course 1 leave the store.
        row.findViewById(R.id.btn_info_del).performClick();
        confirmDialog();
        assertTrue(StubNet.idleUntil(() -> count(lists(a).get(0)) == 0, 10000));
        assertEquals("活动删除成功！", ShadowToast.getTextOfLatestToast());
        // find returns null once no row in lifeActivities has courseId 1.
        assertEquals(null, s.store.find("lifeActivities", "courseId", 1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void releaseSendsTheNotification() throws Exception {
        LifeListActivity list = lifeList();
        list.findViewById(R.id.btn_release_event).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        LifeReleaseMettingActivity a = Robolectric.buildActivity(LifeReleaseMettingActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.rt_release_name)).setText("十二月党课");
        ((EditText) a.findViewById(R.id.rt_release_address)).setText("会议室三");
        ((EditText) a.findViewById(R.id.rt_release_host)).setText("张伟");
        ((EditText) a.findViewById(R.id.rt_new_subject)).setText("学习党史");
        // The third type in the dialog is picked; the stored activity is later expected to have
        // subjectId 2.
        a.findViewById(R.id.rt_release_type).performClick();
        pickInDialog(R.id.lv_item, 2);
        // Tapping the time field opens the start-time picker, and confirming it opens the end-time
        // picker, so the loop confirms two dialogs in turn.
        assertTrue(StubNet.tap(a.findViewById(R.id.rt_release_time)));
        for (int n = 0; n < 2; n++) {   // the start, then the end: each 确定 on the screen and touched
            View ok = ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE);
            int[] at = new int[2];
            ok.getLocationOnScreen(at);
            // The positive button's bottom edge must lie within the window height, so a dialog
            // taller than the small screen fails here before any tap.
            assertTrue(at[1] + ok.getHeight() <= a.getWindow().getDecorView().getHeight() && StubNet.tap(ok));
        }
        a.findViewById(R.id.rt_release_attend).performClick();
        // The first department is picked, then tv_all selects all of it; the stored activity is
        // later expected to have oneDepartmentId 1.
        pickInDialog(R.id.lv_department, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        // the material picked goes up first; its url goes with the notification
        java.io.File material = java.io.File.createTempFile("agenda", ".pdf");
        java.nio.file.Files.write(material.toPath(), "议程".getBytes());
        a.findViewById(R.id.rt_release_material).performClick();
        // Returns the temp file's URI to the activity as a successful picker result; the upload
        // starts then, and the wait below asserts its success toast.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(material)));
        assertTrue(StubNet.idleUntil(() -> "上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        addSubjects(a, 2, 20); // more rows than the screen holds
        assertTrue(StubNet.tap(a.findViewById(R.id.btn_release)));
        confirmDialog();
        // The release screen finishes only after the release succeeds, so the store checks below
        // run after the server has saved the activity.
        assertTrue(StubNet.idleUntil(a::isFinishing, 10000));
        com.google.gson.JsonObject made = s.store.find("lifeActivities", "courseName", "十二月党课");
        assertEquals("学习党史", made.getAsJsonArray("courseKpointList").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("议题20", made.getAsJsonArray("courseKpointList").get(19).getAsJsonObject().get("name").getAsString());
        assertEquals(2, made.get("subjectId").getAsInt());
        assertEquals(1, made.get("oneDepartmentId").getAsInt());
        com.google.gson.JsonObject notice = s.store.table("lifeMessages").get(0).getAsJsonObject();
        assertEquals("十二月党课", notice.get("courseName").getAsString());
        String url = notice.get("attachment").getAsString();
        // The part of the notice's attachment URL from "/upload/" on is the server's file key, and
        // the stored bytes must equal what was written to the temp file.
        assertEquals("议程", new String(s.files.get(url.substring(url.indexOf("/upload/")))));
        // the "all" event reloads the lists below: the new activity is among them
        assertTrue(StubNet.idleUntil(() -> lists(list).stream().mapToInt(LifeJobsTest::count).sum() == 4, 10000));
    }

    @Test
    public void updateOneNotYetStarted() {
        LifeListActivity list = lifeList();
        ListView pending = lists(list).get(0);
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.btn_info_edit).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        LifeUpdateMettingActivity a = Robolectric.buildActivity(LifeUpdateMettingActivity.class, i).setup().get();
        // The form is filled asynchronously with the stored course name, and editing it before
        // then would be overwritten.
        assertTrue(StubNet.idleUntil(() -> a.findViewById(R.id.rt_release_name) != null
                && "支部党员大会".equals(((EditText) a.findViewById(R.id.rt_release_name)).getText().toString()), 10000));
        ((EditText) a.findViewById(R.id.rt_release_name)).setText("支部党员大会（改期）");
        addSubjects(a, 2, 20);
        assertTrue(StubNet.tap(a.findViewById(R.id.btn_release)));
        confirmDialog();
        assertTrue(StubNet.idleUntil(a::isFinishing, 10000));
        com.google.gson.JsonObject row = s.store.find("lifeActivities", "courseId", 1);
        assertEquals("支部党员大会（改期）", row.get("courseName").getAsString());
        // The first subject keeps its stored name, and the 19 added rows follow it.
        assertEquals("学习党章", row.getAsJsonArray("courseKpointList").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("议题20", row.getAsJsonArray("courseKpointList").get(19).getAsJsonObject().get("name").getAsString());
        // No material was picked, so the notice's attachment is the empty string.
        assertEquals("", s.store.table("lifeMessages").get(0).getAsJsonObject().get("attachment").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void meetingRoomSignInAgendaAndDiscussion() throws Exception {
        LifeMeetingActivity a = room(1);
        // One member has signed in before this user registers; registering makes the count 2 and
        // hides the button.
        assertTrue(text(a, R.id.tv_attend_data).startsWith("签到: 1人"));
        View register = fragment(a, seldania.seldania.life.fragment.MeetingCheckImageFragment.class).getView().findViewById(R.id.btn_register);
        assertTrue(StubNet.idleUntil(() -> register.getVisibility() == View.VISIBLE, 10000));
        register.performClick();
        confirmDialog();
        assertTrue(StubNet.idleUntil(() -> text(a, R.id.tv_attend_data).startsWith("签到: 2人"), 10000));
        assertEquals(View.GONE, register.getVisibility());

        RecyclerView plan = fragment(a, seldania.seldania.life.fragment.MeetingPlanFragment.class).getView().findViewById(R.id.rv_meeting_plan);
        // The agenda page is shown without animation, so its three rows lay out without waiting
        // for a scroll.
        a.<android.support.v4.view.ViewPager>findViewById(R.id.viewpage_fragment).setCurrentItem(1, false);
        // The three agenda rows open three different screens: a PDF, rich text in a web page and
        // an exam page.
        assertTrue(StubNet.idleUntil(() -> plan.getChildCount() == 3, 10000));
        assertTrue(StubNet.tap(plan.getChildAt(0).findViewById(R.id.rl_plan_item))); // a finger on the agenda row
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://seldania.example/upload/plan2.pdf", pdf.getStringExtra("PDFURL"));
        assertTrue(StubNet.tap(plan.getChildAt(1).findViewById(R.id.rl_plan_item)));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("<p>请准时参加。</p>", web.getStringExtra("Content"));
        ShowWebActivity page = Robolectric.buildActivity(ShowWebActivity.class, web).setup().get();
        assertEquals("<p>请准时参加。</p>", shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data);
        assertTrue(StubNet.tap(plan.getChildAt(2).findViewById(R.id.rl_plan_item)));
        Intent exam = shadowOf(a).getNextStartedActivity();
        assertEquals("http://seldania.example/exam/life2.html", exam.getStringExtra("ExamUrl"));
        ShowWebActivity paper = Robolectric.buildActivity(ShowWebActivity.class, exam).setup().get();
        ((ShowWebActivity) shadowOf((android.webkit.WebView) paper.findViewById(R.id.wv_content)).getJavascriptInterface("demo")).formSubmit(); // the page hands in
        assertTrue(paper.isFinishing());

        View discuss = fragment(a, seldania.seldania.life.fragment.MeetingDiscussFragment.class).getView();
        RecyclerView chat = discuss.findViewById(R.id.rv_discuss_list);
        // The discussion list opens with one earlier message.
        assertTrue(StubNet.idleUntil(() -> chat.getAdapter().getItemCount() == 1, 10000));
        List<String> got = new CopyOnWriteArrayList<>();
        Socket other = member("activity_chat_2", got);
        try {
            bothIn("activity_chat_2");
            ((EditText) discuss.findViewById(R.id.et_send_msg)).setText("我来发言");
            // The send button is tested on the discussion page, which must be current for it to be
            // on the screen.
            a.<android.support.v4.view.ViewPager>findViewById(R.id.viewpage_fragment).setCurrentItem(2, false);
            View send = discuss.findViewById(R.id.bt_send_msg);
            assertTrue(StubNet.tap(send) && StubNet.wholly(send));   // 发送 wholly on the screen
            assertTrue(StubNet.idleUntil(() -> got.stream().anyMatch(m -> m.contains("我来发言")), 10000));
            // The chat table then holds the earlier message plus the one just sent.
            assertEquals(2, s.store.table("lifeChats").size());
            // A message from user 2 comes back through the server, so the list holds 3 items: the
            // earlier one, the app's own and this one.
            other.emit("ChatRoom", obj("roomKey", "activity_chat_2", "userId", 2, "realName", "李娜", "chatContent", "收到", "image", "images/avatar/2.png"));
            assertTrue(StubNet.idleUntil(() -> chat.getAdapter().getItemCount() == 3, 10000));
        } finally {
            // Disconnecting in finally closes the member's socket even when an assertion fails.
            other.disconnect();
        }
    }

    @Test
    public void hostStreamsAndHandsOver() throws Exception {
        LifeMeetingActivity a = room(1);
        List<String> got = new CopyOnWriteArrayList<>();
        Socket other = member("activity_live_2", got);
        try {
            // User 1 is shown the streaming fragment in an in-progress room, which marks that user
            // as the host here.
            assertTrue(StubNet.idleUntil(() -> video(a) instanceof LiveStreamingFragment && a.findViewById(R.id.live_start_btn) != null, 10000));
            bothIn("activity_live_2");
            assertTrue(StubNet.tap(a.findViewById(R.id.live_start_btn))); // over the preview
            // The capture object is a private field, read by reflection; its streaming flag and
            // push URL show whether the tap started the push.
            Object capture = ReflectionHelpers.getField(video(a), "mLSMediaCapture");
            assertTrue(StubNet.idleUntil(() -> ReflectionHelpers.<Boolean>getField(capture, "streaming"), 10000));
            assertEquals("rtmp://push.seldania.example/live/activity_2", ReflectionHelpers.getField(capture, "pushUrl"));
            // Once pushing starts, the room tells the other member that user 1 has started the
            // live stream.
            assertTrue(StubNet.idleUntil(() -> heard(got, "startLiveMessage", 1), 10000));

            // A request from user 2 makes the host's notice dialog show a prompt built from the
            // requester's name.
            other.emit("LiveRoom", obj("roomKey", "activity_live_2", "massage", "requestChangeLive", "userId", 2, "realName", "李娜"));
            assertTrue(StubNet.idleUntil(() -> prompt().equals("李娜同志，向您申请会议直播主持权限！"), 10000));
            confirmDialog();
            // After the host confirms, the app announces the hand-over to user 2 and changes to
            // the player, and the capture's streaming flag must then be false.
            assertTrue(StubNet.idleUntil(() -> heard(got, "changeLiveMessage", 2) && video(a) instanceof LivePlayerFragment, 10000));
            assertEquals(false, ReflectionHelpers.getField(capture, "streaming"));
        } finally {
            other.disconnect();
        }
    }

    @Test
    public void memberWatchesAndAsksToHost() throws Exception {
        // User 2 has no fourth department and admin flag 0, and starts as a viewer in the same
        // room.
        login(2, "李娜", 1, 2, 4, 0, 0);
        LifeMeetingActivity a = room(1);
        List<String> got = new CopyOnWriteArrayList<>();
        Socket other = member("activity_live_2", got);
        try {
            assertTrue(StubNet.idleUntil(() -> video(a) instanceof LivePlayerFragment, 10000));
            Object player = ReflectionHelpers.getField(video(a), "player");
            assertEquals("rtmp://live.seldania.example/live/activity_2", ReflectionHelpers.getField(player, "url"));
            bothIn("activity_live_2");
            // tvApplyHost is a private field, so it is read by reflection.
            TextView apply = ReflectionHelpers.getField(a, "tvApplyHost");
            assertEquals("申请主持", apply.getText().toString());
            apply.performClick();
            confirmDialog();
            // The request the app sends carries its own user id, 2.
            assertTrue(StubNet.idleUntil(() -> heard(got, "requestChangeLive", 2), 10000));

            other.emit("LiveRoom", obj("roomKey", "activity_live_2", "massage", "refuseChangeLive", "userId", 2, "realName", "李娜"));
            assertTrue(StubNet.idleUntil(() -> prompt().equals("创建者未通过，我的直播请求。"), 10000));
            // A change message naming the app's own user id, 2, turns this viewer into the host
            // with the streaming fragment.
            other.emit("LiveRoom", obj("roomKey", "activity_live_2", "massage", "changeLiveMessage", "userId", 2, "realName", "李娜"));
            assertTrue(StubNet.idleUntil(() -> video(a) instanceof LiveStreamingFragment, 10000));
        } finally {
            other.disconnect();
        }
    }

    @Test
    public void exportTheMinutesOpenKeepAndShare() {
        LifeMeetingActivity a = room(2);
        TextView export = ReflectionHelpers.getField(a, "tvMinuteExport");
        export.performClick();
        // peekNextStartedActivity does not remove the intent, so the same intent is taken on the
        // next line.
        assertTrue(StubNet.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("http://seldania.example/upload/summary_3.pdf", i.getStringExtra("PDFURL"));
        assertEquals("十一月主题党日会议纪要文件", i.getStringExtra("TITLE"));
        ShowPDFActivity pdf = Robolectric.buildActivity(ShowPDFActivity.class, i).setup().get();
        View view = pdf.findViewById(R.id.pdf_viewpager);
        // pageCount is read from the PDF view by reflection; 1 means the downloaded file has been
        // opened.
        assertTrue(StubNet.idleUntil(() -> ReflectionHelpers.<Integer>getField(view, "pageCount") == 1, 10000));
        String kept = ReflectionHelpers.getField(pdf, "absolutePath");
        assertTrue(new java.io.File(kept).length() > 0);
        // a second visit opens the kept copy at once, with no download
        ShowPDFActivity again = Robolectric.buildActivity(ShowPDFActivity.class, i).setup().get();
        // The second screen opens the kept file at once, so its progress bar stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.num_progress_bar).getVisibility());

        // The share button must show an image before the tap; the tap opens a popup sheet.
        assertTrue(((android.widget.ImageView) pdf.findViewById(R.id.fb_share)).getDrawable() != null && StubNet.tap(pdf.findViewById(R.id.fb_share)));
        android.widget.PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.ll_wx_share).performClick();
        // the share stand-in answers with an error; the sheet has handed off and closed
        assertTrue(StubNet.idleUntil(() -> !sheet.isShowing(), 10000));
    }

    @Test
    public void playbackOfAnEndedMeeting() {
        LifeMeetingActivity a = room(2);
        // Page 3 holds the playback grid, with one recording for the ended meeting.
        a.<android.support.v4.view.ViewPager>findViewById(R.id.viewpage_fragment).setCurrentItem(3);
        RecyclerView grid = fragment(a, seldania.seldania.life.fragment.MeetingPlaybackImgFragment.class).getView().findViewById(R.id.rv_playback_list);
        assertTrue(StubNet.idleUntil(() -> grid.getChildCount() == 1, 10000));
        assertEquals("主题党日录像", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_play_title)).getText().toString());
        // Clicking the recording's image puts a VOD player into the video container, and that
        // player must use the recording's URL.
        grid.getChildAt(0).findViewById(R.id.iv_play_image).performClick();
        assertTrue(StubNet.idleUntil(() -> video(a) instanceof seldania.seldania.life.fragment.VodPlayerFragment, 10000));
        assertEquals("http://seldania.example/upload/life3.mp4", ReflectionHelpers.getField(ReflectionHelpers.getField(video(a), "player"), "url"));
    }
}
