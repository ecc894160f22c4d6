// Stand-in for GSYVideoPlayer 3.0 (com.shuyu.gsyvideoplayer), not the real library: gives a player
// its url, title and callback. The touch, rotation, lock and seek options change nothing, as the
// stand-in draws no controls.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Keeps url, title, cache flag and callback; build applies only these, unlike the library's build,
 * which also sets the touch, rotation, lock and seek options.
 */
public class GSYVideoOptionBuilder {
    private String url;
    private String title;
    private boolean cacheWithPlay;
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        this.title = title;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) {
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, cacheWithPlay, title);
        player.setVideoAllCallBack(callBack);
    }
}
