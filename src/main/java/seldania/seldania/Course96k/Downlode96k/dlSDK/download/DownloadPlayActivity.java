/*
 * Plays a downloaded lesson with the course player, using the file path and title from the Intent
 * extras. The player view is the whole content; the speed and audio-switch buttons are hidden, and
 * the back button closes the screen. Pause, resume and destroy are passed on to the player, so
 * playback follows the activity's lifecycle.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import seldania.seldania.Course96k.SampleControlVideo;
import seldania.seldania.R;

/**
 * 播放已下载的课时：本地文件交给课程播放器（extra "path" 文件，"title" 课时名）
 */
public class DownloadPlayActivity extends AppCompatActivity {

    private SampleControlVideo video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video = new SampleControlVideo(this);
        setContentView(video);
        video.getSpeenBtn().setVisibility(View.GONE);
        video.getChangeAudioBtn().setVisibility(View.GONE);
        video.getBackButton().setBackgroundResource(R.drawable.video_back);
        video.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        video.setUp(getIntent().getStringExtra("path"), false, getIntent().getStringExtra("title"));
        // Playback starts right away, with no tap needed.
        video.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground; onResume continues it.
        video.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        video.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Frees the player before the activity's own teardown runs.
        video.release();
        super.onDestroy();
    }
}
