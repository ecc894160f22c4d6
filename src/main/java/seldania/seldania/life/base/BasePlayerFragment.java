/*
 * Creates the player from the arguments and starts it while building the view. It then runs a
 * one-second tick on the main thread that calls setProgress and sends its position, as hh:mm:ss,
 * to the listener. The pause button toggles between stop and start, tracked by playing, and
 * onDestroy ends the tick and stops the player. Subclasses may override findViews, initPlayer and
 * setProgress.
 */
package seldania.seldania.life.base;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.neliveplayer.playerkit.sdk.LivePlayer;
import com.netease.neliveplayer.playerkit.sdk.VodPlayer;

import java.util.Locale;

import seldania.seldania.R;
import seldania.seldania.life.fragment.startTimeListener;

/**
 * Plays the "videoPath" argument with the NetEase player: a live stream when "media_type" is
 * "livestream", else a recording. A tick (message 1) each second refreshes the progress views and
 * tells the startTimeListener the time.
 */
public class BasePlayerFragment extends Fragment {
    /**
     * Set in initPlayer, which onCreateView runs before start; null until then.
     */
    protected LivePlayer player;
    protected View mSnapshotButton;
    protected TextView mFileName;
    protected SeekBar mProgressBar;
    protected TextView mEndTime;
    protected TextView mCurrentTime;
    protected ImageView mPauseButton;
    private startTimeListener timeListener;
    /**
     * Set true when playback starts and flipped by each pause tap; the player itself is not asked.
     */
    private boolean playing;

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                long position = setProgress();
                if (timeListener != null) {
                    timeListener.setStartTime(stringForTime(position));
                }
                // Reposting keeps the loop going until onDestroy removes it.
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_base_player, container, false);
        findViews(view);
        // Must come before start, which needs the player this creates.
        initPlayer();
        player.start();
        playing = true;
        mHandler.sendEmptyMessage(1);
        return view;
    }

    protected void findViews(View view) {
        mSnapshotButton = view.findViewById(R.id.player_snapshot);
        mFileName = (TextView) view.findViewById(R.id.player_file_name);
        mProgressBar = (SeekBar) view.findViewById(R.id.player_seek);
        mEndTime = (TextView) view.findViewById(R.id.player_end_time);
        mCurrentTime = (TextView) view.findViewById(R.id.player_current_time);
        mPauseButton = (ImageView) view.findViewById(R.id.player_pause);
        // A path ending in /videos/talk.mp4 shows talk.mp4.
        mFileName.setText(Uri.parse(getArguments().getString("videoPath", "")).getLastPathSegment());
        mPauseButton.setOnClickListener(v -> {
            if (playing) {
                player.stop();
            } else {
                player.start();
            }
            playing = !playing;
        });
    }

    protected void initPlayer() {
        String path = getArguments().getString("videoPath");
        // A missing or different media_type picks the recording player; putting the constant first
        // also avoids a null check.
        if ("livestream".equals(getArguments().getString("media_type"))) {
            player = new LivePlayer(getActivity(), path);
        } else {
            player = new VodPlayer(getActivity(), path);
        }
    }

    /**
     * Refreshes the progress views and returns the play position in ms; a live stream has none.
     */
    protected long setProgress() {
        // The base version reports 0, so the listener gets 00:00:00 each second.
        return 0;
    }

    public void setStartTimeListening(startTimeListener listener) {
        timeListener = listener;
    }

    protected String stringForTime(long ms) {
        long s = ms / 1000;
        // 3,725,000 ms is 3725 s, shown as 01:02:05; hours don't wrap, so 100 hours show as
        // 100:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, pending ticks would keep calling setProgress and the listener after the
        // fragment is gone.
        mHandler.removeMessages(1);
        // Null if onCreateView never ran.
        if (player != null) {
            player.stop();
        }
    }
}
