/*
 * Shows the about screen. The installed version appears at once, then a request with type
 * appAboutUs fills in the about text, the contact lines and the latest version from the server.
 * Any failure leaves the screen with only the installed version.
 */
package seldania.seldania.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
 * 关于我们：服务端的应用介绍、联系方式和版本
 */
public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;
    @BindView(R.id.tv_about_content)
    TextView tvAboutContent;
    @BindView(R.id.tv_about_contact)
    TextView tvAboutContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("关于我们");
        // Set before the request so the installed version shows even if the request fails.
        tvAboutVersion.setText("当前版本 " + Utils.getVersionName(this));
        OkHttpUtils.post()
                .url(Constants.ABOUT)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "appAboutUs")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged; nothing is shown to the user.
                        Log.e("TAG", "关于我们联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                // The same line is rewritten to add the server's android_version
                                // next to the installed one.
                                tvAboutVersion.setText("当前版本 " + Utils.getVersionName(AboutActivity.this)
                                        + "    最新版本 " + entity.optString("android_version"));
                                // optString returns an empty string for a missing key, so an
                                // absent field shows blank instead of aborting the update.
                                tvAboutContent.setText(entity.optString("aboutUs"));
                                // Phone and email are put on two lines of one text view.
                                tvAboutContact.setText("电话：" + entity.optString("phone") + "\n邮箱：" + entity.optString("email"));
                            } else {
                                Utils.setToast(AboutActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A missing success flag or entity object lands here; the error is
                            // only printed and the screen keeps what it had.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
