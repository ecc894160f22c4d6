// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer), not the real library: its listener types.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String message);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String quality);

        void onChangeQualityFail(int code, String message);
    }

    interface OnCircleStartListener {
        void onCircleStart();
    }
}
