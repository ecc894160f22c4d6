/*
 * Shows the user's invitation details from a request with the user id, and stores the parsed
 * DistributionEntity for the share buttons. Each share button passes that entity, a platform code
 * chosen from the button id and the tag Distribution to ExtractCourseDetails.DistributionSDK. The
 * back button closes the screen.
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.Extract.ExtractCourseDetails;
import seldania.seldania.Entity.DistributionEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

/**
 * 我的分销：我的邀请详情，分享邀请链接
 */
public class DistributionActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_invite_logo)
    ImageView ivInviteLogo;
    @BindView(R.id.tv_invite_title)
    TextView tvInviteTitle;
    @BindView(R.id.tv_invite_content)
    TextView tvInviteContent;
    @BindView(R.id.tv_invite_url)
    TextView tvInviteUrl;
    /**
     * Null until a successful answer; share clicks do nothing until then.
     */
    private DistributionEntity distributionEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的分销");
        OkHttpUtils.post()
                .url(Constants.DISTRIBUTION)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, so the share buttons stay inactive.
                        Log.e("TAG", "我的邀请联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                // The whole response is parsed with Gson only after the success
                                // flag was read with JSONObject.
                                distributionEntity = new Gson().fromJson(response, DistributionEntity.class);
                                tvInviteTitle.setText(distributionEntity.getEntity().getInviteTitle());
                                tvInviteContent.setText(distributionEntity.getEntity().getInviteContent());
                                tvInviteUrl.setText(distributionEntity.getEntity().getInviteUrl());
                                // The logo URL is loaded as given, without the MAIN_URL prefix
                                // that the course screens add.
                                Glide.with(DistributionActivity.this).load(distributionEntity.getEntity().getInviteLogo()).into(ivInviteLogo);
                            } else {
                                // A false success flag shows the server message and leaves
                                // distributionEntity null.
                                Utils.setToast(DistributionActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.bt_share_wx, R.id.bt_share_qq, R.id.bt_share_wb})
    public void onViewClicked(View view) {
        // The back button works even before the invitation details arrive.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (distributionEntity != null) {
            // The wx button maps to "WX" and the qq button to "QQ". Any other id reaching here,
            // which among the bound ids is only the wb button, maps to "WB".
            String platform = view.getId() == R.id.bt_share_wx ? "WX" : view.getId() == R.id.bt_share_qq ? "QQ" : "WB";
            new ExtractCourseDetails().DistributionSDK(distributionEntity, this, platform, "Distribution");
        }
    }
}
