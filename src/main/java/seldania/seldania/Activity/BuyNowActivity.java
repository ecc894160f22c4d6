/*
 * Runs a checkout screen that takes payment for a course, a membership or an account top-up,
 * chosen by the "type_pay" intent extra. onCreate reads either a new purchase (buy_entity) or an
 * existing order to pay again (entity, when "anew" equals "anew"), shows the matching section and
 * starts network calls for coupons, membership pricing and the account balance. Their callbacks
 * fill the labels and the shared price fields currentPrice and payprice. The buy button either
 * asks for confirmation or goes straight to pay, which posts to addOrder for new orders or repay
 * for existing ones. When the server reports the order unpaid, the returned data launches the
 * Alipay or WeChat SDK; Alipay results come back through mHandler and are confirmed with
 * payStatus, while a "finish_wx" EventBus event closes the screen for WeChat.
 */
package seldania.seldania.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.MePage.MyOrderActivity;
import seldania.seldania.Entity.AnewPayEntity;
import seldania.seldania.Entity.CouponsBuyEntity;
import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.Entity.MyAssociatorEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.Pay.PayResult;
import seldania.seldania.Utils.PopupWindowUtils;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.CircleImageView;

public class BuyNowActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.playNum)
    TextView playNum;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.tv_yw_coupon)
    TextView tvYwCoupon;
    @BindView(R.id.tv_coupom_number)
    TextView tvCoupomNumber;
    @BindView(R.id.wxpay_layout)
    RelativeLayout wxpayLayout;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.alipay_select)
    ImageView alipaySelect;
    @BindView(R.id.wxpay_select)
    ImageView wxpaySelect;
    @BindView(R.id.ll_associator)
    LinearLayout llAssociator;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_monewy_vip)
    TextView tvMonewyVip;
    @BindView(R.id.tv_date_vip)
    TextView tvDateVip;
    @BindView(R.id.iv_pay_associator)
    CircleImageView ivPayAssociator;
    @BindView(R.id.tv_pay_associator)
    TextView tvPayAssociator;
    @BindView(R.id.tv_states_vip)
    TextView tvStatesVip;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.ll_course_zong)
    LinearLayout llCourseZong;
    @BindView(R.id.ll_test_zong)
    LinearLayout llTestZong;
    @BindView(R.id.test_name)
    TextView testName;
    @BindView(R.id.play_test_num)
    TextView playTestNum;
    @BindView(R.id.tv_test_lecturer)
    TextView tvTestLecturer;
    @BindView(R.id.ll_acount_pay)
    LinearLayout llAcountPay;
    @BindView(R.id.et_account_pay)
    EditText etAccountPay;
    /**
     * Sent as bargainPublishId with every new order; stays 0 unless a COURSE purchase passes a
     * "bargain" extra.
     */
    private int bargainPublishId = 0;
    /**
     * Subtracted from the displayed amount to pay: in initDataOne without a floor, and after a
     * coupon check floored at 0. For example, a price of 30 with 5 here shows 25.0.
     */
    private double bargainSumMoney = 0;
    private String CourseType = "";
    /**
     * Selects the flow: "COURSE", "MEMBER", "ACCOUNT" or "Test". getNetAccount and submitOrder
     * branch on it again later.
     */
    private String type_pay;
    /**
     * Set only for a new course purchase. The repay path reads entity instead, so code guarded by
     * anew must not touch the other one.
     */
    private CoursePlayEntity.EntityBean buy_entity;
    /**
     * Payment method currently selected. It starts as ALIPAY to match the box checked in onCreate
     * and is switched by onViewClicked.
     */
    private String TypePay = "ALIPAY";
    /**
     * The what code that marks Alipay result messages sent from the worker thread in aliPay to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Sent as orderType to addOrder. When it is "ACCOUNT", bt_buy skips the balance comparison
     * entirely.
     */
    private String payment;
    /**
     * Only the exact value "anew" selects the repay path; any other value, including null from a
     * missing extra, means a new order.
     */
    private String anew = "1";
    private AnewPayEntity.EntityBean entity;
    /**
     * Coupon list from queryByCourse. It stays null until that call succeeds, and the coupon row
     * does nothing while it is null.
     */
    private CouponsBuyEntity couponEntity;
    /**
     * Coupon code returned by UseCouponActivity. The empty string means no coupon and is still
     * sent as couponcode.
     */
    private String couponType = "";
    /**
     * Number of coupons shown in the two coupon labels. It is 0 when the parsed response is null.
     */
    private int couponSize;
    /**
     * Price as text. It is seeded in onCreate or AssociatorData and replaced by the server's
     * discounted price after a coupon check. bt_buy parses it with Double.parseDouble, so it must
     * stay numeric.
     */
    private String payprice = "0";
    /**
     * Membership status text passed in by the caller and shown as is in tvStatesVip.
     */
    private String entity_Associator;
    private MyAssociatorEntity.EntityBean ssociatorEntity;
    /**
     * Teacher names collected by coursePay.
     */
    private ArrayList<String> string = new ArrayList<>();
    /**
     * Names joined with a trailing comma, for example "A,B,". substring holds the same text with
     * that comma removed.
     */
    private String s = "";
    private String substring;
    /**
     * Account balance as text. It is "0" until getNetAccount succeeds, and bt_buy compares prices
     * against it.
     */
    private String balance = "0";
    /**
     * Sent as the "type" parameter of queryByCourse. No code in this class changes it.
     */
    private String typeCoupon = "course";
    private PopupWindow popupWindow;
    /**
     * Sent as otherId to addOrder. It holds the course id, the membership sale id, or the typed
     * top-up amount, depending on type_pay. submitOrder refuses to send an order when it is empty
     * or "0".
     */
    private String typeIDAndaccount;
    private View view;
    private Button btLoginCancel;
    private Button btLoginDetermine;
    /**
     * Membership sale id from the "associaID" extra, used when not repaying.
     */
    private String id;
    /**
     * Numeric price used by bt_buy's first balance test. A coupon check never changes it; only
     * payprice changes.
     */
    private double currentPrice = 0.0;
    private IWXAPI api;
    /**
     * Reused each time the coupon picker is opened.
     */
    private Intent intent = new Intent();
    /**
     * Sent as the "type" parameter of addOrder. The COURSE, MEMBER and ACCOUNT branches set it to
     * 1; for "Test" or an unknown type it stays 0.
     */
    private int TestCourseType = 0;
    /**
     * Used both as the request code and as the result code that onActivityResult checks.
     * UseCouponActivity therefore has to finish with result code 11 for a coupon to apply.
     */
    private final int COUPONINT = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now);
        ButterKnife.bind(this);
        // Checked here so the UI matches the default TypePay of ALIPAY.
        alipaySelect.setImageResource(R.drawable.checkbox_press);
        // Registration lets onEventMainThread receive the WeChat finish event; onDestroy removes
        // it.
        EventBus.getDefault().register(this);
        set_Title();
        Intent intent = getIntent();
        type_pay = intent.getStringExtra("type_pay");
        buy_entity = (CoursePlayEntity.EntityBean) intent.getSerializableExtra("buy_entity");
        entity = (AnewPayEntity.EntityBean) intent.getSerializableExtra("aneworder");
        // buy_entity takes priority. If neither object was passed, currentPrice stays 0 and
        // payprice stays "0" until AssociatorData fills them.
        if (buy_entity != null) {
            currentPrice = buy_entity.getCourse().getCurrentPrice();
            payprice = String.valueOf(buy_entity.getCourse().getCurrentPrice());
        } else if (entity != null) {
            currentPrice = entity.getTrxorder().getOrderAmount();
            payprice = String.valueOf(entity.getTrxorder().getOrderAmount());
        }
        anew = intent.getStringExtra("anew");
        entity_Associator = intent.getStringExtra("Associator");
        id = intent.getStringExtra("associaID");
        // Course purchase: reads the bargain data, loads coupons and builds the teacher text that
        // initDataOne or initDataTwo shows later.
        if (TextUtils.equals(type_pay, "COURSE")) {  //收学费
            bargainPublishId = intent.getIntExtra("bargain", 0);
            bargainSumMoney = intent.getDoubleExtra("bargainSumMoney", 0.0);
            CourseType = intent.getStringExtra("CourseType");
            llCourseZong.setVisibility(View.VISIBLE);
            payment = "COURSE";
            TestCourseType = 1;
            if (TextUtils.equals(anew, "anew")) {
                String countID = "";
                // Joins the course id of every order line. Ids 3 and 7 give "3,7,", and the
                // substring call trims it to "3,7". This expects at least one order line.
                for (int i = 0; i < entity.getOrderList().size(); i++) {
                    countID = countID + String.valueOf(entity.getOrderList().get(i).getCourseId()) + ",";
                }
                getNetCoupom(countID.substring(0, countID.length() - 1));
            } else {
                typeIDAndaccount = String.valueOf(buy_entity.getCourse().getCourseId());
                getNetCoupom(typeIDAndaccount);
            }
            // Runs before any getNetAccount callback, so substring is ready when initDataOne or
            // initDataTwo reads it.
            coursePay();
        } else if (TextUtils.equals(type_pay, "MEMBER")) {//会员
            llAssociator.setVisibility(View.VISIBLE);
            tvTitle.setText("会员支付");
            payment = "MEMBER";
            TestCourseType = 1;
            Log.e("TAG", "MEMBER=====" + id);
            // Repay takes the sale id from the stored order; a new purchase takes it from the
            // "associaID" extra.
            if (TextUtils.equals(anew, "anew")) {
                AssociatorData(String.valueOf(entity.getMemberSale().getId()));
            } else {
                AssociatorData(id);
            }
        } else if (TextUtils.equals(type_pay, "ACCOUNT")) { //充值
            tvTitle.setText("充值支付");
            llAcountPay.setVisibility(View.VISIBLE);
            llCourseZong.setVisibility(View.GONE);
            payment = "ACCOUNT";
            TestCourseType = 1;
            // For a repay the amount comes from the order and the field cannot take focus. A new
            // top-up attaches the watcher that mirrors the typed amount into tvActual.
            if (TextUtils.equals(anew, "anew")) {
                etAccountPay.setFocusable(false);
                etAccountPay.setText(String.valueOf(entity.getTrxorder().getSumMoney()));
                tvActual.setText(String.valueOf(entity.getTrxorder().getSumMoney()));
            } else {
                etAccountPay.setFocusable(true);
                etAccountPay.addTextChangedListener(new MyEditTextChangeListener());
            }
        } else if (TextUtils.equals(type_pay, "Test")) { //单次学费

        }
        // Runs for every type. For COURSE its callback also fills in the course details.
        getNetAccount();
        // The WeChat API is created and registered with Constants.APPID before WexXinOrder sends
        // any PayReq.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(Constants.APPID);
    }

    private void getNetCoupom(String countID) {
        // Posts the comma-joined course ids with the user's token. On failure it only logs or
        // toasts, and couponEntity keeps its old value.
        Log.e("TAG", "countID==" + countID);
        String urladdress = "https://party.example//webapp/coupon/queryByCourse?";
        OkHttpUtils.post()
                .url(urladdress)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", countID)
                .addParams("type", typeCoupon)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "课程优惠券信息联网错误=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                couponEntity = new Gson().fromJson(response, CouponsBuyEntity.class);
                                if (couponEntity != null) {
                                    // The count drives both labels; couponEntity is kept so the
                                    // picker can receive the full list.
                                    couponSize = couponEntity.getEntity().size();
                                } else {
                                    couponSize = 0;
                                }
                                tvYwCoupon.setText("您有" + couponSize + "优惠券可用");
                                tvCoupomNumber.setText(String.valueOf(couponSize));
                            } else {
                                Utils.setToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the coupon picker result. It shows the saving passed back, then asks the server
        // for the discounted price.
        super.onActivityResult(requestCode, resultCode, data);
        String requestId = "";  //补单使用的id
        String courseIds = "";
        // Exactly one of requestId and courseIds gets filled: the order number when repaying, the
        // course id otherwise.
        if (TextUtils.equals(anew, "anew")) {
            requestId = String.valueOf(entity.getTrxorder().getOrderNo());
        } else {
            courseIds = String.valueOf(buy_entity.getCourse().getCourseId());
        }
        // The result code is compared, not the request code. data must carry "couponCode" and
        // "amount".
        if (resultCode == COUPONINT) {
            couponType = data.getStringExtra("couponCode");
            String amount = data.getStringExtra("amount");
            tvYwCoupon.setText("为您节省了" + amount + "元"); //为您节省了 2 元
            // The check is sent only when exactly one of the two ids is non-empty.
            if ((!TextUtils.isEmpty(requestId) && TextUtils.isEmpty(courseIds)) || (TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(courseIds))) {
                String urladdress = "https://party.example//webapp/coupon/check";
                OkHttpUtils.post()
                        .url(urladdress)
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTime())
                        .addParams("userId", String.valueOf(Constants.ID))
                        .addParams("couponCode", couponType)
                        .addParams("requestId", requestId)
                        .addParams("courseIds", courseIds)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "使用优惠券联网失败=" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean success = jsonObject.getBoolean("success");
                                    String message = jsonObject.getString("message");
                                    if (success) {
                                        JSONObject entity = jsonObject.getJSONObject("entity");
                                        // Storing the server price lets bt_buy's second balance
                                        // test use the discounted amount.
                                        payprice = entity.getString("payprice");
                                        // The bargain is taken off and negative results are
                                        // clamped. For example, payprice 20 with a bargain of 25
                                        // gives -5, which is shown as 0.
                                        double paypricew = Double.valueOf(payprice) - bargainSumMoney;
                                        if (paypricew <= 0) {
                                            paypricew = 0;
                                        }
                                        tvActual.setText(String.valueOf(paypricew));
                                        // getString throws JSONException if these keys are
                                        // missing. The catch only prints the trace, and by then
                                        // tvActual has already been updated.
                                        String yhmoney = entity.getString("yhmoney");
                                        String tempPrice = entity.getString("tempPrice");
                                    } else {
                                        Utils.setToast(BuyNowActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    private void AssociatorData(String e_id) {
        // Loads one membership sale. On success it sets currentPrice, payprice and
        // typeIDAndaccount from it; submitOrder needs typeIDAndaccount before a MEMBER order can
        // be sent.
        String memberSaleId = e_id;
        Log.e("TAG", "lianjie===http://party.example//webapp/user/payassociator?userId=" + Constants.ID + "memberSaleId=" + memberSaleId);
        String urladdress = "https://party.example//webapp/user/payassociator?";
        OkHttpUtils.post()
                .url(urladdress)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("memberSaleId", memberSaleId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "开通会员联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                MyAssociatorEntity ssociatorEntity1 = new Gson().fromJson(response, MyAssociatorEntity.class);
                                // Balance for the MEMBER flow is shown from this response, because
                                // getNetAccount has no MEMBER branch.
                                ssociatorEntity = ssociatorEntity1.getEntity();
                                tvVipTime.setText(String.valueOf(ssociatorEntity.getMemberSale().getDays()) + "个月VIP");
                                tvMonewyVip.setText("\uffe5" + String.valueOf(ssociatorEntity.getMemberSale().getPrice()));
                                tvDateVip.setText(ssociatorEntity.getAuthTime());
                                currentPrice = ssociatorEntity.getMemberSale().getPrice();
                                payprice = String.valueOf(ssociatorEntity.getMemberSale().getPrice());
                                typeIDAndaccount = String.valueOf(ssociatorEntity.getMemberSale().getId());
                                tvAccount.setText(String.valueOf(ssociatorEntity.getUserAccount().getBalance()));
                                tvActual.setText(String.valueOf(ssociatorEntity.getMemberSale().getPrice())); //需要支出的钱

                            } else {
                                Utils.setToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "JSONException===" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
        // The user's name and avatar come from the shared-preference cache. They are applied at
        // once and do not wait for the request above.
        String userName = SPCacheUtils.getString(BuyNowActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAME");
        String userNameImg = SPCacheUtils.getString(BuyNowActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG");
        Glide.with(BuyNowActivity.this)
                .load("http://party.example/" + userNameImg)
                .into(ivPayAssociator);
        tvPayAssociator.setText(userName);
        tvStatesVip.setText(entity_Associator);
    }

    private void coursePay() {
        // Builds the comma-joined teacher names into substring. Repay reads the first order line's
        // teachers and skips them if that list is null; a new purchase reads buy_entity's list.
        // With no teachers, substring stays null.
        if (TextUtils.equals(anew, "anew")) {
            if (entity.getOrderList().get(0).getTeacherList() != null) {
                int teachersize = entity.getOrderList().get(0).getTeacherList().size();
                for (int i = 0; i < teachersize; i++) {
                    String name = entity.getOrderList().get(0).getTeacherList().get(i).getName();
                    string.add(name);
                }
                for (int x = 0; x < string.size(); x++) {
                    s = s + string.get(x) + ",";
                    // The trailing comma is trimmed only on the last pass. ["A","B"] gives s =
                    // "A,B," and substring = "A,B".
                    if (x == (string.size() - 1)) { //倒数第一个
                        substring = s.substring(0, s.length() - 1);
                    }
                }
            }
        } else {
            int teachersize = buy_entity.getTeacherList().size();
            for (int i = 0; i < teachersize; i++) {
                String name = buy_entity.getTeacherList().get(i).getName();
                string.add(name);
            }
            for (int x = 0; x < string.size(); x++) {
                s = s + string.get(x) + ",";
                if (x == (string.size() - 1)) { //倒数第一个
                    substring = s.substring(0, s.length() - 1);
                }
            }
        }
    }

    /**
     * Delivered on the main thread with priority 100, so it runs before lower-priority subscribers
     * posted on the same thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100, sticky = false)
    public void onEventMainThread(MessageEvent event) {
        String msg = event.type;
        // On "finish_wx" it rebroadcasts a purchase-success MessageEvent and closes the checkout.
        if (TextUtils.equals(msg, "finish_wx")) {
            EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));
            finish();
        }
    }

    private void getNetAccount() {
        // Fetches the account balance and stores it in balance, then fills the screen according to
        // type_pay. If the request fails, balance stays "0" and the course details are not filled.
        String urladdress = "https://party.example//webapp/myAccount?";
        OkHttpUtils.post()
                .url(urladdress)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "我的账户联网失败==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entityobj = jsonObject.getJSONObject("entity"); //拿到实体类对象
                                JSONObject userccount = entityobj.getJSONObject("userAccount");
                                balance = userccount.getString("balance");  //钱数
                                // Course details are filled here, after both the balance and
                                // coursePay's teacher text are available. A repay uses
                                // initDataTwo; a new purchase uses initDataOne.
                                if (TextUtils.equals(type_pay, "COURSE")) {
                                    if (TextUtils.equals(anew, "anew")) {
                                        initDataTwo();
                                    } else {
                                        initDataOne();
                                    }
                                } else if (TextUtils.equals(type_pay, "ACCOUNT")) {
                                    if (!TextUtils.isEmpty(balance)) {
                                        tvAccount.setText("\uffe5 " + String.valueOf(balance));
                                    } else {
                                        Utils.setToast(BuyNowActivity.this, "网络有点不给力");
                                    }
                                } else if (TextUtils.equals(type_pay, "Test")) {
                                    if (!TextUtils.isEmpty(balance)) {
                                        tvAccount.setText("\uffe5 " + String.valueOf(balance));
                                    } else {
                                        Utils.setToast(BuyNowActivity.this, "网络有点不给力");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void set_Title() {
        // Sets the default title. The MEMBER and ACCOUNT branches of onCreate overwrite it because
        // this runs first.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程支付");
    }


    private void initDataOne() {
        // New purchase: shows the logo, name, teachers and list price. The actual amount is price
        // minus bargain with no floor, so 30 - 5 gives "25.0".
        Glide.with(this)
                .load("http://party.example/" + buy_entity.getCourse().getLogo())
                .placeholder(R.drawable.placeholder)
                .into(courseImage);
        courseName.setText(buy_entity.getCourse().getCourseName());
        tvLecturer.setText(substring);
        playNum.setText(String.valueOf(buy_entity.getCourse().getCurrentPrice()));
        tvActual.setText(String.valueOf(buy_entity.getCourse().getCurrentPrice() - bargainSumMoney));
        if (!TextUtils.isEmpty(balance)) {
            tvAccount.setText("\uffe5 " + balance);
        } else {
            Utils.setToast(BuyNowActivity.this, "网络有点不给力");
        }

    }

    private void initDataTwo() {
        // Repay: shows only the first order line. Nothing is filled when the order has no
        // trxorder.
        if (entity.getTrxorder() != null) {
            Glide.with(this)
                    .load("http://party.example/" + entity.getOrderList().get(0).getCourseLogo())
                    .into(courseImage);
            courseName.setText(entity.getOrderList().get(0).getCourseName());
            // Despite its name, courseId holds the order's coupon code id. A positive value means
            // a coupon was applied, so the first coupon's amount is shown as both the price and
            // the amount to pay.
            int courseId = entity.getTrxorder().getCouponCodeId();
            tvLecturer.setText(substring);
            // Uses the balance stored with the order rather than the value just fetched into
            // balance.
            tvAccount.setText("\uffe5 " + String.valueOf(entity.getUserAccount().getBalance()));
            if (courseId > 0) {
                playNum.setText(String.valueOf(entity.getCouponCodeList().get(0).getAmount()));
                tvActual.setText(String.valueOf(entity.getCouponCodeList().get(0).getAmount()));
            } else {
                playNum.setText(String.valueOf(entity.getOrderList().get(0).getCurrentPrice()));
                tvActual.setText(String.valueOf(entity.getOrderList().get(0).getCurrentPrice()));
            }
        }
    }

    @OnClick({R.id.wxpay_layout, R.id.alipay_layout, R.id.bt_buy, R.id.iv_back, R.id.rl_favorable, R.id.alipay_select, R.id.wxpay_select})
    public void onViewClicked(View view) {
        // The two method rows behave like a radio pair: either the row or its checkbox selects the
        // method and clears the other.
        switch (view.getId()) {
            case R.id.wxpay_layout:
            case R.id.wxpay_select:
                alipaySelect.setImageResource(R.drawable.checkbox);
                TypePay = "WEIXIN";
                wxpaySelect.setImageResource(R.drawable.checkbox_press);
                break;
            case R.id.alipay_layout:
            case R.id.alipay_select:
                alipaySelect.setImageResource(R.drawable.checkbox_press);
                TypePay = "ALIPAY";
                wxpaySelect.setImageResource(R.drawable.checkbox);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_favorable:
                // While couponEntity is null (request still running or failed), tapping the coupon
                // row does nothing, not even a toast.
                if (couponEntity != null) {
                    if (couponEntity != null && couponEntity.getEntity().size() > 0) {
                        intent.setClass(BuyNowActivity.this, UseCouponActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("couponEntity", couponEntity);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, COUPONINT);
                    } else {
                        Utils.setToast(BuyNowActivity.this, "此课程没有可用的优惠券");
                    }
                }
                break;
            case R.id.bt_buy: //判断支付方式
                if (TextUtils.equals(payment, "ACCOUNT")) {  //如果充值的话，就省禁用余额
                    pay(TypePay);
                } else {
                    Log.e("TAG", "联网获取账户余额=" + balance + "===" + Double.parseDouble(balance) + "===" + Double.parseDouble(payprice) + "=currentPrice=" + currentPrice);
                    // Balance payment is offered if the full currentPrice fits in the balance, or
                    // if the possibly discounted payprice does. For example, currentPrice 50,
                    // balance 30 and a coupon payprice of 25 reach the second test and open the
                    // dialog; without a coupon, pay runs directly.
                    if (currentPrice > 0 && Double.parseDouble(balance) > 0 && currentPrice <= Double.parseDouble(balance)) { //余额支付
                        popupWindow();
                    } else if (Double.parseDouble(payprice) > 0 && Double.parseDouble(payprice) <= Double.parseDouble(balance)) {
                        popupWindow();
                    } else {  //余额不够
                        pay(TypePay);
                    }
                }
                break;
        }
    }

    private void popupWindow() {
        // Inflates the confirmation layout. Passing true as the focusable argument lets the popup
        // take touch and back events; PopupWindowUtils applies further settings.
        view = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view); //设置包含的布局
        new PopupWindowUtils().popupWindow(BuyNowActivity.this, popupWindow, true);
        // Must run after view is inflated, because it looks up its child views from that field.
        popupInItView();  //加载数据
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private TextView tvTiltePapa, tvPrompt;

    private void popupInItView() {
        tvTiltePapa = view.findViewById(R.id.tv_tilte_papa);
        tvPrompt = view.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("确定购买");
        tvPrompt.setText("请您确定购买");
        btLoginCancel = view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming submits the order with the method currently in TypePay, taking the
                // repay or new-order route by anew.
                popupWindow.dismiss();
                if (TextUtils.equals(anew, "anew")) {
                    submitOrderTwo(TypePay);
                } else {
                    submitOrder(TypePay);
                }
            }
        });
    }

    private void pay(String typePay) {
        // Only ALIPAY and WEIXIN are accepted. Both take the same route here; the SDK is chosen
        // later in the response handlers.
        if (typePay.equals("ALIPAY")) {
            if (TextUtils.equals(anew, "anew")) {
                submitOrderTwo(typePay); //二次
            } else {
                submitOrder(typePay);
            }
        } else if (typePay.equals("WEIXIN")) {
            if (TextUtils.equals(anew, "anew")) {
                submitOrderTwo(typePay); //二次提交微信支付
            } else {
                submitOrder(typePay);
            }
        } else {
            Utils.setToast(BuyNowActivity.this, "您的订单有误，请重新下单");
        }
    }

    private void WexXinOrder(JSONObject param) {
        try {
            // The entity is read back from its string form. A "retcode" key is treated as an error
            // reply, and its retmsg is logged.
            JSONObject json = new JSONObject(param + "");
            if (!json.has("retcode")) {
                // Every field comes from the order entity. A missing key throws, lands in the
                // catch below, and is only logged.
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data"; // optional
                // Hands the request to the WeChat client, which shows the payment screen.
                api.sendReq(req);  //调起微信支付
            } else {
                Log.e("PAY_GET", "返回错误" + json.getString("retmsg"));
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }

    }

    //统一下单支付，二次提交
    private void submitOrderTwo(final String typePay) {
        // Pays again for an existing order by orderId, with the chosen method and coupon code.
        String urladress = "https://party.example//webapp/order/repay?";
        OkHttpUtils.post()
                .url(urladress)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("orderId", String.valueOf(entity.getTrxorder().getOrderId()))
                .addParams("payType", typePay)
                .addParams("couponcode", couponType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "二次提交联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "课程详情的id===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                boolean payState = entity.getBoolean("payState");
                                // payState true means the order was settled without an external
                                // payment, so a payzf event is posted and the screen closes.
                                // finish only requests the close, so the statements after it still
                                // run.
                                if (payState) {
                                    Utils.setToast(BuyNowActivity.this, message);
                                    finish();
                                    EventBus.getDefault().post(new MessageEvent("http://party.example//webapp/order/payStatus?", "payzf"));
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                } else {
                                    // An unpaid Alipay order returns an order string in "param"
                                    // for the SDK. WeChat reads its PayReq fields directly from
                                    // the entity.
                                    if (typePay.equals("ALIPAY")) {
                                        String param = entity.getString("param");
                                        aliPay(param);
                                        Utils.setToast(BuyNowActivity.this, message);
                                    } else if (typePay.equals("WEIXIN")) {
                                        WexXinOrder(entity);
                                    }
                                    Utils.setToast(BuyNowActivity.this, message);
                                }
                            } else {
                                Utils.setToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //统一下单支付
    private void submitOrder(final String typePay) {
        // A top-up takes its amount from the edit text, and an empty field is rejected. A lone "0"
        // never gets here, because the watcher clears it.
        String acountid = "";
        if (TextUtils.equals(type_pay, "ACCOUNT")) { //充值danci
            acountid = etAccountPay.getText().toString().trim();
            if (TextUtils.isEmpty(acountid)) {
                if (TextUtils.equals(acountid, "0")) {
                    Utils.setToast(BuyNowActivity.this, "请输入金额");
                    return;
                }
                Utils.setToast(BuyNowActivity.this, "请输入金额");
                return;
            }
            // Rejects single-digit amounts 1 to 4 as below the minimum of 5. "3" is refused, while
            // "5" and "12" pass.
            if (acountid.length() == 1 && (acountid.equals("1") || acountid.equals("2") || acountid.equals("3") || acountid.equals("4"))) {
                Utils.setToast(BuyNowActivity.this, "充值最少金额在5元以上");
                return;
            }
            typeIDAndaccount = acountid;
        }
        // otherId must be known before ordering. A MEMBER tap before AssociatorData returns fails
        // here, and so does the "Test" type, which never sets the field.
        if (TextUtils.isEmpty(typeIDAndaccount) || TextUtils.equals(typeIDAndaccount, "0")) {
            Utils.setToast(BuyNowActivity.this, "网络不给力，请您重新下单");
            Log.e("TAG", "buyNowActivity页面，submitOrder方法走向");
            return;
        }
        // Creates a new order. The response is handled the same way as in submitOrderTwo: a
        // settled order closes the screen, otherwise the external payment SDK starts.
        String urladdress = "https://party.example//webapp/addOrder?";
        OkHttpUtils.post()
                .url(urladdress)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("bargainPublishId", String.valueOf(bargainPublishId))
                .addParams("payType", typePay)
                .addParams("orderType", payment)
                .addParams("otherId", typeIDAndaccount)
                .addParams("couponcode", couponType)
                .addParams("type", String.valueOf(TestCourseType))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "提交订单联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            //解析json并取出变量值
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                boolean payState = entity.getBoolean("payState");
                                if (payState) {
                                    Utils.setToast(BuyNowActivity.this, message);
                                    EventBus.getDefault().post(new MessageEvent("http://party.example//webapp/order/payStatus?", "payzf"));
                                    finish();
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                } else {
                                    if (typePay.equals("ALIPAY")) {
                                        String param = entity.getString("param");
                                        aliPay(param);
                                    } else if (typePay.equals("WEIXIN")) {
                                        WexXinOrder(entity);
                                    }
                                    Utils.setToast(BuyNowActivity.this, message);
                                }
                            } else {
                                Utils.setToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void aliPay(final String param) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; true asks the SDK
        // to show its loading UI.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyNowActivity.this); //支付宝支付的工具类
                Map<String, String> result = alipay.payV2(param, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Passes the result map to mHandler, so the toasts and the follow-up request start
                // from the main thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the main looper, because the field is created while the activity is constructed on
     * the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("TAG", "yyyyy===" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //上传服务器进行验证
                        //获取返回字符串拿到out_trade_no
                        try {
                            // The result text is JSON whose "alipay_trade_app_pay_response" object
                            // carries out_trade_no. A parse failure only prints a trace, and the
                            // user sees nothing.
                            JSONObject o1 = new JSONObject(resultInfo);
                            JSONObject o2 = o1.getJSONObject("alipay_trade_app_pay_response");
                            String out_trade_no = o2.getString("out_trade_no");
                            requestData(out_trade_no);  //支付宝支付成功，请求服务器
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BuyNowActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(BuyNowActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(BuyNowActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void requestData(String out_trade_no) {
        // Confirms a finished Alipay payment with the server by out_trade_no. On success it posts
        // a purchase-success event, opens MyOrderActivity, posts the payzf event and closes.
        String urladdress = "https://party.example//webapp/order/payStatus?";
        OkHttpUtils.post()
                .url(urladdress)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("out_trade_no", out_trade_no)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "支付成功请求服务器联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            //解析json并取出变量值
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));
                                Intent intent = new Intent(BuyNowActivity.this, MyOrderActivity.class);
                                startActivity(intent);
                                EventBus.getDefault().post(new MessageEvent("http://party.example//webapp/order/payStatus?", "payzf"));
                                finish();
                            } else {
                                Utils.setToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Without it EventBus would keep a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }

    //编辑框改变监听
    public class MyEditTextChangeListener implements TextWatcher {
        //文本改变后的回调
        @Override    //s  改变后的文本内容       editStart  编辑框的起始位置     editCount  添加或删除的字符个数
        public void onTextChanged(CharSequence s, int editStart, int editBefore, int editCount) {
            // Copies the raw text into the amount to pay, so clearing the field also empties
            // tvActual.
            tvActual.setText(s.toString()); //实际支付
        }

        //文本改变的回调
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Stops the amount from starting with zero. Typing "0" first empties the field, so "05"
         * cannot be entered, but "50" can. The clear fires onTextChanged again with empty text.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String God = s.toString();
            if (s.toString().length() == 1) {
                if (God.equals("0")) {
                    s.clear();
                }
            }
        }
    }

}
