/*
 * Runs the course download screens under Robolectric against the stub server, checking that
 * choosing a lesson queues and completes a download, and that the downloads pages pause, resume
 * and play a local file. setUp logs in as user 1, deletes all stored download rows and calls the
 * application's init before each test. The first test follows a tapped lesson through
 * DownloadManager_ to the saved file and its database row. The second seeds records with
 * DownloadRulesTest helpers, drives the downloading list by item clicks, then follows a finished
 * entry into DownloadPlayActivity.
 */
package seldania.seldania;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import seldania.seldania.Activity.MainActivity;
import seldania.seldania.Course96k.Downlode96k.dlMethod.DownLoadNewActivity111;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.DownloadCourseActivity;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.DownloadPlayActivity;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.fragment.DownloadedFragment11;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.fragment.DownloadingFragment;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity.OwnDownloadInfo;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.GreenDaoManager;
import seldania.seldania.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    @Before
    public void setUp() {
        StubNet.server();
        Constants.ID = 1;
        // Rows left by earlier tests are deleted so the download lists and counts asserted below
        // start empty.
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().deleteAll();
        MyAppliction.getMyApplication().init();
    }

    @Test
    public void chooseLessonsAndDownload() throws Exception {
        DownloadCourseActivity a = Robolectric.buildActivity(DownloadCourseActivity.class,
                new Intent().putExtra("course_download", "2")).setup().get();
        ExpandableListView list = a.findViewById(R.id.elv_download);
        // Waits until the list has an adapter before any row is tapped.
        assertTrue(StubNet.idleUntil(() -> list.getExpandableListAdapter() != null, 10000));
        assertEquals(null, org.robolectric.util.ReflectionHelpers.getField(list, "mGroupIndicator"));   // the row draws its own
        // Tapping the row at child position 1 must queue a download, which the toast confirms
        // within two seconds.
        assertTrue(StubNet.tap(list.getChildAt(1)));
        assertTrue(StubNet.idleUntil(() -> "已加入下载".equals(ShadowToast.getTextOfLatestToast()), 2000));
        // Exactly one manager entry must exist and reach status 4 before its id, file and database
        // row are checked.
        assertTrue(StubNet.idleUntil(() -> DownloadManager_.listDownloadInfo().size() == 1 && DownloadManager_.listDownloadInfo().get(0).getStatus() == 4, 10000));
        DownloadInfo_ info = DownloadManager_.listDownloadInfo().get(0);
        assertEquals("202.1.10", info.getId());
        assertEquals("stand-in file /videos/course2/202.mp4", new String(Files.readAllBytes(new File(info.getPath()).toPath()), "UTF-8"));
        List<OwnDownloadInfo> rows = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll();
        // The stored name joins the course title and the lesson title with an ampersand.
        assertEquals("支部书记培训&1.1 三会一课", rows.get(0).getName());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.course_isfree).getVisibility());
    }

    /** Me tab's downloads row: the downloading page pauses and resumes, the downloaded page plays the local file. */
    @Test
    public void downloadsPagesPauseResumeAndPlay() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        // The me tab's content appears only after the click, so the downloads row is polled for
        // rather than looked up at once.
        assertTrue(StubNet.idleUntil(() -> main.findViewById(R.id.rl_me_downble) != null, 5000));
        main.findViewById(R.id.rl_me_downble).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        while (!DownLoadNewActivity111.class.getName().equals(open.getComponent().getClassName())) open = shadowOf(main).getNextStartedActivity();
        // One finished record (202) and one paused record (203) are seeded before the screen
        // opens, so each list starts with one entry.
        DownloadRulesTest.record("202", true);
        DownloadInfo_ paused = DownloadRulesTest.record("203", false);
        // The played file later begins with these five bytes, which shows that resuming kept what
        // had been fetched before the pause.
        Files.write(new File(paused.getPath() + ".part").toPath(), "STAND".getBytes("UTF-8"));   // had before the pause
        DownLoadNewActivity111 a = Robolectric.buildActivity(DownLoadNewActivity111.class, open).setup().get();
        ListView done = DownloadRulesTest.list(a, DownloadedFragment11.class), going = DownloadRulesTest.list(a, DownloadingFragment.class);
        assertEquals(1, done.getAdapter().getCount());
        View row = going.getAdapter().getView(0, null, going);
        assertEquals("1.2 发展党员", ((TextView) row.findViewById(R.id.kpiont_name)).getText());
        assertEquals("暂停", ((TextView) row.findViewById(R.id.progress)).getText());
        synchronized (DownloadManager_.class) { // resume, then pause before the fetch can move on
            going.performItemClick(row, 0, 0);
            going.performItemClick(row, 0, 0);
        }
        // The always-false condition just runs the looper for 300 ms, giving resumed work time to
        // change the row if the pause had not held.
        StubNet.idleUntil(() -> false, 300);
        assertEquals("暂停", ((TextView) row.findViewById(R.id.progress)).getText());
        // A third click resumes for good, and the entry then moves from the downloading list to
        // the downloaded one.
        going.performItemClick(row, 0, 0);
        assertTrue(StubNet.idleUntil(() -> going.getAdapter().getCount() == 0 && done.getAdapter().getCount() == 2, 10000));

        // Position 1 is the entry that just finished, after the pre-finished one, as its title
        // asserted below confirms.
        done.performItemClick(done.getAdapter().getView(1, null, done), 1, 1);
        Intent play = shadowOf(a).getNextStartedActivity();
        String path = ((DownloadInfo_) done.getAdapter().getItem(1)).getPath();
        assertEquals(path, play.getStringExtra("path"));
        assertEquals("1.2 发展党员", play.getStringExtra("title"));
        DownloadPlayActivity p = Robolectric.buildActivity(DownloadPlayActivity.class, play).setup().get();
        // mUrl is declared on GSYBaseVideoPlayer, so the field is taken from that class and made
        // accessible to read it off the player subclass.
        Field url = GSYBaseVideoPlayer.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        // The player is the first child of the activity's content frame.
        assertEquals(path, url.get(((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0)));
        assertEquals("STAND-in file /videos/course2/203.mp4", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        android.widget.ImageView back = ((GSYBaseVideoPlayer) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0)).getBackButton();
        assertTrue(back.getDrawable() != null && StubNet.tap(back));   // seen on the black player, and it leaves
        assertTrue(p.isFinishing());
    }
}
