/*
 * Screen that activates a course card from a card number and password typed by the user. onCreate
 * inflates the layout, binds the views and shows the back button and the title. onViewClicked
 * either closes the screen or, once both trimmed fields are non-empty, passes them to activation.
 * activation posts them with the token, token time and user id from Constants. It then toasts the
 * server's message and clears both fields only when the reply reports success.
 */
package seldania.seldania.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import seldania.seldania.Utils.Utils;

/**
 * 学习卡：输入卡号和密码激活课程卡
 */
public class MyCourseCardActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_card_code)
    EditText etCardCode;
    @BindView(R.id.et_card_pwd)
    EditText etCardPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_card);
        ButterKnife.bind(this);
        // The shared title-bar views are made visible explicitly on this screen.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("学习卡");
    }

    @OnClick({R.id.iv_back, R.id.bt_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_card:
                // Input is trimmed first, so a code of only spaces such as "   " becomes "" and is
                // rejected with a toast instead of being sent.
                String code = etCardCode.getText().toString().trim();
                String pwd = etCardPwd.getText().toString().trim();
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
                    Utils.setToast(this, "卡号和密码不能为空");
                } else {
                    activation(code, pwd);
                }
                break;
        }
    }

    private void activation(String code, String pwd) {
        // The request runs asynchronously, so the callbacks below may arrive after the user has
        // left or edited the fields.
        OkHttpUtils.post()
                .url(Constants.COURSECARD)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("cardCode", code)
                .addParams("cardPassword", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request nothing is cleared, so the user can retry with the
                        // same input.
                        Log.e("TAG", "激活课程卡联网失败==" + e);
                        Utils.setToast(MyCourseCardActivity.this, "激活失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The message is toasted whatever the outcome. A body that is not
                            // JSON, or that lacks "message" or "success", throws and falls through
                            // to the generic retry toast.
                            JSONObject jsonObject = new JSONObject(response);
                            Utils.setToast(MyCourseCardActivity.this, jsonObject.getString("message"));
                            if (jsonObject.getBoolean("success")) {
                                // Fields are cleared only on success, so a rejected code or
                                // password stays on screen for correction.
                                etCardCode.setText("");
                                etCardPwd.setText("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.setToast(MyCourseCardActivity.this, "激活失败，请稍后重试");
                        }
                    }
                });
    }
}
