/*
 * Shows a bottom share sheet as soon as it is constructed, and when a platform row is tapped it
 * shares the title, text, link and image stored by share() through ShareSDK. A tap first sends a
 * GET request carrying the app token, and only a response whose success flag is true goes on to
 * shareFunction. That method builds fresh ShareParams for the chosen type code, starts the
 * platform share with this object as listener and dismisses the sheet. The activity window is
 * dimmed to half alpha while the sheet is up, and the dismiss listener restores it.
 */
package seldania.seldania.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Entity.ShareEntity;
import seldania.seldania.R;

public class ShareUtil implements View.OnClickListener,PlatformActionListener {

    /**
     * Read by initView while the constructor builds the sheet, which is why the two-argument
     * constructor assigns it before calling popupWindow().
     */
    private boolean isMeeting = false;
    /**
     * In shareFunction, true sends logoUrl as a device file path (setImagePath) and false sends it
     * as a remote URL (setImageUrl). Only the five-argument share() changes it, so it stays false
     * unless that overload is used.
     */
    private boolean localImage = false;
    private PopupWindow popupWindow;
    private String title;
    private String name;
    private String url;
    private String logoUrl;
    private Activity activity;
    private Dialog dialog;
    /**
     * Replaced by new ShareParams on every shareFunction call, so no value from an earlier share
     * carries over.
     */
    private Platform.ShareParams sp;

    /**
     * Building the instance displays the sheet at once; call share() next so the fields are filled
     * before any row is tapped.
     */
    public ShareUtil(Activity activity) {
        this.activity = activity;
        popupWindow();
    }
    public ShareUtil(Activity activity,boolean isMeeting) {
        this.activity = activity;
        this.isMeeting = isMeeting;
        popupWindow();
    }

    /**
     * The dim is applied before the sheet is shown and is undone only through the dismiss
     * listener, so cancel, a matching shareFunction branch and any other dismissal all bring the
     * window back to full alpha.
     */
    private void popupWindow() {
        View popview = LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        initView(popview);
        // The last argument makes the popup focusable, so it holds input focus, including the back
        // key, while it is open.
        popupWindow = new PopupWindow(popview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popview);
        popupWindow.setAnimationStyle(R.style.select_anim);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        backgroundAlpha(activity, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only stores the content and sends nothing. The fields are read when the network response
     * arrives, so the values present at that moment are the ones shared.
     */
    public void share(String title,String name,String url,String logoUrl){
        this.title = title;
        this.name = name;
        this.url = url;
        this.logoUrl = logoUrl;

    }
    public void share(String title,String name,String url,String logoUrl,boolean localImage){
        this.title = title;
        this.name = name;
        this.url = url;
        this.logoUrl = logoUrl;
        this.localImage = localImage;

    }
    /**
     * Sets the alpha of the whole activity window: 0.5f draws it half transparent behind the
     * sheet, and 1f makes it opaque again. FLAG_DIM_BEHIND is added on every call, including the
     * restore.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Every row and the cancel text share this object as click listener, so onClick tells them
     * apart by view id.
     */
    private void initView(View view) {
        LinearLayout wx_share = (LinearLayout) view.findViewById(R.id.ll_wx_share);
        LinearLayout moments_share = (LinearLayout) view.findViewById(R.id.ll_moments_share);
        LinearLayout qq_share = (LinearLayout) view.findViewById(R.id.ll_qq_share);
        LinearLayout ll_qq_kongjian = (LinearLayout) view.findViewById(R.id.ll_qq_kongjian);
        TextView cancel = (TextView) view.findViewById(R.id.tv_share_cancel);

        wx_share.setOnClickListener(this);
        moments_share.setOnClickListener(this);
        qq_share.setOnClickListener(this);
        ll_qq_kongjian.setOnClickListener(this);
        cancel.setOnClickListener(this);
        if (isMeeting){
        }
    }

    @Override
    public void onClick(View v) {
        // Each row maps to a short type code that is carried unchanged through the network
        // callback and matched in shareFunction.
        switch (v.getId()) {
            case R.id.ll_wx_share:
                initShareSdk("WX");
                break;
            case R.id.ll_moments_share:
                initShareSdk("PYQ");
                break;
            case R.id.ll_qq_share:
                initShareSdk("QQ");
                break;
            case R.id.ll_qq_kongjian:
                initShareSdk("KJ");
                break;

            case R.id.tv_share_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    private void initShare(String tpye) {
        initShareSdk(tpye);
    }
/**
 * The share starts only from the success callback below, so a failed or rejected request leaves
 * the sheet open and shares nothing.
 */
private void initShareSdk(final String type) {
    OkHttpUtils
            .get()
            .url("https://seldania.example//webapp/websiteProfile/info")
            .addParams("token", Constants.getToken())
            .addParams("tokenTime", Constants.getTime())
            .addParams("type","AndroidShareSDK")
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    // Network failures are only logged; the user sees no message.
                    Log.e("TAG", "分享sdkppid获取=" + e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        LogUtil.e("请求分享成功 response："+response);
                        // getBoolean and getString throw JSONException when a key is missing. The
                        // catch below then skips the share, so both "success" and "message" must
                        // be present.
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            ShareEntity shareEntity = new Gson().fromJson(response, ShareEntity.class);
                            shareFunction(type, title, name, url, logoUrl);
                            LogUtil.e("分享功能：type："+type+"----title:"+title+"---name:"+name+"------url:"+url+"----logoUrl:"+logoUrl);
                        } else {
                            // A false flag shows the server's message as a short toast and leaves
                            // the sheet open.
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
}
    /**
     * name arrives as text and logoUrl as imageUrl. QQ and KJ put the link in setTitleUrl, while
     * WX, WB and PYQ use setUrl. WX, PYQ and KJ set SHARE_WEBPAGE, and QQ and WB leave the share
     * type unset. A type that matches no branch does nothing, and the sheet stays open.
     */
    private void shareFunction(String type, String title, String text, String url, String imageUrl) {
        sp = new Platform.ShareParams();
        if (TextUtils.equals(type, "QQ")) {
            sp.setTitle(title);
            sp.setText(text);
            sp.setTitleUrl(url);
            if (localImage){
                sp.setImagePath(imageUrl);
            }else {
                sp.setImageUrl(imageUrl);
            }
            Platform qzone = ShareSDK.getPlatform(QQ.NAME);
            qzone.setPlatformActionListener(this);
            qzone.share(sp);
            popupWindow.dismiss();
        } else if (TextUtils.equals(type, "WX")) {
            sp.setText(text);
            sp.setTitle(title);
            sp.setUrl(url);
            if (localImage){
                sp.setImagePath(imageUrl);
            }else {
                sp.setImageUrl(imageUrl);
            }
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
            weixin.setPlatformActionListener(this);
            weixin.share(sp);
            popupWindow.dismiss();
        } else if (TextUtils.equals(type, "WB")) {
            sp.setTitle(title);
            sp.setText(text);
            sp.setUrl(url);
            if (localImage){
                sp.setImagePath(imageUrl);
            }else {
                sp.setImageUrl(imageUrl);
            }
            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            weibo.setPlatformActionListener(this);
            weibo.share(sp);
            popupWindow.dismiss();
        } else if (TextUtils.equals(type, "PYQ")) {
            sp.setTitle(title);
            sp.setText(text);
            sp.setUrl(url);
            if (localImage){
                sp.setImagePath(imageUrl);
            }else {
                sp.setImageUrl(imageUrl);
            }
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
            pyq.setPlatformActionListener(this);
            pyq.share(sp);
            popupWindow.dismiss();
        } else if (TextUtils.equals(type, "KJ")) {
            sp.setTitle(title);
            sp.setText(text);
            sp.setTitleUrl(url);
            if (localImage){
                sp.setImagePath(imageUrl);
            }else {
                sp.setImageUrl(imageUrl);
            }
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform kj = ShareSDK.getPlatform(QZone.NAME);
            kj.setPlatformActionListener(this);
            kj.share(sp);
            popupWindow.dismiss();
        }
    }


    /**
     * Both loading-dialog hooks have empty bodies here, so the result callbacks below do nothing
     * beyond logging.
     */
    protected void showLoadingDialog() {

    }

    protected void dismissLoadingDialog() {
    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        dismissLoadingDialog();
        Log.e("TAG", "onComplete: ");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        dismissLoadingDialog();
        Log.e("TAG", "onError: 分享失败"+throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        dismissLoadingDialog();
        Log.e("TAG", "onCancel: ");
    }
}
