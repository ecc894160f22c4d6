/*
 * Shows what a set of dues tasks will cost and starts payment through the WeChat open SDK. The
 * task ids arrive as one "taskUserIds" intent extra; initData reads them and requests the pay info
 * right away, and the response fills the total and the item list. Paying takes two actions from
 * the user: ticking the confirmation toggle, which flips isTick, and pressing confirm. Confirm
 * sends an order request with the same ids and, on success, turns the returned entity into a
 * PayReq sent through api. A "finish_wx" MessageEvent on EventBus closes the screen; the activity
 * stays registered from onCreate until onDestroy.
 */
package seldania.seldania.Activity.info;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MePage.MeMessageActivity;
import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Adapter.DuesPayInfoAdapter;
import seldania.seldania.Entity.DuesPayInfoEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.MyListView;

public class DuesPayActivity extends AppCompatActivity {
    private Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.lv_content)
    MyListView lvContent;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_click_affirm)
    TextView tv_click_affirm;


    private ProgressDialog progressDialog;

    /**
     * The raw intent extra, passed unchanged to both the pay-info request and the order request;
     * it is null when the extra is absent.
     */
    private String taskUserIds;
    /**
     * State of the confirmation toggle. It starts false, so confirm is refused until the user
     * ticks the toggle once.
     */
    private boolean isTick;
    /**
     * Created at the end of onCreate and used only by weixinOrder, which runs after a confirm
     * click, so it is set by the time it is needed.
     */
    private IWXAPI api;   //微信支付管理类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dues_pay);

        unbinder = ButterKnife.bind(this);
        // Registered before any request starts and unregistered in onDestroy, so the finish event
        // can arrive at any point in the screen's life.
        EventBus.getDefault().register(this);

        initView();

        initData();

        //微信支付
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(Constants.APPID); //微信支付
    }

    private void initView() {
        //设置头布局
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("支付详情");

    }

    private void initData() {
        taskUserIds = getIntent().getStringExtra("taskUserIds");

        /****************************** 弹窗  ************************************/
        progressDialog = new ProgressDialog(this);
        // One dialog is created here and reused by both requests; touching outside it never
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        getNetData();
    }
    /**
     * 监听EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Other event types are ignored; TextUtils.equals also accepts a null type without
        // throwing.
        if (TextUtils.equals(event.type, "finish_wx")){
            finish();
        }
    }

    /**
     * “GET”请求网络获取数据
     */
    private void getNetData() {

        // Cancelling is turned off before each request, so the dialog stays up until a callback
        // dismisses it, whether the request fails or succeeds.
        Utils.showProgressDialog(progressDialog);
        progressDialog.setCancelable(false);

        OkHttpUtils
                .get()
                .url("https://seldania.example//webapp/duesTaskUser/payInfo?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("taskUserIds",taskUserIds)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On failure only the dialog is closed; the total and the list keep their
                        // layout contents and the request is not retried.
                        Utils.exitProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("TAG", "onResponse: 需要支付的金额" + s);
                        Utils.exitProgressDialog(progressDialog);

                        parseData(s);
                    }
                });
    }

    /**
     * Maps the body onto DuesPayInfoEntity with Gson and reads its entity; when entity is null
     * nothing on screen changes. For example, a money value of 12.5 puts the total label followed
     * by 12.5 in tvTotal, and the pay-info list is shown through a new DuesPayInfoAdapter.
     */
    private void parseData(String s) {
        Gson gson = new Gson();
        DuesPayInfoEntity duesPayInfoEntity = gson.fromJson(s, DuesPayInfoEntity.class);
        DuesPayInfoEntity.EntityBean entity = duesPayInfoEntity.getEntity();

        if (entity!=null){
            tvTotal.setText("合计: "+entity.getMoney());
            DuesPayInfoAdapter adapter = new DuesPayInfoAdapter(this,entity.getPayInfoList());
            lvContent.setAdapter(adapter);
        }

    }

    @OnClick({R.id.iv_back, R.id.iv_main_srarch, R.id.iv_news,R.id.tv_click_affirm,R.id.tv_confirm})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_main_srarch:
                intent.setClass(DuesPayActivity.this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_news:
                // When Constants.ID is 0, the click opens LoginPageActivity. Any other id opens
                // MeMessageActivity and clears the unread count, both through the posted event and
                // by hiding tvPrompt here.
                if (Constants.ID == 0){
                    intent.setClass(DuesPayActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(DuesPayActivity.this, MeMessageActivity.class);
                    startActivity(intent);

                    // 去除消息个数显示
                    MessageEvent event = new MessageEvent("去除显示消息的个数", "HomeTitleNum");
                    EventBus.getDefault().post(event);
                    tvPrompt.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_click_affirm:  //是否勾选了确认
                if (isTick){ //已勾选
                    isTick = false;
                    // The drawable on the right side shows the state, gray when unticked and green
                    // when ticked; the zeros leave the other three sides without a drawable.
                    tv_click_affirm.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check_circle_gray,0);
                }else{  //未勾选
                    isTick = true;
                    tv_click_affirm.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check_circle_green,0);
                }
                break;
            case R.id.tv_confirm:
                if (isTick){ //已勾选
                    // Returns early whenever Utils.isFastClick() gives false, so only clicks it
                    // accepts reach addOrder.
                    if (!Utils.isFastClick()) {
                        return;
                    }
                    //去支付创建订单
                    addOrder();
                }else{
                    Toast.makeText(this,"请确认支付信息",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * “get”请求创建订单
     */
    private void addOrder() {
        // Creates the order on the server for the same taskUserIds, with fixed type, pay type and
        // order type values and Constants.ID as the user; the reply decides whether payment
        // starts.
        Utils.showProgressDialog(progressDialog);
        progressDialog.setCancelable(false);

        OkHttpUtils
                .get()
                .url("https://seldania.example//webapp/addOrder?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", String.valueOf(3)) //3 缴纳党费
                .addParams("payType","WEIXIN") //微信支付WeiXin
                .addParams("orderType","DUESTASK")
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("taskUserIds",taskUserIds)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Utils.exitProgressDialog(progressDialog);
                        Log.e("TAG", "onError: "+e.toString() );

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Utils.exitProgressDialog(progressDialog);
                        Log.e("TAG", "onResponse: response=" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing success or message key throws JSONException, which is only
                            // printed. When success is false nothing else happens, and the dialog
                            // has already been dismissed.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                weixinOrder(entity);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Copies the entity by reparsing its string form. A retcode key marks an error reply: retmsg
     * is logged and no request is sent. Otherwise all seven keys (appid, partnerid, prepayid,
     * noncestr, timestamp, package and sign) must be present; a missing one throws, the catch logs
     * it, and again nothing is sent.
     */
    private void weixinOrder(JSONObject obj) {

        try {
            JSONObject json = new JSONObject(String.valueOf(obj));
            if (json.has("retcode")) {
                String msg = "返回错误" + json.getString("retmsg");
                Log.e("TAG", msg);
            } else {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data"; // optional
                api.sendReq(req); //在支付之前，如果应用没有注册到微信，应用需要先 调用IWXMsg.registerApp 来将应用的 appid 注册到微信
            }
        } catch (Exception e) {
            Log.e("TAG", "异常：" + e.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered before unbinding, so no finish event reaches the activity once
        // it is being destroyed.
        EventBus.getDefault().unregister(DuesPayActivity.this);
        unbinder.unbind();
        super.onDestroy();
    }
}
