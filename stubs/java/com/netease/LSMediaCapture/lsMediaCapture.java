// Stand-in for the NetEase live-capture SDK (com.netease.LSMediaCapture), not the real library: no
// camera and no stream. It keeps the push url (field "pushUrl") and whether it previews and streams;
// it sends no messages, as the app never gives it an lsMessageHandler.
package com.netease.LSMediaCapture;

import android.content.Context;

import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

public class lsMediaCapture {
    public enum StreamType { AV, VIDEO, AUDIO }

    public enum FormatType { RTMP }

    public enum VideoQuality { SUPER }

    volatile String pushUrl;
    volatile boolean previewing, streaming;

    public lsMediaCapture(LsMediaCapturePara para) {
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

    public boolean initLiveStream(LiveStreamingPara para, String url) {
        pushUrl = url;
        return true;
    }

    public void startLiveStreaming() {
        streaming = true;
    }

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
    }

    public void stopVideoPreview() {
        previewing = false;
    }

    public void destroyVideoPreview() {
    }

    public void uninitLsMediaCapture(boolean uninitCapture) {
    }

    public void switchCamera() {
    }

    public static class LsMediaCapturePara {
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
