/*
 * Binds a third-party login identity, received through the launching Intent, to a server account:
 * either an existing account or a newly registered one. onCreate reads the identity extras, shows
 * the avatar, nickname and provider label, and requests the server's registration switches. When
 * those switches arrive, judge() decides which rows the new-account form shows. The two tabs flip
 * isBoolean, which the submit button reads to choose sendOldAccount or senNewAccount. A successful
 * bind writes the user id and name into Constants and SPCacheUtils, posts a "Login" MessageEvent
 * on EventBus and closes the screen.
 */
package seldania.seldania.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Entity.LoginEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.TimeCountUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.CircleImageView;

/**
 * 第三方登录绑定
 */

public class BundingLoginActivity extends AppCompatActivity {

    /**
     * 返回键
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * 中间标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 第三方头像
     */
    @BindView(R.id.iv_bunding)
    CircleImageView ivBunding;
    /**
     * 第三方名字
     */
    @BindView(R.id.tv_name_bunging)
    TextView tvNameBunging;
    /**
     * 登录方式
     */
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    /**
     * 已有账号
     */
    @BindView(R.id.tv_old_account)
    TextView tvOldAccount;
    /**
     * 未有账号
     */
    @BindView(R.id.tv_new_account)
    TextView tvNewAccount;
    /**
     * 已有账号 账号
     */
    @BindView(R.id.et_old_account)
    EditText etOldAccount;
    /**
     * 未有账号 邮箱
     */
    @BindView(R.id.et_new_email)
    EditText etNewEmail;
    /**
     * 未有账号 手机号
     */
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    /**
     * 密码
     */
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    /**
     * 手机验证码
     */
    @BindView(R.id.et_bunding)
    EditText etBunding;
    /**
     * 发送验证码
     */
    @BindView(R.id.bt_bunding)
    Button btBunding;
    /**
     * 隐藏区域
     */
    @BindView(R.id.ll_bunding)
    RelativeLayout llBunding;
    /**
     * 注册
     */
    @BindView(R.id.bt_bd_registered)
    Button btBdRegistered;

    /**
     * 微信或者qq交互进来的id
     */
    private String userProfileId;
    /**
     * 微信或者qq 头像的地址
     */
    private String userIcon;
    /**
     * 微信或者qq 名字
     */
    private String userName;
    /**
     * 是哪个端口的返回 Wechat  QQ SinaWeibo
     */
    private String name;

    /**
     * 记录三个注册方式的开关
     */
    private String nameRegister, emailRegister, phoneRegister;
    /**
     * 手机验证
     */
    private String phoneProving;
    /**
     * 邮箱收回
     */
    private String emailRecovery;
    /**
     * 手机收回
     */
    private String mobileRecovery;
    /**
     * 控制 当前显示的是那个页面 true： 已有账号  false 未有账号
     */
    private boolean isBoolean =true;

    private String emailProving;

    /**
     * The switch fields start as null and are filled only by getNetInformation's response, so
     * every path that reads them goes through judge(), which guards against null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunding_login);
        // ButterKnife.bind must follow setContentView so the annotated views already exist in the
        // inflated layout; every later method dereferences those fields.
        ButterKnife.bind(this);

        // An extra the caller did not supply comes back as null. displayThree skips null and empty
        // values, but both bind requests pass userProfileId on unchanged.
        Intent intent = getIntent();
        userProfileId = intent.getStringExtra("userProfileId");
        name = intent.getStringExtra("name");
        userIcon = intent.getStringExtra("userIcon");
        userName = intent.getStringExtra("userName");
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
        // displayThree only fills views from the extras and needs no network, so it runs before
        // the asynchronous switch request.
        displayThree();
        // The reply arrives later on the callback. Until then, judge() returns early, so choosing
        // the new-account tab before the reply leaves the rows as they were.
        getNetInformation();

    }

    /**
     * 显示基本信息
     */
    private void displayThree() {
        Log.e("TAG", "userIcon=http://partyapp.example/" + userIcon);
        if (!TextUtils.isEmpty(userIcon)) {
            // userIcon is treated as a path appended to the server's base address, not as a full
            // URL. Glide loads the image asynchronously into the circular avatar view.
            Glide.with(this).load("http://partyapp.example/" + userIcon).into(ivBunding);
        }
        if (!TextUtils.isEmpty(userName)) {
            tvNameBunging.setText(userName);
        }
        // name is compared case-sensitively with three provider keys. Any other value leaves
        // tvLoginName with the text from the layout.
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("Wechat")) {
                tvLoginName.setText("微信登录");
            }
            if (name.equals("QQ")) {
                tvLoginName.setText("QQ登录");
            }
            if (name.equals("SinaWeibo")) {
                tvLoginName.setText("微博登录");
            }
        }
    }

    /**
     * One handler serves all five clickable views and dispatches on the view id, so a new
     * clickable view needs both an id here and a case below.
     */
    @OnClick({R.id.iv_back, R.id.tv_new_account, R.id.tv_old_account, R.id.bt_bunding, R.id.bt_bd_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回键
            case R.id.iv_back:
                finish();
                break;
            //已有账号
            case R.id.tv_old_account:
                // Existing-account tab: highlights itself, dims the other tab, hides every
                // new-account row including the code row, shows the account row, and sets
                // isBoolean so submit binds an existing account.
                tvOldAccount.setBackgroundResource(R.drawable.button_bunding);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvNewAccount.setBackgroundResource(R.drawable.button_empty);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                rlAccount.setVisibility(View.GONE);
                rlEmail.setVisibility(View.GONE);
                rlMobile.setVisibility(View.GONE);
                rlMobileEmail.setVisibility(View.VISIBLE);
                llBunding.setVisibility(View.GONE);
                isBoolean = true;
                break;
            //未有账号
            case R.id.tv_new_account:
                // New-account tab: swaps the highlighting and hides the existing-account row.
                // judge() then shows only the rows the server switches allow, and it changes
                // nothing if the switches have not arrived.
                tvNewAccount.setBackgroundResource(R.drawable.button_bunding);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvOldAccount.setBackgroundResource(R.drawable.button_empty);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                rlMobileEmail.setVisibility(View.GONE);
                isBoolean=false;
                judge();
                break;
            //注册或绑定
            case R.id.bt_bd_registered:
                // isBoolean starts as true, so pressing submit before touching either tab binds an
                // existing account.
                if (isBoolean) {
                    sendOldAccount();
                } else {
                    senNewAccount();
                }
                break;
            //获取验证码
            case R.id.bt_bunding:
                // Asks for an SMS code for whatever number is in etNewMobile at the moment of the
                // click.
                sendValidation();
                break;
            default:
                break;
        }
    }

    /**
     * 未有账号绑定
     * 参数： userName 昵称
     * email 邮箱
     * mobile 电话号码
     * mobileCode 手机验证码
     * password 密码
     */
    private void senNewAccount() {
        // This local userName reads the nickname field and shadows the field that holds the
        // third-party name.
        String userName = etNewAccount.getText().toString().trim();
        String emailSend = etNewEmail.getText().toString().trim();
        String mobile = etNewMobile.getText().toString().trim();
        // The password is read from etOldPwd, the same field the existing-account path reads, so
        // both forms share one password input.
        String passWord = etOldPwd.getText().toString().trim();
        String yanZhengMa = etBunding.getText().toString().trim();
        // Every input is trimmed and sent even when empty, with no local check. A rejected bind
        // returns success=false, and its message is shown as a toast.
        OkHttpUtils
                .post()
                .url("https://partyapp.example//webapp/user/bundingNew?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userName", userName)
                .addParams("email", emailSend)
                .addParams("mobile", mobile)
                .addParams("mobileCode", yanZhengMa)
                .addParams("password", passWord)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                                 // A transport failure only shows a toast. The inputs stay filled,
                                 // so pressing submit again retries with the same values.
                                 Utils.setToast(BundingLoginActivity.this, "绑定失败，请检查网络");

                             }

                             @Override
                             public void onResponse(String response, int id) {

                                 // The body is first parsed as plain JSON to read success and
                                 // message, and only on success is it mapped again with Gson. A
                                 // missing key throws JSONException, which is only printed, so the
                                 // user sees no feedback.
                                 try {
                                     JSONObject object = new JSONObject(response);
                                     boolean success = object.getBoolean("success");
                                     String message = object.getString("message");
                                     if (success) {
                                         LoginEntity loginNew = new Gson().fromJson(response, LoginEntity.class);
                                         // For a new account, the user details sit under
                                         // entity.user. The existing-account reply instead reads
                                         // id and name directly from entity.
                                         LoginEntity.EntityBean.UserBean userBean = loginNew.getEntity().getUser();

                                         // Constants keeps the logged-in state in static fields,
                                         // and LONGIN_BOOLEAN marks the session as logged in for
                                         // the rest of the app.
                                         Constants.ID = userBean.getUserId();
                                         Constants.NAME = userBean.getDisplayName();
                                         Constants.LONGIN_BOOLEAN=true;
                                         // SPCacheUtils persists id, display name and picture
                                         // under fixed string keys so they survive a restart. The
                                         // numeric id is stored as text with String.valueOf.
                                         SPCacheUtils.putString(BundingLoginActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=ID", String.valueOf(userBean.getUserId()));
                                         SPCacheUtils.putString(BundingLoginActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAME", userBean.getDisplayName());
                                         SPCacheUtils.putString(BundingLoginActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG", userBean.getPicImg());
                                         // The event tells EventBus subscribers that a login
                                         // happened. finish() comes last, so the screen closes
                                         // only after the state is stored and the event is posted.
                                         EventBus.getDefault().post(new MessageEvent("http://hjdj.sptce.cn//webapp/login?", "Login"));
                                         finish();

                                     } else {
                                         //失败提示
                                         Utils.setToast(BundingLoginActivity.this, message);
                                     }

                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }

                             }
                         }
                );
    }

    /**
     * 已有账号绑定
     * 参数：account 账号
     * password 密码密码为登录密码
     */
    private void sendOldAccount() {
        // Only account and password are sent on this path. The nickname, email, mobile and code
        // inputs are ignored.
        String account = etOldAccount.getText().toString().trim();
        String pwd = etOldPwd.getText().toString().trim();

        OkHttpUtils
                .post()
                .url("https://partyapp.example//webapp/user/bundingOld?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", account)
                .addParams("password", pwd)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                                 Utils.setToast(BundingLoginActivity.this, "绑定失败，请检查网络");

                             }

                             @Override
                             public void onResponse(String response, int id) {

                                 try {
                                     JSONObject object = new JSONObject(response);
                                     boolean success = object.getBoolean("success");
                                     String message = object.getString("message");
                                     if (success) {
                                         // Here the id and display name come straight from entity,
                                         // with no nested user object.
                                         LoginEntity loginEntity = new Gson().fromJson(response, LoginEntity.class);
                                         LoginEntity.EntityBean entity = loginEntity.getEntity();
                                         Constants.ID = entity.getUserId();
                                         Constants.NAME = entity.getDisplayName();
                                         Constants.LONGIN_BOOLEAN=true;
                                         //html   地址+加+=号 相同账号+密码
                                         SPCacheUtils.putString(BundingLoginActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=ID", String.valueOf(entity.getUserId()));
                                         // The name and avatar stored here are the third-party
                                         // userName and userIcon from the Intent, not values from
                                         // the reply.
                                         SPCacheUtils.putString(BundingLoginActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAME", userName);
                                         SPCacheUtils.putString(BundingLoginActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG", userIcon);
                                         //eventBus转递消息
                                         EventBus.getDefault().post(new MessageEvent("http://hjdj.sptce.cn//webapp/login?", "Login"));
                                         finish();
                                     } else {
                                         //失败提示
                                         Utils.setToast(BundingLoginActivity.this, message);
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    /**
     * 获取绑定手机验证码
     * 参数  mobile   手机号码
     */
    private void sendValidation() {

        // The number is trimmed but not validated, so an empty field still triggers a request, and
        // the server's message reports the problem.
        OkHttpUtils
                .post()
                .url("https://partyapp.example//webapp/sendPhoneRegister?")
                .addParams("mobile", String.valueOf(etNewMobile.getText().toString().trim()))
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.e("TAG", "发送验证码失败==" + e);
                                 Utils.setToast(BundingLoginActivity.this, "发送验证码失败，请检查网络");
                             }

                             @Override
                             public void onResponse(String response, int id) {

                                 try {
                                     JSONObject object = new JSONObject(response);
                                     boolean success = object.getBoolean("success");
                                     String message = object.getString("message");

                                     if (success) {
                                         // getString throws JSONException when entity is absent,
                                         // which skips both the countdown and the toast even
                                         // though success was true.
                                         object.getString("entity");
                                         // A countdown of 60000 ms in 1000 ms steps, that is 60
                                         // ticks, is started on btBunding, which TimeCountUtil
                                         // receives so it can drive that button during the wait.
                                         TimeCountUtil timeCountUtil = new TimeCountUtil(BundingLoginActivity.this, 60000L, 1000L, btBunding);
                                         timeCountUtil.start();
                                         Utils.setToast(BundingLoginActivity.this, message);
                                     } else {
                                         //失败弹吐司
                                         Utils.setToast(BundingLoginActivity.this, message);
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );

    }

    /**
     * 获取联网  控制注册开关
     */
    private void getNetInformation() {

        // The type parameter registerController selects which switch set the server returns in
        // entity.
        OkHttpUtils
                .post()
                .url("https://partyapp.example//webapp/websiteProfile/info")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, the switch fields stay null for the lifetime of this screen,
                        // so judge() never changes any row visibility.
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                // All six keys must be present: getString throws on the first
                                // missing one, earlier assignments remain, and judge() is not
                                // reached.
                                JSONObject entity = object.getJSONObject("entity");
                                nameRegister = entity.getString("nameRegister");
                                emailRegister = entity.getString("emailRegister");
                                phoneRegister = entity.getString("phoneRegister");
                                phoneProving = entity.getString("phoneProving");
                                mobileRecovery = entity.getString("mobileRecovery");
                                emailRecovery = entity.getString("emailRecovery");
                                // Calling judge() here applies the switches as soon as they
                                // arrive, covering the case where the user opened the new-account
                                // tab first.
                                judge();
                            } else {
                                //失败提示
                                Utils.setToast(BundingLoginActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                })
        ;

    }

    /**
     * 判断后台开关 显示那个注册
     */
    private void judge() {

        // Returns until the four switches it reads are loaded. It is called both from the switch
        // response and from the new-account tab, and whichever call comes later with data applies
        // the visibility.
        if (nameRegister == null || phoneRegister == null || phoneProving == null || emailRegister == null) {
            return;
        }
        // The string tests differ: the nickname row shows only on "ON", while the mobile and email
        // rows hide only on "OFF". For example, phoneRegister "X" with phoneProving "ON" shows
        // both the mobile row and the code row.
        if (nameRegister.equals("ON")) {
            rlAccount.setVisibility(View.VISIBLE);
        } else {
            rlAccount.setVisibility(View.GONE);
        }
        if (phoneRegister.equals("OFF")) {
            Log.e("TAG", "这里走没有");
            rlMobile.setVisibility(View.GONE);
        } else {
            rlMobile.setVisibility(View.VISIBLE);

            // The code row is touched only when the mobile row is shown. With phoneRegister "OFF",
            // llBunding keeps whatever visibility it had before.
            if (phoneProving.equals("ON")) {
                Log.e("TAG", "phoneProving=" + phoneProving);
                llBunding.setVisibility(View.VISIBLE);
            } else {
                llBunding.setVisibility(View.GONE);
            }
        }
        if (emailRegister.equals("OFF")) {
            rlEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 未有账号 昵称
     */
    @BindView(R.id.et_new_account)
    EditText etNewAccount;
    /**
     * 已有账号选择
     */
    @BindView(R.id.rl_mobile_email)
    RelativeLayout rlMobileEmail;
    /**
     * 未有账号  邮件选择
     */
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    /**
     * Mobile-number row of the new-account form. judge() toggles it from phoneRegister, and the
     * existing-account tab hides it.
     */
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    /**
     * 账号选择
     */
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
}
