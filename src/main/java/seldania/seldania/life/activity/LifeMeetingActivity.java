/*
 * Runs the screen for one organisational meeting: it loads the meeting's details by course id,
 * shows a tabbed set of fragments (sign-in, agenda, discussion, playback) and fills a video area
 * with either a push-streaming fragment or a pull-playback fragment. onCreate reads the intent
 * extras and starts the detail request, and parseData then fills the header and agenda and calls
 * initLiveVoid to pick the video fragment. A socket carries room messages between members, and the
 * handlers for them swap the video area between streaming and playback as hosting passes from one
 * user to another. The fields isLiveing and isPauseAndStop are shared by these handlers and decide
 * whether a switch is needed and whether it is delayed.
 */
package seldania.seldania.life.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Adapter.FragmentViewPageAdapder;
import seldania.seldania.Course96k.ToastUtil;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;
import seldania.seldania.life.Entity.LifeInfoEntity;
import seldania.seldania.life.Entity.LiveRoomEntity;
import seldania.seldania.life.Entity.RecordExportEntity;
import seldania.seldania.life.base.BaseLivePlayerActivity;
import seldania.seldania.life.base.LifeBaseActivity;
import seldania.seldania.life.fragment.LivePlayerFragment;
import seldania.seldania.life.fragment.LiveStreamingFragment;
import seldania.seldania.life.fragment.MeetingCheckImageFragment;
import seldania.seldania.life.fragment.MeetingDiscussFragment;
import seldania.seldania.life.fragment.MeetingPlanFragment;
import seldania.seldania.life.fragment.MeetingPlaybackImgFragment;
import seldania.seldania.life.http.SocketLifeUtil;
import seldania.seldania.life.player.util.Player;

public class LifeMeetingActivity extends BaseLivePlayerActivity implements View.OnClickListener{

    private Activity mActivity;
    private ImageView mBackIv;
    private ImageView mRightIv;
    private TextView mCenterTv;
    private FrameLayout mMeetingVideoFl;
    private TextView mMeetingTimeTv;
    private TextView mAddressMeeting;
    private TextView mAttendDataTv;
    private ViewPager mFragmentViewpage;
    private TabLayout mTablayoutCourse;
    private TextView mMeetingNoticeTv;
    private RelativeLayout mMeetingNoticeRl;
    private LinearLayout mLlMeetingDatas;
    private List<Fragment> arrayViewPageFragment;
    private ArrayList<String> tabTitles;
    private MeetingPlanFragment planFragment;
    private MeetingDiscussFragment discussFragment;
    private MeetingCheckImageFragment checkDatasFragment;
    private MeetingPlaybackImgFragment playbackFragment;
    private List<LifeInfoEntity.EntityBean.CourseKpointListBean> courseKpointList;
    private int courseId;
    private PopupWindow mPopupWindow;
    /**
     * Meeting phase from the intent, 0 when absent; the popup menu treats 1 as not yet started, 2
     * as in progress and 3 as ended.
     */
    private int queryState;
    private boolean isAdamin;
    private int createUserId;//组织生活的创建者
    private ProgressDialog progressDialog;
    private LifeInfoEntity.EntityBean lifeInfo;
    private Context mContext;
    private LiveStreamingFragment streamingFragment;
    private RelativeLayout lifeTitle;
    private LinearLayout llLifeContent;
    private View mRightView;
    private LivePlayerFragment playerFragment;
    /**
     * True from the moment a streaming fragment is placed in the video area until a playback
     * fragment replaces it; the socket handlers use it to skip switches that are already in
     * effect.
     */
    private boolean isLiveing=false;
    private TextView tvApplyHost;
    private TextView tvEffectView;
    private TextView tvMinuteExport;

    private String Tag="meng";
    /**
     * Passed unchanged to the playback fragment as its media and decode type arguments.
     */
    private String mediaType = "livestream";
    private String decodeType = "software";
    /**
     * Empty until parseData copies the pull address from the loaded meeting, so a player built
     * before that receives an empty path.
     */
    private String pullUrl = "";
    private String livePushUrl;

    //主持人的id
    public int requestUserId;
    /**
     * Set by agreeChangeLive from the most recent agree message, so they hold whoever was last
     * granted hosting.
     */
    public String requestRealName;
    private SocketLifeUtil socketLifeUtil;
    /**
     * True only between onPause and the next onResume or onStop; while it is set,
     * changeLiveMessage handling is posted 500 ms later instead of running at once.
     */
    private boolean isPauseAndStop;

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_meeting);
        isPauseAndStop=false;
        mContext=this;
        mActivity=this;
        // initView must run before initData because the response handler writes into the views,
        // and the request only starts in initData; its handler also uses planFragment and
        // playbackFragment, which initFragment builds next.
        checkPublishPermission();
        initView();
        initData();
        initFragment();
    }

    /**
     * Chooses the video fragment once the meeting data is loaded, called only from parseData.
     */
    private void initLiveVoid() {
        Player player = new Player(mContext);
        player.initPlayer();
        SDKOptions config = player.getConfig();
        // When the player SDK loads its native libraries dynamically and they are not ready yet,
        // it shows a toast and returns without placing any video fragment.
        if (config!=null&&config.dynamicLoadingConfig != null && config.dynamicLoadingConfig.isDynamicLoading) {
            if (!NELivePlayer.isDynamicLoadReady()) {
                showToast("请等待加载so文件");
                return;
            }
        }
        // Only phases 1 and 2 get a video fragment: an admin streams, anyone else plays the pull
        // stream and the popup entry is relabelled to request hosting. Phase 3 or 0 leaves the
        // video area empty.
        if (queryState==1||queryState==2){
            if (isAdamin) {
                setStreamingFrgment();
            }else{
                setPlayerFragment();
                tvApplyHost.setText("申请主持");
            }
        }
    }

    private void initData() {
        progressDialog=new ProgressDialog(mContext);
        Intent intent = getIntent();
        // Missing extras fall back to 0 or false, so a missing courseId requests meeting 0.
        courseId= intent.getIntExtra("courseId", 0);
        createUserId= intent.getIntExtra("createUserId", 0);
        queryState = intent.getIntExtra("queryState",0);
        isAdamin = intent.getBooleanExtra("isAdamin",false);
        getNetData();
    }


    /**
     * Builds the four pages in the same order as the tab titles; onPageSelected relies on
     * positions 0 to 3 matching that order.
     */
    private void initFragment() {
        tabTitles = new ArrayList<>();
        tabTitles.add("签到情况");
        tabTitles.add("会议议程");
        tabTitles.add("在线讨论");
        tabTitles.add("回放列表");
        // 添加fragment
        arrayViewPageFragment = new ArrayList<>();
        checkDatasFragment = new MeetingCheckImageFragment();
        checkDatasFragment.setQuerySignInListener(new MeetingCheckImageFragment.QuerySignInListener() {
            @Override
            public void querySignIn(int signInCount, int userCount) {
                mAttendDataTv.setText("签到: "+signInCount+"人，"+" 未签到: "+(userCount-signInCount)+"人,  签到率:"+Utils.accuracy(signInCount,userCount,1)+
                        "  总人数:"+userCount+"人");
            }
        });

        planFragment = new MeetingPlanFragment();
        discussFragment = new MeetingDiscussFragment();
        playbackFragment = new MeetingPlaybackImgFragment();

        //把courseId 和 queryState 传给fragment
        Bundle bundle = new Bundle();
        bundle.putInt("courseId",courseId);
        bundle.putInt("queryState",queryState);
        bundle.putBoolean("isAdamin",isAdamin);
        checkDatasFragment.setArguments(bundle);
        planFragment.setArguments(bundle);
        discussFragment.setArguments(bundle);
        playbackFragment.setArguments(bundle);

        arrayViewPageFragment.add(checkDatasFragment);
        arrayViewPageFragment.add(planFragment);
        arrayViewPageFragment.add(discussFragment);
        arrayViewPageFragment.add(playbackFragment);
        // 初始化viewpagerFragment中的Adapter
        mFragmentViewpage.setOffscreenPageLimit(arrayViewPageFragment.size());
        mFragmentViewpage.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment, tabTitles));
        mTablayoutCourse.setupWithViewPager(mFragmentViewpage);
        mTablayoutCourse.setTabMode(TabLayout.MODE_FIXED);
        // 为TabLayout设置滑动监听页面
        mFragmentViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.v("onPageScrolled:"+position);
                if (position == 0) {
                    mMeetingNoticeRl.setVisibility(View.VISIBLE);
                    mMeetingNoticeTv.setText("请党员在会议开始前15分钟开始签到!");
                    mLlMeetingDatas.setVisibility(View.VISIBLE);
                    Utils.hideSoftInput(mActivity);
                } else if (position == 1) {
                    mMeetingNoticeRl.setVisibility(View.VISIBLE);
                    mMeetingNoticeTv.setText("请党员同志点击资料学习!!");
                    mLlMeetingDatas.setVisibility(View.VISIBLE);
                    Utils.hideSoftInput(mActivity);
                } else if(position==2) {
                    mMeetingNoticeRl.setVisibility(View.VISIBLE);
                    mMeetingNoticeTv.setText("在线讨论:请大家围绕议题发言!!");
                    mLlMeetingDatas.setVisibility(View.GONE);
                } else if(position==3) {
                    mMeetingNoticeRl.setVisibility(View.GONE);
                    mLlMeetingDatas.setVisibility(View.VISIBLE);
                    Utils.hideSoftInput(mActivity);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three popup entries call setPopDismiss themselves, because touches they handle as
        // clicks do not reach the popup's own touch listener.
        switch (v.getId()) {
            case R.id.iv_back:
                backFinish();
                break;
            case R.id.iv_right:
                //右上角弹出显示
                mPopupWindow.showAsDropDown(mRightView, 0, 0);
                break;
            case R.id.tv_apply_host:
                // What the host entry does depends on the meeting phase; only phase 2 can send a
                // request, and phase 0 just closes the popup.
                switch (queryState) {
                    case 1:
                        showToast("会议尚未开始，直播功能不可用！");
                        break;
                    case 2:
                        // An admin who is not streaming broadcasts an agree message naming itself,
                        // which agreeChangeLive on every client turns into a switch back to this
                        // user.
                        if (isAdamin){
                            if (!isLiveing){
                                SendAllowNoticeDialog("收回直播权", "您确定要收回直播权，自己直播？", "收回", "再考虑",
                                        1, new LifeBaseActivity.DialogCallBack() {
                                            @Override
                                            public void AllowDetermine() {
                                                showToast("已发送，请等待！");
                                                sentSocketChangeLiveMessage("LiveRoom","agreeChangeLive",Constants.ID,Constants.NAME);

                                            }

                                            @Override
                                            public void AllowCancel() {
                                                showToast("取消发送！");
                                            }
                                        });

                            }else {
                                showToast("您是管理员，点击直播按钮即可开始直播！");
                            }
                        }else {
                            if (isLiveing){
                                showToast("您正在直播中...");
                            }else{
                                // A non-admin who is not streaming broadcasts a request; only
                                // clients with isAdamin set show the approval dialog in
                                // isAgreeChangeLive.
                                SendAllowNoticeDialog("申请主持会议", "您确定要发起主持当前会议的申请？", "申请", "再考虑",
                                        1, new LifeBaseActivity.DialogCallBack() {
                                            @Override
                                            public void AllowDetermine() {
                                                showToast("已发送，主持会议申请，请等待！");
                                                sentSocketChangeLiveMessage("LiveRoom","requestChangeLive",Constants.ID,Constants.NAME);
                                            }

                                            @Override
                                            public void AllowCancel() {
                                                showToast("取消发送！");
                                            }
                                        });
                            }
                        }
                        break;
                    case 3:
                        showToast("会议已经结束，直播功能不可用！");
                        break;
                }

                setPopDismiss();
                break;
            case R.id.tv_effect_view:
                showToast("查看效果！");

                setPopDismiss();
                break;
            case R.id.tv_minute_export:
                // Export needs the cached admin flag to be non-zero, the meeting data to be
                // loaded, and Utils.compareTimeNew on the end time to return false; any failed
                // check returns before the request is sent and before the popup is dismissed.
                if (SPCacheUtils.getInt(this,"isAdmin",0) == 0){
                    ToastUtil.showShort("管理员才能导出");
                    return;
                }
                if (lifeInfo == null) {
                    return;
                }
                if (Utils.compareTimeNew(lifeInfo.getLiveEndTime())){
                    ToastUtil.showShort("会议结束才能导出");
                    return;
                }
                showToast("导出纪要！");
                OkHttpUtils.get().url("https://seldania.example//organizationalLife/summaryExport").addParams("courseId",String.valueOf(courseId)).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: " + e.toString());
                        Toast.makeText(mContext, "导出纪要 请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.v(" 导出纪要:" + id + " 获取数据：" + response);
                        RecordExportEntity recordExportEntity = new Gson().fromJson(response, RecordExportEntity.class);
                        // On success the entity value is handed to ShowPDFActivity as the PDF
                        // address, with the meeting name used in the title; an unsuccessful
                        // response does nothing visible.
                        if (recordExportEntity.isSuccess()) {
                            Intent intent=new Intent();
                            intent.setClass(mContext, ShowPDFActivity.class);
                            intent.putExtra("TITLE", lifeInfo.getCourseName()+"会议纪要文件");
                            intent.putExtra("TYPE", "PDF");
                            intent.putExtra("courseId",courseId);
                            intent.putExtra("PDFURL", recordExportEntity.getEntity());
                            intent.putExtra("fileName", "会议纪要");
                            startActivity(intent);
                        }
                    }
                });
                setPopDismiss();
                break;
        }
    }

    //跳转到直播界面
    private void setStreamingFrgment() {
        streamingFragment = new LiveStreamingFragment();
        LogUtil.e(Tag,"LiveStreamingFragment 重建...");

        FragmentTransaction fn = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("livePushUrl", livePushUrl);
        bundle.putInt("createUserId",createUserId);
        bundle.putBoolean("isAdamin",isAdamin);
        streamingFragment.setArguments(bundle);
        fn.replace(R.id.fl_meeting_video, streamingFragment);
        // commitAllowingStateLoss lets the switch go through even when it arrives from a socket
        // message after the activity state may already have been saved.
        fn.commitAllowingStateLoss();

        isLiveing =true;
    }

    //切换至拉流播放
    public void setPlayerFragment() {
        playerFragment = new LivePlayerFragment();
        LogUtil.e(Tag,"playerFragment ==null  现在开始拉流播放,,,,");

        FragmentTransaction fn = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("media_type", mediaType);
        bundle.putString("decode_type", decodeType);
        bundle.putString("videoPath", pullUrl);
        playerFragment.setArguments(bundle);
        fn.replace(R.id.fl_meeting_video, playerFragment);
        fn.commitAllowingStateLoss();
        LogUtil.e("刚刚 进行------commit");
        isLiveing =false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPauseAndStop=false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        isPauseAndStop=true;
        LogUtil.e("刚刚 进行------onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag here means only the paused-but-not-stopped window counts as paused for
        // changeLiveMessage.
        isPauseAndStop=false;
        LogUtil.e("刚刚 进行------onStop");
    }

    /**
     * Full-screen mode hides the title bar and the content below the video, and on Lollipop and
     * later it sets the status bar to black, or back to the red #e11b22 when leaving full screen.
     */
    public void setVoidLayout(boolean isFullScreen) {
        if (isFullScreen) {
            lifeTitle.setVisibility(View.GONE);
            llLifeContent.setVisibility(View.GONE);
        } else{
            lifeTitle.setVisibility(View.VISIBLE);
            llLifeContent.setVisibility(View.VISIBLE);
        }

        //修改状态栏颜色
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(isFullScreen?Color.BLACK:Color.parseColor("#e11b22"));
        }
    }

    /**
     * Posts the course id and hands the response body to parseData; the progress dialog is closed
     * in both the error path and parseData.
     */
    private void getNetData(){
        Utils.showProgressDialog(progressDialog);
        OkHttpUtils.post().url("https://seldania.example//organizationalLife/queryActivity").addParams("courseId",String.valueOf(courseId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "onError: "+e.toString() );
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v("活动信息："+ response);
                parseData(response);
            }
        });
    }

    /**
     * Reads the pull and push addresses before initLiveVoid runs, because the fragments it builds
     * take them as arguments. A successful response with no entity leaves the screen unfilled and
     * picks no video fragment.
     */
    private void parseData(String response) {
        Utils.exitProgressDialog(progressDialog);
        LifeInfoEntity lifeInfoEntity = new Gson().fromJson(response, LifeInfoEntity.class);
        if (lifeInfoEntity.isSuccess()){
            lifeInfo = lifeInfoEntity.getEntity();
            if (lifeInfo!=null){
                //直播信息
                pullUrl=lifeInfo.getLiveRtmpPullUrl();
                livePushUrl = lifeInfo.getLivePushUrl();

                LogUtil.v("liveCid:"+lifeInfo.getLiveCid()+" 服务器："+lifeInfo.getLiveCid());

                // The playback page gets the live channel id so it can request its own list.
                playbackFragment.LiveCidGetDataFromServer(lifeInfo.getLiveCid());
                mCenterTv.setText(lifeInfo.getCourseName());
                mMeetingTimeTv.setText("时间: " + lifeInfo.getLiveBeginTime());
                mAddressMeeting.setText("地点: " + lifeInfo.getActivityAddress());
                courseKpointList = lifeInfo.getCourseKpointList();
                if (courseKpointList!=null){
                    planFragment.setPlanDatas(courseKpointList);
                }
                initLiveVoid();
            }
        }else{
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, lifeInfoEntity.getMessage(), 0).show();
        }
    }

    /**
     * Binds the title bar, header, tabs and video container, and builds the popup menu once;
     * onClick later relies on mPopupWindow and mRightView set here.
     */
    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mBackIv.setVisibility(View.VISIBLE);
        mRightIv = (ImageView) findViewById(R.id.iv_right);
        mRightIv.setOnClickListener(this);
        mCenterTv = (TextView) findViewById(R.id.tv_center);
        mCenterTv.setVisibility(View.VISIBLE);
        mCenterTv.setText("党员大会");
        mMeetingVideoFl = (FrameLayout) findViewById(R.id.fl_meeting_video);
        mMeetingTimeTv = (TextView) findViewById(R.id.tv_meeting_time);
        mAddressMeeting = (TextView) findViewById(R.id.meeting_address);
        mAttendDataTv = (TextView) findViewById(R.id.tv_attend_data);
        mTablayoutCourse = (TabLayout) findViewById(R.id.course_tablayout);
        mFragmentViewpage = (ViewPager) findViewById(R.id.viewpage_fragment);
        mMeetingNoticeTv = (TextView) findViewById(R.id.tv_meeting_notice);
        mMeetingNoticeTv.setText("请党员在会议开始前15分钟开始签到!");
        mMeetingNoticeRl = (RelativeLayout) findViewById(R.id.rl_meeting_notice);
        mLlMeetingDatas = (LinearLayout) findViewById(R.id.ll_meeting_datas);
        mRightView = findViewById(R.id.view_right);

        lifeTitle = (RelativeLayout) findViewById(R.id.title_hide);
        llLifeContent = (LinearLayout) findViewById(R.id.ll_life_content);
        //创建弹窗
        rightPopwindow();
    }


    private void rightPopwindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu,null);
        tvApplyHost = (TextView) contentView.findViewById(R.id.tv_apply_host);
        tvEffectView = (TextView) contentView.findViewById(R.id.tv_effect_view);
        tvMinuteExport = (TextView) contentView.findViewById(R.id.tv_minute_export);

        tvApplyHost.setOnClickListener(this);
        tvEffectView.setOnClickListener(this);
        tvMinuteExport.setOnClickListener(this);
        // The last argument makes the popup focusable, so it takes input focus while shown.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed after the popup is dismissed.
                setPopDismiss();
                return false;
            }
        });
    }

    private void setPopDismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing so its window does not outlive the activity,
        // then closes the socket if one was opened.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        if (socketLifeUtil!=null){
            socketLifeUtil.disconnectSockect();
        }
    }

    //设置开始时间的返回时间戳
    public long getMeetingStartTime() {
        String liveStartTime = lifeInfo.getLiveBeginTime();
        if (lifeInfo.getLiveBeginTime().isEmpty()) {
            return 0l;
        }
        String s = Utils.dataTwo(liveStartTime);
        // Appending "000" to the converted text multiplies the value by 1000 before parsing, so
        // "42" becomes 42000.
        String startTimes = s + "000";
        LogUtil.e("开始时间的时间戳：" + startTimes);
        return Long.parseLong(startTimes);
    }

    //设置结束时间的返回时间戳
    public long getMeetingEndTime() {
        String liveEndTime = lifeInfo.getLiveEndTime();
        if (lifeInfo.getLiveEndTime().isEmpty()) {
            return 0l;
        }
        String s = Utils.dataTwo(liveEndTime);
        String endTimes = s+"000";
        LogUtil.e("结束时间的时间戳："+ endTimes );
        return Long.parseLong(endTimes);
    }

    /**
     * Opens the room socket at most once; sentSocketMessage calls it lazily, so the first outgoing
     * message is what creates the connection.
     */
    public void initLifeSocket() {
        if (socketLifeUtil != null) return;
        socketLifeUtil = new SocketLifeUtil(mContext, courseId);
        socketLifeUtil.setLifeSocketMessageListener(new SocketLifeUtil.LifeSocketMessageListener() {
            @Override
            public void getChatSocketMessage(String msg) {
                discussFragment.ListenerSocketMessage(msg);
            }

            @Override
            public void getLiveSocketMessage(final String msg) {
                // Live messages are handled on the main thread because they show dialogs and run
                // fragment transactions.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LiveRoomEntity liveRoomEntity = new Gson().fromJson(msg, LiveRoomEntity.class);
                        // A message whose massage field is empty or absent is ignored, and so is
                        // any value not matched by the switch below.
                        if ("".equals(liveRoomEntity.getMassage()) || liveRoomEntity.getMassage() == null){
                            //无效
                        }else {
                            String messgae =liveRoomEntity.getMassage();
                            switch (messgae){
                                case "requestChangeLive":
                                    //申请主持会议，并向此广播。这里需要判断是不是主持，isAdmin.
                                    isAgreeChangeLive(liveRoomEntity);
                                    break;
                                case "changeLiveMessage":
                                    if (isPauseAndStop){
                                        // The Handler is created inside a runnable on the main
                                        // thread, so the delayed switch also runs on the main
                                        // thread.
                                        final Handler handler = new Handler();
                                        Runnable runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                changeLiveMessage(liveRoomEntity);
                                                LogUtil.v("延迟 1s 执行commit  isPauseAndStop："+ isPauseAndStop);

                                            }
                                        };
                                        //延迟500ms执行
                                        handler.postDelayed(runnable, 500);
                                    }else{
                                        changeLiveMessage(liveRoomEntity);
                                    }
                                    break;
                                case "agreeChangeLive":
                                    agreeChangeLive(liveRoomEntity);
                                    break;
                                case "refuseChangeLive":
                                    refuseChangeLive(liveRoomEntity);
                                    break;
                                case "startLiveMessage":
                                    startLiveMessage(liveRoomEntity);
                                    break;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sent when a host starts streaming; a client that is not streaming resumes its player or
     * builds one.
     */
    private void startLiveMessage(LiveRoomEntity liveRoomEntity) {
        if (!isLiveing){
            LogUtil.e(Tag,"主持人开始直播，现在开始拉流播放,,,,");
            startPlay();
        }
    }

    //申请被拒绝时提示申请人
    private void refuseChangeLive(LiveRoomEntity liveRoomEntity) {
        // Only the user named in the refusal sees the notice; all other clients ignore it.
        if (liveRoomEntity.getUserId() ==Constants.ID){
            SendAllowNoticeDialog("直播申请","创建者未通过，我的直播请求。","知道了",
                    "",0, new LifeBaseActivity.DialogCallBack() {
                        @Override
                        public void AllowDetermine() {

                        }

                        @Override
                        public void AllowCancel() {

                        }
                    });
        }
    }

    //同意主持人申请
    private void agreeChangeLive(LiveRoomEntity liveRoomEntity) {
        requestUserId = liveRoomEntity.getUserId();
        requestRealName = liveRoomEntity.getRealName();

        if (requestUserId==Constants.ID){
            if (!isLiveing){
                if (Constants.ID==(createUserId)){//允许切换
                    setStreamingFrgment();
                }
            }
        }else{
            if (isLiveing){
                stopLive();
                setPlayerFragment();
            }
        }
    }

    //申请主持通过之后转换为直播推流
    private void changeLiveMessage(LiveRoomEntity liveRoomEntity) {
        if (liveRoomEntity.getUserId() ==Constants.ID){
            if (Constants.ID !=createUserId){//允许切换
                stopPlay();
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        setStreamingFrgment();
                    }
                };
                //延迟500ms执行
                handler.postDelayed(runnable, 500);
            }
        }
    }

    private void isAgreeChangeLive(final LiveRoomEntity finalLiveRoomEntity) {
        // Only admins act on a hosting request; agreeing or refusing broadcasts the matching reply
        // naming the requester, and non-admin clients drop the request.
        if (isAdamin) {
            SendAllowNoticeDialog("申请主持会议", finalLiveRoomEntity.getRealName() + "同志，向您申请会议直播主持权限！", "同意", "拒绝",
                    1, new LifeBaseActivity.DialogCallBack() {
                        @Override
                        public void AllowDetermine() {
                            showToast("同意" + finalLiveRoomEntity.getRealName()+"同志主持直播，正在关闭当前直播...");
                            sentSocketChangeLiveMessage("LiveRoom","agreeChangeLive",finalLiveRoomEntity.getUserId(),finalLiveRoomEntity.getRealName());
                        }

                        @Override
                        public void AllowCancel() {
                            showToast("未同意！");
                            sentSocketChangeLiveMessage("LiveRoom","refuseChangeLive",finalLiveRoomEntity.getUserId(),finalLiveRoomEntity.getRealName());
                        }
                    });
        }
    }

    /**
     * Clearing the reference after stopAV makes a later switch build a new streaming fragment
     * instead of reusing the stopped one.
     */
    private void stopLive() {
        if (streamingFragment!=null){
            streamingFragment.stopAV(false);
            streamingFragment=null;
        }
    }

    /**
     * Reuses the current player when one exists, otherwise builds one through setPlayerFragment,
     * which also clears isLiveing.
     */
    private void startPlay() {
        if (playerFragment != null ) {
            playerFragment.startPlay();
            LogUtil.e(Tag,"playerFragment !=null  现在开始拉流播放,,,,");

        }else{
            setPlayerFragment();
        }
    }

    /**
     * Nulling the reference makes the next startPlay build a new player rather than restart this
     * one.
     */
    private void stopPlay() {
        if (playerFragment != null ) {
            playerFragment.stopPlay();
            playerFragment=null;
        }
    }

    public void sentSocketMessage(JSONObject jsonObject,String html) {
        if (socketLifeUtil == null) initLifeSocket();
        socketLifeUtil.sentSocketMessage(jsonObject,html);
    }

    /**
     * Builds the room message shared by all hosting actions; for example courseId 17 gives roomKey
     * "activity_live_17". The key is spelled "massage" to match what the receiving side reads
     * through getMassage. If building the JSON throws, the message is not sent.
     */
    public void sentSocketChangeLiveMessage(String html,String messageData,int userId,String realName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomKey", "activity_live_" + courseId);
            jsonObject.put("massage",messageData);
            jsonObject.put("userId",userId);
            jsonObject.put("realName", realName);

            sentSocketMessage(jsonObject,html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here so the confirmation in backFinish cannot be skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            backFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backFinish() {
        // An admin leaving a meeting in progress must confirm first; anyone else, or any other
        // phase, closes the screen at once.
        if(isAdamin && queryState==2){
            SendAllowNoticeDialog("温馨提示", "您确定要退出直播吗？再次进入请点击右上角重新发起主持。", "退出", "取消", 1, new LifeBaseActivity.DialogCallBack() {
                @Override
                public void AllowDetermine() {
                    finish();
                }

                @Override
                public void AllowCancel() {

                }
            });
        } else {
            finish();
        }

    }
}
