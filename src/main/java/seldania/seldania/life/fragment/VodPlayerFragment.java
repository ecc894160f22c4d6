/*
 * Plays on-demand video on top of BasePlayerFragment, adding a seek bar and an end-time label kept
 * in step with playback. The seek bar works in percent from 0 to 100. Dragging it removes message
 * 1 from mHandler, and releasing it seeks and sends message 1 again. setProgress reads position
 * and duration, updates the bar, the labels and the pause icon, and returns the position.
 * initPlayer exposes the base player as a VodPlayer.
 */
package seldania.seldania.life.fragment;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.neliveplayer.playerkit.common.log.LogUtil;
import com.netease.neliveplayer.playerkit.sdk.VodPlayer;

import seldania.seldania.R;
import seldania.seldania.life.base.BasePlayerFragment;

public class VodPlayerFragment extends BasePlayerFragment {
    protected final static String TAG = "LaliuTestFragment";
    /**
     * Hides the base class's player field with a VodPlayer-typed reference that stays null until
     * initPlayer runs.
     */
    protected VodPlayer player;

    private SeekBar.OnSeekBarChangeListener mProgressSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.e("onProgressChanged:", "");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pending message 1 is removed while the thumb is held, so the handler's work does not
            // run during the drag.
            mHandler.removeMessages(1);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The percent maps back to a position, for example duration 600000 at progress 25
            // gives 150000; the 100L keeps the division in long arithmetic.
            player.seekTo(player.getDuration() * seekBar.getProgress() / 100L);
            mHandler.sendEmptyMessage(1);
        }
    };

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setOnSeekBarChangeListener(mProgressSeekListener);
        mEndTime.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        this.player = (VodPlayer) super.player;
    }

    @Override
    protected long setProgress() {
        if (player == null) {
            return 0;
        }
        int position = (int) (player.getCurrentPosition());
        int duration = (int) player.getDuration();
        if (mProgressBar != null) {
            if (duration > 0) {
                LogUtil.i(TAG, "setProgress,position:" + position +
                        "duration:" + duration);
                // Multiplying by 100L before dividing avoids int overflow and truncation, for
                // example position 150000 of 600000 gives 25; the duration > 0 check rules out
                // division by zero.
                long pos = 100L * position / duration;
                Log.e("进度", "当前：" + pos);
                mProgressBar.setProgress((int) pos);
            }
        }

        // When the duration is not yet known (0 or less) a placeholder is shown instead of a time.
        if (mEndTime != null && duration > 0) {
            mEndTime.setText(stringForTime(duration));
        } else {
            mEndTime.setText("--:--:--");
        }
        if (mCurrentTime != null) {
            TextView currentTime = mCurrentTime;
            long positionMs = position;
            currentTime.setText(stringForTime(positionMs));
            // The formatted position decides the icon: at 00:00:00 it shows
            // nemediacontroller_pause, at any other time nemediacontroller_play.
            if (stringForTime(positionMs).equals("00:00:00")) {
                mPauseButton.setImageResource(R.drawable.nemediacontroller_pause);
            } else {
                mPauseButton.setImageResource(R.drawable.nemediacontroller_play);
            }
        }
        // Returns the position as the int read above, or 0 when there is no player.
        return position;
    }
}
