/*
 * Shows a registration form whose sections are switched on or off by a settings request made at
 * startup. It can also send a phone verification code and submit a new account. onCreate binds the
 * views and starts getNetInformation, whose response fills the switch strings and then calls judge
 * to set section visibility. Both buttons go through onViewClicked: the code button calls
 * sendValidation, and the register button calls Registered after a fast-click check. A successful
 * registration stores the user in Constants and SPCacheUtils, posts a login MessageEvent on
 * EventBus and closes the activity. Every request carries the token and tokenTime from Constants.
 */
package seldania.seldania.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class RegisteredActivity extends AppCompatActivity {

    @BindView(R.id.et_user_zh)
    EditText etUserZh;
    @BindView(R.id.et_user_sj)
    EditText etUserSj;
    @BindView(R.id.et_user_yx)
    EditText etUserYx;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_validation)
    EditText etValidation;
    @BindView(R.id.bt_validation)
    Button btValidation;
    @BindView(R.id.bt_registered)
    Button btRegistered;
    @BindView(R.id.ll_number)
    LinearLayout ll_number;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.ll_validation)
    LinearLayout ll_validation;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    private String validation;
    private String userString;
    private String pwdString;
    private String againPwdSting;
    /**
     * The switch strings are filled only by getNetInformation's success path and stay null until
     * that response arrives, so judge must run after they are set.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String mobileRecovery;
    private String emailRecovery;
    private String phoneProving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        // Binding happens before the request so that the views exist when the response callback
        // calls judge.
        ButterKnife.bind(this);
        //获取联网注册开关联网
        getNetInformation();
    }

    /**
     * 获取联网注册开关联网
     */

    private void getNetInformation() {
        // The request is asynchronous; until it answers, the form shows the visibility set in the
        // layout.
        OkHttpUtils.post()
                .url("https://seldania.example//webapp/websiteProfile/info").addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "registerController").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean, getString and getJSONObject throw JSONException when a
                            // key is missing, which jumps to the catch and leaves the form
                            // unchanged.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                nameRegister = entity.getString("nameRegister");//昵称注册开关
                                emailRegister = entity.getString("emailRegister");//电子邮箱注册注册开关
                                phoneRegister = entity.getString("phoneRegister");//手机号注册开关
                                phoneProving = entity.getString("phoneProving");   //短信验证码开关
                                mobileRecovery = entity.getString("mobileRecovery");  //找回密码短信开关
                                emailRecovery = entity.getString("emailRecovery"); //找回密码邮件开关
                                // judge is called only here, after all switch fields have been
                                // assigned.
                                judge();

                            } else {
                                Utils.setToast(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 根据获取到的状态去设置这各种注册方式
     */
    private void judge() {
        // Only the exact string "ON" shows the account section; any other value, for example "on",
        // hides it.
        if (nameRegister.equals("ON")) {
            ll_account.setVisibility(View.VISIBLE);
        } else {
            ll_account.setVisibility(View.GONE);
        }
        // Phone and email use the opposite test: only the exact value "OFF" hides them, so any
        // other value, for example "off", shows them.
        if (phoneRegister.equals("OFF")) {
            ll_number.setVisibility(View.GONE);
        } else {
            ll_number.setVisibility(View.VISIBLE);
            // The code row is updated only inside the phone branch. When phone registration is
            // "OFF", its visibility stays as it was.
            if (phoneProving.equals("ON")) {
                Log.e("TAG", "phoneProving="+ phoneProving);
                ll_validation.setVisibility(View.VISIBLE);
            } else {
                ll_validation.setVisibility(View.GONE);
            }
        }
        if (emailRegister.equals("OFF")) {
            ll_email.setVisibility(View.GONE);
        } else {
            ll_email.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both buttons share this handler, and the clicked view's id picks the action.
     */
    @OnClick({R.id.bt_validation, R.id.bt_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_validation:
                //获取验证码
                sendValidation();
                break;
            case R.id.bt_registered:
                //注册
                if (Utils.isFastClick()) {
                    Registered();
                }
                break;
        }
    }


    /**
     * 注册
     */

    private void Registered() {
        // All five inputs are read and sent whatever the switches say, including those in hidden
        // sections.
        String userSj = etUserSj.getText().toString().trim();
        String userYx = String.valueOf(etUserYx.getText()).trim();
        String territory = etValidation.getText().toString().trim();
        String userZh = etUserZh.getText().toString().trim();
        String userPwd = etPwd.getText().toString().trim();

        OkHttpUtils.post()
                .url("https://seldania.example//webapp/createuser?").addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userName", userZh).addParams("email", userYx)
                .addParams("password", userPwd).addParams("mobile", userSj)
                .addParams("mobileCode", territory).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送注册失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "没时间===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // On success the same response is parsed a second time with Gson into
                            // LoginEntity to reach the nested user object.
                            if (success) {
                                Gson gson = new Gson();
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean entity = loginEntity.getEntity();
                                LoginEntity.EntityBean.UserBean user = entity.getUser();
                                // The new user counts as logged in at once: Constants holds the id
                                // and display name for the running process, and LONGIN_BOOLEAN
                                // marks the session.
                                Constants.ID = user.getUserId();
                                Constants.NAME = user.getDisplayName();
                                Constants.LONGIN_BOOLEAN = true;
                                // The same values, plus the picture and last system time, are
                                // written through SPCacheUtils under fixed keys. The numeric user
                                // id is stored as text via String.valueOf.
                                SPCacheUtils.putString(RegisteredActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=ID", String.valueOf(user.getUserId()));
                                SPCacheUtils.putString(RegisteredActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAME", user.getDisplayName());
                                SPCacheUtils.putString(RegisteredActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG", user.getPicImg());
                                SPCacheUtils.putString(RegisteredActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=LASTSYSTEMTIME", user.getLastSystemTime());
                                //登录成功后发送EventBus信息
                                EventBus.getDefault().post(new MessageEvent("http://hjdj.sptce.cn//webapp/login?", "Login"));
                                // The activity closes only on a successful response. On a failed
                                // one it stays open with the server's message shown, so the user
                                // can correct the input.
                                finish();
                            } else {
                                Utils.setToast(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void sendValidation() {
        Log.e("TAG", "手机号，==" + etUserSj.getText().toString().trim());
        // The mobile number is sent trimmed but otherwise as typed; no format check happens before
        // the request.
        OkHttpUtils.post()
                .url("https://seldania.example//webapp/sendPhoneRegister?").addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("mobile", String.valueOf(etUserSj.getText().toString().trim())).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                String entity = jsonObject.getString("entity");
                                // The countdown is set to 60000 ms with 1000 ms ticks, which gives
                                // 60 ticks on btValidation. It starts only after the server
                                // reports success.
                                TimeCountUtil timeCountUtil = new TimeCountUtil(RegisteredActivity.this,
                                        60000L, 1000L, btValidation);
                                timeCountUtil.start();
                                // The server's message is shown on both outcomes; only success
                                // starts the countdown.
                                Utils.setToast(RegisteredActivity.this, message);
                            } else {
                                Utils.setToast(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
