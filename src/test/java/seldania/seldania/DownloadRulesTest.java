/*
 * Robolectric tests of the course-download rules. Each test first puts one or two lessons of
 * course 2 into both the download table (through the DAO) and the download manager. It then drives
 * the downloads screens, or runs init again, and checks that the manager's list, the table rows
 * and the video files stay in step. setUp empties the table before MyAppliction.init, so every
 * test starts with no records. Each wait goes through StubNet.idleUntil with a time limit, and its
 * result is asserted.
 */
package seldania.seldania;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import seldania.seldania.Course96k.Downlode96k.dlMethod.DownLoadNewActivity111;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.DownloadCourseActivity;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.fragment.DownloadedFragment11;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.fragment.DownloadingFragment;

import seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity.OwnDownloadInfo;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.GreenDaoManager;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.OwnDownloadInfoDao;
import seldania.seldania.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    @Before
    public void setUp() {
        StubNet.server();
        Constants.ID = 1;
        // The table is emptied before init, so init sees no rows; the first test shows init
        // comparing this table with the manager's list.
        dao().deleteAll();
        MyAppliction.getMyApplication().init();
    }

    /**
     * A new session is opened on every call, so no read reuses entities cached in an earlier
     * session.
     */
    static OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
    }

    /** What choosing lesson vid of course 2 leaves: its row in the table and its download, finished or paused. */
    static DownloadInfo_ record(String vid, boolean finish) {
        // The id is the vid plus the fixed suffix .1.10; for example, 203 gives 203.1.10, which
        // the third test reads back from the finished list.
        String id = vid + ".1.10";
        // The title is the course name, an ampersand and the lesson name: vid 202 gets lesson 1.1
        // and any other vid gets lesson 1.2. The null key lets the DAO assign one.
        dao().insert(new OwnDownloadInfo(null, id, "支部书记培训&" + (vid.equals("202") ? "1.1 三会一课" : "1.2 发展党员"), "images/course/2.png"));
        DownloadInfo_ info;
        synchronized (DownloadManager_.class) { // the manager's own lock: its fetch can't move on before pause
            info = DownloadManager_.add(id, Constants.MAIN_URL + "videos/course2/" + vid + ".mp4");
            if (!finish) DownloadManager_.pause(id);
        }
        // After a finishing add the test waits for status 4, and after a pause for status 6; if
        // the status is not reached within 10000 the assert fails the test.
        assertTrue(StubNet.idleUntil(() -> info.getStatus() == (finish ? 4 : 6), 10000));
        return info;
    }

    /** The list of the given page of the downloads screen. */
    static ListView list(FragmentActivity a, Class<?> page) {
        // Every attached fragment is checked. When no fragment of the page is there, an
        // AssertionError naming the page class is thrown.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return (ListView) f.getView().findViewById(R.id.lv_download);
        throw new AssertionError(page);
    }

    /** A new run of the app: the same download folder named anew (so the manager reads it again), then MyAppliction.init. */
    static void restart() {
        // resolve(".") gives a new path value for the same folder.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStorageDirectory().toPath().resolve("."));
        MyAppliction.getMyApplication().init();
    }

    @Test
    public void startUpResumesWhenListAndTableAgreeElseClearsBoth() {
        // A finished 202 and a paused 203 give two table rows and two manager entries that agree.
        DownloadInfo_ done = record("202", true);
        record("203", false);
        restart();
        // After restart, the paused lesson at index 1 resumes on its own and reaches the finished
        // status, like index 0.
        assertTrue(StubNet.idleUntil(() -> DownloadManager_.listDownloadInfo().get(1).getStatus() == 4, 10000));
        assertEquals(4, DownloadManager_.listDownloadInfo().get(0).getStatus());
        assertEquals(2, dao().loadAll().size());

        // Deleting one row makes the table and the list disagree, so the next restart clears both
        // and removes the finished video file.
        dao().delete(dao().loadAll().get(0));
        restart();
        assertEquals(0, DownloadManager_.listDownloadInfo().size());
        assertEquals(0, dao().loadAll().size());
        assertFalse(new File(done.getPath()).exists());
    }

    @Test
    public void deleteFromEitherPageDropsFileListEntryAndRecord() {
        // One finished and one paused lesson give each page exactly one row.
        DownloadInfo_ done = record("202", true), paused = record("203", false);
        DownLoadNewActivity111 a = Robolectric.buildActivity(DownLoadNewActivity111.class).setup().get();
        // The downloading page comes first, then the downloaded page. Each gets a long press on
        // row 0 and then the dialog's positive button.
        for (ListView lv : new ListView[]{list(a, DownloadingFragment.class), list(a, DownloadedFragment11.class)}) {
            lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(0, null, lv), 0, 0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The row leaving the adapter marks that delete as done.
            assertTrue(StubNet.idleUntil(() -> lv.getAdapter().getCount() == 0, 5000));
        }
        assertEquals(0, DownloadManager_.listDownloadInfo().size());
        assertEquals(0, dao().loadAll().size());
        assertFalse(new File(done.getPath()).exists());
        assertFalse(new File(paused.getPath()).exists());
    }

    @Test
    public void deleteTakesTheLongPressedLessonWhenAnotherFinishesMeanwhile() {
        // 203 is added paused before 202 finishes, so the downloading page holds 203 and the
        // finished page holds 202.
        record("203", false);
        DownloadInfo_ done = record("202", true);
        DownLoadNewActivity111 a = Robolectric.buildActivity(DownLoadNewActivity111.class).setup().get();
        ListView going = list(a, DownloadingFragment.class), finished = list(a, DownloadedFragment11.class);
        // This long press opens the delete dialog for 202, but its button is pressed only after
        // 203 has also finished.
        finished.getOnItemLongClickListener().onItemLongClick(finished, finished.getAdapter().getView(0, null, finished), 0, 0);
        going.performItemClick(going.getAdapter().getView(0, null, going), 0, 0); // 203 resumes and finishes first in the list
        // Two finished rows mean 203 has moved pages and now sits at row 0, ahead of the pressed
        // 202.
        assertTrue(StubNet.idleUntil(() -> finished.getAdapter().getCount() == 2, 10000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StubNet.idleUntil(() -> finished.getAdapter().getCount() == 1, 5000));
        // The row left is 203, so the delete took the pressed lesson and not whatever later sat at
        // its position.
        assertEquals("203.1.10", ((DownloadInfo_) finished.getAdapter().getItem(0)).getId());
        assertFalse(new File(done.getPath()).exists());
    }

    @Test
    public void lessonChosenTwiceRecordedOnceUnknownCourseToasts() {
        // The course_download extra chooses course 2; the lesson list can be clicked only once its
        // adapter is set.
        DownloadCourseActivity a = Robolectric.buildActivity(DownloadCourseActivity.class,
                new Intent().putExtra("course_download", "2")).setup().get();
        ExpandableListView list = a.findViewById(R.id.elv_download);
        assertTrue(StubNet.idleUntil(() -> list.getExpandableListAdapter() != null, 10000));
        // Row 2 is clicked twice; one table row and one manager entry show that the second choice
        // is not recorded again.
        list.performItemClick(list.getChildAt(2), 2, 0);
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals(1, dao().loadAll().size());
        assertEquals(1, DownloadManager_.listDownloadInfo().size());

        // Course id 99 is not on the server, so the screen shows the toast instead of a list.
        Robolectric.buildActivity(DownloadCourseActivity.class, new Intent().putExtra("course_download", "99")).setup();
        assertTrue(StubNet.idleUntil(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
