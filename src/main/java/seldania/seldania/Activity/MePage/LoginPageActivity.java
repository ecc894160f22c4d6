/*
 * Runs the login screen, with an account and password form plus three third-party sign-in buttons
 * that all end the same way: the user's identity goes into the static Constants fields and
 * SPCacheUtils preferences, a "Login" MessageEvent is posted on EventBus, and the screen finishes.
 * The password path runs login(), then a server POST, then parseData(), which also starts a socket
 * login and, after a server check in startService(), the step-counting service. The third-party
 * path runs from onViewClicked through ShareSDK authorization to onComplete. For QQ, onComplete
 * first asks QQ's OAuth endpoint for a unionid. getNetSubmit() then posts the platform identity
 * and either opens the binding screen or completes the login. The shared progressDialog is shown
 * before each authorization and closed by the callbacks below.
 */
package seldania.seldania.Activity.MePage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Entity.LoginEntity;
import seldania.seldania.Entity.bean.Entity1;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;
import seldania.seldania.Utils.util.StepService;
import seldania.seldania.soket.LoginSocket;

/**
 * The activity registers itself as the PlatformActionListener, so ShareSDK reports the
 * authorization result for each of the three platforms to onComplete, onError or onCancel below.
 */
public class LoginPageActivity extends AppCompatActivity implements PlatformActionListener{

    /**
     * These fields are filled by LoginPageActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they are nulled again by unbind in onDestroy.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center )
    TextView tvCenter;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_forget_pwd)
    RelativeLayout LlForgetPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.ll_weibo)
    LinearLayout llWeibo;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;

    /**
     * Platform handles are fetched from ShareSDK on each tap; only the handle for the tapped
     * button is reassigned.
     */
    private  Platform QQfd,Wechatfd,Sinafd ;
    /**
     * A single Intent is reused for every navigation: setClass replaces the target each time, but
     * extras put earlier, such as "type" from the forgot-password tap, stay on it for later
     * launches.
     */
    private Intent intent = new Intent();
    /**
     * Holds the trimmed account and password from the last login() attempt; user is also read by
     * getNetSubmit to remember the account, and it stays null if the form was never submitted.
     */
    private String user;
    private String pwd;
    /**
     * Parsed password-login result, set by parseData on success.
     */
    private LoginEntity.EntityBean entity;
    public  Dialog dialog;
    /**
     * Shown before each third-party authorization and dismissed through Utils.exitProgressDialog
     * when that attempt ends.
     */
    private ProgressDialog progressDialog;
    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the inflated layout and throws for any required id it cannot find.
        unbinder = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);

        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("登录");
        // Prefills the account field with the account saved by the last successful login;
        // TextUtils.isEmpty treats both null and "" as absent, which leaves the field blank.
        String userName = SPCacheUtils.getString(LoginPageActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=ZH");
        if (!TextUtils.isEmpty(userName)) {
            etUser.setText(userName);
        }
        // The avatar path saved at login is appended to the server prefix; Glide shows head_img
        // while loading and again if loading fails.
        String picImg = SPCacheUtils.getString(LoginPageActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG");
        if (!TextUtils.isEmpty(picImg)) {
            Glide.with(this)
                    .load("http://server.example/" + picImg)
                    .placeholder(R.drawable.head_img)
                    .error(R.drawable.head_img)
                    .dontAnimate()
                    .into(ivHead);
        }
    }

    /**
     * A single handler serves all seven clickable views, dispatched by view id.
     */
    @OnClick({R.id.ll_forget_pwd, R.id.bt_login,R.id.tv_registered,R.id.iv_back,R.id.ll_weibo,R.id.ll_weixin,R.id.ll_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_forget_pwd:
                // Opens ForgetPwdActivity with type set to password; this screen stays open
                // underneath.
                intent.setClass(this,ForgetPwdActivity.class);
                intent.putExtra("type","password");
                startActivity(intent);
                break;
            case R.id.bt_login:
               login();
                break;
            case R.id.tv_registered:
                // Registration replaces this screen: finish() removes it from the back stack once
                // RegisteredActivity is started.
                intent.setClass(this, RegisteredActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_weixin:
                // WeChat path: showUser(null) starts a request for the current user's profile, and
                // any authorization already stored is then removed with removeAccount(true).
                Utils.showProgressDialog(progressDialog);
                Wechatfd = ShareSDK.getPlatform(Wechat.NAME);
                Wechatfd.setPlatformActionListener(this);
                Wechatfd.showUser(null);
                if(Wechatfd.isAuthValid()) {
                    Wechatfd.removeAccount(true);
                }
                break;
            case R.id.ll_weibo:
                // Weibo and QQ call authorize(); the outcome arrives asynchronously at onComplete,
                // onError or onCancel.
                Utils.showProgressDialog(progressDialog);
                Sinafd = ShareSDK.getPlatform(SinaWeibo.NAME);
                Sinafd.setPlatformActionListener(this);
                Sinafd.SSOSetting(false);
                Sinafd.authorize();
                break;
            case R.id.ll_qq:
                Utils.showProgressDialog(progressDialog);
                QQfd = ShareSDK.getPlatform(QQ.NAME);
                QQfd.setPlatformActionListener(this);
                QQfd.authorize();
                break;
        }
    }

    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        // Reads the identity that ShareSDK stored in the platform database after authorization;
        // these finals are captured by the HTTP callbacks below.
        final String userName = platform.getDb().getUserName();
        final String userId = platform.getDb().getUserId();
        final String userIcon = platform.getDb().getUserIcon();
        final String name = platform.getName();

        // Only QQ with a token takes an extra round trip, asking QQ's OAuth endpoint (with
        // unionid=1) to include the unionid; every other platform submits its own userId directly.
        if(TextUtils.equals(name,"QQ")&&platform.getDb().getToken()!=null) {
            Log.e("TAG", "6666666:=== ");

            OkHttpUtils
                    .get()
                    .url("https://graph.qq.com/oauth2.0/me")
                    .addParams("access_token", platform.getDb().getToken())
                    .addParams("unionid", String.valueOf(1))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.e("TAG", "onError: " + e );
                            getNetSubmit(userName, userId, userIcon, name);
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            Log.e("TAG", "onResponse: " + s);
                            String unionid = null;
                            try {
                                // Cuts the reply from the first '{' to the first '}' inclusive;
                                // for a wrapped reply such as callback(
                                // {"openid":"a","unionid":"b"} ); this yields
                                // {"openid":"a","unionid":"b"}, which assumes a flat object with
                                // no nested braces.
                                String substring = s.substring(s.indexOf("{"), s.indexOf("}") + 1);
                                Log.e("TAG", "onResponse: substring===" + substring);
                                JSONObject  jsonObject = new JSONObject(substring);
                               // getString throws when the key is missing, and a reply without
                               // braces makes substring or the JSONObject constructor throw;
                               // either way the catch below falls back to userId.
                               unionid = jsonObject.getString("unionid");
                                Log.e("TAG", "onResponse: unionid=="+unionid);
                                if (unionid != null) {
                                    Log.e("TAG", "getNetSubmit(userName, unionid, userIcon, name);"+"userName=="+userName+"unionid=="+unionid);
                                    getNetSubmit(userName, unionid, userIcon, name);
                                }else {
                                    getNetSubmit(userName, userId, userIcon, name);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getNetSubmit(userName, userId, userIcon, name);
                            }
                        }
                    });
        }else {
            Log.e("TAG", "onComplete: "+"userName=="+userName+"userId=="+userId+"platform.getName()"+name);
            getNetSubmit(userName, userId, userIcon, name);
        }

    }


    /**
     * Posts the third-party identity together with the request token pair from Constants;
     * loginValue is the QQ unionid or the platform userId, and profileType is the ShareSDK
     * platform name. A successful reply either routes to BundingLoginActivity or completes the
     * login like the password path, but without department or admin data and without the step
     * service or socket.
     */
    private void getNetSubmit(final String userName, String userId, String userIcon, final String name) {
        OkHttpUtils
                .post()
                .url("https://server.example//webapp/thirdLogin/return?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("loginValue",userId)
                .addParams("profileType", name )
                .addParams("avator", userIcon)
                .addParams("name", userName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "提交第三方登录信息联网错误=" + e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.exitProgressDialog(progressDialog);
                            }
                        });
                        Utils.setToast(LoginPageActivity.this, "登录失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("TAG", "李明最丑，最烦人===" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Both success and message must be present; a missing key throws
                            // JSONException, and the handler at the bottom then only dismisses the
                            // dialog.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                LoginEntity loginEntity = new Gson().fromJson(s, LoginEntity.class);
                                String isBinding = loginEntity.getEntity().getIsBinding();
                                // isBinding is compared as the string "false"; any other value,
                                // such as "true", is treated as an already bound account.
                                if (isBinding.equals("false")) {
                                    // Unbound account: the server's userProfileId, the platform
                                    // name, the server-side avatar and the platform nickname are
                                    // handed to BundingLoginActivity, and this screen closes.
                                    int userProfileId = loginEntity.getEntity().getUserProfileId();
                                    intent.setClass(LoginPageActivity.this, BundingLoginActivity.class);
                                    intent.putExtra("userProfileId", String.valueOf(userProfileId));
                                    intent.putExtra("name", name);
                                    intent.putExtra("userIcon", loginEntity.getEntity().getUserProfileAvatar());
                                    intent.putExtra("userName", userName);
                                    startActivity(intent);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.exitProgressDialog(progressDialog);
                                        }
                                    });
                                    finish();
                                } else {
                                    // Bound account: the nested user object supplies the id,
                                    // display name and avatar, which are written to Constants and
                                    // to the same preference keys parseData uses, so onCreate can
                                    // show them next time.
                                    LoginEntity.EntityBean.UserBean user = loginEntity.getEntity().getUser();
                                    Constants.ID = user.getUserId();
                                    Constants.NAME = user.getDisplayName();
                                    Constants.LONGIN_BOOLEAN = true;

                                    SPCacheUtils.putString(LoginPageActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=ID", String.valueOf(user.getUserId()));
                                    SPCacheUtils.putString(LoginPageActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAME", String.valueOf(user.getDisplayName()));
                                    SPCacheUtils.putString(LoginPageActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG", String.valueOf(user.getPicImg()));
                                    // The account text is saved only if the password form was
                                    // submitted during this screen's lifetime; otherwise the
                                    // previously saved account is kept.
                                    if (LoginPageActivity.this.user != null) {
                                        SPCacheUtils.putString(LoginPageActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=ZH", LoginPageActivity.this.user);
                                    }
                                    // Posts the same "Login" event as parseData, so subscribers
                                    // are notified after either login path.
                                    EventBus.getDefault().post(new MessageEvent("http://server.example//webapp/login?","Login"));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.exitProgressDialog(progressDialog);
                                        }
                                    });
                                    finish();
                                }
                            } else {
                                // On a success value of false, the server's message becomes the
                                // toast.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.exitProgressDialog(progressDialog);
                                    }
                                });
                                Utils.setToast(LoginPageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.exitProgressDialog(progressDialog);
                                }
                            });
                        }
                    }
                });

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Any authorization error ends the wait; a WeChat error is reported as the client not
        // being installed, and any other platform gets a generic failure toast.
        runOnUiThread(() -> Utils.exitProgressDialog(progressDialog));
     if (platform.getName().equals("Wechat")){
         Utils.setToast(this,"亲，请安装微信客户端");
     }else {
         Utils.setToast(this,"登录失败");
     }

    }

    @Override
    public void onCancel(Platform platform, int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.exitProgressDialog(progressDialog);
            }
        });
        Utils.setToast(this,"取消登录");
    }

    /**
     * Validates the form before any network call: both fields are trimmed and must be non-empty,
     * and the password needs at least 6 characters, so "12345" is rejected locally while "123456"
     * is sent. The values are kept in user and pwd for parseData and getNetSubmit.
     */
    private void login() {
        user = etUser.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(user)){
            Utils.setToast(this,"用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)){
            Utils.setToast(this,"密码不能为空");
            return;
        }
        if (pwd.length()<6){
            Utils.setToast(this,"密码不能少于六位");
            return;
        }

        OkHttpUtils
                .post()
                .url("https://server.example//webapp/login?")
                .addParams("token",Constants.getToken())
                .addParams("tokenTime",Constants.getTime())
                .addParams("account",user)
                .addParams("password",pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a network failure only a toast is shown, and no state changes.
                        Log.e("TAG", "登录页面有错误==" + e);
                        Utils.setToast(LoginPageActivity.this, "登录失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        parseData(s);
                    }
                });
    }

    /**
     * Parses the password-login reply. On success it fills Constants and preferences with the user
     * id, name, four department ids and admin flag, saves the account typed in login() for
     * prefill, posts the "Login" event and finishes; otherwise it toasts the server message.
     * Malformed JSON, or a missing success or message key, gives a generic failure toast.
     */
    private void parseData(String s) {
        Log.i("TAG", "登录信息===" + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success){
                Gson gson = new Gson();
                LoginEntity loginEntity = gson.fromJson(s, LoginEntity.class);
                entity = loginEntity.getEntity();
                Constants.ID = entity.getUserId();
                Constants.NAME = entity.getDisplayName();
                Constants.LONGIN_BOOLEAN = true;
                //存放组织id
                Constants.ONE_DEPARTMENTID = entity.getOneDepartmentId();
                Constants.TWO_DEPARTMENTID = entity.getTwoDepartmentId();
                Constants.THREE_DEPARTMENTID = entity.getThreeDepartmentId();
                Constants.FOUR_DEPARTMENTID = entity.getFourDepartmentId();
                Constants.IS_ADMIN_ID = entity.getIsAdmin();

                // Each value is stored as a string through String.valueOf; isAdmin is also kept as
                // an int under its own key.
                SPCacheUtils.putString(this, "http://hjdj.sptce.cn//webapp/login?oneDepartmentId", String.valueOf(entity.getOneDepartmentId()));
                SPCacheUtils.putString(this, "http://hjdj.sptce.cn//webapp/login?twoDepartmentId", String.valueOf(entity.getTwoDepartmentId()));
                SPCacheUtils.putString(this, "http://hjdj.sptce.cn//webapp/login?threeDepartmentId", String.valueOf(entity.getThreeDepartmentId()));
                SPCacheUtils.putString(this, "http://hjdj.sptce.cn//webapp/login?fourDepartmentId", String.valueOf(entity.getFourDepartmentId()));
                SPCacheUtils.putString(this, "http://hjdj.sptce.cn//webapp/login?isAdminId", String.valueOf(entity.getIsAdmin()));
                SPCacheUtils.putInt(this,"isAdmin",entity.getIsAdmin());

                Constants.IS_ADMIN_ID = entity.getIsAdmin();
                LogUtil.v("我的组织结果数据：IS_ADMIN_ID："+Constants.IS_ADMIN_ID);
                SPCacheUtils.putString(this, "http://hjdj.sptce.cn//webapp/login?&account=&password=ID", String.valueOf(entity.getUserId()));
                SPCacheUtils.putString(this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAME", String.valueOf(entity.getDisplayName()));
                SPCacheUtils.putString(this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG", String.valueOf(entity.getPicImg()));
                // lastSystemTime is stored as returned and is also passed to the socket login
                // below.
                SPCacheUtils.putString(this, "http://hjdj.sptce.cn//webapp/login?&account=&password=LASTSYSTEMTIME", entity.getLastSystemTime());
                SPCacheUtils.putString(this, "http://hjdj.sptce.cn//webapp/login?&account=&password=ZH", user);

                EventBus.getDefault().post(new MessageEvent("http://server.example//webapp/login?", "Login"));
                //开启计步服务
                if (Constants.ID > 0) {
                String name = Build.SERIAL;
                startService();
                LoginSocket loginSocket = new LoginSocket();
                loginSocket.main(name, "login", entity.getLastSystemTime());
            }
                // finish() runs whether or not the id check passed, so a success reply always
                // closes the screen.
                finish();
            }else {
                Utils.setToast(this,message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.setToast(this,"登录失败");
        }
    }

    /**
     * 描述：初始化计步服务
     */
    private void initStepService() {
        // On API 26 and later, Android requires a service started this way to be a foreground
        // service, which obliges StepService to call startForeground shortly after starting; older
        // versions use plain startService.
        Intent intent = new Intent(this, StepService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            // This is the framework's startService(Intent) overload, not the no-argument
            // startService() method of this class.
            startService(intent);
        }
    }
    /**
     * 描述：查询服务端结果，成功时开启计步服务
     */
    public void startService() {
        // Queries the server with the logged-in Constants.ID; StepService is started only when the
        // reply's success flag is true. Network errors are ignored, so step counting then does not
        // start.
        OkHttpUtils.get().url("https://server.example//h5/changzheng/getStepSave?").
                addParams("userId", String.valueOf(Constants.ID)).
                build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Entity1 entity1 = new Gson().fromJson(response, Entity1.class);
                if (entity1.isSuccess() == true)
                {
                    LogUtil.e("-------");
                    initStepService();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the ButterKnife view fields and click listeners before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
