/*
 * One screen with three modes, chosen by intent extras. With "Forgetpwd" equal to 1 and type
 * "password", it sets a new password sent with the "Forget" token. With "Forgetpwd" equal to 1 and
 * any other type, the middle field takes a phone number, which is sent with that token to change
 * the mobile number. Otherwise it asks for the old password and the new one twice, and posts all
 * three with the user id and session token. onCreate hides rows to suit the mode; the modify
 * button validates input and sends the matching request, and each handler reads success and
 * message from the JSON reply and closes the screen on success.
 */
package seldania.seldania.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.Utils;

public class ModifyPwdActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_original)
    EditText etOldOriginal;
    @BindView(R.id.et_one_original)
    EditText etOneOriginal;
    @BindView(R.id.et_two_original)
    EditText etTwoOriginal;
    @BindView(R.id.bt_modify)
    Button btModify;
    @BindView(R.id.tl_again)
    RelativeLayout tl_again;
    @BindView(R.id.tv_modify_null)
    TextView tvModifyNull;
    @BindView(R.id.rl_old_pwd)
    RelativeLayout rlOldPwd;
    @BindView(R.id.rl_warning)
    RelativeLayout rlWarning;
    private Intent intent;
    /**
     * Defaults to 0 when the extra is absent, which selects the change-password mode.
     */
    private int forgetpwd;
    /**
     * Sent as forgetToken by both reset requests; getStringExtra gives null when the extra is
     * missing.
     */
    private String forget;
    /**
     * Consulted only when forgetpwd is 1; TextUtils.equals treats a null type as different from
     * "password", so a missing type selects phone mode.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        intent = getIntent();
        forgetpwd = intent.getIntExtra("Forgetpwd", 0);
        forget = intent.getStringExtra("Forget");
        type = intent.getStringExtra("type");
        Log.e("TAG", "forget=" + forget + " type=" + type);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        if (forgetpwd == 1) {
            if (TextUtils.equals(type, "password")) {
                tvTitle.setHint("输入密码");
                // Resetting uses the token instead of the old password, so the old-password row is
                // hidden.
                rlOldPwd.setVisibility(View.GONE);
            } else {
                tvTitle.setHint("输入手机号");
                etOneOriginal.setHint("请输入手机号");
                etOneOriginal.setInputType(InputType.TYPE_CLASS_PHONE);
                // Phone mode needs a single field, so the repeat row and the old-password row are
                // hidden and the keyboard is switched to phone input.
                tl_again.setVisibility(View.GONE);
                rlOldPwd.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setHint("修改密码");
            rlOldPwd.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_modify:
                if (forgetpwd == 1) {
                    // In phone mode this holds the phone number, not a password.
                    String newPwd = etOneOriginal.getText().toString();
                    if (TextUtils.equals(type, "password")) {
                        String surePwd = etTwoOriginal.getText().toString();
                        // Only the first field is checked for emptiness; the equality test then
                        // covers the repeat. Example: "abc" and "abd" show the mismatch toast and
                        // send nothing.
                        if (TextUtils.isEmpty(newPwd)) {
                            Utils.setToast(this,"输入密码不能为空");
                        } else if (TextUtils.equals(newPwd,surePwd)){
                            pwdModify(surePwd);
                        } else {
                            Utils.setToast(this,"两次密码不一样");
                        }

                    } else {
                        phoneModify(newPwd);
                    }
                } else {
                    final String oldPwd = etOldOriginal.getText().toString();
                    final String oneNewPwd = etOneOriginal.getText().toString();
                    final String twoNewPwd = etTwoOriginal.getText().toString();

                    // In this mode errors go to the inline warning row, which is made visible,
                    // instead of a toast; the old password is not checked locally.
                    if (TextUtils.isEmpty(oneNewPwd)){
                        tvModifyNull.setText("输入密码不能为空");
                        rlWarning.setVisibility(View.VISIBLE);
                    } else {
                        if (TextUtils.equals(oneNewPwd, twoNewPwd)) {
                            // confirmPwd is sent as well, although the two new values are already
                            // known to be equal here.
                            OkHttpUtils
                                    .post()
                                    .url("https://api.example//webapp/updatePwd?")
                                    .addParams("token", Constants.getToken())
                                    .addParams("tokenTime", Constants.getTime())
                                    .addParams("userId", String.valueOf(Constants.ID))
                                    .addParams("nowPassword", oldPwd)
                                    .addParams("newPassword", oneNewPwd)
                                    .addParams("confirmPwd", twoNewPwd)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Log.e("TAG", "修改密码联网错误==" + e);
                                            Utils.setToast(ModifyPwdActivity.this, "网络连接失败，密码未修改");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                boolean success = jsonObject.getBoolean("success");
                                                String message = jsonObject.getString("message");
                                                if (success) {
                                                    Utils.setToast(ModifyPwdActivity.this, message);
                                                    finish();
                                                } else {
                                                    // A refusal shows the server's message in the
                                                    // warning text and keeps the screen open.
                                                    tvModifyNull.setText(message);
                                                }
                                            } catch (JSONException e) {
                                                // A reply that is not valid JSON or lacks a key is
                                                // only logged, and the screen stays open.
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        } else {
                            tvModifyNull.setText("两次密码输入不一致");
                            rlWarning.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 修改手机号
     */
    private void phoneModify(final String phone) {
        // Posts the phone number with the forget token. On success it tells EventBus subscribers
        // about the new number, shows the server message and closes the screen; on refusal it only
        // shows the message.
        OkHttpUtils
                .post()
                .url("https://api.example//webapp/user/changeMobile?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("forgetToken", forget)
                .addParams("mobile", phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: e=" + e.toString());
                        Toast.makeText(ModifyPwdActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse: response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // The event carries the new number under the "phone_modify" tag
                                // and is posted before finish.
                                EventBus.getDefault().post(new MessageEvent("phone_modify", phone));
                                Toast.makeText(ModifyPwdActivity.this, message, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ModifyPwdActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the new password with the forget token. The server's message is toasted in both
     * outcomes, and the screen closes only on success.
     */
    private void pwdModify(final String pwd) {
        OkHttpUtils
                .post()
                .url("https://api.example//webapp/user/changePwd?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("forgetToken", forget)
                .addParams("password", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "token 修改密码联网失败=" + e);
                        Utils.setToast(ModifyPwdActivity.this, "网络连接失败，密码未设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // message is read before success, so a reply missing message throws
                            // before success is checked.
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                Utils.setToast(ModifyPwdActivity.this, message);
                                finish();
                            } else {
                                Utils.setToast(ModifyPwdActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
