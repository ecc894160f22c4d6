/*
 * Shows a bottom share sheet on construction with only the WX row and cancel visible. A WX tap
 * shares the title, text, file path and image stored by share() through ShareSDK's Wechat
 * platform. The tap first sends a GET request carrying the app token, and only a response whose
 * success flag is true continues to shareFunction. That method builds fresh ShareParams, starts
 * the share with this object as listener and dismisses the sheet. The activity window is dimmed to
 * half alpha while the sheet is up and restored by the dismiss listener.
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
import cn.sharesdk.system.email.Email;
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

public class ShareWeiXinUtil implements View.OnClickListener,PlatformActionListener {

    private PopupWindow popupWindow;
    private String title;
    private String name;
    private String url;
    private String logoUrl;
    private Activity activity;
    private Dialog dialog;
    /**
     * Replaced by new ShareParams on every shareFunction call.
     */
    private Platform.ShareParams sp;

    /**
     * Constructing the object shows the sheet immediately; call share() afterwards so the fields
     * are set before a response arrives.
     */
    public ShareWeiXinUtil(Activity activity) {
        this.activity = activity;
        popupWindow();
    }

    /**
     * Dimming happens before the sheet shows and is undone only in the dismiss listener, so every
     * path that closes the sheet restores full alpha.
     */
    private void popupWindow() {
        View popview = LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        initView(popview);
        // The focusable flag lets the sheet take input focus, including the back key, while it is
        // open.
        popupWindow = new PopupWindow(popview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popview);
        popupWindow.setAnimationStyle(R.style.select_anim);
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
     * The fields are read when the network response arrives. For the WX type, url must be a file
     * path, because shareFunction hands it to setFilePath.
     */
    public void share(String title,String name,String url,String logoUrl){
        this.title = title;
        this.name = name;
        this.url = url;
        this.logoUrl = logoUrl;

    }
    /**
     * Changes the alpha of the whole activity window: 0.5f draws it half transparent, and 1f makes
     * it opaque. FLAG_DIM_BEHIND is added on every call.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private void initView(View view) {
        LinearLayout wx_share = (LinearLayout) view.findViewById(R.id.ll_wx_share);
        LinearLayout moments_share = (LinearLayout) view.findViewById(R.id.ll_moments_share);
        LinearLayout qq_share = (LinearLayout) view.findViewById(R.id.ll_qq_share);
        LinearLayout ll_qq_kongjian = (LinearLayout) view.findViewById(R.id.ll_qq_kongjian);
        TextView cancel = (TextView) view.findViewById(R.id.tv_share_cancel);

        // Hiding these three rows leaves WX and cancel as the only entries a user can tap. The
        // hidden rows are also never given this object as click listener.
        moments_share.setVisibility(View.GONE);
        qq_share.setVisibility(View.GONE);
        ll_qq_kongjian.setVisibility(View.GONE);
        wx_share.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows map to short type codes, which pass through the network callback into
        // shareFunction.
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
 * Requests the profile info endpoint with the stored token, the token time and type
 * AndroidShareSDK. The share starts only from the success callback, so a failed request shares
 * nothing and leaves the sheet open.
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

                    // Failures are only logged; no message reaches the user.
                    Log.e("TAG", "分享sdkppid获取=" + e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        LogUtil.e("请求分享成功 response："+response);
                        // A missing "success" or "message" key makes getBoolean or getString throw
                        // JSONException, which is caught below and skips the share.
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            ShareEntity shareEntity = new Gson().fromJson(response, ShareEntity.class);
                            shareFunction(type, title, name, url, logoUrl);
                            LogUtil.e("分享功能：type："+type+"----title:"+title+"---name:"+name+"------url:"+url+"----logoUrl:"+logoUrl);
                        } else {
                            // A false flag shows the server's message as a short toast, and the
                            // sheet stays open.
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
}
    /**
     * Every branch here passes the image through setImageUrl, so imageUrl must be a remote
     * address. A type matching no branch does nothing.
     */
    private void shareFunction(String type, String title, String text, String url, String imageUrl) {
        sp = new Platform.ShareParams();
        if (TextUtils.equals(type, "QQ")) {
            sp.setTitle(title);
            sp.setText(text);
            sp.setTitleUrl(url);
            sp.setImageUrl(imageUrl);
            Platform qzone = ShareSDK.getPlatform(QQ.NAME);
            qzone.setPlatformActionListener(this);
            qzone.share(sp);
            popupWindow.dismiss();
        } else if (TextUtils.equals(type, "WX")) {
            // This branch shares a file rather than a web page: url goes to setFilePath with
            // SHARE_FILE, while imageUrl is still set as a remote image.
            sp.setText(text);
            sp.setTitle(title);
            sp.setFilePath(url);
            sp.setShareType(Platform.SHARE_FILE);
            sp.setImageUrl(imageUrl);
            Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
            weixin.setPlatformActionListener(this);
            weixin.share(sp);
            popupWindow.dismiss();
        } else if (TextUtils.equals(type, "WB")) {
            sp.setTitle(title);
            sp.setText(text);
            sp.setUrl(url);
            sp.setImageUrl(imageUrl);
            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            weibo.setPlatformActionListener(this);
            weibo.share(sp);
            popupWindow.dismiss();
        } else if (TextUtils.equals(type, "PYQ")) {
            sp.setTitle(title);
            sp.setText(text);
            sp.setUrl(url);
            sp.setImageUrl(imageUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
            pyq.setPlatformActionListener(this);
            pyq.share(sp);
            popupWindow.dismiss();
        } else if (TextUtils.equals(type, "KJ")) {
            sp.setTitle(title);
            sp.setText(text);
            sp.setTitleUrl(url);
            sp.setImageUrl(imageUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform kj = ShareSDK.getPlatform(QZone.NAME);
            kj.setPlatformActionListener(this);
            kj.share(sp);
            popupWindow.dismiss();
        }else if (TextUtils.equals(type, "KJ")) {
            sp.setTitle(title);
            sp.setText(text);
            sp.setTitleUrl(url);
            sp.setImageUrl(imageUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform kj = ShareSDK.getPlatform(QZone.NAME);
            kj.setPlatformActionListener(this);
            kj.share(sp);
            popupWindow.dismiss();
        }else if (TextUtils.equals(type, "Email")) {
            sp.setTitle(title);
            sp.setText(text);
            sp.setTitleUrl(url);
            sp.setImageUrl(imageUrl);
            sp.setShareType(Platform.SHARE_FILE);
            Platform email = ShareSDK.getPlatform(Email.NAME);
            email.setPlatformActionListener(this);
            email.share(sp);
            popupWindow.dismiss();
        }
    }


    /**
     * Both loading-dialog hooks have empty bodies, so the callbacks below only log.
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
