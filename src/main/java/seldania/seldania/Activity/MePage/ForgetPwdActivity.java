/*
 * Verifies a phone number with an SMS code before handing off to ModifyPwdActivity, either to
 * reset the password or to change the phone number. The caller picks the mode through the "type"
 * extra, which sets the title and is forwarded unchanged. One button posts the number to
 * SENDVALIDATION and, on success, starts TimeCountUtil on that button. The other posts number and
 * code to SENDCHECK and, on success, passes the token from the reply's entity to ModifyPwdActivity
 * and closes this screen. Both requests carry the shared token and tokenTime from Constants, and
 * network failures are only logged.
 */
package seldania.seldania.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.TimeCountUtil;
import seldania.seldania.Utils.Utils;

/**
 * 找回密码 / 修改手机号：先用短信验证码验证手机号，再到 ModifyPwdActivity 设置新密码或新手机号
 */
public class ForgetPwdActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_forget_phone)
    EditText etForgetPhone;
    @BindView(R.id.et_forget_code)
    EditText etForgetCode;
    @BindView(R.id.bt_forget_code)
    Button btForgetCode;
    @BindView(R.id.bt_forget_next)
    Button btForgetNext;
    /**
     * Null when the intent has no "type" extra; it is then forwarded as null too.
     */
    private String type;    // "password" 找回密码，"phone" 修改手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // TextUtils.equals accepts null, so a missing extra, or any value other than "password"
        // such as "phone", gives the phone-verification title.
        tvTitle.setText(TextUtils.equals(type, "password") ? "找回密码" : "验证手机号");
    }

    @OnClick({R.id.iv_back, R.id.bt_forget_code, R.id.bt_forget_next})
    public void onViewClicked(View view) {
        // Read on every click, including back, because both buttons below need it. trim() makes
        // input of only spaces count as empty.
        String phone = etForgetPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_forget_code:
                // Only emptiness is checked here; any other rule on the number is left to the
                // server, whose message is toasted.
                if (TextUtils.isEmpty(phone)) {
                    Utils.setToast(this, "手机号不能为空");
                } else {
                    sendValidation(phone);
                }
                break;
            case R.id.bt_forget_next:
                String code = etForgetCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    Utils.setToast(this, "手机号和验证码不能为空");
                } else {
                    sendCheck(phone, code);
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendValidation(String phone) {
        // Nothing is disabled while the request is in flight; the reply alone decides whether the
        // countdown starts.
        OkHttpUtils.post()
                .url(Constants.SENDVALIDATION)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("mobile", phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure only a log line is written and the user sees no
                        // toast.
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                // Built with 60000 ms total and a 1000 ms step, which is sixty
                                // steps, on btForgetCode. A new instance is created for each
                                // successful send.
                                new TimeCountUtil(ForgetPwdActivity.this, 60000L, 1000L, btForgetCode).start();
                            }
                            // The server's message is shown whether success was true or false, so
                            // the user also sees why a send was refused.
                            Utils.setToast(ForgetPwdActivity.this, jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 验证手机验证码，成功后服务端返回的 token 交给 ModifyPwdActivity
     */
    private void sendCheck(String phone, String code) {
        OkHttpUtils.post()
                .url(Constants.SENDCHECK)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("mobile", phone)
                .addParams("mobileCode", code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "验证手机验证码联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On false, the server message is toasted and the user stays here to
                            // try again.
                            if (jsonObject.getBoolean("success")) {
                                Intent intent = new Intent(ForgetPwdActivity.this, ModifyPwdActivity.class);
                                // The literal 1 under "Forgetpwd" and the token under "Forget" are
                                // what ModifyPwdActivity receives for this flow; "type" carries
                                // the mode forward.
                                intent.putExtra("Forgetpwd", 1);
                                // getJSONObject and getString throw JSONException if entity or
                                // token is absent. That skips startActivity and leaves the user on
                                // this screen with no message.
                                intent.putExtra("Forget", jsonObject.getJSONObject("entity").getString("token"));
                                intent.putExtra("type", type);
                                startActivity(intent);
                                // Finishing removes this screen from the back stack, so pressing
                                // back in the next screen does not return here.
                                finish();
                            } else {
                                Utils.setToast(ForgetPwdActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
