/*
 * Feedback form that sends the typed opinion and an optional contact to the server. onCreate shows
 * the title bar and configures the counting input with a 200-character limit. On submit,
 * onViewClicked reads the text from the EditText nested inside that input, using findEdit, and
 * rejects it if blank. Otherwise sendOpinion posts it with the token, token time and user id from
 * Constants. The screen closes only when the server's reply reports success, and every reply's
 * message is shown as a toast.
 */
package seldania.seldania.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.AnFQNumEditText;

/**
 * 意见反馈：反馈内容和联系方式提交给服务端
 */
public class OpinionActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_opinion)
    AnFQNumEditText etOpinion;
    @BindView(R.id.et_email_number)
    EditText etEmailNumber;
    @BindView(R.id.bt_opinion)
    Button btOpinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("意见反馈");
        // The limit of 200 passed to setLength matches the 200 characters promised in the hint.
        // show() is called last, after every setter in the chain.
        etOpinion.setEtHint("请输入您的意见，最多200个字符")
                .setEtMinHeight(200)
                .setLength(200)
                .setType("Percentage")
                .show();
    }

    @OnClick({R.id.iv_back, R.id.bt_opinion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_opinion:
                // etOpinion is a composite view, so its text is read from the first EditText found
                // inside it rather than from the view itself.
                String content = findEdit(etOpinion).getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Utils.setToast(this, "反馈内容不能为空");
                } else {
                    // Contact is not checked; an empty field is sent as an empty string.
                    sendOpinion(content, etEmailNumber.getText().toString().trim());
                }
                break;
        }
    }

    /** 计数输入框里真正输入文字的 EditText */
    private EditText findEdit(View view) {
        // Depth-first, pre-order search: the view itself wins if it is an EditText. Otherwise
        // children are tried in index order. Example: for a group holding a TextView and then a
        // layout that wraps an EditText, the first child yields null and the second returns the
        // wrapped EditText. Returns null when the tree has no EditText.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText edit = findEdit(((ViewGroup) view).getChildAt(i));
                if (edit != null) return edit;
            }
        }
        return null;
    }

    private void sendOpinion(String content, String contact) {
        // Posts to the feedback-add path under Constants.MAIN_URL, with the same token, token time
        // and user id parameters that the other server calls use.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/feedback/add?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("content", content)
                .addParams("contact", contact)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "意见反馈联网失败==" + e);
                        // On failure the screen stays open with the typed text intact.
                        Utils.setToast(OpinionActivity.this, "提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server's message is toasted whether or not the submission
                            // succeeded.
                            Utils.setToast(OpinionActivity.this, jsonObject.getString("message"));
                            if (jsonObject.getBoolean("success")) {
                                // Closing only on success keeps rejected feedback on screen so it
                                // can be resent.
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; no toast is shown and the screen
                            // stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
