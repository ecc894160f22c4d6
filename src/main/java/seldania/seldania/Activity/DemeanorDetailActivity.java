/*
 * Shows the detail page for the item whose id arrives as the "key_free" intent extra. It loads
 * that item from the server, then fills the header, favourite and like state, and builds the
 * detail and comment tabs, plus a registration tab when the subject id is -2. Pressing play calls
 * playNet, and parseDataListener then routes the answer by type: to detailPlayer through the
 * standard/HD URL callbacks, to an Aliyun player on a SurfaceView with timer-driven controls, to
 * LoadPDFActivity, or (for audio) back through a "Directory" EventBus event. EventBus events from
 * other screens reload the data or switch playback to another entry. videotype records which
 * player is active, and freeVideoId keys the play-record table that onPause rewrites.
 */
package seldania.seldania.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.CoursePlayActivity.LoadPDFActivity;
import seldania.seldania.Activity.Extract.ExtractCourseDetails;
import seldania.seldania.Activity.Extract.ExtractCourseInterface;
import seldania.seldania.Activity.Extract.getNetInterface;
import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Adapter.FragmentViewPageAdapder;
import seldania.seldania.Base.BaseVideoActivity;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.DownloadCourseActivity;
import seldania.seldania.Course96k.SampleControlVideo;
import seldania.seldania.Data.Model;
import seldania.seldania.Entity.BargainingEntity;
import seldania.seldania.Entity.DemeanorEntity;
import seldania.seldania.Fragment.Course.CourseCommentsFragment;
import seldania.seldania.Fragment.Course.GoodsDetailFragment;
import seldania.seldania.Fragment.Course.RegistrationFragment;
import seldania.seldania.MyAppliction;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.BaiJiaEvent;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.NSKUtils;
import seldania.seldania.Utils.NetUtil;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.ShareUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.MyViewPage;
import seldania.seldania.View.TitleBar;

/**
 * 风采的详情界面
 */
public class DemeanorDetailActivity extends BaseVideoActivity implements ExtractCourseInterface, NSKUtils.NskStandardResultUrlListener, NSKUtils.NskHDResultUrlListener, getNetInterface.getBargain, getNetInterface.getNet {

    /*******************UI********************/
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;

    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.viewpage_fragment)
    MyViewPage viewpageFragment;
    /**
     * Found by id in initView rather than bound; its click listener swallows taps, and
     * changeOrientation hides it in landscape.
     */
    private TitleBar title_hide;

    @BindView(R.id.rr_parent)
    RelativeLayout rrParent;
    //上下黑色条
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;

    //开始播放
    @BindView(R.id.playVideostart)
    ImageView playVideostart;
    //全屏切换
    @BindView(R.id.img_rotate)
    ImageView imgRotate;
    //播放的总时长，当前时间
    @BindView(R.id.tt_title)
    TextView ttTitle;
    @BindView(R.id.tt_all_time)
    TextView ttAllTime;
    @BindView(R.id.tt_pause_time)
    TextView ttPauseTime;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.rl_bottom_course)
    RelativeLayout rlBottomCourse;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.start2)
    ImageView start2;
    @BindView(R.id.iv_back_1)
    ImageView ivBack1;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;
    @BindView(R.id.tv_course_data)
    TextView tvCourseData;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.detail_player)
    SampleControlVideo detailPlayer;

    @BindView(R.id.layerImage)
    ImageView layerImage;
    @BindView(R.id.tv_praise)
    TextView tv_praise;
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment1;
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;



    /**
     * Local copy of the like count; addLike changes it by one after each accepted toggle so the
     * label updates without a reload.
     */
    private int praisecount;
    private int key_zhibo;
    /**
     * Item id read from the starting intent; it is sent as courseId when loading, as otherId when
     * commenting, and passed on to the comments fragment and the download screen.
     */
    private String key_free;
    /**
     * Key of the current entry in tab_play_record. playNet sets it from the entity, event handlers
     * set it from event data, and onPause writes the record row under it.
     */
    private String freeVideoId;
    /**
     * Subject id of the loaded course; the value -2 makes addFragment add the registration tab.
     */
    private int subId;
    /**
     * Sent as the "type" parameter when posting a comment.
     */
    private int courseType = 2;
    private List<Fragment> arrayViewPageFragment;
    private List<String> titleGathe;
    private GoodsDetailFragment goodsDetailFragment;
    private RegistrationFragment registrationFragment;
    private CourseCommentsFragment courseCommentsFragment;
    private boolean wifi;
    private Intent intent;
    /**
     * Inverted flag: true means the item is not yet a favourite, so the next tap on the collection
     * icon adds it; parseData sets it from isFavorites and onClick flips it before each request.
     */
    private boolean isCollection = true;
    private ExtractCourseDetails extractCourseDetails;
    /**
     * Set by parseData on a successful load; it stays null until then, which is why the share,
     * play and collection paths check for null first.
     */
    private DemeanorEntity.EntityBean entity;
    /**
     * Course part of the loaded entity; the collection click takes the course id from here and
     * does nothing while it is null.
     */
    private DemeanorEntity.EntityBean.CourseBean Course;
    private ProgressDialog progressBar;
    /**
     * Whether the current user has liked the item; parseData only sets it to true, and addLike
     * uses it to decide which way the toggle went.
     */
    private boolean isLike;

    /**
     * Written to the play-record table by onPause under freeVideoId.
     */
    private int OverallSituation = 0;
    /**
     * Record value found for the current freeVideoId in tab_play_record; CursorPosition and
     * playNet fill it, and it keeps its old value when no row matches.
     */
    private int PlayrecordSituation = 0;
    /**
     * Text last reported through SharkNotice.
     */
    private String SETSHARE = "false";

    private String BARGAININGSTATE = "";
    /**
     * Set first thing in onDestroy; getNetInitData's callback checks it so a response that arrives
     * late never touches views of a finished screen.
     */
    private boolean destroyed;


    /*******************阿里播放器********************/
    private AliyunVodPlayer aliyunVodPlayer;
    /**
     * Play/pause toggle state for the Aliyun player; playVideos reads and flips it, and onPause
     * and onPrepared reset it to false.
     */
    boolean isPlay = false;//true为正在播放
    boolean isVertical = true;//是不是竖屏？true竖屏，false横屏
    /**
     * Drives the once-per-second position update; releasePlayer replaces it after cancelling,
     * because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Created on the main thread, so its messages are handled there. That lets the timer thread
     * change views by sending a message instead of touching them directly.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Code 273 carries the formatted current position from the timer task; code 274 is the
            // delayed auto-hide of the control bars, scheduled by ALiPlayer and the touch
            // listener.
            if (msg.what == 273) {
                String  ms = (String)msg.obj;
                ttPauseTime.setText(ms);
            }else if (msg.what == 274) {
                llBar.setVisibility(View.GONE);
                llTitle.setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Content type from the play response ("VIDEO", "PDF", "TXT", "AUDIO"), or the type given
     * through liveUrl.
     */
    private String type;
    /**
     * Name of the active player; event handlers, parseDataListener, liveUrl and ALiPlayer set it,
     * and VideoType maps it for the base class.
     */
    private String videotype = "";

    @Override
    public void initView() {
        super.initView();
        extractCourseDetails = new ExtractCourseDetails();
        extractCourseDetails.SetShardSdk(this);
        title_hide = findViewById(R.id.title_hide);
        EventBus.getDefault().register(this);
        intent = new Intent();
        // Stored preference; when true, playVideostart refuses to play unless the network state is
        // other than -1 and 0.
        wifi = SPCacheUtils.getBoolean(this, "wifi");

        // Giving the hidden title bar a click listener makes it consume taps, so they do not fall
        // through to the views beneath it.
        title_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","拦截onTouchEvent事件");
            }
        });

        /***************设置时时的view显示******************/
        setPlayViewSize(0);
    }

    //竞价
    @Override
    public void successBargaining(String moneny, BargainingEntity.EntityBean entity) {
        // Callback after a successful bid: closes the progress dialog and reloads the page so it
        // shows the new state.
        Utils.exitProgressDialog(progressBar);
        getNetInitData();
    }

    //竞价结束
    @Override
    public void cancelDialog() {
        // Only closes the progress dialog; nothing is reloaded.
        Utils.exitProgressDialog(progressBar);
    }


    /**
     * Butter Knife routes clicks on the listed view ids here, separately from onClick, which
     * handles the views wired in titleShow and initLisetener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    @OnClick({R.id.bt_course_buy, R.id.ib_information, R.id.start2,
            R.id.img_rotate, R.id.iv_back_1})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_course_buy:
                // An ID of 0 means no logged-in user, so the login screen opens instead of
                // playback.
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    playVideostart();
                }

                break;
            case R.id.ib_information:

                // Opens a fixed chat page. The stock browser is asked for first; if no activity
                // resolves for that component, it is cleared so the system picks any VIEW handler.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://p.qiao.baidu.com/cps2/chatIndex?reqParam=%7B%22from%22%3A1%2C%22sessionid%22%3A%22-100%22%2C%22siteId%22%3A%22YOUR_SITE_ID%22%2C%22tid%22%3A%22-1%22%2C%22userId%22%3A%22YOUR_USER_ID%22%2C%22ttype%22%3A1%2C%22pageId%22%3A0%7D");
                intent.setData(content_url);
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                if (intent.resolveActivity(getPackageManager()) == null) {
                    intent.setComponent(null);
                }
                startActivity(intent);
                break;
            //横竖屏切换
            case R.id.img_rotate:
                changeOrientation();
                break;
            //竖屏
            case R.id.iv_back_1:
                // Forcing isVertical to false first makes changeOrientation always take its
                // landscape-to-portrait branch, so this back button only ever returns to portrait.
                isVertical = false;
                changeOrientation();
                break;
            //大播放按钮
            case R.id.start2:
                // Toggles the Aliyun player; it relies on aliyunVodPlayer having been created by
                // ALiPlayer.
                playVideos();
                break;
        }
    }


    /**
     * Runs on the main thread, so the toasts here can be shown directly. Only the
     * "no_gongzuo_wifi" and "no_net" types produce a visible effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onEventWif(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.type, "chongxin_wifi") && !TextUtils.equals(videotype, "INXEDUCLOUD") && !TextUtils.equals(videotype, "baijiayun")) {
        }
        //确定要在移动网络下播放
        if (TextUtils.equals(messageEvent.type, "no_gongzuo_wifi")) {
            if (!TextUtils.equals(videotype, "INXEDUCLOUD") && !TextUtils.equals(videotype, "baijiayun")) {
            }
            Utils.setToast(this, "您确定要在移动网络下播放");
        }

        //没有网络
        if (TextUtils.equals(messageEvent.type, "no_net")) {
            Utils.setToast(this, "没有网络");
        }
    }


    /***************支付成功更新数据、点视频里面的列表更新数据******************/
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(final MessageEvent messageEvent) {
        // ThreadMode.ASYNC delivers this on a separate background thread, which is why every view
        // change below goes through runOnUiThread. A "payzf" or "Login" event reloads the page so
        // the bought or logged-in state shows.
        if (TextUtils.equals(messageEvent.type, "payzf")) {
            getNetInitData();
        }
        if (TextUtils.equals(messageEvent.type, "Login")) {
            getNetInitData();
        }

        if (TextUtils.equals(messageEvent.type, "Directory") || TextUtils.equals(messageEvent.type, "LIVEDirectory")) {
            // The message must hold at least one comma, "address,id"; with no comma split[1]
            // throws. For example, "path/a,123" sets EvBusurl to "path/a" and freeVideoId to
            // "123".
            String[] split = messageEvent.message.split(",");
            String opinion = split[0].toString();
            EvBusurl = opinion;
            freeVideoId = split[1].toString();
            // An id part of "mp3" marks an audio entry, as posted by the AUDIO branch of
            // parseDataListener; only then is the site address put in front of the relative path.
            if (TextUtils.equals(freeVideoId,"mp3")) {
                EvBusurl = "http://party.example/"+ EvBusurl;

            }
            // Every directory entry is treated as an "INXEDUCLOUD" stream, so CursorPosition hides
            // the cover and VideoType reports that player.
            videotype = "INXEDUCLOUD";
            /***********播放的索引***********/
            CursorPosition(videotype);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    playAllLayout.setVisibility(View.VISIBLE);
                    rrParent.setVisibility(View.GONE);
                    // Any Aliyun player and detailPlayer are released before the new address is
                    // handed over. The HD callback runs before the standard one because the
                    // standard one starts playback using hDUrl.
                    releasePlayer();
                    nskHDResultUrl(EvBusurl);
                    nskStandardResultUrl(EvBusurl);

                }
            });
        }
        //96K古欧
        if (TextUtils.equals(messageEvent.type, "96koo")) {
            // For "96koo" the message is the id handed to NSKUtils, and playback starts when that
            // helper reports a URL back through nskStandardResultUrl.
            String url = messageEvent.message;
            videotype = "96koo";
            SDK96KVideo(url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playVideostart.setVisibility(View.GONE);
                    courseImage.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Scans every row of tab_play_record for the one whose id equals freeVideoId and keeps its
     * record in PlayrecordSituation; the loop stops at the first match. Each visited record must
     * parse as an int, or parseInt throws. After the scan, an "INXEDUCLOUD" type hides the cover
     * and play button on the UI thread, "baijiayun" does nothing further, and any other type shows
     * a failure toast.
     */
    public void CursorPosition(String videotype){
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String record = cursor.getString(cursor.getColumnIndex("record"));
                int records = Integer.parseInt(record);
                if (id.equals(String.valueOf(freeVideoId))) {
                    PlayrecordSituation = records;
                    break;
                }
            }
        }
        // The cursor is closed only after the loop has finished with it.
        cursor.close();

        if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);

                }
            });
        } else if (!TextUtils.equals(videotype, "baijiayun")) {
            Utils.setToast(this, "播放视频失败，请重新进入或联系客服");
        }
    }


    /**
     * Standard-definition address last given to nskStandardResultUrl; startPlayVideo plays it.
     */
    private String localUrl;
    /**
     * High-definition address from nskHDResultUrl; startPlayVideo passes it with localUrl, so it
     * must be set before the standard callback fires.
     */
    private String hDUrl;

    /**
     * Also delivered on a background thread. For the "baijiayun" type it records the type and the
     * entry id (string2), then switches the views on the UI thread.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void BaiJia(final BaiJiaEvent messageEvent) {
        /**************百家云视频 *****************/
        if (TextUtils.equals(messageEvent.type, "baijiayun")) {
            videotype = messageEvent.type;
            freeVideoId = messageEvent.string2.toString();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    // The id is expected to be digits only; anything else only shows a toast, and
                    // the id stays stored.
                    if (!isNumeric(messageEvent.string2)) {
                        Utils.setToast(DemeanorDetailActivity.this, "视频id填写错误,请联系客服");
                    }
                }
            });
        }
    }

    /**
     * Praise and play-button clicks go to onClick, page changes to onPageSelected, and the comment
     * button gets its own listener from Comments.
     */
    @Override
    public void initLisetener() {
        tv_praise.setOnClickListener(this);
        playVideostart.setOnClickListener(this);
        viewpageFragment.addOnPageChangeListener(this);
        Comments();
    }

    /**
     * Posts the comment text for the current item. Empty text only shows a toast, and a user who
     * is not logged in (ID not above 0) is sent to the login screen.
     */
    private void Comments() {
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = etComments.getText().toString();
                if (comment.length() > 0) {
                    if (Constants.ID > 0) {
                        // The user's token and time go along with the item id (key_free) and
                        // courseType.
                        OkHttpUtils
                                .post()
                                .url("https://party.example//webapp/ajax/addcomment?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTime())
                                .addParams("otherId", key_free)
                                .addParams("userId", String.valueOf(Constants.ID))
                                .addParams("content", comment)
                                .addParams("type", String.valueOf(courseType))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("TAG", "评论发布联网错误==" + e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            boolean success = jsonObject.getBoolean("success");
                                            String message = jsonObject.getString("message");
                                            Log.e("TAG", "message==评论==" + message);
                                            if (success) {
                                                // On success the box is cleared and the keyboard
                                                // hidden, and a "shuaxin" event is posted so any
                                                // subscriber can reload the comment list. Errors
                                                // from the server are shown as its message.
                                                etComments.setText("");
                                                //隐藏键盘
                                                InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0);

                                                EventBus.getDefault().post(new MessageEvent("shuaxin", "comments"));
                                                Toast.makeText(MyAppliction.mContext, message, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(MyAppliction.mContext, message, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } else {
                        Intent intent = new Intent(MyAppliction.mContext, LoginPageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.setToast(MyAppliction.mContext, "评论内容不能为空");
                }
            }
        });
    }

    /**
     * The comment input bar is only visible on tab 1, the comments tab. Tab 0 passes its own index
     * to reMeasureCurrentPage, while tabs 1 and 2 pass -1.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (position == 0) {
            rlCourseComment1.setVisibility(View.GONE);
            viewpageFragment.reMeasureCurrentPage(position);
        } else if (position == 1) {
            rlCourseComment1.setVisibility(View.VISIBLE);
            viewpageFragment.reMeasureCurrentPage(-1);
        } else if (position == 2) {
            rlCourseComment1.setVisibility(View.GONE);
            viewpageFragment.reMeasureCurrentPage(-1);
        }
    }

    /**
     * Shows the back, share and collection icons with their clicks routed to onClick, and keeps
     * the download icon hidden.
     */
    private void titleShow() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("活动详情");
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        ivDownload.setVisibility(View.GONE);
        ivDownload.setOnClickListener(this);
        ivCollection.setVisibility(View.VISIBLE);
        ivCollection.setOnClickListener(this);

    }

    /**
     * The id must be read before getNetInitData, which sends it as courseId.
     */
    @Override
    public void initData() {
        //获取课程id
        key_free = getIntent().getStringExtra("key_free");
        Log.e("TAG", "initData: ==========" + key_free);
        titleShow();
        //联网获取数据
        getNetInitData();
    }




    /***************联网获取数据******************/
    private void getNetInitData() {
        // Loads the item for key_free with the user's token. With network state -1 it only shows a
        // toast; otherwise parseData handles the response unless the screen has already been
        // destroyed.
        Log.i("TAG", "联网获取");
        if (NetUtil.getNetWorkState(this) == -1) {
            Utils.setToast(this, "请您连接网络!");
            return;
        } else {
            OkHttpUtils
                    .post()
                    .url("https://party.example//webapp/activity/toActivityInfo?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("courseId", key_free)
                    .addParams("userId", String.valueOf(Constants.ID))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "介绍的Fragment联网失败==" + e);
                            Utils.setToast(DemeanorDetailActivity.this, "网络连接不给力，请退出重新进入");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (destroyed) {
                                return;
                            }
                            Log.e("TAG", "课程的类==" + response);
                            //解析返回结果
                            parseData(response);
                        }
                    });
        }
    }

    /**
     * A missing "success" or "message" key throws JSONException, which lands in the catch and
     * shows the network toast. When success is false, the server message is shown and the screen
     * closes.
     */
    private void parseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");

            if (success) {
                //解析数据
                final DemeanorEntity entity = parseJson(response);
                this.entity = entity.getEntity();
                subId = this.entity.getCourse().getSubjectId();
                //isFavorites:用户是否已收藏(true 已收藏/false没收藏)
                if (this.entity.isIsFavorites()) {
                    isCollection = false;
                    ivCollection.setImageResource(R.drawable.collect_click);
                } else {
                    isCollection = true;
                    if (ivCollection != null) {
                        ivCollection.setImageResource(R.drawable.collect);
                    }
                }
                //点赞
                if (Constants.ID != 0) {
                    if (entity.getEntity().isLike() ) {
                        isLike = true;
                        Drawable nav_up = getResources().getDrawable(R.drawable.ic_thumb_up_black_24dp_press);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_praise.setCompoundDrawables(nav_up, null, null, null);
                    }
                }

                //判断视频点击播放还是价格点击购买
                if (this.entity.getFreeVideoId() == 0) {//没有视频点击播放，直接进入详情页面
                    // A free video id of 0 means there is nothing to play, so the play button and
                    // overlay image are hidden.
                    playVideostart.setVisibility(View.GONE);
                    layerImage.setVisibility(View.GONE);

                }

                //部门，点击量
                tvCourseData.setText(this.entity.getDepartmentName());
                // The count is turned into text by appending an empty string.
                tvPurchase.setText(this.entity.getCourse().getPageViewcount() + "");
                //设置点赞次数
                praisecount = this.entity.getPraiseCount();
                tv_praise.setText(praisecount + "");

                //展示课程的图片
                 Course = entity.getEntity().getCourse();
                // Glide loads the logo as a path relative to the site address; the null check
                // guards against the view no longer being bound.
                final String logo = Course.getLogo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (courseImage != null) {
                            Glide.with(DemeanorDetailActivity.this).load("http://party.example/" + logo).into(courseImage);
                        }
                    }
                });
                //添加Fragment
                addFragment();
            } else {
                // A failed load ends the screen after the toast.
                Utils.setToast(this, message);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.setToast(this, "网络连接不给力，请退出重新进入");
        }
    }

    /**
     * ThreadMode.POSTING runs this on whichever thread posted the event. It needs entity to be
     * loaded already, since setIsok is called without a null check.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)//立即浏览修改数据
    public void onEventMainThreadbottom(MessageEvent messageEvent) {
        //立即浏览
        if (TextUtils.equals(messageEvent.type, "immediately")) {
            entity.setIsok(true);
        }
    }

    /**
     * 底部状态
     */
    private void bottomState() {
            btCourseBuy.setVisibility(View.VISIBLE);
            btCourseBuy.setText("立即浏览");

        entity.getCourse().getCurrentPrice();
        entity.getCourse().getSourcePrice();


        //竞价金额点击事件
        BARGAININGSTATE = "";

    }

    /**
     * 解析数据
     *
     * @param json
     * @return
     */
    private DemeanorEntity parseJson(String json) {
        // Maps the whole response body onto DemeanorEntity, so field names must match the JSON
        // keys.
        Gson gson = new Gson();
        return gson.fromJson(json, DemeanorEntity.class);
    }

    /**
     * Interface callback; it only stores the text it receives.
     */
    @Override
    public void SharkNotice(String textBottom) {
        SETSHARE = textBottom;
    }


    /**
     * Handles the clicks wired in titleShow and initLisetener. The network state is read once here
     * and checked by each branch that needs the server.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int netWorkState = NetUtil.getNetWorkState(this);
        switch (v.getId()) {
            case R.id.iv_back:
                // The timer is cancelled before stopping so that no position update runs against a
                // stopped player.
                if (aliyunVodPlayer != null) {
                    timer.cancel();
                    aliyunVodPlayer.stop();

                }
                finish();
                break;
            case R.id.iv_collection://收藏
                if (netWorkState == -1) {
                    Utils.setToast(this, "请您连接网络!");
                    break;
                }
                if (Course == null) {
                    break;
                }
                // isCollection is flipped before the request is sent, so a second tap sends the
                // opposite request. For example, true → false sends add-favourite, and the next
                // tap sends remove.
                if (isCollection) {//点击收藏后 设置为不能再次点击
                    isCollection = false;
                    extractCourseDetails.sendCollention(this, Course.getCourseId(), ivCollection, 2);
                } else {//点击取消收藏后 设置为可以再次点击
                    isCollection = true;
                    extractCourseDetails.sendNoCollection(this, Course.getCourseId(), ivCollection);
                }
                break;
            case R.id.iv_download:
                if (netWorkState == -1) {
                    Utils.setToast(this, "请您连接网络!");
                    break;
                }
                //如果用户未登录，跳转到登录页面请先登录
                if (Constants.ID == 0) {

                    // Reuses the shared intent field, so its class and extras are overwritten each
                    // time.
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, DownloadCourseActivity.class);
                    intent.putExtra("course_download",key_free);
                    startActivity(intent);
                }
                break;
            case R.id.iv_share:
                //分享

                if (netWorkState == -1) {
                    Utils.setToast(this, "请您连接网络!");
                    break;
                }
                // Sharing needs the loaded entity for the title, text, share URL and logo; before
                // the load it does nothing.
                if (entity == null) {
                    break;
                }
                ShareUtil shareUtil = new ShareUtil(this);
                shareUtil.share(entity.getCourse().getCourseName(), entity.getCourse().getTitle()
                        , entity.getShareUrl(), "http://party.example/" + entity.getCourse().getLogo());
                break;
            case R.id.playVideostart:
                playVideostart();
                break;
            // Liking needs a network; the server toggles the like and addLike mirrors the result.
            case R.id.tv_praise:
                if (netWorkState == -1) {
                    Utils.setToast(this, "请您连接网络!");
                    break;
                }
                //点赞
                addLike();
                break;
        }
    }

    /***************点赞******************/
    private void addLike() {
        // Sends a toggle for the course id with type 5. It relies on entity being loaded. The
        // response decides nothing about direction: local isLike picks which way the icon and
        // count change.
        OkHttpUtils
                .get()
                .url("https://party.example//webapp/praise/add?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("targetId", String.valueOf(entity.getCourse().getCourseId()))
                .addParams("type", String.valueOf(5))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "点赞失败onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "点赞成功onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // Both branches invert isLike, since `!isLike ? true : false`
                                // equals `!isLike`. For example, liked with count 8 becomes
                                // unliked with count 7.
                                if (isLike) {
                                    isLike = !isLike ? true : false;
                                    Drawable nav_up = getResources().getDrawable(R.drawable.ic_thumb_up_black_24dp);
                                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                    tv_praise.setCompoundDrawables(nav_up, null, null, null);
                                    tv_praise.setText((--praisecount) + "");
                                    Toast.makeText(DemeanorDetailActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    isLike = !isLike ? true : false;
                                    Drawable nav_up = getResources().getDrawable(R.drawable.ic_thumb_up_black_24dp_press);
                                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                    tv_praise.setCompoundDrawables(nav_up, null, null, null);
                                    // The pre-increment updates the stored count before it is
                                    // shown, so later toggles start from the new value.
                                    tv_praise.setText((++praisecount) + "");
                                    Toast.makeText(DemeanorDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(DemeanorDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 点击视频播放
     */
    private void playVideostart() {
        // Gate before playback: nothing happens before the item loads, and a user who is not
        // logged in goes to login. Otherwise the wifi preference decides which network states may
        // play.
        if (entity == null) {
            return;
        }
        if (Constants.ID > 0) {
            int netWorkState = NetUtil.getNetWorkState(this);
            // With the wifi preference on, states -1 and 0 both refuse; with it off, only -1 (no
            // network) refuses.
            if (wifi) {
                if (netWorkState == -1 || netWorkState == 0) {
                    Utils.setToast(this, "请在wifi下观看");
                } else {
                    playVideo();
                }
            } else {
                if (netWorkState == -1) {
                    Utils.setToast(this, "请您连接网络!");
                } else {
                    playVideo();
                }
            }
        } else {
            intent.setClass(this, LoginPageActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Single path to playNet.
     */
    private void playVideo() {
        playNet();
    }


    @Override
    public void liveUrl(String liveChatUrl, String type) {
        this.videotype = liveChatUrl;
        this.type = type;
        if (TextUtils.equals(liveChatUrl, "inxedu_cloud")) {
            courseImage.setVisibility(View.GONE);
            playVideostart.setVisibility(View.GONE);
        }
    }

    private String EvBusurl;
    /**
     * Sets freeVideoId to the entity's free video id, looks up its stored record, then asks the
     * server for the media of that id. The id and user go in the query string; token and time go
     * in the POST body.
     */
    private void playNet() {
        Log.e("TAG", "图片的地址===视频的地址==" + "http://party.example//webapp/video/url?" + entity.getFreeVideoId() + "/" + Constants.ID);
        freeVideoId = String.valueOf(entity.getFreeVideoId());
        //查询播放的索引
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        // Same lookup as CursorPosition: the first row whose id matches sets PlayrecordSituation,
        // and each record visited must parse as an int.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String record = cursor.getString(cursor.getColumnIndex("record"));
                int records = Integer.parseInt(record);
                if (id.equals(String.valueOf(entity.getFreeVideoId()))) {
                    PlayrecordSituation = records;
                    break;
                }
            }
        }
        Log.i("TAG", "Constants.ON_DEMAND================:" + "http://party.example//webapp/video/url?" +"&kpointId="+ entity.getFreeVideoId() +"&userId="+ Constants.ID);
        // The request is asynchronous, so the cursor is closed right after it is queued and the
        // response is handled later in parseDataListener.
        OkHttpUtils
                .post()
                .url("https://party.example//webapp/video/url?" +"&kpointId="+ entity.getFreeVideoId() +"&userId="+ Constants.ID)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "点播视频播放请求数据==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response==devname====" + response);
                        parseDataListener(response);
                    }
                });
        // Closed whether or not a matching row was found.
        cursor.close();
    }

    /**
     * Routes by the response's "type". VIDEO picks a player by "videotype", PDF and TXT open
     * LoadPDFActivity, and AUDIO re-enters through a "Directory" event. Any other type tells the
     * user to use a PC. A failed response shows the server message, and a malformed one is only
     * logged.
     */
    private void parseDataListener(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                JSONObject entity = jsonObject.getJSONObject("entity");
                // Stored in the field, so later code sees the last played type.
                type = entity.getString("type");
                //视频
                if (TextUtils.equals(type, "VIDEO")) {
                    videotype = entity.getString("videotype");
                    EvBusurl = entity.getString("url");

                    // HD first, then standard: the standard callback starts playback and reads
                    // hDUrl at that moment.
                    if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
                        nskHDResultUrl(EvBusurl);
                        nskStandardResultUrl(EvBusurl);

                    }
                    //古欧的播放
                    else if (TextUtils.equals(videotype, "96koo")) {
                        // A "96koo" video is played by id through NSKUtils, which reports back
                        // through this class's listener methods.
                        String vid = entity.getString("vid");
                        SDK96KVideo(vid);

                    } else if (TextUtils.equals(videotype, "aliyun")) {
                        //阿里播放器
                        String kpointName = entity.getString("kpointName");
                        // The response URL becomes the Aliyun source, and kpointName the title
                        // shown in the overlay.
                        ALiPlayer(EvBusurl,kpointName);
                    }
                    // Cover and play button are hidden for every VIDEO answer, even when videotype
                    // matches none of the branches.
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    /*******************PDF*********************/
                } else if (TextUtils.equals(type, "PDF")) {
                    // PDF and TXT share one viewer: PDFURL holds a URL for PDF and the text itself
                    // for TXT, told apart by the "type" extra.
                    String url = entity.getString("url");
                    this.intent.setClass(this, LoadPDFActivity.class);
                    this.intent.putExtra("PDFURL",url);
                    this.intent.putExtra("type","PDF");
                    startActivity(this.intent);
                    /*******************TXT*********************/
                } else if (TextUtils.equals(type, "TXT")) {
                    String text = entity.getString("text");
                    this.intent.setClass(this, LoadPDFActivity.class);
                    this.intent.putExtra("PDFURL",text);
                    this.intent.putExtra("type","TXT");
                    startActivity(this.intent);
                }else if (TextUtils.equals(type, "AUDIO")) {
                    //音频
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    // The ",mp3" suffix makes the "Directory" handler treat the first part as a
                    // relative audio path and prefix the site address.
                    String audioUrl = entity.getString("url") + ","+"mp3";
                    EventBus.getDefault().post(new MessageEvent(audioUrl,"Directory"));
                }else {
                    // Types other than VIDEO, PDF, TXT and AUDIO are not handled on this screen.
                    Utils.setToast(this,"请前往pc端使用");
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and frees the Aliyun player if one exists and releases detailPlayer, so only one
     * player runs before a new one starts.
     */
    public void releasePlayer() {
        if(aliyunVodPlayer != null) {
            timer.cancel();
            // A cancelled Timer rejects schedule(), so a fresh one is needed for the next
            // ALiPlayer call.
            timer = new Timer();
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            // Nulling the field lets onPause, onDestroy and the back button see that no Aliyun
            // player is active.
            aliyunVodPlayer = null;
        }
        if (detailPlayer != null) {
            detailPlayer.release();
        }
    }

    /**
     * Maps videotype for the base class. For example, "96koo" returns "96k", "aliyun" returns
     * "aliyun", and any unknown or empty value returns "".
     */
    @Override
    public String VideoType() {
         if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
            return "INXEDUCLOUD";
        }else if (TextUtils.equals(videotype, "baijiayun")) {
            return "baijiayun";
        }else  if (TextUtils.equals(videotype, "96koo")) {
            return "96k";
        }else if (TextUtils.equals(videotype, "baijiayun")) {
            return "baijiayun";
        }else if (TextUtils.equals(videotype, "aliyun")) {
            return "aliyun";
        }
        return "";
    }

    //标清
    @Override
    public void nskStandardResultUrl(String url) {
        // Called after the HD callback on every path here, so hDUrl is already current. It hides
        // the Aliyun area, shows detailPlayer, releases old players and starts playback.
        Log.e("TAG", "nskStandardResultUrl: " + url);
        localUrl = url;
        rrParent.setVisibility(View.GONE);
        detailPlayer.setVisibility(View.VISIBLE);
        releasePlayer();
        startPlayVideo();
    }

    /**
     * Hands both addresses and the course name to the base player and starts it. It does nothing
     * until the item is loaded, because the course name comes from entity.
     */
    private void startPlayVideo() {

        if (extractCourseDetails != null && entity != null) {
            detailPlayer.setVisibility(View.VISIBLE);
            playUrl96k(localUrl, hDUrl, entity.getCourse().getCourseName());
            startVideo(this);
        }
    }

    /**
     * Both accessors give the base class the same detailPlayer view.
     */
    @Override
    public SampleControlVideo getSampleControlVideo() {
        return detailPlayer;
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    /***************高清回调******************/
    @Override
    public void nskHDResultUrl(String url) {
        // Only stores the address; playback waits for nskStandardResultUrl.
        Log.i("TAG", "我是url：" + url);
        hDUrl = url;
    }

    /***************古欧播放******************/
    public void SDK96KVideo(String url) {
        // Registers this screen as the standard-URL listener for the given id, so NSKUtils answers
        // through nskStandardResultUrl.
        Log.i("TAG", "=SDK96KVideo=" + url);
        NSKUtils.getInstance().setNskStandardResultUrlListener(this, url);
    }

    /**
     * Builds the tabs from the loaded entity. Titles and fragments are added in the same order so
     * that index i of each list belongs together.
     */
    private void addFragment() {
        tvCourseTitle.setText(entity.getCourse().getCourseName());
        entity.getCourse().getLoseType();
        titleGathe = new ArrayList<>();
        titleGathe.add("详情");
        titleGathe.add("评论");
        arrayViewPageFragment = new ArrayList<>();
        goodsDetailFragment = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        // With isExteLink equal to 1 the detail tab gets the external URL; otherwise it gets the
        // HTML content. The flag is passed too, so the fragment can tell which one it received.
        if (entity.getCourse().getIsExteLink() == 1) {
            bundle.putString("context", entity.getCourse().getExteUrl());
        } else {
            bundle.putString("context", entity.getCourse().getContext());
        }
        bundle.putInt("isExteLink", entity.getCourse().getIsExteLink());

        goodsDetailFragment.setArguments(bundle);

        courseCommentsFragment = new CourseCommentsFragment();
        Bundle bundle1 = new Bundle();

        bundle1.putString("courseComments", key_free);
        courseCommentsFragment.setArguments(bundle1);

        arrayViewPageFragment.add(goodsDetailFragment);
        arrayViewPageFragment.add(courseCommentsFragment);
        //如果subId的值为-2，就添加报名详情的Fragment
        if (subId == -2) {
            // Subject id -2 adds a third tab carrying admin, sign-up, video, course id and end
            // time. Only with this tab can onPageSelected see position 2.
            titleGathe.add("报名详情");
            registrationFragment = new RegistrationFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isAdmin", entity.isIsAdmin());
            bundle2.putBoolean("isSignUp", entity.isIsSignUp());
            bundle2.putString("videoUrl", entity.getCourse().getVideoUrl());
            bundle2.putInt("courseId", entity.getCourse().getCourseId());
            bundle2.putString("endTime", entity.getCourse().getCertificateEndTime());

            registrationFragment.setArguments(bundle2);
            arrayViewPageFragment.add(registrationFragment);
        }
        //设置缓存Fragment的个数
        viewpageFragment.setOffscreenPageLimit(arrayViewPageFragment.size());

        // The off-screen limit equals the number of tabs, so every fragment stays alive while
        // switching.
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment, titleGathe));

        courseTablayout.setupWithViewPager(viewpageFragment);
        //设置TabLayout的模式 title栏目多用MODE_SCROLLABLE
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);
        // Child 0 of a TabLayout is its tab strip, a LinearLayout, which is where the dividers
        // between tabs are drawn.
        LinearLayout linearLayout = (LinearLayout) (courseTablayout.getChildAt(0));
        //设置两个Tab的分割线
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        //设置分割线的样式
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
    }

    /**
     * 暂停播放，并记录当前视频的播放位置
     */
    @Override
    protected void onPause() {
        // Pauses whichever player exists and resets the play button icon, then saves the play
        // record for freeVideoId.
        super.onPause();
        if (aliyunVodPlayer != null) {
            isPlay = false;
            start2.setBackground(getResources().getDrawable(R.drawable.ic_play_arrow_black_24dp));
            aliyunVodPlayer.pause();


        }
        if (detailPlayer != null) {
            detailPlayer.getCurrentPlayer().onVideoPause();
        }

        /****************记录暂停录播视频的时间****************/
        //先让数据库查询是否有关于这个录播视频的信息
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        // An existing row for this id is deleted first, so the row added below replaces it instead
        // of standing beside it.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                //如果数据库中存在关于该录播视频的暂停时间
                if (TextUtils.equals(id, String.valueOf(freeVideoId))) {
                    Model.getInstace().getDbManager().deleteValue("tab_play_record", "id=?", new String[]{id});
                    break;
                }
            }
        }
        // The new row pairs OverallSituation with freeVideoId.
        Model.getInstace().getDbManager().addOverallSituation(String.valueOf(OverallSituation), String.valueOf(freeVideoId));
        cursor.close();
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so that network callbacks still in flight return early.
        destroyed = true;
        /******************页面关闭 释放播放器资源*************************/
        super.onDestroy();
        if (aliyunVodPlayer != null) {
            timer.cancel();
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            // Clearing the handler drops any pending 273 or 274 message that would update views
            // after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Layout hooks the base class uses for the full play area, the hidden title bar, the bottom
     * course bar and the content layout.
     */
    @Override
    public RelativeLayout getRelativeLayout() {
        return playAllLayout;
    }

    @Override
    public TitleBar getTitleBar() {
        return title_hide;
    }

    @Override
    public RelativeLayout getrlBottomCourse() {
        return rlBottomCourse;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_demeanor_detail;
    }



    @Override
    public void CourseCalss(String success, int data) {

    }


    /**
     * True when the whole string is digits. An empty string also matches, because * allows zero
     * digits.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }



    /*******************************阿里播放器********************************************/
    public void ALiPlayer(String VideoId,String tepvideoPath) {
        // Plays a source address in the Aliyun player on the SurfaceView. It sets up the overlay,
        // auto-hide, seeking, the listeners and a once-per-second position update, then prepares
        // the source asynchronously; playback begins in onPrepared.
        videotype = "aliyun";
        Log.e("TAG", "ALiPlayer: ========" + VideoId);
        rrParent.setVisibility(View.VISIBLE);
        detailPlayer.setVisibility(View.GONE);

        courseImage.setVisibility(View.GONE);
        playVideostart.setVisibility(View.GONE);

        ttTitle.setText(tepvideoPath);
        seekBar.getThumb().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        // The old player and timer must go before the new player is assigned to the same field.
        releasePlayer();
        // Detaching and re-attaching the SurfaceView at index 0 gives it a fresh surface, which
        // the callback added below passes to the new player in surfaceCreated.
        rrParent.removeViewAt(0);
        rrParent.addView(surfaceView,0);
        //创建播放器对象
        aliyunVodPlayer = new AliyunVodPlayer(this);
        // Control bars hide 3 seconds after start unless a touch cancels this message.
        handler.sendEmptyMessageDelayed(274,3000);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press shows the bars and cancels the pending hide; a release schedules the
                // hide again 3 seconds later. Returning true keeps receiving the rest of the
                // gesture.
                if (event.getAction()  == MotionEvent.ACTION_DOWN) {
                    llBar.setVisibility(View.VISIBLE);
                    llTitle.setVisibility(View.VISIBLE);
                    handler.removeMessages(274);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendEmptyMessageDelayed(274, 3000);

                }
                return true;
            }
        });
        // The player can only draw once it has a holder; surfaceCreated provides it.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //存在SurfaceView
                aliyunVodPlayer.setDisplay(holder);
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The timer also calls setProgress each second, and without
                // this check that would make the player seek to its own position.
                if (fromUser) {
                    handler.removeMessages(274);
                    aliyunVodPlayer.seekTo(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        //设置播放器事件监听
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {

            //底部视频总时长
            @Override
            public void onPrepared() {
                Log.e("TAG", "onPrepared: ===========准备完成了");
                // The bar's maximum is the duration, so progress values and seekTo use the same
                // units as getCurrentPosition.
                long duration = aliyunVodPlayer.getDuration();
                seekBar.setMax((int) duration);
                Log.e("TAG", "onCreate: ======视频总时长是" + duration + "秒");
                ttAllTime.setText(generateTime(duration));
                // Setting isPlay to false first makes playVideos take its start branch, so
                // playback begins on its own once prepared.
                isPlay = false;
                playVideos();
            }
        });
        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                Log.e("TAG", "onPrepared: ===========首帧显示");

            }
        });
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                Log.e("TAG", "onPrepared: ===========出错了");
            }
        });
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("TAG", "onPrepared: ===========播放正常完成");

            }
        });
        aliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        aliyunVodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {

            }
        });
        aliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String s) {

            }

            @Override
            public void onChangeQualityFail(int i, String s) {

            }
        });
        aliyunVodPlayer.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
            @Override
            public void onCircleStart() {

            }
        });
        //通过定时器实时更新播放位置
        TimerTask task = new TimerTask() {
            // Runs on the timer's thread every second, starting after one second. The position
            // text goes through the handler (code 273) so the TextView is changed on the main
            // thread.
            public void run() {
                long pos = aliyunVodPlayer.getCurrentPosition();
                Message msg = new Message();
                msg.what = 273;
                msg.obj = generateTime(pos);
                seekBar.setProgress((int) pos);
                handler.sendMessage(msg);
            }
        };
        // One second delay, then every second.
        timer.schedule(task, 1000, 1000);
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        //videoPath赋值
        alsb.setSource(VideoId);
        AliyunLocalSource mLocalSource = alsb.build();
        // Asynchronous; the OnPreparedListener set above fires when the source is ready.
        aliyunVodPlayer.prepareAsync(mLocalSource);
    }



    /**
     * Toggles between portrait and landscape full screen. The SurfaceView at index 0 is taken out
     * before the layout change and put back after, so it gets a fresh surface at the new size.
     */
    private void changeOrientation() {
        rrParent.removeViewAt(0);
        if (isVertical) {//由竖屏变横屏
            isVertical = false;
            ivBack1.setVisibility(View.VISIBLE);
            title_hide.setVisibility(View.GONE);
            rlBottomCourse.setVisibility(View.GONE);
            // Landscape adds full-screen and translucent-navigation flags and makes the play area
            // fill the parent; portrait clears them and restores a fixed height.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//霸屏,隐藏状态栏
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rrParent.setLayoutParams(layoutParams);//由大布局设定surfaceView的大小
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            imgRotate.setBackground(getResources().getDrawable(R.drawable.ic_fullscreen_exit_black_24dp));
            //设置横屏上个View的大小
            setPlayViewSize(1);
        } else {//由横屏变竖屏
            isVertical = true;
            ivBack1.setVisibility(View.GONE);
            title_hide.setVisibility(View.VISIBLE);
            rlBottomCourse.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The portrait height comes from the y100 dimension resource.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.y100));
            rrParent.setLayoutParams(layoutParams);//由大布局设定surfaceview的大小
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            imgRotate.setBackground(getResources().getDrawable(R.drawable.ic_fullscreen_black_24dp));
            setPlayViewSize(0);
        }
        // Re-added at index 0 so it stays behind the control overlays in the same layout.
        rrParent.addView(surfaceView, 0);
    }

    /**
     * Flips isPlay, swaps the button icon and pauses or starts the Aliyun player. Starting also
     * hides the layer image; aliyunVodPlayer must exist.
     */
    public void playVideos() {
        if (isPlay) {//正在播放，需要暂停
            isPlay = false;
            //按钮显示为”开始”
            start2.setBackground(getResources().getDrawable(R.drawable.ic_play_arrow_black_24dp));
            aliyunVodPlayer.pause();
        } else {//已暂停，需要开始播放
            isPlay = true;
            //按钮显示为”暂停”，并隐藏背景图片
            layerImage.setVisibility(View.GONE);

            start2.setBackground(getResources().getDrawable(R.drawable.ic_pause_black_30dp));
            aliyunVodPlayer.start();
        }
    }



    //格式化时间
    public static String generateTime(long time) {
        // Converts milliseconds to "mm:ss", or "hh:mm:ss" when there is at least an hour. For
        // example, 3723500 ms gives 3723 s, which is "01:02:03", and 75000 ms gives "01:15".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Hours are not wrapped, so 100 hours prints as "100:00:00"; only minutes and seconds are
        // taken modulo 60.
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }
}
