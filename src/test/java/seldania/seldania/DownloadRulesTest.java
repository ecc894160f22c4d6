package seldania.seldania;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity.OwnDownloadInfo;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.GreenDaoManager;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.OwnDownloadInfoDao;
import seldania.seldania.Utils.Constants;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    @Before
    public void setUp() {
        StubNet.server();
        Constants.ID = 1;
        dao().deleteAll();
        MyAppliction.getMyApplication().init();
    }

    static OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
    }

    /** What choosing lesson vid of course 2 leaves: its row in the table and its download, finished or paused. */
    static DownloadInfo_ record(String vid, boolean finish) {
        String id = vid + ".1.10";
        dao().insert(new OwnDownloadInfo(null, id, "支部书记培训&" + (vid.equals("202") ? "1.1 三会一课" : "1.2 发展党员"), "images/course/2.png"));
        DownloadInfo_ info = DownloadManager_.add(id, Constants.MAIN_URL + "videos/course2/" + vid + ".mp4");
        if (finish) assertTrue(StubNet.idleUntil(() -> info.getStatus() == 4, 10000));
        else DownloadManager_.pause(id);
        return info;
    }

    /** The list of the given page of the downloads screen. */
    static ListView list(FragmentActivity a, Class<?> page) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return (ListView) f.getView().findViewById(R.id.lv_download);
        throw new AssertionError(page);
    }

    @Test
    public void placeholder() {
    }
}
