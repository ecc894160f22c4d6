/*
 * Streams this device's camera and microphone to a push address taken from the arguments through
 * the lsMediaCapture SDK, and tells the meeting room about each state change. onCreateView has to
 * run initView, then initDate, then initLiveStream, because the SDK setup needs the preview view,
 * the context and publishParam. The start button chooses between a first start, a pause and a
 * resume. A start runs on a worker thread tracked by mThread, and SDK callbacks in handleMessage
 * update the same m_liveStreamingOn flag that the UI thread reads. stopAV tears the SDK down and
 * either hands the stream back to the admin or passes it to the next streamer.
 */
package seldania.seldania.life.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.vcloud.video.render.NeteaseView;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.activity.LifeMeetingActivity;
import seldania.seldania.life.base.baseMettingFragment;
import seldania.seldania.life.common.PublishParam;

/**
 * 推流页面
 */
public class LiveStreamingFragment extends baseMettingFragment implements View.OnClickListener, lsMessageHandler {

    private static final String TAG = "LiveStreamingFragment";
    private Context mContext;

    // 推流参数
    private boolean isFristStart = true; // 是否第一次开启
    /**
     * It is never reassigned in this class, so mUseFilter ends up true only when the filter is
     * requested and this field is false.
     */
    private boolean mVideoCallback = true; // 推流开启视频回调
    private boolean m_startVideoCamera = false; // 预览开启
    /**
     * Written by the startup thread, by pauseAV and resumeAV, and by handleMessage, and read in
     * onClick; volatile makes each write visible to the reading thread.
     */
    private volatile boolean m_liveStreamingOn = false; // 采集数据推流 / RTMP推流状态
    private boolean mUseFilter; // 是否开启高级美颜
    private lsMediaCapture mLSMediaCapture=null; // 初始化推流SDK工具类
    private lsMediaCapture.LiveStreamingPara mLiveStreamingPara;
    private NeteaseView mVideoCloud;

    // 初始化界面
    private PublishParam publishParam;
    private ImageView mStartBtnLive; // 开始/停止推流按钮
    private ImageView mSwitchCamera; // 切换相机按钮
    private ImageView mLiveWindowControl; // 切换全屏
    private ImageView mBgScreenOrientation; // 屏幕方向大的背景渲染;
    private ImageView mTvScreenOrientation; // 屏幕方向切换时，屏幕方向提示;
    private View view;
    private TextView tvLiveHint;
    private TextView tvLiveState;
    /**
     * Non-null only from the moment startLive creates the thread until that thread finishes its
     * run, which is why it serves as an "already starting" guard.
     */
    private volatile Thread mThread; // 初始化线程mThread
    private LifeMeetingActivity mActivity;
    private boolean isAdamin;
    private int createUserId;

    /**
     * Holds the time of the last accepted start-button click, in milliseconds from
     * System.currentTimeMillis().
     */
    long clickTime=0; // 记录上次点击按钮的时间
    private boolean isLandscape=true; // 默认横屏;
    /**
     * Records the result of the last initLiveStream call made in startAV.
     */
    private boolean m_liveStreamingInitFinished = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means the layout's root layout params are not applied. This local also
        // shadows the field named view, which this class never assigns.
        View view = inflater.inflate(R.layout.fragment_live_streaming, null);
        // Assumes the host is always LifeMeetingActivity; most later methods call into it.
        mActivity =(LifeMeetingActivity) getActivity();
        LogUtil.e("直播 onCreateView：");
        initView(view);
        initDate();
        initLiveStream();
        return view;
    }

    // 初始化推流SDK并开启预览
    private void initLiveStream(){
        // The single & evaluates both operands. With useFilter true and mVideoCallback true, the
        // result is true & false = false, so the beauty filter is skipped.
        mUseFilter = (publishParam.useFilter & !mVideoCallback);

        lsMediaCapture.LsMediaCapturePara para = new lsMediaCapture.LsMediaCapturePara();
        para.setContext(mContext.getApplicationContext());
        para.setLogLevel(lsLogUtil.LogLevel.ERROR);
        para.setUploadLog(publishParam.uploadLog);
        // Registers this fragment as the receiver of the SDK's status codes in handleMessage.
        para.setMessageHandler(this);
        mLSMediaCapture = new lsMediaCapture(para);

        mLiveStreamingPara = new lsMediaCapture.LiveStreamingPara();
        mLiveStreamingPara.setStreamType(publishParam.streamType); // 音视频流
        mLiveStreamingPara.setFormatType(publishParam.formatType); // 直播文件格式
        mLiveStreamingPara.setRecordPath(publishParam.recordPath); // 录制文件存储路径
        mLiveStreamingPara.setQosOn(publishParam.qosEnable); // 设置是否开启QoS

        boolean frontCamera = publishParam.frontCamera; // 是否设置为前置相机
        boolean isScale_16x9 = publishParam.isScale_16x9; // 是否设置为16：9推流
        // An audio-only stream never opens a preview, yet m_startVideoCamera is still set to true
        // below.
        if(publishParam.streamType != lsMediaCapture.StreamType.AUDIO){ // 只推音频，不开启预览
            lsMediaCapture.VideoQuality videoQuality = publishParam.videoQuality; // 设置画质
            // 开启预览 传入预览画面,是否前置摄像头,是否开启美颜,视频质量，是否设置16：9
            mLSMediaCapture.startVideoPreview(mVideoCloud,frontCamera, mUseFilter, videoQuality,isScale_16x9);
            LogUtil.v("开启预览画面！");
            LogUtil.e("直播 开启预览画面：");
        }
        m_startVideoCamera = true;
        // 判断是否需要干净滤镜
        if (mUseFilter){
            mLSMediaCapture.setBeautyLevel(5);
            mLSMediaCapture.setFilterStrength(0.5f);
            mLSMediaCapture.setFilterType(publishParam.filterType);
            LogUtil.e("直播 设置为干净滤镜：");
        }
        // 设置相机对焦模式 true:自动模式 false：手动触屏
        mLSMediaCapture.setCameraAutoFocus(publishParam.cameraauto);
    }

    // 接收传过来的参数
    private void initDate() {
        // Only pushUrl is filled from the arguments; every other publishParam field keeps what the
        // PublishParam constructor gives it.
        publishParam = new PublishParam();
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Without a Bundle the code only shows a toast. isAdamin stays false, createUserId stays
        // 0, and pushUrl keeps its default. This relies on mActivity having been assigned in
        // onCreateView before this call.
        if (bundle != null){
            publishParam.pushUrl = bundle.getString("livePushUrl");
            isAdamin = bundle.getBoolean("isAdamin");
            createUserId = bundle.getInt("createUserId");
            LogUtil.v("直播 穿过来的地址："+publishParam.pushUrl);
        }else{
            mActivity.showToast("没有获取到传值!");

        }

    }

    // 找id初始化监听事件
    private void initView(@NonNull View view) {
        mVideoCloud = view.findViewById(R.id.cloud_video);
        // The preview starts out not full screen, which setPortrait also restores.
        mVideoCloud.setFullScreen(false);

        mStartBtnLive = view.findViewById(R.id.live_start_btn);
        mStartBtnLive.setOnClickListener(this);
        mLiveWindowControl = view.findViewById(R.id.live_window_control);
        mLiveWindowControl.setOnClickListener(this);
        mSwitchCamera = view.findViewById(R.id.live_camera_btn);
        mSwitchCamera.setOnClickListener(this);

        LogUtil.e("直播 initView：");
        tvLiveHint=view.findViewById(R.id.tv_live_hint);
        tvLiveState=view.findViewById(R.id.tv_live_state);

        // These are the idle labels; startLive and resumeAV switch them to the streaming labels,
        // and pausing from onClick switches them back.
        tvLiveHint.setText("点击开始直播");
        tvLiveState.setText("未开始");


        mBgScreenOrientation=view.findViewById(R.id.bg_screen_orientation);
        // Both orientation views start hidden, but the hint text still gets a click listener so
        // that it can toggle orientation once it is shown.
        mBgScreenOrientation.setVisibility(View.GONE);
        mTvScreenOrientation=view.findViewById(R.id.tv_screen_orientation);
        mTvScreenOrientation.setVisibility(View.GONE);
        mTvScreenOrientation.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v. getId()){
            case R.id.live_camera_btn:
                     switchCamera();
                     break;
            case R.id.live_start_btn:
                long lastTime=System.currentTimeMillis();
                // This is a one-second debounce, and a rejected click does not move clickTime. For
                // example, with the last accepted click at 5000, a click at 5800 is ignored, and
                // one at 6100 is accepted and becomes the new clickTime.
                if (lastTime-clickTime<1000){
                    return;
                }
                clickTime=lastTime;
                if (!m_liveStreamingOn){
                    // Not streaming and either never started or a start still in progress leads to
                    // startLive, which itself refuses while mThread is set. Otherwise the stream
                    // was paused earlier and is resumed.
                    if (isFristStart || mThread != null){
                        startLive();
                        isFristStart = false;
                    }else {
                        resumeAV();
                    }
                }else {
                    // This pauses instead of stopping, so the SDK stays initialised and the next
                    // click takes the resumeAV path.
                    pauseAV();
                    mStartBtnLive.setImageResource(R.drawable.presence_video_busy);
                    tvLiveHint.setText("点击开始直播");
                    tvLiveState.setText("未开始");
                }
                break;
            case R.id.live_window_control:
                setControlWindow();
                break;
            case R.id.tv_screen_orientation:
                // The flag flips before the call. Starting from true, the first tap sets it to
                // false and makes the preview full screen through setLandscape; the next tap sets
                // it back to true and leaves full screen.
                if (isLandscape){
                    isLandscape=false;
                    setLandscape(); // 横屏方向
                }else {
                    isLandscape=true;
                    setPortrait();// 竖屏方向
                }
            default:
                break;
        }
    }

// 竖屏方向
    private void setPortrait() {
        Toast.makeText(mActivity, "竖屏", Toast.LENGTH_SHORT).show();
        mVideoCloud.setFullScreen(false);
    }
// 横屏方向
    private void setLandscape() {
        Toast.makeText(mActivity, "横屏", Toast.LENGTH_SHORT).show();
        mVideoCloud.setFullScreen(true);
    }

    // 开启直播
    public void startLive() {
        // A second call while the worker thread is running only shows a toast.
        if (mThread != null) {
            mActivity.showToast("正在开启直播，请稍后。。。");
            return;
        }
        mActivity.showToast("初始化中。。。");

        // startAV runs off the UI thread. Whether it succeeds or fails, the thread clears mThread
        // at the end of its run.
        mThread = new Thread() {
            @Override
            public void run() {
                if (!startAV()) {
                    mActivity.showToast( "直播开启失败，请仔细检查推流地址, 正在退出当前界面。。。");
                    // 工作线程没有Looper，需投递到主线程
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Once startup has failed, the host activity is finished two seconds later,
                    // but only if the fragment is still attached.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    };
                    handler.postDelayed(runnable, 2000);
                }
                mThread = null;
            }
        };
        mThread.start();

        // The button, the labels and the room message switch to "live" right away, before the
        // worker thread knows whether startAV succeeded.
        mStartBtnLive.setImageResource(R.drawable.presence_video_online);
        tvLiveHint.setText("点击结束直播");
        tvLiveState.setText("直播中");

        // 开始直播，发送Socket给指定的房间，更改成当前状态直播中
        mActivity.sentSocketChangeLiveMessage("LiveRoom","startLiveMessage",Constants.ID,Constants.NAME);
    }


    private boolean startAV() {
        // 提交直播参数，推流地址
        m_liveStreamingInitFinished = mLSMediaCapture.initLiveStream(mLiveStreamingPara, publishParam.pushUrl);
        LogUtil.v("直播 开始直播 地址："+publishParam.pushUrl);
        // On success, streaming starts and the method returns true. Otherwise the final return
        // yields the false init result.
        if (mLSMediaCapture != null && m_liveStreamingInitFinished){
            mLSMediaCapture.startLiveStreaming();
            m_liveStreamingOn = true;
            LogUtil.e("直播 startLiveStreaming：");
            return true;
        }
        return m_liveStreamingInitFinished;
    }

    // 暂停推流
    public void pauseAV() {
        // Video and audio are paused separately, and the SDK instance is left alive so that
        // resumeAV can continue the same stream.
        if (mLSMediaCapture != null){
            mLSMediaCapture.pauseVideoLiveStream();
            mLSMediaCapture.pauseAudioLiveStream();
            m_liveStreamingOn = false;
            mActivity.showToast("暂停推流");
        }
    }

    // 恢复推流
    public void resumeAV() {
        if (mLSMediaCapture != null){
            mLSMediaCapture.resumeVideoLiveStream();
            mLSMediaCapture.resumeAudioLiveStream();
            m_liveStreamingOn = true;
            mActivity.showToast("恢复推流");
            // Resuming restores the streaming UI and sends the start message again, so the room
            // sees the stream as live once more.
            mStartBtnLive.setImageResource(R.drawable.presence_video_online);
            tvLiveHint.setText("点击结束直播");
            tvLiveState.setText("直播中");
            // 开始直播，发送Socket给指定的房间，更改成当前状态直播中
            mActivity.sentSocketChangeLiveMessage("LiveRoom","startLiveMessage",Constants.ID,Constants.NAME);
        }
    }


    // 关闭推流
    public void stopAV(boolean isSwitchFragment) {
        if (mLSMediaCapture!= null){
            // The teardown order is: stop the push, stop and destroy the preview, then release the
            // SDK. The mLSMediaCapture reference itself is not cleared.
            mLSMediaCapture.stopLiveStreaming();
            mLSMediaCapture.stopVideoPreview();
            mLSMediaCapture.destroyVideoPreview();
            mLSMediaCapture.uninitLsMediaCapture(false); // 释放SDK资源
            m_liveStreamingOn = false;
            LogUtil.e("直播 uninitLsMediaCapture：");
            mActivity.showToast("停止直播中，请稍等。。。");

        }

        // With true, the stream goes back to the admin, and only when the current requester is
        // this user and this user is not the admin. With false, the next streamer is named by the
        // activity's requestUserId, and this page swaps to the player.
        if (isSwitchFragment){  // true：非管理员的当前直播者把直播交还给管理员
            if (mActivity.requestUserId==Constants.ID&&!isAdamin){
                mActivity.sentSocketChangeLiveMessage("LiveRoom","changeLiveMessage",createUserId,"管理员");
                LogUtil.e("直播 发送Socket changeLiveMessage：发送给管理员");
            }
        }else{ // false：切换给下一个直播者，本页转为观看
            mActivity.sentSocketChangeLiveMessage("LiveRoom","changeLiveMessage",mActivity.requestUserId,mActivity.requestRealName);
            LogUtil.e("直播 发送Socket changeLiveMessage 下一个直播者："+mActivity.requestUserId);

            // A Handler built with no Looper argument binds to the calling thread's Looper, so
            // this branch must run on the main thread or another Looper thread.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mActivity.setPlayerFragment();
                }
            };
            // The swap to the player fragment waits 500 ms after the hand-over message has been
            // sent.
            handler.postDelayed(runnable,500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true means destroying this page never triggers the swap to the player fragment.
        stopAV(true); // 停止直播推流
        LogUtil.e("直播页面销毁..........");
    }


    private boolean mIsFullScreen=false;

    /**
     * Each call flips mIsFullScreen, swaps the button icon to match, and lets the activity resize
     * its layout for the new value.
     */
    private void setControlWindow() {
        if (mIsFullScreen){
            mLiveWindowControl.setImageResource(R.drawable.nemediacontroller_scale01);
            mIsFullScreen = false;
        }else{
            mLiveWindowControl.setImageResource(R.drawable.nemediacontroller_scale02);
            mIsFullScreen = true;
        }
        mActivity.setVoidLayout(mIsFullScreen); // 设置全屏标志
    }

    private void switchCamera() {
        if (mLSMediaCapture != null){
            mLSMediaCapture.switchCamera();
        }
    }

    // 推流SDK的状态回调消息：24 直播开始，25 停止直播，30 相机切换成功
    @Override
    public void handleMessage(int msg, final Object obj) {
        // Status codes other than 24, 25 and 30 are ignored. The flag changes here can override
        // the values set by startAV, pauseAV and resumeAV.
        switch (msg) {
            case 24:
                mActivity.showToast("直播开始");
                LogUtil.e("直播 handleMessage 直播开始");
                m_liveStreamingOn = true;
                break;
            case 25:
                mActivity.showToast("停止直播");
                LogUtil.e("直播 handleMessage 停止直播");
                m_liveStreamingOn = false;
                break;
            case 30:
                mActivity.showToast("相机切换成功");
                LogUtil.e("直播 handleMessage 相机切换成功");
                break;
        }
    }

}
