/*
 * Handles several tasks for the course and kpoint detail screens: it calls the server through
 * OkHttpUtils for course info, live-room entry, favorites and bargaining records. It also shows a
 * bottom share sheet that builds ShareSDK parameters for each platform, and centered bargaining
 * dialogs. Results go back to CourseDetailsActivity or KpointDetailsActivity through direct calls,
 * through the ExtractCourseInterface cast, or as EventBus MessageEvents. State lives in instance
 * fields, so calls must come in order on one instance. popupWindow, BargainingShare or
 * DistributionSDK first store the share content that shareFunction reads. bargainingDialog stores
 * the context, type and id that the bargaining requests, DialogView and onClick use later, and the
 * share listener callbacks report to a Handler that closes the progress dialog and shows a toast.
 */
package seldania.seldania.Activity.Extract;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.livecore.context.LPConstants;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Activity.KpointDetailsActivity;
import seldania.seldania.Entity.BargainingEntity;
import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.Entity.DistributionEntity;
import seldania.seldania.Entity.ShareEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.MyOnTimeChangeListener;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.BargainingCountDownView;
import seldania.seldania.View.HorizontalProgressBarWithNumber;

/**
 * Serves as the ShareSDK listener for every share it starts and as the click listener for the
 * bargaining dialog buttons. Because both roles read fields written by earlier calls, a share or
 * bargaining flow must reuse the same instance from setup through its callbacks.
 */
public class ExtractCourseDetails implements PlatformActionListener, View.OnClickListener {
    private static String[] PERMISSIONS_WRITE_SETTINGS = new String[]{
            android.Manifest.permission.WRITE_SETTINGS,
    };

    /**
     * Request code handed to ActivityCompat.requestPermissions; the activity's permission result
     * callback receives the same value to match the reply.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * All of these are requested together in one system prompt when the write check below fails.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.ACTIVITY_RECOGNITION,
    };

    /**
     * 检查权限
     */
    public static void verifyStoragePermissions(Activity activity) {

        // Any exception from the check or the request is printed and swallowed, so the caller gets
        // no signal either way.
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            // Only write access to external storage decides whether to ask; if it is already
            // granted, none of the other permissions in the array are requested, even when some
            // are missing.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the share configuration by posting the token pair and the type "AndroidShareSDK". On
     * success with a non-empty app key, it notifies the activity and passes the parsed entity to
     * setShare on the UI thread. The activity passed in must implement ExtractCourseInterface, or
     * the cast inside the callback fails.
     */
    public void SetShardSdk(Activity activity) {
        OkHttpUtils
                .post()
                .url("https://app.example//webapp/websiteProfile/info")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "AndroidShareSDK")
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // A network failure is only logged, so the activity never
                                 // receives SharkNotice in this case.
                                 Log.e("TAG", "分享sdkppid获取=" + e);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 try {
                                     JSONObject jsonObject = new JSONObject(response);
                                     // Both "success" and "message" must be present; a missing key
                                     // throws JSONException, which is caught below, and nothing is
                                     // shown to the user.
                                     boolean isTest = jsonObject.getBoolean("success");
                                     String message = jsonObject.getString("message");
                                     if (isTest) {
                                         // The same response text is parsed a second time with
                                         // Gson into the typed ShareEntity.
                                         final ShareEntity share = new Gson().fromJson(response, ShareEntity.class);
                                         // A null or empty app key ends the flow silently: no
                                         // notice, no setShare.
                                         if (!TextUtils.isEmpty(share.getEntity().getAppKey())) {
                                             // Touching the activity and its interface happens
                                             // inside runOnUiThread, so it runs on the main thread
                                             // whatever thread delivered the response.
                                             activity.runOnUiThread(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     share.getEntity().getAppKey();
                                                     // The activity is stored in the extraInterface field
                                                     // as it is used; a ClassCastException is thrown here
                                                     // if it does not implement ExtractCourseInterface.
                                                     extraInterface = (ExtractCourseInterface) activity;
                                                     extraInterface.SharkNotice("true");
                                                     setShare(share.getEntity());
                                                 }
                                             });
                                         }
                                     } else {
                                         // When success is false, the server's own message is
                                         // shown as a toast.
                                         Utils.setToast(activity, message);
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    public void setShare(ShareEntity.EntityBean shareEntity) {
    }

    /**
     * 获取课程详情
     */
    public void setCourseClass(final CourseDetailsActivity courseDetailsActivity, String courseId) {
        // Posts courseId and the current user id from Constants.ID and hands the raw, unparsed
        // response string to CourseDetailsActivity.CourseCalss, which owns all parsing and
        // display.
        OkHttpUtils
                .post()
                .url("https://app.example//webapp/front/couinfo?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.e("TAG", "介绍的Fragment联网失败==" + e);
                                 // There is no retry, so on failure the toast asks the user to
                                 // leave the screen and come back in.
                                 Utils.setToast(courseDetailsActivity, "网络连接不给力，请退出重新进入");
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 // The request id from OkHttpUtils is forwarded along with the
                                 // body.
                                 courseDetailsActivity.CourseCalss(response, id);
                             }
                         }
                );
    }

    /**
     * 获取直播链接
     */
    private String videotype = "";
    /**
     * Holds the entity's "type" value from the last setLiveUrl response; only "LIVE" leads to
     * entering a room.
     */
    private String Livetype;
    private String roomId;
    private String videoUrl;

    /**
     * Requests play info for one kpoint and reports videotype and type to the activity through
     * liveUrl. When type is "LIVE" and videotype names one of the handled live providers, it
     * enters the room via LiveSDKWithUI as a student. Other combinations stop after the liveUrl
     * report.
     */
    public void setLiveUrl(Intent intent, final CourseDetailsActivity courseDetailsActivity, String kpointId, String courseId) {
        // Debug log of the kpoint and user ids being sent.
        Log.i("TAG", "kpointId=" + kpointId + "=Constants.ID=" + Constants.ID);
        OkHttpUtils
                .post()
                .url("https://app.example//webapp/video/url?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("kpointId", kpointId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // Failure is only logged; the activity gets neither liveUrl nor a
                                 // toast.
                                 Log.e("TAG", "获取直播链接联网失败==" + e);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 // The full response is logged before parsing.
                                 Log.e("TAG", "获取直播链接联网成功response==" + response);

                                 try {
                                     JSONObject jsonObject = new JSONObject(response);
                                     boolean isTest = jsonObject.getBoolean("success");
                                     String message = jsonObject.getString("message");
                                     if (isTest) {

                                         // A missing "entity" object throws JSONException; it is
                                         // caught below, so liveUrl is not called.
                                         JSONObject entity = jsonObject.getJSONObject("entity");

                                         // Both values are saved to fields and reported to the
                                         // activity before any branching, so the activity learns
                                         // the type even for non-live content.
                                         videotype = entity.getString("videotype");
                                         Livetype = entity.getString("type");
                                         courseDetailsActivity.liveUrl(videotype, Livetype);

                                         // Only live content is handled here; recorded video and
                                         // other types are left to the activity through the
                                         // liveUrl call above.
                                         if (TextUtils.equals(Livetype, "LIVE")) {
                                             if (TextUtils.equals(videotype, "baijiayun")) {//百家云
                                                 // userName and student_code are both required; a
                                                 // missing key aborts through the JSONException catch
                                                 // before the room is entered.
                                                 String userName = entity.getString("userName");
                                                 String student_code = entity.getString("student_code");
                                                 // A string cached under a fixed key is read and,
                                                 // prefixed with the server host, becomes the last
                                                 // string argument passed to enterRoom.
                                                 String path = SPCacheUtils.getString(courseDetailsActivity, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG");

                                                 // Enters as LPUserType.Student using the student
                                                 // code as the room code; the SDK's error callback is
                                                 // only logged, so the user sees no message on
                                                 // failure.
                                                 LiveSDKWithUI.enterRoom(courseDetailsActivity, student_code, userName, LPConstants.LPUserType.Student, "http://app.example/" + path, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                                     @Override
                                                     public void onError(String s) {
                                                         Log.e("TAG", "直播错误回调==" + s);
                                                     }
                                                 });

                                             } else if (TextUtils.equals(videotype, "inxedu_cloud")) {

                                             } else if (TextUtils.equals(videotype, "96koo")) {//96koo

                                                 // Same room-entry sequence as the baijiayun branch,
                                                 // reading the same entity keys and the same cached
                                                 // path.
                                                 String userName = entity.getString("userName");
                                                 String student_code = entity.getString("student_code");
                                                 String path = SPCacheUtils.getString(courseDetailsActivity, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG");

                                                 LiveSDKWithUI.enterRoom(courseDetailsActivity, student_code, userName, LPConstants.LPUserType.Student, "http://app.example/" + path, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                                     @Override
                                                     public void onError(String s) {
                                                         Log.e("TAG", "直播错误回调==" + s);
                                                     }
                                                 });

                                             }
                                         }
                                     } else {
                                         // Server-side failure shows the returned message as a
                                         // toast.
                                         Utils.setToast(courseDetailsActivity, message);
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }

                             }
                         }
                );
    }


    /**
     * Share sheet buttons, looked up again from the newly inflated root each time a share dialog
     * is built.
     */
    private LinearLayout ll_wb_share;
    private LinearLayout ll_qq_share;
    private LinearLayout ll_wx_share;
    private LinearLayout ll_moments_share;
    private TextView tv_share_cancel;
    /**
     * Current share sheet; Course-category shares and the explicit-value shares dismiss it, so one
     * of the popuWindowDialog methods must have run before those share calls.
     */
    private Dialog dialog;
    /**
     * Rebuilt from scratch at the start of each shareFunction call, so values from an earlier
     * share never carry over.
     */
    private Platform.ShareParams sp;
    private LinearLayout root;
    /**
     * A new progress dialog is created per share and closed by the Handler when ShareSDK reports
     * complete, error or cancel.
     */
    private ProgressDialog progressDialog;
    /**
     * Source of the share URL for plain course shares; only popupWindow sets it.
     */
    private CoursePlayEntity.EntityBean entityBean;
    /**
     * Supplies title, text, course name and logo path for Course-category shares; set by
     * popupWindow and BargainingShare.
     */
    private CoursePlayEntity.EntityBean.CourseBean Course;
    /**
     * Supplies share text and link for shares with shareType "Bargain"; set by BargainingShare.
     */
    private BargainingEntity.EntityBean bargainShare;
    /**
     * Result of the Bargaining query; DialogView reads prices from it and onClick passes it to the
     * activities.
     */
    private BargainingEntity.EntityBean bargainPublish;
    /**
     * Views of the main bargaining dialog, bound by DialogView when buyBargainConfirm is
     * "buyBargainConfirm".
     */
    private TextView tvBargaining;
    private TextView tvCurrentPrice;
    private TextView tvLowPrice;
    private TextView countDownEnd;
    private BargainingCountDownView countDownBargaining;
    private HorizontalProgressBarWithNumber bargainingProgress;
    private TextView tvPrice;
    private ImageView ivBargaining;
    /**
     * Views of the continue-or-buy dialog, bound when buyBargainConfirm is "bugBargain".
     */
    private TextView tvPriceContinu;
    private ImageView ivBargainingContinu;
    private TextView tvTitleBargaining;
    private ImageView ivClose;
    private ImageView ivBuy;
    /**
     * Main bargaining dialog, created anew by Bargaining or the continue button and closed by
     * closeBargain.
     */
    private Dialog dialogBargaining;
    /**
     * Continue-or-buy dialog, created by the buy button in the main dialog and closed by
     * closeBargainConfirm.
     */
    private Dialog dialogConfirm;
    /**
     * Remaining time parts as text, taken from the comma-separated string of Utils.formatDuring.
     */
    private String hour;
    private String min;
    private String sec;
    /**
     * Invitation content used by shares with category "Distribution"; set by DistributionSDK.
     */
    private DistributionEntity distributionEntity;
    /**
     * Share icon that is set back to R.drawable.sharing when a course share ends or is cancelled.
     */
    private ImageView ivShare;
    private String start = "null";
    /**
     * Context of the latest share; the Handler uses it for result toasts.
     */
    private Context activity;
    /**
     * Set to "Course" only by popupWindow and never cleared, so once it is set every later share
     * result also resets ivShare.
     */
    private String CourseSt;
    /**
     * Context given to bargainingDialog; used for dialogs, inflation, toasts and the cached user
     * name.
     */
    private Context context;
    /**
     * Course screen that receives bargaining callbacks when typeClass is "Course"; cast from the
     * context in bargainingDialog.
     */
    private CourseDetailsActivity contextBargaining;
    /**
     * The activity cast to ExtractCourseInterface in SetShardSdk.
     */
    private ExtractCourseInterface extraInterface;
    /**
     * Kpoint screen that receives bargaining callbacks when typeClass is "Kpoint".
     */
    private KpointDetailsActivity contextBargainingKpoint;
    /**
     * Activity id for firstBargaining or bargain publish id for Bargaining, as chosen by the
     * bargainType given to bargainingDialog.
     */
    private int id;
    /**
     * "Bargain" after a bargain share is built, "" after a plain course share; onComplete posts it
     * in its EventBus event. Other share paths leave the previous value in place.
     */
    private String stateBragain = "";
    /**
     * Original and lowest price of the bargain activity, used to compute the progress percentage
     * and displayed prices; it stays null unless typeClass was Kpoint or Course.
     */
    private CoursePlayEntity.EntityBean.BargainActivityDtoBean bargainActivityDto;

    /**
     * Prepares a plain course share: takes the course from the entity, keeps the entity for its
     * share URL, remembers the icon to restore, marks CourseSt, then shows the share sheet with
     * shareType "Course".
     */
    public void popupWindow(final Activity activity, CoursePlayEntity.EntityBean entityBean, ImageView iv_share) {
        Course = entityBean.getCourse();
        this.entityBean = entityBean;
        ivShare = iv_share;
        CourseSt = "Course";
        popuWindowDialog(activity, "Course");
    }

    /**
     * 砍价分享
     *
     * @param activity
     * @param bargainShare
     * @param course
     */
    public void BargainingShare(final Activity activity, BargainingEntity.EntityBean bargainShare,
                                CoursePlayEntity.EntityBean.CourseBean course) {
        // Only the course and bargain share data are replaced; entityBean and ivShare keep earlier
        // values. Because shareType is "Bargain", cancelling does not touch the icon.
        this.Course = course;
        this.bargainShare = bargainShare;
        popuWindowDialog(activity, "Bargain");

    }

    /**
     * Builds the bottom share sheet. Its buttons pass the given shareType on to shareFunction with
     * category "Course".
     */
    private void popuWindowDialog(final Activity activity, final String shareType) {
        /*创建dialog*/
        dialog = new Dialog(activity, R.style.my_dialog);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated with no parent because the dialog becomes its owner through setContentView.
        root = (LinearLayout) layoutInflater.inflate(R.layout.share_view, null);
        /*设置布局*/
        dialog.setContentView(root);
        /*设置点击外部不能取消dialog*/
        dialog.setCanceledOnTouchOutside(false);
        /*初始化控件*/
        popupInItView(activity, ivShare, shareType);
        /*设置底部弹出*/
        Window window = dialog.getWindow();
        // Anchors the window to the bottom edge, with the sheet's slide animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.select_anim);
        /*设置透明度*/
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Window content is drawn at 90 percent opacity.
        attributes.alpha = 0.9f;
        // Full display width in pixels.
        attributes.width = activity.getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes an UNSPECIFIED spec on both axes, so the layout reports its natural
        // height; 100 pixels are then added, turning a 420-pixel layout into a 520-pixel window.
        root.measure(0, 0);
        attributes.height = root.getMeasuredHeight() + 100;
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * Same bottom sheet, but each platform button shares the given title, name, courseId and
     * logoUrl directly instead of reading stored course entities.
     */
    public void popuWindowDialog(final Activity activity, final String title, final String name, final String courseId, final String logoUrl) {
        /*创建dialog*/
        dialog = new Dialog(activity, R.style.my_dialog);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        root = (LinearLayout) layoutInflater.inflate(R.layout.share_view, null);
        /*设置布局*/
        dialog.setContentView(root);
        /*设置点击外部不能取消dialog*/
        dialog.setCanceledOnTouchOutside(false);
        /*初始化控件*/
        popupInItView(activity, title, name, courseId, logoUrl);
        /*设置底部弹出*/
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.select_anim);
        /*设置透明度*/
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.9f;
        attributes.width = activity.getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        attributes.height = root.getMeasuredHeight() + 100;
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * QZone button; it maps to the platform code "KJ".
     */
    private LinearLayout ll_qq_kongjian;

    /**
     * Maps each button to a platform code (QQ, KJ for QZone, WB, PYQ for moments, WX), always with
     * category "Course" and the given shareType.
     */
    private void popupInItView(final Activity activity, final ImageView iv_share, final String shareType) {

        /*初始化控件*/
        ll_wb_share = (LinearLayout) root.findViewById(R.id.ll_wb_share);
        ll_qq_share = (LinearLayout) root.findViewById(R.id.ll_qq_share);
        ll_wx_share = (LinearLayout) root.findViewById(R.id.ll_wx_share);
        ll_moments_share = (LinearLayout) root.findViewById(R.id.ll_moments_share);
        ll_qq_kongjian = (LinearLayout) root.findViewById(R.id.ll_qq_kongjian);
        tv_share_cancel = (TextView) root.findViewById(R.id.tv_share_cancel);
        /*点击事件*/
        ll_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "QQ", "Course", shareType);
            }
        });

        ll_qq_kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "KJ", "Course", shareType);
            }
        });


        ll_wb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "WB", "Course", shareType);
            }
        });


        ll_moments_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "PYQ", "Course", shareType);
            }
        });

        ll_wx_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "WX", "Course", shareType);
            }
        });

        tv_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing restores the share icon only for plain course shares; bargain shares
                // leave it as it is.
                dialog.dismiss();
                if (shareType.equals("Course"))
                    iv_share.setImageResource(R.drawable.sharing);
            }
        });
    }

    /**
     * Binds the explicit-value variant; its buttons go to the six-argument shareFunction and
     * cancel only dismisses.
     */
    private void popupInItView(final Context context, final String title, final String name, final String courseId, final String logoUrl) {

        /*初始化控件*/
        ll_wb_share = (LinearLayout) root.findViewById(R.id.ll_wb_share);
        ll_qq_share = (LinearLayout) root.findViewById(R.id.ll_qq_share);
        ll_wx_share = (LinearLayout) root.findViewById(R.id.ll_wx_share);
        ll_moments_share = (LinearLayout) root.findViewById(R.id.ll_moments_share);
        ll_qq_kongjian = (LinearLayout) root.findViewById(R.id.ll_qq_kongjian);
        tv_share_cancel = (TextView) root.findViewById(R.id.tv_share_cancel);
        /*点击事件*/
        ll_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(context, "QQ", title, name, courseId, logoUrl);
            }
        });

        ll_qq_kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(context, "KJ", title, name, courseId, logoUrl);
            }
        });


        ll_wb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(context, "WB", title, name, courseId, logoUrl);
            }
        });


        ll_moments_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(context, "PYQ", title, name, courseId, logoUrl);
            }
        });

        ll_wx_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(context, "WX", title, name, courseId, logoUrl);
            }
        });

        tv_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 分享
     *
     * @param distributionEntity
     * @param context
     * @param platform
     */
    public void DistributionSDK(DistributionEntity distributionEntity, Context context, String platform, String category) {
        // Stores the invitation entity for the Distribution branches, which never call
        // dialog.dismiss, so this path works without any share sheet having been shown.
        this.distributionEntity = distributionEntity;
        shareFunction(context, platform, category, "");
    }

    /**
     * 分享功能
     *
     * @param activity 上下文
     * @param platform 平台
     * @param category 类别
     */
    public void shareFunction(Context activity, String platform, String category, String shareType) {
        // Saved so the Handler can toast in this context after the platform reports back.
        this.activity = activity;
        sp = new Platform.ShareParams();
        // Created here, shown at the end of the matching platform branch and closed by the
        // Handler.
        progressDialog = new ProgressDialog(activity);
        /*根据平台调整分享功能*/

        if (platform.equals("QQ")) {
            // Course category: shareType chooses the content, and any value other than "Bargain"
            // or "Course" leaves the params without title or text.
            if ("Course".equals(category)) {
                // Bargain shares use the course name as title, the bargain share text and link,
                // and mark stateBragain so the completion event signals a bargain.
                if (shareType.equals("Bargain")) {
                    stateBragain = "Bargain";
                    sp.setTitle(Course.getCourseName());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setTitleUrl(bargainShare.getBargainShareUrl());
                    // The stored logo is a relative path, so the server host is prefixed.
                    sp.setImageUrl("http://app.example/" + Course.getLogo());
                } else {
                    if (shareType.equals("Course")) {
                        stateBragain = "";
                        sp.setTitle(Course.getTitle());
                        sp.setText(Course.getContext());
                        // The QQ link goes into setTitleUrl, whereas the WX, WB and PYQ branches
                        // put their links into setUrl.
                        sp.setTitleUrl(entityBean.getShareUrl());
                        sp.setImageUrl("http://app.example/" + Course.getLogo());
                    } else if (shareType.equals("Test")) {
                    } else if (shareType.equals("TestBargain")) {
                    }
                }

                // Registering this object routes the platform's result to onComplete, onError or
                // onCancel and from there to the Handler.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.share(sp);
                // The sheet is closed right after the share starts; the progress dialog below then
                // covers the wait.
                dialog.dismiss();
            }
            // Distribution content comes from the invitation entity, and its logo is used as
            // given, without the host prefix.
            if ("Distribution".equals(category)) {
                sp.setTitle(distributionEntity.getEntity().getInviteTitle());
                sp.setText(distributionEntity.getEntity().getInviteContent());
                sp.setImageUrl(distributionEntity.getEntity().getInviteLogo());
                sp.setTitleUrl(distributionEntity.getEntity().getInviteUrl());
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.share(sp);
            }
            // Shown for any category once QQ is chosen, even if neither category branch matched.
            Utils.showProgressDialog(progressDialog);
        } else if (platform.equals("WX")) {
            if ("Course".equals(category)) {
                if (shareType.equals("Bargain")) {
                    stateBragain = "Bargain";
                    sp.setTitle(Course.getCourseName());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setUrl(bargainShare.getBargainShareUrl());
                    sp.setImageUrl("http://app.example/" + Course.getLogo());
                } else {
                    if (shareType.equals("Course")) {
                        stateBragain = "";
                        sp.setTitle(Course.getTitle());
                        sp.setText(Course.getContext());
                        sp.setUrl(entityBean.getShareUrl());
                        sp.setImageUrl("http://app.example/" + Course.getLogo());
                    } else if (shareType.equals("Test")) {
                    } else if (shareType.equals("TestBargain")) {
                    }
                }
                // SHARE_WEBPAGE makes the share a link card built from title, text, image and url.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.share(sp);
                dialog.dismiss();
            }
            if ("Distribution".equals(category)) {
                sp.setTitle(distributionEntity.getEntity().getInviteTitle());
                sp.setText(distributionEntity.getEntity().getInviteContent());
                sp.setImageUrl(distributionEntity.getEntity().getInviteLogo());
                sp.setUrl(distributionEntity.getEntity().getInviteUrl());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.share(sp);
            }
            Utils.showProgressDialog(progressDialog);
        } else if (platform.equals("WB")) {
            if ("Course".equals(category)) {
                // The image is set before the shareType branches, so it is present even when
                // shareType matches neither case.
                sp.setImageUrl("http://app.example/" + Course.getLogo());
                if (shareType.equals("Bargain")) {
                    stateBragain = "Bargain";
                    sp.setTitle(Course.getCourseName());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setUrl(bargainShare.getBargainShareUrl());
                } else {
                    if (shareType.equals("Course")) {
                        stateBragain = "";
                        sp.setTitle(Course.getTitle());
                        sp.setText(Course.getContext());
                        sp.setUrl(entityBean.getShareUrl());
                    } else if (shareType.equals("Test")) {
                    } else if (shareType.equals("TestBargain")) {
                    }
                }
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                sina.setPlatformActionListener(this);
                sina.share(sp);
                dialog.dismiss();
            }
            if ("Distribution".equals(category)) {
                sp.setTitle(distributionEntity.getEntity().getInviteTitle());
                sp.setText(distributionEntity.getEntity().getInviteContent());
                sp.setImageUrl(distributionEntity.getEntity().getInviteLogo());
                sp.setUrl(distributionEntity.getEntity().getInviteUrl());
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                sina.setPlatformActionListener(this);
                sina.share(sp);
            }
            Utils.showProgressDialog(progressDialog);
        } else if (platform.equals("PYQ")) {
            if ("Course".equals(category)) {
                // Moments needs both the prefixed logo and the webpage share type before the
                // content branches.
                sp.setImageUrl("http://app.example/" + Course.getLogo());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                if (shareType.equals("Bargain")) {
                    stateBragain = "Bargain";
                    sp.setTitle(Course.getCourseName());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setUrl(bargainShare.getBargainShareUrl());
                } else {
                    if (shareType.equals("Course")) {
                        stateBragain = "";
                        sp.setTitle(Course.getTitle());
                        sp.setText(Course.getContext());
                        sp.setUrl(entityBean.getShareUrl());
                    } else if (shareType.equals("Test")) {
                    } else if (shareType.equals("TestBargain")) {
                    }
                }
                Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                moments.setPlatformActionListener(this);
                moments.share(sp);
                dialog.dismiss();
            }
            if ("Distribution".equals(category)) {
                sp.setTitle(distributionEntity.getEntity().getInviteTitle());
                sp.setText(distributionEntity.getEntity().getInviteContent());
                sp.setImageUrl(distributionEntity.getEntity().getInviteLogo());
                sp.setUrl(distributionEntity.getEntity().getInviteUrl());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                moments.setPlatformActionListener(this);
                moments.share(sp);
            }
            Utils.showProgressDialog(progressDialog);
        } else if (platform.equals("KJ")) {
            if ("Course".equals(category)) {
                // QZone course shares use setTitleUrl for the link, and the plain course case uses
                // the course name, not its context, as text.
                sp.setImageUrl("http://app.example/" + Course.getLogo());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                if (shareType.equals("Bargain")) {
                    stateBragain = "Bargain";
                    sp.setTitle(Course.getCourseName());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setTitleUrl(bargainShare.getBargainShareUrl());
                } else {
                    if (shareType.equals("Course")) {
                        stateBragain = "";
                        sp.setTitle(Course.getTitle());
                        sp.setText(Course.getCourseName());
                        sp.setTitleUrl(entityBean.getShareUrl());
                    } else if (shareType.equals("Test")) {
                    } else if (shareType.equals("TestBargain")) {
                    }
                }
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(this);
                qzone.share(sp);
                dialog.dismiss();
            }
            if ("Distribution".equals(category)) {
                sp.setTitle(distributionEntity.getEntity().getInviteTitle());
                sp.setText(distributionEntity.getEntity().getInviteContent());
                sp.setImageUrl(distributionEntity.getEntity().getInviteLogo());
                // The Distribution branch for QZone passes its link through setUrl, unlike the
                // Course branch above.
                sp.setUrl(distributionEntity.getEntity().getInviteUrl());
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(this);
                qzone.share(sp);
            }
            Utils.showProgressDialog(progressDialog);
        }


    }

    /**
     * 分享功能
     *
     * @param activity 上下文
     * @param platform 平台
     */
    public void shareFunction(Context activity, String platform, String title, String name, String courseId, String logoUrl) {
        // Explicit-value share: the link is the server host plus courseId and the image is the
        // host plus logoUrl. Every branch dismisses the sheet, so the five-argument
        // popuWindowDialog must have run first.
        this.activity = activity;
        sp = new Platform.ShareParams();
        progressDialog = new ProgressDialog(activity);
        /*根据平台调整分享功能*/

        if (platform.equals("QQ")) {
            sp.setTitle(title);
            sp.setText(name);
            sp.setTitleUrl("http://app.example/" + courseId);
            sp.setImageUrl("http://app.example/" + logoUrl);
            // The constant condition always yields 1, so the hidden flag passed to ShareSDK is
            // always 1 for QQ.
            sp.setHidden(true ? 1 : 0);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this);
            qq.share(sp);
            dialog.dismiss();
            // The progress dialog stays up until the Handler receives the platform's result.
            Utils.showProgressDialog(progressDialog);
        } else if (platform.equals("WX")) {
            sp.setTitle(title);
            sp.setText(name);
            sp.setUrl("http://app.example/" + courseId);
            sp.setImageUrl("http://app.example/" + logoUrl);
            // Webpage type gives the chat a link card with the prefixed URL and image.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(this);
            wechat.share(sp);
            dialog.dismiss();
            Utils.showProgressDialog(progressDialog);
        } else if (platform.equals("WB")) {
            sp.setTitle(title);
            sp.setText(name);
            sp.setUrl("http://app.example/" + courseId);
            sp.setImageUrl("http://app.example/" + logoUrl);
            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
            sina.setPlatformActionListener(this);
            sina.share(sp);
            dialog.dismiss();
            Utils.showProgressDialog(progressDialog);
        } else if (platform.equals("PYQ")) {
            sp.setTitle(title);
            sp.setText(name);
            sp.setUrl("http://app.example/" + courseId);
            sp.setImageUrl("http://app.example/" + logoUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
            moments.setPlatformActionListener(this);
            moments.share(sp);
            dialog.dismiss();
            Utils.showProgressDialog(progressDialog);
        } else if (platform.equals("KJ")) {
            sp.setTitle(title);
            sp.setText(name);
            sp.setTitleUrl("http://app.example/" + courseId);
            sp.setImageUrl("http://app.example/" + logoUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(this);
            qzone.share(sp);
            dialog.dismiss();
            Utils.showProgressDialog(progressDialog);
        }
    }

    /**
     * 分享监听
     */
    private interface sharkInterfrace {
        /**
         * Message codes that carry each ShareSDK outcome to the Handler.
         */
        int ONCOMPLETE = 0X1;
        int ONERROR = 0X2;
        int ONCANCEL = 0X3;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // ShareSDK results are relayed through the Handler so that dialog, toast and icon work
        // runs on the Handler's thread.
        handler.sendEmptyMessage(sharkInterfrace.ONCOMPLETE);
        // Posted on every successful share; subscribers can tell a bargain share because the
        // second value is "Bargain", while other shares carry "" or whatever an earlier share
        // left.
        EventBus.getDefault().post(new MessageEvent("我只是在砍价的时候才变", stateBragain));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Errors get the same progress-close and toast treatment as success, but post no EventBus
        // event.
        handler.sendEmptyMessage(sharkInterfrace.ONERROR);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancellation closes the progress dialog and shows a toast, with no event.
        handler.sendEmptyMessage(sharkInterfrace.ONCANCEL);
    }

    /**
     * Created with the no-argument constructor, it is bound to the Looper of the thread that
     * builds this object, which must therefore be the main thread for the view and toast work.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Resets the share icon for any outcome once popupWindow has been used on this
            // instance.
            if (TextUtils.equals(CourseSt, "Course"))
                ivShare.setImageResource(R.drawable.sharing);
            switch (message.what) {
                case sharkInterfrace.ONCOMPLETE:
                    // Each outcome closes the progress dialog of the latest share and shows a
                    // short toast in the stored context.
                    Utils.exitProgressDialog(progressDialog);
                    Utils.setToast(activity, "分享成功");
                    break;
                case sharkInterfrace.ONERROR:
                    Utils.exitProgressDialog(progressDialog);
                    Utils.setToast(activity, "分享失败");
                    break;
                case sharkInterfrace.ONCANCEL:
                    Utils.exitProgressDialog(progressDialog);
                    Utils.setToast(activity, "取消分享");
                    break;
            }
        }
    };

    /**
     * 取消收藏
     *
     * @param courseId 课程Id
     */
    public void sendNoCollection(final Context context, final int courseId, final ImageView ivCollection) {
        // Removes a course from the user's favorites. On success it broadcasts a
        // "RemoveNoCollection" event, switches the icon to the uncollected image and toasts the
        // server message.
        OkHttpUtils
                .post()
                .url("https://app.example//webapp/user/deleteFaveorite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // Network failure is only logged; the icon keeps its current
                                 // state.
                                 Log.e("TAG", "收藏联网失败==" + e);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 try {
                                     JSONObject jsonObject = new JSONObject(response);
                                     String message = jsonObject.getString("message");
                                     boolean isTest = jsonObject.getBoolean("success");

                                     if (isTest) {
                                         // The event is posted first so that other subscribers
                                         // such as lists can drop the course, then the local icon
                                         // is updated.
                                         EventBus.getDefault().post(new MessageEvent(null, "RemoveNoCollection"));
                                         ivCollection.setImageResource(R.drawable.collect);
                                         Utils.setToast(context, message);
                                     } else {
                                         // On failure the server message is shown and the icon is
                                         // left unchanged.
                                         Utils.setToast(context, message);
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    /**
     * 收藏功能
     *
     * @param courseId     课程Id
     * @param ivCollection 收藏控件
     * @param opt          操作类型
     */
    public void sendCollention(final Context context, final int courseId, final ImageView ivCollection, final int opt) {
        // Adds a course to favorites, with the opt value passed as the operation parameter; on
        // success the icon becomes the collected image and the server message is toasted.
        OkHttpUtils
                .post()
                .url("https://app.example//webapp/user/createfavorites?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .addParams("opt", String.valueOf(opt))
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // Network failure is only logged; the icon is not changed.
                                 Log.e("TAG", "收藏联网失败==" + e);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 // The raw response is logged before parsing.
                                 Log.e("TAG", "onResponse: " + response);
                                 try {
                                     JSONObject jsonObject = new JSONObject(response);
                                     String message = jsonObject.getString("message");
                                     boolean isTest = jsonObject.getBoolean("success");

                                     if (isTest) {
                                         ivCollection.setImageResource(R.drawable.collect_click);
                                         Utils.setToast(context, message);
                                     } else {
                                         Utils.setToast(context, message);
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    /**
     * 砍价
     * /ajax/getBargainPublish 查询砍价
     * /ajax/bargainPublishAdd 参与砍价
     */
    private String BargainType = "";
    /**
     * Chooses the screen that receives bargaining callbacks: "Kpoint" or "Course"; "Test" leads to
     * no calls.
     */
    private String typeClass = "";
    /**
     * Dialog state: "buyBargainConfirm" means the main bargaining dialog, and "bugBargain" means
     * the continue-or-buy dialog; DialogView and onClick both branch on it.
     */
    private String buyBargainConfirm = "";

    /**
     * @param typeClass 课程分类 Kpoint | Course | Test
     * @param context
     * @param id        活动Id或砍价Id
     */
    public void bargainingDialog(String bargainType, String typeClass, Context context, int id, Object bargainActivityDto) {
        // Entry point for bargaining. It stores the context, id and price data, then either
        // queries an existing bargain record ("Bargaining") or creates one ("firstBargaining").
        // For any other bargainType it only stores the fields.
        this.typeClass = typeClass;

        // The context must really be the activity type that typeClass names, or this cast throws
        // ClassCastException.
        if (TextUtils.equals(typeClass, "Kpoint"))
            contextBargainingKpoint = (KpointDetailsActivity) context;
        else if (TextUtils.equals(typeClass, "Course"))
            contextBargaining = (CourseDetailsActivity) context;
        else if (TextUtils.equals(typeClass, "Test")) ;

        // Kept so the asynchronous callbacks and dialogs can use it later.
        this.context = context;
        this.id = id;

        // The untyped argument is cast only for Kpoint and Course; for Test the previous value
        // stays.
        if (TextUtils.equals(typeClass, "Kpoint") || TextUtils.equals(typeClass, "Course"))
            this.bargainActivityDto = (CoursePlayEntity.EntityBean.BargainActivityDtoBean) bargainActivityDto;
        else if (TextUtils.equals(typeClass, "Test")) ;


        this.typeClass = typeClass;
        BargainType = bargainType;

        // "Bargaining" treats id as a bargain publish id, while "firstBargaining" sends it as an
        // activity id.
        if (TextUtils.equals(bargainType, "Bargaining"))
            Bargaining();
        else if (TextUtils.equals(bargainType, "firstBargaining"))
            firstBargaining();
    }

    /**
     * Shows a centered bargaining dialog. It binds views for the current buyBargainConfirm state,
     * sizes the window to the content and closes the calling activity's own dialog just before
     * showing. Callers must set buyBargainConfirm first.
     */
    private void DialogFunction(View view, Dialog dialog) {
        dialog.setContentView(view);
        // Unlike the share sheet, this dialog closes when tapped outside.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Views are filled in before measuring, so the text set here counts toward the measured
        // height.
        DialogView(view, buyBargainConfirm);
        view.measure(0, 0);
        // Height is the natural height from an UNSPECIFIED measure; width keeps the value the
        // dialog style gives it.
        attributes.height = view.getMeasuredHeight();
        window.setAttributes(attributes);
        // Blocks the calling thread for 100 ms before the activity's dialog is closed and this one
        // is shown.
        SystemClock.sleep(100);
        // The activity's own dialog is closed so the two dialogs never show at once; for Test
        // nothing is closed.
        if (TextUtils.equals(typeClass, "Kpoint"))
            contextBargainingKpoint.cancelDialog();
        else if (TextUtils.equals(typeClass, "Course"))
            contextBargaining.cancelDialog();
        else if (TextUtils.equals(typeClass, "Test")) ;
        dialog.show();
    }


    /**
     * 砍价对话框
     *
     * @param view
     */
    private void DialogView(View view, String buyBargainConfirm) {
        // The user name is read from the SP cache under a fixed key and shown in the dialog title.
        String userName = SPCacheUtils.getString(context, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAME");

        // Main dialog: countdown to the end of the bargain, progress bar and the current, original
        // and lowest prices.
        if (TextUtils.equals(buyBargainConfirm, "buyBargainConfirm")) {
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvBargaining = (TextView) view.findViewById(R.id.tv_bargaining);
            countDownEnd = (TextView) view.findViewById(R.id.count_down_end);
            countDownBargaining = (BargainingCountDownView) view.findViewById(R.id.count_down_bargaining);
            ivBargaining = (ImageView) view.findViewById(R.id.iv_bargaining);
            tvCurrentPrice = (TextView) view.findViewById(R.id.tv_current_price);
            tvLowPrice = (TextView) view.findViewById(R.id.tv_low_price);
            bargainingProgress = (HorizontalProgressBarWithNumber) view.findViewById(R.id.bargaining_progress_);
            // Clicks on this button land in onClick below.
            ivBargaining.setOnClickListener(this);

            String endTime = bargainPublish.getBargainPublish().getEndTime();
            String starBargain = Utils.dataBargain(endTime) + "000";
            // Remaining time is the end time in milliseconds minus the current time in
            // milliseconds, formatted by Utils.formatDuring into comma-separated hour, minute and
            // second values.
            String dateTimeMs = Utils.dateTimeMs(endTime);
            String getCurrentTime_today1 = Utils.dateTimeMs(Utils.getCurrentTime_Today1());
            String dateBargain = Utils.formatDuring(Long.valueOf(Long.parseLong(dateTimeMs) - Long.parseLong(getCurrentTime_today1)));

            // At least three comma-separated parts are required; a result of "2,15,40" gives hour
            // "2", min "15", sec "40".
            String[] split = dateBargain.split(",");
            hour = split[0];
            min = split[1];
            sec = split[2];
            // Zero hours and zero minutes count as ended, even with seconds left: "0,0,45" hides
            // the countdown and the bargain button and shows the end label.
            if (hour.equals("0") && min.equals("0")) {
                countDownBargaining.setVisibility(View.GONE);
                countDownEnd.setVisibility(View.VISIBLE);
                ivBargaining.setVisibility(View.GONE);
            } else {
                countDownBargaining.setCountDown(Integer.parseInt(hour), Integer.parseInt(min), Integer.parseInt(sec));//活动结束时间
                // The countdown reports time changes to a MyOnTimeChangeListener before it starts.
                countDownBargaining.setOnTimeChangeListener(new MyOnTimeChangeListener());
                countDownBargaining.start();//开始倒计时
            }
            double originalPrice = 0;
            double lowPrice = 0;
            double proportion = 0;
            // Progress is the bargained sum over the total possible cut, times 100: original 100,
            // low 40 and sum 15 give 15 / 60 * 100 = 25. When originalPrice equals lowPrice the
            // double division gives Infinity or NaN, which the int cast turns into
            // Integer.MAX_VALUE or 0.
            if (bargainActivityDto != null) {//原价
                originalPrice = bargainActivityDto.getOriginalPrice();
                lowPrice = bargainActivityDto.getLowPrice();
                proportion = (bargainPublish.getBargainPublish().getBargainSumMoney() / (originalPrice - lowPrice)) * 100;
            }
            // Logs the price inputs and the computed percentage.
            Log.i("TAG", "originalPrice==" + originalPrice + "=lowPrice=" + lowPrice + "=proportion=" + proportion);
            if (bargainPublish != null) {
                // The percentage is truncated by the int cast, so 25.7 shows as 25.
                bargainingProgress.setProgress((int) proportion); //进度条
                bargainingProgress.SetSumMoney(bargainPublish.getBargainPublish().getBargainSumMoney()); //砍价钱数
            }
            tvBargaining.setText(userName + "的砍价活动还剩：");
            // The current price is original minus the bargained sum: 100 - 15 gives 85.0, and
            // String.valueOf of a double keeps the ".0".
            double xianjin = originalPrice - bargainPublish.getBargainPublish().getBargainSumMoney();
            tvPrice.setText(String.valueOf(xianjin));
            tvCurrentPrice.setText(String.valueOf(originalPrice));
            tvLowPrice.setText(String.valueOf(lowPrice));
        } else if (TextUtils.equals(buyBargainConfirm, "bugBargain")) {

            // Continue-or-buy dialog: shows the price after bargaining and the user name.
            tvPriceContinu = (TextView) view.findViewById(R.id.tv_price_continu);
            ivBargainingContinu = (ImageView) view.findViewById(R.id.iv_bargaining_continu);
            tvTitleBargaining = (TextView) view.findViewById(R.id.tv_title_bargaining);
            ivBargainingContinu.setOnClickListener(this);
            // Without activity price data the price text keeps whatever the layout defines.
            if (bargainActivityDto != null)
                tvPriceContinu.setText(String.valueOf(bargainActivityDto.getOriginalPrice()
                        - bargainPublish.getBargainPublish().getBargainSumMoney()));
            tvTitleBargaining.setText(userName);
        }
        // Both dialog layouts must contain iv_buy and iv_close, since these lookups run for either
        // state.
        ivBuy = (ImageView) view.findViewById(R.id.iv_buy);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivBuy.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * 活动结束的接口
     */
    public void onBargaining() {
        // Puts the main dialog into the same ended state that DialogView uses when under a minute
        // remains; the main dialog's views must already be bound.
        countDownBargaining.setVisibility(View.GONE);
        countDownEnd.setVisibility(View.VISIBLE);
        ivBargaining.setVisibility(View.GONE);
    }

    public void closeBargain() {
        // Requires a main dialog created by Bargaining or the continue button; otherwise the field
        // is null.
        dialogBargaining.dismiss();
    }

    public void closeBargainConfirm() {
        // Requires a confirm dialog created by the buy button in the main dialog.
        dialogConfirm.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hands the loaded bargain record to the matching activity and closes the main dialog;
            // with no record loaded it only shows a toast.
            case R.id.iv_bargaining://去砍价
                if (bargainPublish != null) {
                    if (TextUtils.equals(typeClass, "Kpoint"))
                        contextBargainingKpoint.successBargaining("Kpoint", bargainPublish);
                    else if (TextUtils.equals(typeClass, "Course"))
                        contextBargaining.successBargaining("Course", bargainPublish);
                    else if (TextUtils.equals(typeClass, "Test")) ;

                    closeBargain();
                } else
                    Toast.makeText(context, "砍价失败", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_close://关闭对话框
                // Close closes whichever dialog the current state says is showing.
                if (TextUtils.equals(buyBargainConfirm, "bugBargain"))
                    closeBargainConfirm();
                else
                    closeBargain();
                break;
            case R.id.iv_buy://立即购买
                // From the main dialog, buy closes it and opens the confirm dialog; the state must
                // change to "bugBargain" before DialogFunction, which binds views by that state.
                if (TextUtils.equals(buyBargainConfirm, "buyBargainConfirm")) {
                    closeBargain();
                    View view = View.inflate(context, R.layout.dialog_bargaining_continu, null);
                    buyBargainConfirm = "bugBargain";
                    dialogConfirm = new Dialog(context, R.style.my_dialog);
                    DialogFunction(view, dialogConfirm);
                } else if (TextUtils.equals(buyBargainConfirm, "bugBargain")) {
                    // From the confirm dialog, buy passes the bargain record id, the bargained sum
                    // and the type "bargain" to the activity's purchase flow, then closes the
                    // dialog.
                    int id = bargainPublish.getBargainPublish().getId();
                    double bargainSumMoney = bargainPublish.getBargainPublish().getBargainSumMoney();
                    if (TextUtils.equals(typeClass, "Kpoint"))
                        contextBargainingKpoint.buyFunction(id, bargainSumMoney, "bargain");
                    else if (TextUtils.equals(typeClass, "Course"))
                        contextBargaining.buyFunction(id, bargainSumMoney, "bargain");
                    else if (TextUtils.equals(typeClass, "Test")) ;
                    closeBargainConfirm();
                }
                break;
            case R.id.iv_bargaining_continu://继续砍价
                // Continue rebuilds the main bargaining dialog from the stored record, so the
                // countdown and prices are computed again, and then closes the confirm dialog.
                View view = View.inflate(context, R.layout.dialog_bargaining, null);
                buyBargainConfirm = "buyBargainConfirm";
                dialogBargaining = new Dialog(context, R.style.my_dialog);
                DialogFunction(view, dialogBargaining);
                closeBargainConfirm();
                break;
        }
    }

    private void cancelBargainDialog() {
        // Asks the calling activity to close its own dialog after a failed bargaining request; for
        // Test nothing happens.
        if (TextUtils.equals(typeClass, "Kpoint"))
            contextBargainingKpoint.cancelDialog();
        else if (TextUtils.equals(typeClass, "Course"))
            contextBargaining.cancelDialog();
    }

    /**
     * 发起砍价
     */
    public void firstBargaining() {
        // Creates a bargain record for the activity id stored by bargainingDialog and the current
        // user; the parsed entity goes to the activity's successBargaining.
        OkHttpUtils
                .post()
                .url("https://app.example//webapp/ajax/bargainPublishAdd?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("activityId", String.valueOf(id))// 活动id
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.e("TAG", "参加砍价联网失败==" + e);
                                 // Network failure closes the activity's dialog so the user is not
                                 // left waiting.
                                 cancelBargainDialog();
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 try {
                                     JSONObject jsonObject = new JSONObject(response);
                                     // A false success shows the server message and closes the
                                     // activity's dialog; parsing stops here.
                                     if (!jsonObject.getBoolean("success")) {
                                         Utils.setToast(context, jsonObject.getString("message"));
                                         cancelBargainDialog();
                                         return;
                                     }
                                 } catch (JSONException e) {
                                     // Malformed JSON closes the activity's dialog and returns
                                     // before Gson parsing.
                                     e.printStackTrace();
                                     cancelBargainDialog();
                                     return;
                                 }
                                 // Only a response confirmed as successful reaches Gson.
                                 BargainingEntity bargaining = new Gson().fromJson(response, BargainingEntity.class);
                                 BargainingEntity.EntityBean entity = bargaining.getEntity();

                                 // The activity receives the new record; this method opens no
                                 // dialog itself.
                                 if (TextUtils.equals(typeClass, "Kpoint"))
                                     contextBargainingKpoint.successBargaining("Kpoint", entity);
                                 else if (TextUtils.equals(typeClass, "Course"))
                                     contextBargaining.successBargaining("Course", entity);
                                 else if (TextUtils.equals(typeClass, "Test")) ;
                             }
                         }
                );
    }

    /**
     * 查询参加砍价活动
     */
    public void Bargaining() {
        // Loads an existing bargain record by the publish id from bargainingDialog, stores it and
        // opens the main bargaining dialog.
        OkHttpUtils
                .post()
                .url("https://app.example//webapp/ajax/getBargainPublish?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("bargainPublishId", String.valueOf(id))//砍价ID
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // Failure is only logged; unlike firstBargaining, the activity's
                                 // dialog is not closed here.
                                 Log.e("TAG", "查询砍价联网失败==" + e);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 // Utils.getJudgeNull receives the context, a label, the field
                                 // name "bargainPublish", the type "object" and the response; the
                                 // record is parsed only when isBoolean returns true.
                                 if (Utils.getJudgeNull().setmContext(context).setClassName("查询砍价").setField("bargainPublish").setType("object").setResponse(response).isBoolean()) {
                                     BargainingEntity bargaining = new Gson().fromJson(response, BargainingEntity.class);
                                     // Stored for DialogView and the button handlers, which all
                                     // read prices and ids from it.
                                     bargainPublish = bargaining.getEntity();
                                     View view = View.inflate(context, R.layout.dialog_bargaining, null);
                                     // The state is set before DialogFunction so DialogView binds
                                     // the main dialog's views.
                                     buyBargainConfirm = "buyBargainConfirm";
                                     dialogBargaining = new Dialog(context, R.style.my_dialog);
                                     DialogFunction(view, dialogBargaining);
                                 }
                             }
                         }
                );
    }

}
