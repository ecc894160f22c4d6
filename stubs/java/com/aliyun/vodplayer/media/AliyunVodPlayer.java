// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer), not the real library: plays nothing and
// draws nothing. It keeps the source (field "source", the url or path) and its state, and on the main
// thread reports prepared after prepareAsync, first frame and then completion after start (there is
// nothing to play, so the length is 0), seek done after seekTo and stopped after stop. It never
// errs, changes quality or loops, so those listeners are not kept.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class AliyunVodPlayer {
    /** "idle", "prepared", "started", "paused", "completed", "stopped" or "released". */
    volatile String state = "idle";
    volatile String source;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IAliyunVodPlayer.OnPreparedListener onPrepared;
    private IAliyunVodPlayer.OnFirstFrameStartListener onFirstFrameStart;
    private IAliyunVodPlayer.OnCompletionListener onCompletion;
    private IAliyunVodPlayer.OnSeekCompleteListener onSeekComplete;
    private IAliyunVodPlayer.OnStoppedListener onStopped;

    public AliyunVodPlayer(Context context) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener l) {
        onFirstFrameStart = l;
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener l) {
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setOnStoppedListner(IAliyunVodPlayer.OnStoppedListener l) {
        onStopped = l;
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener l) {
    }

    public void setOnCircleStartListener(IAliyunVodPlayer.OnCircleStartListener l) {
    }

    public void prepareAsync(AliyunLocalSource source) {
        this.source = source.source;
        main.post(() -> {
            state = "prepared";
            if (onPrepared != null) onPrepared.onPrepared();
        });
    }

    public void start() {
        state = "started";
        main.post(() -> {
            if (onFirstFrameStart != null) onFirstFrameStart.onFirstFrameStart();
            state = "completed";
            if (onCompletion != null) onCompletion.onCompletion();
        });
    }

    public void pause() {
        state = "paused";
    }

    public void seekTo(int position) {
        main.post(() -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete();
        });
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
        state = "stopped";
        if (onStopped != null) onStopped.onStopped();
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        state = "released";
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }
}
