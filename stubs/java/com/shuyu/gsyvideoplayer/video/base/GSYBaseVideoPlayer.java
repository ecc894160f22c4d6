// Stand-in for GSYVideoPlayer 3.0 (com.shuyu.gsyvideoplayer), not the real library: a black
// FrameLayout with start, back (a plain white bar in place of the library's arrow) and full-screen
// buttons that plays nothing. It keeps the source it is given (mUrl, mTitle) and its state
// (mCurrentState); startPlayLogic reports onPrepared and, as there is nothing to play, onAutoComplete
// right after, to the VideoAllCallBack. Full screen is a flag (onEnterFullscreen / onQuitFullscreen).
// Subclasses add their own views in init(Context).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    /** mCurrentState values. */
    protected static final int STATE_NORMAL = 0, STATE_PLAYING = 2, STATE_PAUSE = 5, STATE_AUTO_COMPLETE = 6;
    private static GSYBaseVideoPlayer sFullscreen;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected int mCurrentState = STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected int mEnlargeImageRes;
    protected int mShrinkImageRes;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mStartButton = button(context, Gravity.CENTER);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mUrl, mTitle);
            startPlayLogic();
        });
        mBackButton = button(context, Gravity.TOP | Gravity.START);
        GradientDrawable arrow = new GradientDrawable();
        arrow.setColor(Color.WHITE);
        float dp = context.getResources().getDisplayMetrics().density;
        arrow.setSize((int) (18 * dp), (int) (4 * dp));
        mBackButton.setImageDrawable(arrow);
        mBackButton.setScaleType(ImageView.ScaleType.CENTER);
        mFullscreenButton = button(context, Gravity.BOTTOM | Gravity.END);
    }

    private ImageView button(Context context, int gravity) {
        ImageView view = new ImageView(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mCurrentState = STATE_NORMAL;
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void startPlayLogic() {
        mCurrentState = STATE_PLAYING;
        mainHandler.post(() -> {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle);
            mCurrentState = STATE_AUTO_COMPLETE;
            if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle);
        });
    }

    /**
     * Only moves the state from playing to paused; the library's onVideoPause also pauses its
     * media player.
     */
    public void onVideoPause() {
        if (mCurrentState == STATE_PLAYING) mCurrentState = STATE_PAUSE;
    }

    public void onVideoResume() {
        if (mCurrentState == STATE_PAUSE) mCurrentState = STATE_PLAYING;
    }

    /**
     * Drops a pending onPrepared/onAutoComplete post and resets the state; there is no media
     * player to free, as the library's release does.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        mCurrentState = STATE_NORMAL;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public ImageView getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
        if (!mIfCurrentIsFullscreen) mFullscreenButton.setImageResource(res);
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
        if (mIfCurrentIsFullscreen) mFullscreenButton.setImageResource(res);
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    /**
     * Returns this same player and only sets a flag, ignoring the context and both bar arguments;
     * the library builds a separate full-screen player in the window and returns that one.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        sFullscreen = this;
        mIfCurrentIsFullscreen = true;
        mFullscreenButton.setImageResource(mShrinkImageRes);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle);
        return this;
    }

    /** Leaves full screen if a player is in it; true if one was. */
    public static boolean backFromWindowFull(Context context) {
        // The full-screen player is found through the static sFullscreen, not the activity's
        // views, so the context is unused and only the last player to enter full screen is brought
        // back.
        GSYBaseVideoPlayer player = sFullscreen;
        if (player == null) return false;
        sFullscreen = null;
        player.mIfCurrentIsFullscreen = false;
        player.mFullscreenButton.setImageResource(player.mEnlargeImageRes);
        if (player.mVideoAllCallBack != null) player.mVideoAllCallBack.onQuitFullscreen(player.mUrl, player.mTitle);
        return true;
    }

    /** Landscape takes the player to full screen, portrait back. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !mIfCurrentIsFullscreen) {
            startWindowFullscreen(activity, true, true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mIfCurrentIsFullscreen) {
            backFromWindowFull(activity);
        }
    }
}
