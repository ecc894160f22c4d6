// Stand-in for the NetEase live-capture SDK (com.netease.LSMediaCapture), not the real library: no
// camera and no stream. It keeps the push url (field "pushUrl") and whether it previews and streams,
// and tells the lsMessageHandler given in its para, on the main thread, that streaming started (24),
// stopped (25) or the camera switched (30).
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

public class lsMediaCapture {
    public enum StreamType { AV, VIDEO, AUDIO }

    public enum FormatType { RTMP }

    public enum VideoQuality { SUPER }

    volatile String pushUrl;
    volatile boolean previewing, streaming;
    private final lsMessageHandler handler;

    public lsMediaCapture(LsMediaCapturePara para) {
        handler = para.handler;
    }

    private void send(int msg) {
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(() -> handler.handleMessage(msg, null));
        }
    }

    public void startVideoPreview(NeteaseView view, boolean frontCamera, boolean useFilter, VideoQuality quality, boolean scale16x9) {
        previewing = true;
    }

    public void setBeautyLevel(int level) {
    }

    public void setFilterStrength(float strength) {
    }

    public void setFilterType(VideoEffect.FilterType type) {
    }

    public void setCameraAutoFocus(boolean auto) {
    }

    /**
     * Returns true for any url, null included, and opens no connection; the SDK's own
     * initLiveStream reports a failed setup by returning false.
     */
    public boolean initLiveStream(LiveStreamingPara para, String url) {
        pushUrl = url;
        return true;
    }

    public void startLiveStreaming() {
        streaming = true;
        send(24);
    }

    /**
     * These pause and resume methods leave the streaming flag as it is and send no message,
     * whereas the SDK's pause and resume stop and restart pushing video or audio.
     */
    public void pauseVideoLiveStream() {
    }

    public void pauseAudioLiveStream() {
    }

    public void resumeVideoLiveStream() {
    }

    public void resumeAudioLiveStream() {
    }

    public void stopLiveStreaming() {
        streaming = false;
        send(25);
    }

    public void stopVideoPreview() {
        previewing = false;
    }

    public void destroyVideoPreview() {
    }

    public void uninitLsMediaCapture(boolean uninitCapture) {
    }

    public void switchCamera() {
        send(30);
    }

    public static class LsMediaCapturePara {
        lsMessageHandler handler;

        public void setMessageHandler(lsMessageHandler handler) {
            this.handler = handler;
        }

        public void setContext(Context context) {
        }

        public void setLogLevel(lsLogUtil.LogLevel level) {
        }

        public void setUploadLog(boolean upload) {
        }
    }

    public static class LiveStreamingPara {
        public void setStreamType(StreamType type) {
        }

        public void setFormatType(FormatType type) {
        }

        public void setRecordPath(String path) {
        }

        public void setQosOn(boolean on) {
        }
    }
}
