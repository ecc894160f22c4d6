/*
 * Drives a course detail screen: it loads the course record, fills the header, buy button and
 * three fragment tabs, and starts playback when the user asks. CourseCalss passes the course JSON
 * to parseData, which turns it into entity and Course with Gson; most later handlers read those
 * two fields and assume they are set. A play request goes through login and network checks, then
 * playNet asks the server for the lesson, and parseDataListener routes it by type. Videos play in
 * the inherited detailPlayer (INXEDUCLOUD and 96koo, through the NSKUtils URL callbacks) or in an
 * AliyunVodPlayer drawn on surfaceView. PDF and TXT lessons open LoadPDFActivity. EventBus
 * messages from other screens feed the same paths, and onPause writes the position record to
 * tab_play_record under freeVideoId.
 */
package seldania.seldania.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.ScrollView;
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
import java.util.regex.Matcher;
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
import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.Fragment.Course.CourseCommentsFragment;
import seldania.seldania.Fragment.Course.CourseDirectoryFragment;
import seldania.seldania.Fragment.Course.CourseIntroduceFragment;
import seldania.seldania.MyAppliction;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.BaiJiaEvent;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.GlobalUtils;
import seldania.seldania.Utils.NSKUtils;
import seldania.seldania.Utils.NetUtil;
import seldania.seldania.Utils.PlayLiveAndVideo.PlayLiveAndVideoUtils;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.ShareUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.MyViewPage;
import seldania.seldania.View.TitleBar;

/**
 * 课程详情界面
 */
public class CourseDetailsActivity extends BaseVideoActivity implements ExtractCourseInterface,
        NSKUtils.NskStandardResultUrlListener,NSKUtils.NskHDResultUrlListener, getNetInterface.getBargain, getNetInterface.getNet {

    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.start2)
    ImageView start2;
    @BindView(R.id.playVideostart)
    ImageView playVideostart;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.viewpage_fragment)
    MyViewPage viewpageFragment;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_data)
    TextView tvCourseData;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.tv_course_sour_price)
    TextView tvCourseSourPrice;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.scrollview_course)
    ScrollView scrollviewCourse;
    /**
     * Player for the INXEDUCLOUD and 96koo paths; it is hidden while the Aliyun player owns
     * rrParent, and getSampleControlVideo and getGSYVideoPlayer hand it to the base class.
     */
    @BindView(R.id.detail_player)
    SampleControlVideo detailPlayer;
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment1;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_bottom_course)
    RelativeLayout rlBottomCourse;
    @BindView(R.id.iv_back_1)
    ImageView ivBack1;
    @BindView(R.id.tt_title)
    TextView ttTitle;
    /**
     * Container for the Aliyun player; ALiPlayer and changeOrientation treat its child at index 0
     * as the slot for surfaceView, removing it and then re-adding surfaceView there.
     */
    @BindView(R.id.rr_parent)
    RelativeLayout rrParent;
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.tt_all_time)
    TextView ttAllTime;
    @BindView(R.id.tt_pause_time)
    TextView ttPauseTime;
    /**
     * Progress bar for the Aliyun player. onPrepared sets its maximum to getDuration, and the
     * timer task sets its progress from getCurrentPosition, so both use the units that
     * generateTime reads as milliseconds.
     */
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.img_rotate)
    ImageView imgRotate;
    /**
     * Control bar that appears on touch-down; message 274 on the handler hides it again together
     * with llTitle.
     */
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.layerImage)
    ImageView layerImage;
    @BindView(R.id.tv_course_111)
    TextView tvCourse111;

    /**
     * Wi-Fi-only preference read from SPCacheUtils. When it is true, playVideostart refuses
     * network states -1 and 0, not just -1.
     */
    private boolean wifi;

    private ExtractCourseDetails extractCourseDetails;
    private List<String> titleGathe;
    private List<Fragment> arrayViewPageFragment;
    private CourseIntroduceFragment courseIntroduceFragment;
    private CourseDirectoryFragment courseDirectoryFragment;
    private CourseCommentsFragment courseCommentsFragment;
    /**
     * Stays null until a successful parseData. onViewClicked, onEventMainThreadbottom and
     * bottomState dereference it without a check, so they need a loaded course.
     */
    private CoursePlayEntity.EntityBean entity;
    private CoursePlayEntity.EntityBean.CourseBean Course;
    /**
     * Key into tab_play_record, kept as text. It is set by playNet, by the "Directory" event
     * (where it can be the word "mp3") and by BaiJia. If it was never set, onPause saves under the
     * text "null".
     */
    private String freeVideoId;
    /**
     * Course id taken from the intent. It is sent as otherId with comments and handed to the
     * download and fragment screens. playVideo parses it with Integer.valueOf, which throws for
     * non-numeric text.
     */
    private String key_free;
    /**
     * Live flag from the intent: 1 selects the live path and the live title, 0 selects on-demand,
     * and playVideo ignores any other value.
     */
    private int key_zhibo;
    private String type;
    private ProgressDialog progressBar;
    /**
     * Playback source chosen for the current lesson. It starts empty and takes the values the
     * server or events supply, such as INXEDUCLOUD, 96koo, aliyun, baijiayun or inxedu_cloud;
     * VideoType reports it to the base class.
     */
    private String videotype = "";
    private String EvBusurl;
    /**
     * Standard-definition URL from nskStandardResultUrl. startPlayVideo pairs it with hDUrl.
     */
    private String localUrl;
    private String hDUrl;
    /**
     * Shared intent reused for several launches, so extras set for one screen (course_download,
     * PDFURL, type) are still on it when it opens another.
     */
    private Intent intent;
    /**
     * True means the course is not yet a favourite, so the next collection tap adds it. onClick
     * flips it before the request is sent.
     */
    private boolean isCollection = true;

    private int OverallSituation = 0;
    /**
     * Saved play position for freeVideoId, loaded from tab_play_record by CursorPosition and
     * playNet. It keeps its previous value when no row matches.
     */
    private int PlayrecordSituation = 0;
    private int screenOrientation;
    /**
     * Text flag set by SharkNotice; successBargaining shares the bargaining result only when it
     * equals "true".
     */
    private String SETSHARE = "false";
    /**
     * Only the value "BARGAINING" sends the buy button to the bargaining dialog. bottomState
     * clears it once the course is free or owned.
     */
    private String BARGAININGSTATE = "";
    private TitleBar title_hide;
    /**
     * Sent as the comment "type" parameter. The courseType parameter of CourseCalss and parseData
     * shadows it and never changes it.
     */
    private int courseType = 2;
    /**
     * Set first in onDestroy so that a course result arriving late is dropped by CourseCalss
     * instead of touching views of a finished activity.
     */
    private boolean destroyed;

    @Override
    public void initView() {
        super.initView();
        extractCourseDetails = new ExtractCourseDetails();
        extractCourseDetails.SetShardSdk(this);
        title_hide = (TitleBar) findViewById(R.id.title_hide);
        // Registers the three @Subscribe handlers in this class for MessageEvent and BaiJiaEvent.
        EventBus.getDefault().register(this);

        intent = new Intent();

        wifi = SPCacheUtils.getBoolean(this, "wifi");
        // Makes the title bar clickable, so taps on it are consumed here and only logged instead
        // of reaching views behind it.
        title_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","拦截onTouchEvent事件");
            }
        });
        // Starts in the portrait player size; changeOrientation switches between 0 for portrait
        // and 1 for landscape.
        setPlayViewSize(0);
        String kid = getIntent().getStringExtra("kid");
        // A kid extra that is present and not "0" is handed to PlayLiveAndVideoUtils.getNetUrl
        // with this activity; no kid or "0" skips it.
        if (kid != null && !TextUtils.equals(kid, "0")) {
            new PlayLiveAndVideoUtils().getNetUrl(this, kid,null);
        }
    }

    /**
     * 砍价成功
     */
    @Override
    public void successBargaining(String message, BargainingEntity.EntityBean entity) {
        // Closes the bargaining progress dialog, then reloads the course so price and state
        // reflect the bargain. The bargaining share runs only when SETSHARE is "true" and both
        // this entity parameter and Course exist; otherwise the default share setup is registered
        // again.
        Utils.exitProgressDialog(progressBar);
        getNetInitData();
        if ("true".equals(SETSHARE)) {
            if (entity != null && Course != null) {
                extractCourseDetails.BargainingShare(this, entity, Course);
            } else {
                extractCourseDetails.SetShardSdk(this);
            }
        } else {
            extractCourseDetails.SetShardSdk(this);
        }
    }

    @Override
    public void cancelDialog() {
        Utils.exitProgressDialog(progressBar);
    }

    @OnClick({R.id.ib_information, R.id.bt_course_buy, R.id.start2, R.id.iv_back_1,
            R.id.img_rotate})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            //客服
            case R.id.ib_information:
                GlobalUtils.startAdvisory(this);
                break;
            case R.id.bt_course_buy:
                // Constants.ID of 0 means no signed-in user, so the tap opens the login screen
                // instead.
                if (Constants.ID != 0) {
                    // A course the user does not own goes to bargaining or purchase; an owned
                    // course (isIsok) starts playback through playVideostart.
                    if (!entity.getisIsok()) {

                        if (BARGAININGSTATE.equals("BARGAINING")) {
                            if (entity.getBargainActivityDto() != null) {
                                progressBar = new ProgressDialog(this);//加载动画
                                Utils.showProgressDialog(progressBar);
                                // Without a published bargain the dialog opens as
                                // "firstBargaining" with the activity id; once one exists it opens
                                // as "Bargaining" with the published id. Both pass the activity
                                // DTO.
                                if (entity.getBargainPublishDto() == null) {
                                    int id = entity.getBargainActivityDto().getId();
                                    extractCourseDetails.bargainingDialog("firstBargaining","Course", this, id, entity.getBargainActivityDto());//砍价dialog
                                } else if (entity.getBargainPublishDto() != null) {
                                    int id = entity.getBargainPublishDto().getId();
                                    extractCourseDetails.bargainingDialog("Bargaining","Course", this, id, entity.getBargainActivityDto());//砍价dialog
                                }
                            }
                        } else {//直接购买
                            // Plain purchase: bargain flag 0 and bargain sum 0.0.
                            buyFunction(0, 0.0,"CourseBuy");
                        }
                    } else {
                        playVideostart();
                    }
                } else {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back_1:
                // Forcing isVertical to false first makes changeOrientation always take its
                // portrait branch, so this back arrow only leaves full screen.
                isVertical = false;
                changeOrientation();
                break;
            case R.id.start2:
                playVideos();
                break;
            case R.id.img_rotate:
                changeOrientation();
                break;
        }
    }
    /**
     * Opens BuyNowActivity with the whole entity as "buy_entity", the bargain flag and amount, the
     * course type name and a fixed "COURSE" payment type.
     */
    public void buyFunction(int bargain, double bargainSumMoney,String CourseTypeName) {
        Intent intent = new Intent();
        intent.setClass(this, BuyNowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buy_entity", entity);
        bundle.putInt("bargain", bargain);//是否砍价
        bundle.putDouble("bargainSumMoney", bargainSumMoney);//砍价金额
        bundle.putString("CourseType", CourseTypeName);//课程类型
        bundle.putString("type_pay", "COURSE");//课程
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 网络状态变化提示
     *
     * @param message
     */
    @Subscribe(
            priority = 100,
            sticky = false,
            threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventWif(MessageEvent message) {

        if (TextUtils.equals(message.type, "chongxin_wifi")) {
            if (!TextUtils.equals(videotype, "INXEDUCLOUD")) {
                if (!TextUtils.equals(videotype, "baijiayun")) {
                }
            }
        }
        if (TextUtils.equals(message.type, "no_gongzuo_wifi")) {
            if (!TextUtils.equals(videotype, "INXEDUCLOUD")) {
                if (!TextUtils.equals(videotype, "baijiayun")) {
                }
            }
            // This network warning is shown whatever the current videotype is.
            Utils.setToast(this, "您确定要在移动网络下播放");
        }
        if (TextUtils.equals(message.type, "no_net")) {
            Utils.setToast(this, "没有网络");
        }

    }

    @Subscribe(
            priority = 100,
            sticky = false,
            threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(MessageEvent message) {
        // ASYNC mode runs this handler on a background thread, so the view changes below go
        // through runOnUiThread. A payment or login event reloads the course so that ownership and
        // the buy button update.
        if (TextUtils.equals(message.type, "payzf") || (TextUtils.equals(message.type, "Login"))) {
            getNetInitData();
        }
        if (TextUtils.equals(message.type, "Directory") || TextUtils.equals(message.type, "LIVEDirectory")) {
            // The message is "url,id"; a message without a comma makes add[1] throw. Example:
            // "v/a.mp3,mp3" gives EvBusurl "v/a.mp3" and freeVideoId "mp3", and the id "mp3" then
            // prefixes the URL with the server host. parseDataListener builds this form for audio
            // lessons.
            String[] add = message.message.split(",");
            EvBusurl = add[0].toString();
            freeVideoId =  add[1].toString();
            if (TextUtils.equals(freeVideoId, "mp3")) {
                EvBusurl = "http://course.example/" + EvBusurl;
            }
            // Live and directory entries are both played as INXEDUCLOUD, and CursorPosition loads
            // any saved position for freeVideoId first.
            videotype = "INXEDUCLOUD";
            CursorPosition("INXEDUCLOUD");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    playAllLayout.setVisibility(View.VISIBLE);
                    rrParent.setVisibility(View.GONE);
                    // Frees any Aliyun player before the detail player takes over. The HD URL must
                    // be stored before the SD call, because nskStandardResultUrl starts playback
                    // using whatever hDUrl holds at that moment.
                    releasePlayer();
                    //HD两个URL
                    nskHDResultUrl(EvBusurl);
                    //SD两个URL
                    nskStandardResultUrl(EvBusurl);

                }
            });


        }
        if (TextUtils.equals(message.type, "96koo")) {
            String message1 = message.message;
            // The message carries a video id. SDK96KVideo registers this activity for the NSKUtils
            // standard-URL callback, which then plays through nskStandardResultUrl.
            videotype = "96koo";
            SDK96KVideo(message1);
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
     * Scans every row of tab_play_record and stops at the first whose id equals freeVideoId,
     * copying its record into PlayrecordSituation. A non-numeric record makes Integer.parseInt
     * throw. The videotype parameter shadows the field: INXEDUCLOUD hides the cover, baijiayun
     * does nothing, and any other value shows the playback-failure toast.
     */
    public void CursorPosition(String videotype) {
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                Integer record = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                if (id.equals(String.valueOf(freeVideoId))) {
                    PlayrecordSituation = record;

                    break;
                }
            }
        }
        cursor.close();
        if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                }

            });
        } else if (TextUtils.equals(videotype, "baijiayun")) {

        } else {
            Utils.setToast(this, "播放视频失败，请重新进入或联系客服");
        }

    }

    @Subscribe(
            priority = 100,
            sticky = false,
            threadMode = ThreadMode.ASYNC)
    public void BaiJia(final BaiJiaEvent message) {
        // Runs on a background thread (ASYNC). The id is stored and videotype set even when it is
        // not all digits; the numeric check only adds a warning toast on the UI thread.
        if (TextUtils.equals(message.type, "baijiayun")) {
            videotype = message.type;
            freeVideoId = message.string2.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    if (!isNumeric(message.string2)) {
                        Utils.setToast(CourseDetailsActivity.this, "视频id填写错误,请联系客服");
                    }
                }
            });
        }
    }

    @Override
    public void initLisetener() {
        // This activity is the click listener for the cover play button and the page-change
        // listener for the tabs, so those events reach onClick and onPageSelected.
        playVideostart.setOnClickListener(this);
        viewpageFragment.addOnPageChangeListener(this);
        Comments();
    }

    /**
     * 评论按钮
     */
    private void Comments() {
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comments = etComments.getText().toString();
                // Only completely empty input is rejected; text made only of spaces still has
                // length above 0 and is posted.
                if (comments.length() > 0) {
                    // Requires a signed-in user (ID above 0); otherwise the login screen opens.
                    if (Constants.ID > 0) {
                        // Posts the token, token time, course id from key_free, user id, text and
                        // the comment type 2. A network error is only logged.
                        OkHttpUtils.post()
                                .url("https://course.example//webapp/ajax/addcomment?")
                                .addParams("token", Constants.getToken())//获取token--
                                .addParams("tokenTime", Constants.getTime())//获取token时间--
                                .addParams("otherId", key_free)//课程ID
                                .addParams("userId", String.valueOf(Constants.ID))
                                .addParams("content", comments)
                                .addParams("type", String.valueOf(courseType))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "评论发布联网错误==" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Boolean success = jsonObject.getBoolean("success");
                                    String message = jsonObject.getString("message");
                                    Log.e("TAG", "message==评论==" + message);
                                    // On success the input is cleared, the keyboard hidden and a
                                    // "shuaxin"/"comments" event posted so subscribers can reload
                                    // comments. The server message is toasted in both cases.
                                    if (success) {
                                        etComments.setText("");
                                        InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0); //强制隐藏键盘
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

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Index 2 is the comments tab, the third fragment added in addFragment; there the comment
        // box replaces the buy bar.
        if (position == 2) {
            rlCourseComment1.setVisibility(View.VISIBLE);
            rlBottomCourse.setVisibility(View.GONE);
        } else {
            rlBottomCourse.setVisibility(View.VISIBLE);
            rlCourseComment1.setVisibility(View.GONE);
        }
        viewpageFragment.reMeasureCurrentPage(position);
    }


    private void titleShow() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        // key_zhibo 1 shows the live title, any other value the course title. The download icon
        // stays hidden but still gets a listener.
        if (key_zhibo == 1) {
            tvTitle.setText("直播详情");
        } else {
            tvTitle.setText("课程详情");
        }
        tvTitle.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        ivDownload.setVisibility(View.GONE);
        ivDownload.setOnClickListener(this);
        ivCollection.setVisibility(View.VISIBLE);
        ivCollection.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both extras must be read before titleShow, because the title depends on key_zhibo.
        key_free = intent.getStringExtra("key_free");
        key_zhibo = intent.getIntExtra("key_zhibo", 0);
        titleShow();

        getNetInitData();
    }
    /**联网获取课程详情数据*/
    private void getNetInitData() {
        Log.i("TAG", "联网获取");
        int netWorkState = NetUtil.getNetWorkState(this);
        // State -1 is treated as no connection: only a toast is shown and no request is made.
        if (netWorkState == -1) {
            Utils.setToast(this, "请您连接网络!");
        } else {
            if (extractCourseDetails != null) {
                extractCourseDetails.setCourseClass(this, key_free);
            }
        }
    }

    @Override
    public void CourseCalss(String result, int courseType) {
        if (destroyed) {
            return;
        }
        parseData(result, courseType);
    }

    private void parseData(String result, int courseType) {
        try {
            JSONObject object = new JSONObject(result);
            Boolean success = object.getBoolean("success");
            final String message = object.getString("message");
            if (success) {
                CoursePlayEntity beanResult = parseJson(result);
                entity = beanResult.getEntity();
                // A favourite course shows the filled icon and sets isCollection to false, so the
                // next tap removes it.
                if (entity.isIsFavorites()) {
                    isCollection = false;
                    ivCollection.setImageResource(R.drawable.collect_click);
                } else {
                    isCollection = true;
                    if (ivCollection != null) {
                        ivCollection.setImageResource(R.drawable.collect);
                    }
                }

                // A freeVideoId of 0 means there is nothing to play from the cover, so the play
                // overlay and layer image are hidden.
                if (entity.getFreeVideoId() == 0) {
                    playVideostart.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    layerImage.setVisibility(View.GONE);
                }
                Course = beanResult.getEntity().getCourse();
                final String logo = Course.getLogo();
                // The logo is a relative path joined to the server host; Glide runs on the UI
                // thread and is skipped if the image view is gone.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (courseImage != null) {
                            Glide.with(CourseDetailsActivity.this)
                                    .load("http://course.example/" + logo)
                                    .into(courseImage);
                        }

                    }
                });
                // Runs on every successful reload, so addFragment builds a fresh adapter and
                // fragments after each login or payment refresh.
                bottomState();
                addFragment();
            } else {
                // On a server failure the message is toasted and share, download and collection
                // are hidden, since they need a loaded course.
                Utils.setToast(this, message);
                ivShare.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                ivCollection.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.setToast(this, "网络连接不给力，请退出重新进入");
        }
    }

    @Subscribe(
            priority = 100,
            sticky = false,
            threadMode = ThreadMode.POSTING)
    public void onEventMainThreadbottom(MessageEvent message) {
        // POSTING mode runs this on the poster's thread. An "immediately" event marks the course
        // owned at price 0 with the "EventBusBargaining" marker, so bottomState switches the
        // button to its start-learning label.
        if (TextUtils.equals(message.type, "immediately")) {
            entity.setIsok(true);
            entity.getCourse().setCurrentPrice(0);
            entity.getCourse().setBargaining("EventBusBargaining");
            bottomState();
        }
    }

    /**
     * Chooses the label only. Example: price 0 and not owned gives "start learning", and price 99
     * and not owned gives "buy now". The click in onViewClicked still decides by isIsok alone.
     */
    private void bottomState() {
        btCourseBuy.setVisibility(View.VISIBLE);
        boolean isOk = entity.getisIsok();
        double currentPrice = entity.getCourse().getCurrentPrice();
        double sourcePrice = entity.getCourse().getSourcePrice();
        if (currentPrice == 0 || isOk) {
            BARGAININGSTATE = "";
            btCourseBuy.setText("开始学习");
        } else  {
            btCourseBuy.setText("立即购买");
        }


    }

    private CoursePlayEntity parseJson(String result) {
        Gson gson = new Gson();
        CoursePlayEntity beanResult = gson.fromJson(result, CoursePlayEntity.class);
        return beanResult;
    }

    /**
     * SHARK砍价分享
     *
     * @param SharkisShare
     */
    @Override
    public void SharkNotice(String SharkisShare) {
        SETSHARE = SharkisShare;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int netWorkState = NetUtil.getNetWorkState(this);
        switch (v.getId()) {
            case R.id.iv_back:
                // Cancels the progress timer and stops the Aliyun player before finishing, so no
                // timer task keeps polling a stopped player.
                if (aliyunVodPlayer!=null){
                    timer.cancel();
                    aliyunVodPlayer.stop();
                }
                finish();
                break;
            case R.id.iv_collection:
                if (netWorkState == -1) {
                    Utils.setToast(this, "请您连接网络!");
                } else {
                    if (Course == null) {
                        break;
                    }
                    // The flag is flipped before the request; ExtractCourseDetails receives
                    // ivCollection for the icon update.
                    if (isCollection) {
                        isCollection = false;
                        extractCourseDetails.sendCollention(this, Course.getCourseId(), ivCollection, 1);
                    } else {
                        isCollection = true;
                        extractCourseDetails.sendNoCollection(this,Course.getCourseId(),ivCollection);
                    }
                }
                break;
            case R.id.iv_download:
                if (netWorkState == -1) {
                    Utils.setToast(this, "请您连接网络!");
                } else {
                    if (Constants.ID == 0) {
                        intent.setClass(this, LoginPageActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(this, DownloadCourseActivity.class);
                        intent.putExtra("course_download", key_free);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_share:
                if (netWorkState == -1) {
                    Utils.setToast(this, "请您连接网络!");
                } else {
                    //分享
                    if (entity == null) {
                        break;
                    }
                    ShareUtil shareUtil = new ShareUtil(this);
                    shareUtil.share(entity.getCourse().getCourseName(),
                            entity.getCourse().getTitle(),
                            entity.getShareUrl(), "http://course.example/" + entity.getCourse().getLogo());
                }
                break;
            case R.id.playVideostart:
                playVideostart();
                break;
        }
    }

    //播放课程按钮
    private void playVideostart() {
        if (entity == null) {
            return;
        }
        boolean isOk = entity.getisIsok();
        if (Constants.ID > 0) {
            int netWorkType = NetUtil.getNetWorkState(CourseDetailsActivity.this);
            if (wifi) {
                if (netWorkType == -1 || netWorkType == 0) {
                    Utils.setToast(CourseDetailsActivity.this, "请在wifi下观看");
                } else  {
                    playVideo();
                }
            } else {
                if (netWorkType == -1) {
                    Utils.setToast(CourseDetailsActivity.this, "请您连接网络!");
                } else {
                    playVideo();
                }
            }
        } else {
            intent.setClass(this, LoginPageActivity.class);
            startActivity(intent);
        }
    }

    //直接播放
    private void playVideo() {
        // Live: a freeVideoId of 0 means nothing is live, so a toast is shown; otherwise
        // ExtractCourseDetails.setLiveUrl is called with that id and the course id. On-demand: a
        // course id of 0 shows an error toast, and a missing entity triggers a reload, after which
        // the user must tap again.
        if (key_zhibo == 1) {
            if (entity.getFreeVideoId() == 0) {
                Utils.setToast(this, "当前没有正在直播中的课程");
            } else {
                extractCourseDetails.setLiveUrl(intent, this, String.valueOf(entity.getFreeVideoId()), key_free);
            }
        } else  if (key_zhibo == 0) {
            if (Integer.valueOf(key_free) != 0) {
                if (entity != null) {
                    playNet();
                } else {
                    getNetInitData();
                }
            } else {
                Toast.makeText(this, "对不起，没有获取到信息，请联系客服。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void liveUrl(String type, String s1) {
        // Stores the source kind and the value passed with it; only "inxedu_cloud" hides the cover
        // and play button here.
        videotype = type;
        this.type = s1;

        if (TextUtils.equals(type, "inxedu_cloud")) {
            courseImage.setVisibility(View.GONE);
            playVideostart.setVisibility(View.GONE);
        }
    }

    /**
     * Loads any saved position for this lesson, then posts for the lesson URL with the lesson and
     * user ids in the query and the token in the body. The reply goes to parseDataListener, and
     * network errors are only logged.
     */
    private void playNet() {
        freeVideoId = String.valueOf(entity.getFreeVideoId());
        //播放记录查询的是否播放记录
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                Integer record = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                if (id.equals(String.valueOf(entity.getFreeVideoId()))) {
                    PlayrecordSituation = record;
                    break;
                }
            }
        }

        Log.i("TAG", "Constants.ON_DEMAND================:" + "http://course.example/" + "/webapp/video/url?&kpointId=" + entity.getFreeVideoId() + "&userId=" + Constants.ID);
        OkHttpUtils.post()
                .url("https://course.example/" + "/webapp/video/url?&kpointId=" + entity.getFreeVideoId() + "&userId=" + Constants.ID)
                .addParams("token", Constants.getToken())//获取token--
                .addParams("tokenTime", Constants.getTime())//获取token时间--
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "点播视频播放请求数据==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "response==tester====" + response);
                parseDataListener(response);
            }
        });
        cursor.close();
    }


    /**
     * Routes by entity.type. VIDEO branches on videotype to the NSK, 96koo or Aliyun players. PDF
     * and TXT open LoadPDFActivity with the URL or the raw text in PDFURL. AUDIO is re-posted as a
     * "Directory" event ending in ",mp3". Any other type gets the PC-only toast, and a failed
     * reply toasts the server message.
     */
    public void parseDataListener(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("entity");
                type = jsonObject1.getString("type");
                if (TextUtils.equals(type, "VIDEO")) {
                    videotype = jsonObject1.getString("videotype");
                    EvBusurl = jsonObject1.getString("url");
                    // INXEDUCLOUD passes the same URL as HD first and then as SD, because the SD
                    // call starts playback with the stored HD URL.
                    if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
                        //HD两个URL
                        nskHDResultUrl(EvBusurl);
                        //SD两个URL
                        nskStandardResultUrl(EvBusurl);
                    } else if (TextUtils.equals(videotype,"96koo")){//96K
                        SDK96KVideo(jsonObject1.getString("vid"));
                    }else if (TextUtils.equals(videotype, "aliyun")) {
                            String kpointName = jsonObject1.getString("kpointName");
                            ALiPlayer(EvBusurl, kpointName);
                    }
                    // Any VIDEO reply hides the cover, even one whose videotype matches none of
                    // the branches above.
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                } else if (TextUtils.equals(type, "PDF")) {
                    String pdfUrl = jsonObject1.getString("url");
                    intent.setClass(this, LoadPDFActivity.class);
                    intent.putExtra("PDFURL", pdfUrl);
                    intent.putExtra("type", "PDF");
                    startActivity(intent);
                } else if (TextUtils.equals(type, "TXT")) {
                    String pdfUrl = jsonObject1.getString("text");
                    intent.setClass(this, LoadPDFActivity.class);
                    intent.putExtra("PDFURL", pdfUrl);
                    intent.putExtra("type", "TXT");
                    startActivity(intent);
                }else if (TextUtils.equals(type,"AUDIO")){
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    String audioUrl = jsonObject1.getString("url");
                    String url = audioUrl + "," + "mp3";
                    EventBus.getDefault().post(new MessageEvent(url, "Directory"));
                } else  {
                    Utils.setToast(this, "请前往pc端使用");
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so a new one replaces it for the next
     * ALiPlayer call. Setting the player to null makes the null checks elsewhere skip it. The
     * detail player is released as well.
     */
    public void releasePlayer(){
        if (aliyunVodPlayer!=null){
            timer.cancel();
            timer = new Timer();
            //停止播放
            aliyunVodPlayer.stop();
            //释放播放器
            aliyunVodPlayer.release();
            aliyunVodPlayer = null;
        }
        if (detailPlayer!=null){
            detailPlayer.release();
        }
    }

    private Timer timer = new Timer();

    /**
     * Sets up the Aliyun player on surfaceView for a local-source URL, and the order of steps
     * matters. Any earlier player is released first. The surface view is re-inserted at index 0 of
     * rrParent. The display attaches in surfaceCreated, and prepareAsync at the end leads to
     * onPrepared, which starts playback.
     */
    public void ALiPlayer(String result,String kpointName) {
        Log.e("TAG", "ALiPlayer: ========"+result );
        rrParent.setVisibility(View.VISIBLE);
        detailPlayer.setVisibility(View.GONE);
        courseImage.setVisibility(View.GONE);
        playVideostart.setVisibility(View.GONE);
        ttTitle.setText(kpointName);
        seekBar.getThumb().setColorFilter(Color.parseColor("#ffffff"),PorterDuff.Mode.SRC_ATOP);
        releasePlayer();
        rrParent.removeViewAt(0);
        rrParent.addView(surfaceView,0);
        aliyunVodPlayer = new AliyunVodPlayer(this);
        // Message 274 hides the controls after 3000 ms. Touch-down shows them and cancels the
        // pending hide, and touch-up schedules it again.
        handler.sendEmptyMessageDelayed(274,3000);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    llBar.setVisibility(View.VISIBLE);
                    llTitle.setVisibility(View.VISIBLE);
                    handler.removeMessages(274);
                }else if (event.getAction() ==  MotionEvent.ACTION_UP) {
                    handler.sendEmptyMessageDelayed(274,3000);
                }
                return true;
            }
        });
        surfaceView.getHolder().addCallback(
                new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder surfaceHolder) {
                        aliyunVodPlayer.setDisplay(surfaceHolder);//surfaceView可用了  
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                        
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                        
                    }
                }
                );
        //拖动条
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; progress set by the timer task does not cause a
                // seek.
                if (fromUser) {
                    handler.removeMessages(274);
                    aliyunVodPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Log.e("TAG", "onPrepared: ===========准备完成了" );
                //开始播放
                long duration = aliyunVodPlayer.getDuration();
                // isPlay is reset to false so that playVideos takes its start branch.
                seekBar.setMax((int) duration);
                Log.e("TAG", "onCreate: ======视频总时长是"+duration +"秒");
                ttAllTime.setText(generateTime(duration));
                isPlay = false;
                playVideos();
            }
        });
        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                Log.e("TAG", "onPrepared: ===========首帧显示" );
            }
        });
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                Log.e("TAG", "onPrepared: ===========出错了" );
            }
        });
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("TAG", "onPrepared: ===========播放正常完成" );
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
        //任务调度者
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                long currentPosition = aliyunVodPlayer.getCurrentPosition();
                Message message = new Message();
                message.what = 273;
                message.obj = generateTime(currentPosition);
                seekBar.setProgress((int) currentPosition);
                handler.sendMessage(message);
            }
        };
        timer.schedule(timerTask,1000,1000);

        //本地源播放
        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asb.setSource(result);

        AliyunLocalSource source = asb.build();

        aliyunVodPlayer.prepareAsync(source);
    }

    //切换屏幕方向
    private void changeOrientation() {
        rrParent.removeViewAt(0);
        if (isVertical) {
            isVertical = false;
            ivBack1.setVisibility(View.VISIBLE);
            title_hide.setVisibility(View.GONE);
            rlBottomCourse.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rrParent.setLayoutParams(params);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            View decorView =getLayoutInflater().inflate(R.layout.activity_main,null);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); //隐藏底部导航栏
            imgRotate.setBackground(getResources().getDrawable(R.drawable.ic_fullscreen_exit_black_24dp));
            setPlayViewSize(1);
        } else {
            isVertical = true;
            ivBack1.setVisibility(View.GONE);
            title_hide.setVisibility(View.VISIBLE);
            rlBottomCourse.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.y100));
            rrParent.setLayoutParams(params);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            imgRotate.setBackground(getResources().getDrawable(R.drawable.ic_fullscreen_black_24dp));
            setPlayViewSize(0);
        }
        rrParent.addView(surfaceView,0);
    }

    /**
     * 播放
     */
    boolean isPlay = false;
    boolean isVertical = true;//是否是竖屏
    /**
     * Toggles between pause and start and swaps the start2 icon to match. It needs a live
     * aliyunVodPlayer, which only ALiPlayer creates.
     */
    public void playVideos(){
        if (isPlay) {
            isPlay = false;
            start2.setBackground(getResources().getDrawable(R.drawable.ic_play_arrow_black_24dp));
            aliyunVodPlayer.pause();
        } else {
            isPlay = true;
            layerImage.setVisibility(View.GONE);
            start2.setBackground(getResources().getDrawable(R.drawable.ic_pause_black_30dp));
            aliyunVodPlayer.start();
        }
    }
    /**
     * Created with the activity on the main thread, so it updates views for the timer thread.
     * Message 273 carries the formatted position text, and 274 hides the control bar and title.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 273) {
                String obj = (String) msg.obj;
                ttPauseTime.setText(obj);
            } else if (msg.what == 274){
                llBar.setVisibility(View.GONE);
                llTitle.setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }
    };
    private AliyunVodPlayer aliyunVodPlayer;

    /**
     * 时间转换
     * @param time
     * @return
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hour = totalSeconds / 3600;

        return hour > 0 ? String.format("%02d:%02d:%02d", hour, minutes, seconds) :
                String.format("%02d:%02d", minutes, seconds);
    }
    /** 正则表达式验证字符串是否是纯数字**/
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    @Override
    public String VideoType() {
        if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
            return "INXEDUCLOUD";
        } else if (TextUtils.equals(videotype, "baijiayun")) {
            return  "baijiayun";
        } else if (TextUtils.equals(videotype, "96koo")) {
            return  "96k";
        }else if (TextUtils.equals(videotype, "baijiayun")) {
            return  "baijiayun";
        }
        return  "INXEDUCLOUD";

    }

    /**
     * SD回调视频地址
     *
     * @param url
     */
    @Override
    public void nskStandardResultUrl(String url) {
        // The SD URL triggers playback: the Aliyun player is hidden and released, then the detail
        // player starts with this URL and the current hDUrl.
        Log.e("TAG", "nskStandardResultUrl: "+url );
        localUrl = url;
        rrParent.setVisibility(View.GONE);
        detailPlayer.setVisibility(View.VISIBLE);
        releasePlayer();
        startPlayVideo();
    }

    /**
     * 播放
     */
    private void startPlayVideo() {
        // Needs a loaded entity for the course name shown in the player; without one nothing
        // plays.
        if (extractCourseDetails != null) {
            if (entity != null) {
                detailPlayer.setVisibility(View.VISIBLE);
                playUrl96k(localUrl, hDUrl, entity.getCourse().getCourseName());
                startVideo(this);
            }
        }
    }

    @Override
    public SampleControlVideo getSampleControlVideo() {
        return detailPlayer;
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public void nskHDResultUrl(String url) {
        Log.i("TAG","我是url："+url);
        hDUrl = url;
    }


    /**
     * SD清晰度
     * @param vid
     */
    public void SDK96KVideo(String vid) {
        // Registers this activity with NSKUtils for the video id; the URL then arrives in
        // nskStandardResultUrl.
        Log.i("TAG", "=SDK96KVideo=" + vid);
        NSKUtils.getInstance().setNskStandardResultUrlListener(this, vid);
    }

    private void addFragment() {
        tvCourseTitle.setText(entity.getCourse().getCourseName());
        int loseType = entity.getCourse().getLoseType();

        // The first teacher's name is shown only when the list is not empty.
        if (entity.getTeacherList().size() > 0) {
            tvCourseData.setText(entity.getTeacherList().get(0).getName());
        }
        tvPurchase.setText(String.valueOf(entity.getCourse().getPageViewcount()));
        //viewpage
        titleGathe = new ArrayList<>();
        titleGathe.add("介绍");
        titleGathe.add("目录");
        titleGathe.add("评论");
        arrayViewPageFragment = new ArrayList<>();

        courseIntroduceFragment = new CourseIntroduceFragment();
        Bundle courseIntroduceBundle = new Bundle();
        // The introduction and directory tabs get the entity and course id only when key_free is
        // not null; the comments tab always gets key_free.
        if (key_free != null) {
            courseIntroduceBundle.putSerializable("courseIntroduceID", entity);
        }
        courseIntroduceFragment.setArguments(courseIntroduceBundle);

        courseDirectoryFragment = new CourseDirectoryFragment();
        Bundle courseDirectoryBundle = new Bundle();
        if (key_free != null) {
            courseDirectoryBundle.putString("coursedirectoryID", key_free);
            courseDirectoryBundle.putSerializable("directorySerializable", entity);
        }
        courseDirectoryFragment.setArguments(courseDirectoryBundle);

        courseCommentsFragment = new CourseCommentsFragment();
        Bundle courseCommentsBundle = new Bundle();
        courseCommentsBundle.putString("courseComments", key_free);
        courseCommentsFragment.setArguments(courseCommentsBundle);

        arrayViewPageFragment.add(courseIntroduceFragment);
        arrayViewPageFragment.add(courseDirectoryFragment);
        arrayViewPageFragment.add(courseCommentsFragment);

        // A limit equal to the fragment count (3) keeps every tab alive while switching.
        viewpageFragment.setOffscreenPageLimit(arrayViewPageFragment.size());
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment, titleGathe));
        courseTablayout.setupWithViewPager(viewpageFragment);
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);

        // The first child of the TabLayout is the row holding the tabs; dividers go between tabs
        // with 40 px padding.
        LinearLayout linearLayout = (LinearLayout) courseTablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whichever player exists and resets the Aliyun play icon and isPlay to paused.
        if (aliyunVodPlayer!=null){
            isPlay = false;
            start2.setBackground(getResources().getDrawable(R.drawable.ic_play_arrow_black_24dp));
            aliyunVodPlayer.pause();
        }
        if (detailPlayer!=null) {
            detailPlayer.getCurrentPlayer().onVideoPause();
        }
        // Replaces the play record for freeVideoId: the first matching row is deleted, then
        // OverallSituation is written under that id.
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                if (TextUtils.equals(id, String.valueOf(freeVideoId))) {
                    Model.getInstace().getDbManager().deleteValue("tab_play_record","id=?", new String[]{id});
                    break;
                }
            }
        }
        Model.getInstace().getDbManager().addOverallSituation(String.valueOf(OverallSituation),String.valueOf(freeVideoId));
        cursor.close();
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so CourseCalss ignores results that arrive during teardown. The
        // timer, player and pending handler messages are cleaned up only when an Aliyun player
        // still exists.
        destroyed = true;
        super.onDestroy();
        if (aliyunVodPlayer!=null){
            timer.cancel();
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            handler.removeCallbacksAndMessages(null);
        }
    }
    /*****给父类使用***/
    @Override
    public RelativeLayout getRelativeLayout() {
        return playAllLayout;
    }

    @Override
    public TitleBar getTitleBar() {
        return title_hide;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details2;
    }

    @Override
    public RelativeLayout getrlBottomCourse() {
        return rlBottomCourse;
    }

}
