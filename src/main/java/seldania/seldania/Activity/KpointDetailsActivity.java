/*
 * Shows one course package. getNetInitData posts the course id from the key_free extra with the
 * token and user id and parses the answer into entity. showData then fills the header and, on the
 * first success only, builds the introduction and course-list tabs. The buy button chooses between
 * login, the course-list tab, a bargainingDialog call on ExtractCourseDetails, or BuyNowActivity.
 * successBargaining, cancelDialog and EventBus payment events each lead to a reload that replaces
 * entity when it succeeds.
 */
package seldania.seldania.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.Extract.ExtractCourseDetails;
import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Adapter.FragmentViewPageAdapder;
import seldania.seldania.Entity.BargainingEntity;
import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.Fragment.Course.CourseIntroduceFragment;
import seldania.seldania.Fragment.Course.CourseKpointFragment;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.Utils;

/**
 * 课程套餐详情：介绍和套餐内的课程，购买（有砍价活动时先砍价）
 */
public class KpointDetailsActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_kpoint_logo)
    ImageView ivKpointLogo;
    @BindView(R.id.tv_kpoint_name)
    TextView tvKpointName;
    @BindView(R.id.tv_kpoint_price)
    TextView tvKpointPrice;
    @BindView(R.id.tl_kpoint)
    TabLayout tlKpoint;
    @BindView(R.id.vp_kpoint)
    ViewPager vpKpoint;
    @BindView(R.id.bt_kpoint_buy)
    Button btKpointBuy;
    private String key_free;    // 套餐的课程 id
    /**
     * Latest course details. It is null until the first successful answer; that null is what makes
     * showData build the tabs, and the buy button checks it before acting.
     */
    private CoursePlayEntity.EntityBean entity;
    private ExtractCourseDetails extractCourseDetails = new ExtractCourseDetails();
    private ProgressDialog progressBar;
    /**
     * Set in onDestroy so that answers arriving after the screen closed return early instead of
     * touching its views.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpoint_details);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("套餐详情");
        key_free = getIntent().getStringExtra("key_free");
        getNetInitData();
    }

    private void getNetInitData() {
        OkHttpUtils.post()
                .url(Constants.DETAILS)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", key_free)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "套餐详情联网失败==" + e);
                        Utils.setToast(KpointDetailsActivity.this, "网络连接不给力，请退出重新进入");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (destroyed) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                // first must be read before entity is replaced; otherwise every
                                // answer would look like a reload and the tabs would never be
                                // built.
                                boolean first = entity == null;
                                entity = new Gson().fromJson(response, CoursePlayEntity.class).getEntity();
                                showData(first);
                            } else {
                                // A false success flag shows the server's message and keeps the
                                // previous entity, so the screen keeps its last good data.
                                Utils.setToast(KpointDetailsActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showData(boolean first) {
        Glide.with(this).load(Constants.MAIN_URL + entity.getCourse().getLogo()).into(ivKpointLogo);
        tvKpointName.setText(entity.getCourse().getCourseName());
        tvKpointPrice.setText("\uffe5" + entity.getCourse().getCurrentPrice());
        // Bought courses and free ones (current price 0) get the study label; any other gets the
        // buy label, matching the branches in onViewClicked.
        btKpointBuy.setText(entity.getisIsok() || entity.getCourse().getCurrentPrice() == 0 ? "开始学习" : "立即购买");
        // Reloads only refresh the header; the fragments keep the entity they were given on the
        // first load.
        if (!first) {
            return;
        }
        Bundle introduce = new Bundle();
        introduce.putSerializable("courseIntroduceID", entity);
        CourseIntroduceFragment courseIntroduceFragment = new CourseIntroduceFragment();
        courseIntroduceFragment.setArguments(introduce);
        Bundle kpoint = new Bundle();
        kpoint.putString("coursedirectoryID", key_free);
        kpoint.putSerializable("directorySerializable", entity);
        CourseKpointFragment courseKpointFragment = new CourseKpointFragment();
        courseKpointFragment.setArguments(kpoint);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(courseIntroduceFragment);
        fragments.add(courseKpointFragment);
        // An offscreen limit equal to the page count (two) keeps both tabs alive while switching.
        vpKpoint.setOffscreenPageLimit(fragments.size());
        vpKpoint.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), fragments, Arrays.asList("介绍", "课程")));
        tlKpoint.setupWithViewPager(vpKpoint);
    }

    @OnClick({R.id.iv_back, R.id.bt_kpoint_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_kpoint_buy:
                // Nothing happens while details are still loading or after the first request
                // failed.
                if (entity == null) {
                    break;
                }
                // When Constants.ID is 0 the click opens LoginPageActivity and goes no further.
                if (Constants.ID == 0) {
                    startActivity(new Intent(this, LoginPageActivity.class));
                } else if (entity.getisIsok() || entity.getCourse().getCurrentPrice() == 0) {
                    vpKpoint.setCurrentItem(1);   // 已购买：到套餐课程列表选课学习
                } else if (entity.getBargainActivityDto() != null) {
                    progressBar = new ProgressDialog(this);
                    Utils.showProgressDialog(progressBar);
                    // With no publish record yet, bargainingDialog gets "firstBargaining" and the
                    // activity id; once a publish record exists it gets "Bargaining" and the
                    // publish id instead.
                    if (entity.getBargainPublishDto() == null) {
                        extractCourseDetails.bargainingDialog("firstBargaining", "Kpoint", this, entity.getBargainActivityDto().getId(), entity.getBargainActivityDto());
                    } else {
                        extractCourseDetails.bargainingDialog("Bargaining", "Kpoint", this, entity.getBargainPublishDto().getId(), entity.getBargainActivityDto());
                    }
                } else {
                    // No bargain activity: buy at full price, with bargain flag 0 and amount 0.0.
                    buyFunction(0, 0.0, "CourseBuy");
                }
                break;
        }
    }

    /**
     * 砍价成功：第一刀后显示砍价对话框，去砍价时分享砍价
     */
    public void successBargaining(String message, BargainingEntity.EntityBean bargainEntity) {
        Utils.exitProgressDialog(progressBar);
        // This check reads entity from before the reload below. If that entity had no publish
        // record, bargainingDialog is called again with "Bargaining" and the publish id from the
        // result; otherwise BargainingShare gets the result and the course. A null bargainEntity
        // only closes the dialog and reloads.
        if (bargainEntity != null && entity.getBargainPublishDto() == null) {
            extractCourseDetails.bargainingDialog("Bargaining", "Kpoint", this, bargainEntity.getBargainPublish().getId(), entity.getBargainActivityDto());
        } else if (bargainEntity != null) {
            extractCourseDetails.BargainingShare(this, bargainEntity, entity.getCourse());
        }
        // Reloading refreshes entity, so a publish record returned by the server is seen by the
        // next buy click.
        getNetInitData();
    }

    public void cancelDialog() {
        Utils.exitProgressDialog(progressBar);
    }

    /**
     * BuyNowActivity receives the whole entity plus the bargain flag, amount and course type,
     * always with type_pay COURSE.
     */
    public void buyFunction(int bargain, double bargainSumMoney, String CourseTypeName) {
        Intent intent = new Intent(this, BuyNowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buy_entity", entity);
        bundle.putInt("bargain", bargain);//是否砍价
        bundle.putDouble("bargainSumMoney", bargainSumMoney);//砍价金额
        bundle.putString("CourseType", CourseTypeName);//课程类型
        bundle.putString("type_pay", "COURSE");//课程
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 购买成功或订单变化后重新读取套餐
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        // Only the "immediately" and "payzf" event types reload; the button label then follows the
        // new purchase state through showData.
        if (TextUtils.equals(message.type, "immediately") || TextUtils.equals(message.type, "payzf")) {
            getNetInitData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event-driven reloads, and the destroyed flag makes pending network
        // answers return early.
        EventBus.getDefault().unregister(this);
        destroyed = true;
        super.onDestroy();
    }
}
