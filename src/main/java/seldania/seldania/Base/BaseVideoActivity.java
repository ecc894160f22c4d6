/*
 * Base screen for video playback that lets each subclass supply its layout, views, player and a
 * type string from VideoType, which picks how the lifecycle and rotation handlers behave. For the
 * "96k" type a subclass stores its urls with playUrl96k and then calls startVideo. That styles the
 * SampleControlVideo, creates OrientationUtils, builds the GSYVideoPlayer options with this
 * activity as callback, fills the player's lists and starts playback. onPrepared then enables
 * rotation and sets isPlay, and onResume, onPause, onDestroy and the back key drive the same
 * player. Configuration changes flip between a half-height portrait player and a full-screen
 * landscape one.
 */
package seldania.seldania.Base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import seldania.seldania.Course96k.SampleControlVideo;
import seldania.seldania.Course96k.entity.CourseListData;
import seldania.seldania.Course96k.entity.SwitchVideoModel;
import seldania.seldania.R;
import seldania.seldania.View.TitleBar;

//使用GSYVideoPlayer框架封装一个视频播放基类
//自定义基类视频播放页面
public abstract class BaseVideoActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, VideoAllCallBack {
    /**
     * Standard-definition url: it is the url the player starts with, the course list entry and the
     * first definition option.
     */
    protected String localUrl;//标清
    /**
     * High-definition url, used only as a second definition option when it is not empty.
     */
    protected String hDUrl;//高清
    protected String videoTitle;//视频标题
    /**
     * Set true by onPause and false by onResume, for the "96k" type only.
     */
    protected boolean isPause;
    /**
     * Set true only in onPrepared and never reset in this class; onConfigurationChanged and
     * onDestroy read it.
     */
    protected boolean isPlay;
    /**
     * Created in initVideo and kept disabled until onPrepared. It stays null until startVideo has
     * run, which several handlers check for.
     */
    protected OrientationUtils orientationUtils;
    private int OverallSituation = 0;  //视频整体状态


    private int PlayrecordSituation = 0;  //视频播放记录

    /**
     * Refilled with the current display size on every setPlayViewSize call.
     */
    private DisplayMetrics displayMetrics;

    private List<CourseListData> courseDataList;  //课程data数据

    /**
     * Definition choices built by setVideoData, with an entry only for each url that is not empty.
     */
    private List<SwitchVideoModel> courseDefinition;//标清高清数据数据

    /**
     * Tracks which layout this class last applied. It is flipped on each configuration change
     * instead of being read from the new configuration.
     */
    private int screenOrientation = 0; //0表示竖屏  1表示横屏

    /**
     * Zero means the short screen side has not been measured yet; setPlayViewSize fills it once.
     */
    private int screenWidth = 0;

    /**
     * Bound in onCreate and unbound in onDestroy.
     */
    public Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         //解决由于原生会自动保存Fragment栈出现的异常
        if (savedInstanceState != null) {
            // This runs before super.onCreate, where the support FragmentManager reads that saved
            // key, so old fragments are not restored.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife binds, since the bound views come from it. The
        // three hooks run after, so they can use the bound fields.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);//解决findViewById的问题
        //初始化控件 findViewById
        initView();
        //加载数据
        initData();
        //添加点击事件的监听
        initLisetener();
    }

    /**
     * 初始化ToolBar
     *
     */
    public void initToolBar(Toolbar toolbar,
                            boolean HomeAsUpEnabled, String title) {

        toolbar.setTitle(title);
        //设置toolbar标题
        setSupportActionBar(toolbar);
        //设置支持ToolBar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(HomeAsUpEnabled);
        //设置返回键可用
    }

    //当横竖屏切换时回调
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // TextUtils.equals accepts null, so a null or unknown VideoType matches no branch and only
        // the superclass handles the change.
        Log.i("TAG", "横竖屏切换走了。。。。。。。。。。。。。。。。=" + VideoType());
        if (TextUtils.equals(VideoType(), "96k")){
             // While a "96k" video is playing and not paused, the player handles the change
             // through OrientationUtils; otherwise this class swaps the layout itself.
             if (isPlay && !isPause) {
                  Log.i("TAG", "**********=" + newConfig.orientation  + "=--isPlay--=" + isPlay + "=-isPause--=" + isPause);
                 getSampleControlVideo().onConfigurationChanged(this, newConfig, orientationUtils);
                  } else {
                 //新增切换播放
                 if (screenOrientation == 0) {//原来为竖屏，切换后变为横屏
                     // The branch follows screenOrientation, not newConfig. From 0 it hides the
                     // title and bottom course bar, requests landscape and makes the player full
                     // size; the next change restores them in portrait and sets 0 again.
                     screenOrientation = 1;
                     getTitleBar().setVisibility(View.GONE);
                     getrlBottomCourse().setVisibility(View.GONE);
                     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                     setPlayViewSize(1);//横屏状态设置

                 } else if (screenOrientation == 1) {//原来为横屏，切换后变为竖屏
                     getTitleBar().setVisibility(View.VISIBLE);
                     getrlBottomCourse().setVisibility(View.VISIBLE);
                     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                     setPlayViewSize(0);//竖屏状态设置
                     screenOrientation = 0;
                 }
                 }
        }else if (TextUtils.equals(VideoType(), "baijiayun")){
            // The "baijiayun" type only logs here and changes no layout.
            Log.i("TAG", "BaseVideoActivity 横竖屏进百家啦");
        }else if(TextUtils.equals(VideoType(), "INXEDUCLOUD")){
            Log.i("TAG", "BaseVideoActivity 横竖屏进因酷啦");
            // The "INXEDUCLOUD" type toggles the layout on every change, whatever the play state.
            if (screenOrientation == 0) {//原来为竖屏，切换后变为横屏
                screenOrientation = 1;
                getTitleBar().setVisibility(View.GONE);
                getrlBottomCourse().setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setPlayViewSize(1);//画面状态设置

            } else if (screenOrientation == 1) {//原来为横屏，切换后变为竖屏
                getTitleBar().setVisibility(View.VISIBLE);
                getrlBottomCourse().setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setPlayViewSize(0);//画面状态设置
                screenOrientation = 0;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the "96k" type resumes its player and clears isPause; other types do nothing here.
        if (TextUtils.equals(VideoType(), "96k")){//96k
            getSampleControlVideo().getCurrentPlayer().onVideoResume();
            isPause = false;
        }else if (TextUtils.equals(VideoType(), "baijiayun")){//百家云
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: only the "96k" player is paused. Setting isPause makes
        // onConfigurationChanged handle later rotations in this class rather than in the player.
        if (TextUtils.equals(VideoType(), "96k")) {//96k
            getSampleControlVideo().getCurrentPlayer().onVideoPause();
            isPause = true;
        }else if (TextUtils.equals(VideoType(), "baijiayun")){//百家云
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TextUtils.equals(VideoType(), "96k")) {//96k
            Log.i("TAG", "onDestroy===" + isPlay + "==" + getGSYVideoPlayer());
            // Release depends on orientationUtils, which startVideo sets up, so a player that is
            // still loading or failed to play is released here too.
            if (isPlay || orientationUtils != null) {
                getGSYVideoPlayer().getCurrentPlayer().release();
            }
            if (orientationUtils != null) {
                Log.i("TAG", "orientationUtils======");
                orientationUtils.releaseListener();
            }
        }else if (TextUtils.equals(VideoType(), "baijiayun")){//百家云
        }

        // Unbinding and EventBus unregistering run for every video type, after the type-specific
        // release above.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    //返回键退出监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. For "96k" the screen first goes back to portrait. If
        // backFromWindowFull closes a full-screen window, the method returns false and the
        // activity stays open; otherwise it finishes with the enter and exit animations and still
        // falls through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.equals(VideoType(), "96k")){
                if (orientationUtils != null) {
                    Log.i("TAG", "onKeyDown===orientationUtils======");
                     orientationUtils.backToProtVideo();
                }
                if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                    return false;
                }
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }else if (TextUtils.equals(VideoType(), "INXEDUCLOUD")){
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置竖屏或者横屏状态布局
     *
     * @param position 0:竖屏  1:横屏
     */
    public void setPlayViewSize(int position) {
        // Position 0 gives a fixed-size portrait player with the system bars shown. Position 1
        // makes the player fill its parent and hides the status and navigation bars in sticky
        // immersive mode. Any other value leaves the params unchanged but still reapplies them.
        ViewGroup.LayoutParams layoutParams = getRelativeLayout().getLayoutParams();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//获取屏幕宽高
        // The short side seen on the first call is kept for every later call. For example, 1080 px
        // gives a portrait player of 1080 x 540, even if later metrics differ.
        if (screenWidth == 0) {
            screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        if (position == 0) {//竖屏
            layoutParams.width = screenWidth;//宽
            layoutParams.height = layoutParams.width / 2;//高,播放窗口为屏幕宽度的二分之一
            //设置显示状态栏
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                // The immersive flags need API 19, so older devices keep their system bar state in
                // both branches.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } else if (position == 1) {//横屏
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;//宽
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;//高
            //隐藏状态栏
            if (android.os.Build.VERSION.SDK_INT >= 19) {//4.4以上
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN// hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        // Setting the params again is what makes the layout apply the new size.
        getRelativeLayout().setLayoutParams(layoutParams);

    }

    /**
     * 设置视频播放地址
     *
     * @param localUrl  标清url
     * @param hDUrl     高清url
     * @param videoTitle 视屏标题
     */
    public void playUrl96k(String localUrl, String hDUrl, String videoTitle) {
        // Only stores the values. It has to run before startVideo, because the option builder and
        // setVideoData read these fields.
        this.localUrl = localUrl;
        this.hDUrl = hDUrl;
        this.videoTitle = videoTitle;
    }

    public void startVideo(Activity activity) {
        // The order matters. The UI is styled first, then initVideoBuilderMode creates
        // orientationUtils and attaches this activity as callback, then the lists are filled, and
        // only then does gotoPlay start playback.
        SampleControlVideo sampleControlVideo = getSampleControlVideo();
        Log.i("TAG", "------------------==" + sampleControlVideo);
        Log.i("TAG", "=" + localUrl +"===" + hDUrl + "===" + videoTitle);
        sampleControlVideo.getIvBack().setVisibility(View.GONE);
        resolveNormalVideoUI(sampleControlVideo);
        initVideoBuilderMode(activity, sampleControlVideo);
        setVideoData(sampleControlVideo);
        sampleControlVideo.getStartButton().setVisibility(View.GONE);
        //锁屏
        sampleControlVideo.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the screen is locked, sensor rotation is turned off, and unlocking turns
                // it back on.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        //切换音频的点击回调
        sampleControlVideo.setAudioClickListener(new SampleControlVideo.AudioClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The click only shows a toast with the position it reports; no audio is switched
                // here.
                Toast.makeText(activity, "点击了切换音频,当前点击进度" + position, Toast.LENGTH_SHORT).show();
            }
        });
        // 直接播放视频
        sampleControlVideo.gotoPlay("onLine");
    }

    /**
     * 解析视屏Ui
     */
    private void resolveNormalVideoUI(SampleControlVideo video) {
        // Sets the full-screen and exit icons and the back button image, and hides the speed and
        // audio-switch buttons.
        video.setEnlargeImageRes(R.drawable.iv_media_quanping);
        video.setShrinkImageRes(R.drawable.iv_media_esc);
        video.getBackButton().setBackgroundResource(R.drawable.video_back);
        video.getSpeenBtn().setVisibility(View.GONE);  //隐藏倍速
        video.getChangeAudioBtn().setVisibility(View.GONE);  //隐藏音频切换
    }

    /**
     * 初始化建造者模式
     */
    public void initVideoBuilderMode(Activity activity, SampleControlVideo video) {
        //initVideo()中对手机横竖屏切换进行操作
        initVideo(activity, video);
        // initVideo must run first so that orientationUtils exists before onPrepared, which throws
        // without it. setVideoAllCallBack routes the player's events to this class's
        // VideoAllCallBack methods.
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(video);
    }

    /**
     * builder模式初始化播放控件
     * @return GSYVideoOptionBuilder
     */
    private GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The player starts on localUrl, so the high-definition url can only be reached through
        // the definition list. Caching while playing is off, and the seek ratio is 1.
        return new GSYVideoOptionBuilder()

                .setUrl(localUrl)  //配置播放url
                .setCacheWithPlay(false)  //是否边播放边缓存
                .setVideoTitle(videoTitle)  //配置播放中title
                .setIsTouchWiget(true)  // 是否可以滑动界面改变进度，声音
                .setRotateViewAuto(false)  //自动旋转后，是否旋转回视频播放窗口
                .setLockLand(false)  //是否锁定播放的横向
                .setShowFullAnimation(false)  //是否使用全屏动画效果
                .setNeedLockFull(true)  //旋转时候是否锁屏状态
                .setSeekRatio(1);  //快进比例
    }

    /**
     * 判读横竖屏
     * 设置全屏监听
     */
    public void initVideo(Activity activity, SampleControlVideo videoView) {
        //使用自带的GSYVideoPlayer  竖向旋转（重力感应）的处理
        orientationUtils = new OrientationUtils(activity, videoView);
        //禁止根据传感器自动旋转屏幕，开始播放后再开启
        orientationUtils.setEnable(false);
        // The button may be absent, in which case no full-screen handler is set.
        if (videoView.getFullscreenButton() != null) {
            //设置全屏点击事件
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                // resolveByClick hands rotation to the click instead of the sensor, then the
                // player opens its own full-screen window in landscape.
                @Override
                public void onClick(View v) {
                    //关闭播放器跟随手机重力方向的转屏
                  orientationUtils.resolveByClick();
                    //直接横屏
                    videoView.startWindowFullscreen(activity, true, true);
                }
            });
        }
    }

    /**
     * 设置视频源
     */
    private void setVideoData(SampleControlVideo videoView) {
        //条目数据
        SwitchVideoModel SwitchVideoModel = new SwitchVideoModel(videoTitle, localUrl);
        // setTypeList is called here with a single title entry and again at the end with the
        // definition list, which is the one passed last.
        List<SwitchVideoModel> videoList = new ArrayList<>();
        videoList.add(SwitchVideoModel);
        videoView.setTypeList(videoList);//___________-视频切换的列表横向_____
        /**
         *   课程列表列表 设置数据
         */
        courseDataList = new ArrayList<>();
        CourseListData courseData = new CourseListData();
        courseData.courseUrl = localUrl;
        courseData.courseName = videoTitle;
        courseDataList.add(courseData);
        videoView.setCourseList(courseDataList);//___________视频切换列表横向标清高清___

        /**
         * 标清高清模型类
         */
        courseDefinition = new ArrayList<>();
        // Empty urls are skipped. With only localUrl set, the list holds one standard entry; with
        // both empty, it stays empty.
        if (!TextUtils.isEmpty(localUrl)) {
            SwitchVideoModel cVideoModelAA = new SwitchVideoModel("标清", localUrl);
            courseDefinition.add(cVideoModelAA);
        }
        if (!TextUtils.isEmpty(hDUrl)) {
            SwitchVideoModel cVideoModelBB = new SwitchVideoModel("高清", hDUrl);
            courseDefinition.add(cVideoModelBB);
        }
        videoView.setTypeList(courseDefinition);  //视频切换列表选择标清高清数据
    }

    /**
     * ----------------------------------------------------------------------------------------------------------------------------------------
     * ---------------------------------------------------------**********************-------------------------------------------------------
     * ---------------------------------------------------------**   监听    **-------------------------------------------------------
     * ---------------------------------------------------------**********************-------------------------------------------------------
     * ----------------------------------------------------------------------------------------------------------------------------------------
     */

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Leaving full screen returns the screen to portrait when orientationUtils exists.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    /**
     * 视频准备完成回调
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        //开始播放了才能旋转和全屏
        if (orientationUtils == null) {
            // Reaching this without orientationUtils means the player was built without startVideo
            // or initVideoBuilderMode.
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        //设置允许旋转
        orientationUtils.setEnable(true);
        // Rotation is allowed only from this point, and isPlay makes onConfigurationChanged and
        // onDestroy treat the player as active.
        isPlay = true;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 获取布局Id
     */
    public abstract int getLayoutId();

    /**
     * 获取播放布局
     */
    public abstract RelativeLayout getRelativeLayout();

    /**
     * 获取title
     */
    public abstract TitleBar getTitleBar();

    /**
     * 获取底部的布局
     */
    public abstract RelativeLayout getrlBottomCourse();

    /**
     * 获取播放对象
     */
    public abstract SampleControlVideo getSampleControlVideo();


    /**
     * 获取普通播放控件
     */
    public abstract GSYBaseVideoPlayer getGSYVideoPlayer();

    /**
     * 判断视屏类型
     * @return VideoType
     */
    public abstract String VideoType();

    /**
     * 是否已开始播放
     */
    public boolean isPlay(){
        // Reflects only whether onPrepared has run at least once.
        return isPlay;
    }

    /**
     * 初始化
     */
    public void initView(){}

    /**
     * 初始化数据
     */
    public void initData(){}

    /**
     * 点击
     */
    public void onClick(View v){}

    /**
     * 监听
     */
    public void initLisetener(){}
}
