package seldania.seldania.Fragment.Main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.MePage.AssociatorActivity;
import seldania.seldania.Activity.MePage.DistributionActivity;
import seldania.seldania.Activity.MePage.HideImageActivity;
import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MePage.MeAccountActivity;
import seldania.seldania.Activity.MePage.MeCouponsActivity;
import seldania.seldania.Activity.MePage.MeCourseActivity;
import seldania.seldania.Activity.MePage.MeMessageActivity;
import seldania.seldania.Activity.MePage.MyCollectionActivity;
import seldania.seldania.Activity.MePage.MyCourseCardActivity;
import seldania.seldania.Activity.MePage.SystemSetActivity;
import seldania.seldania.Activity.info.DuesActivity;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Course96k.Downlode96k.dlMethod.DownLoadNewActivity111;
import seldania.seldania.Entity.LoginPageEntity;
import seldania.seldania.Entity.MyMessageEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.PopupWindowUtils;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;

/**
 * 类说明：  我的页面 内容页
 */
public class MeFragment extends BaseFragment {


    @BindView(R.id.iv_news)
    ImageView ivNews;  //消息
    @BindView(R.id.tv_center)
    TextView tvCenter;

    //个人中心头部  头像
    @BindView(R.id.iv_head)
    ImageView ivHead;  //头像
    @BindView(R.id.tv_me_name)
    TextView tvMeName;  //我的姓名
    @BindView(R.id.bt_login)   //登录 / 退出登录按钮
    Button btLogin;
    @BindView(R.id.tv_me_personal_center)
    TextView tvMePersonalCenter;   //账号余额
    @BindView(R.id.tv_lever_1)
    TextView tvLever1;

    @BindView(R.id.iv_me_download)
    ImageView ivMeDownload;  //下载课程
    @BindView(R.id.rl_me_live)
    RelativeLayout rlMeLive;  //我的直播
    @BindView(R.id.rl_me_course)
    RelativeLayout rlMeCourse;  //我的课程
    @BindView(R.id.rl_me_order)
    RelativeLayout rlMeOrder;   //我的订单

    @BindView(R.id.rl_me_distribution)
    RelativeLayout rlMeDistribution;   //我的分销
    @BindView(R.id.rl_me_vip)
    RelativeLayout rlMeVip;    //我的会员
    @BindView(R.id.rl_me_coupons)
    RelativeLayout rlMeCoupons;   //我的优惠卷
    @BindView(R.id.rl_me_card)
    RelativeLayout rlMeCard;   //学习卡

    Unbinder unbinder;

    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;   //背景提醒
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;    //文字提醒
    @BindView(R.id.iv_prompt_message)
    ImageView ivPromptMessage;   //消息提示圆框

    @BindView(R.id.titleBar)
    LinearLayout titleBar;

    private LoginPageEntity.EntityBean entity;

    private Handler handler;

    @Override
    public View initView() {

        View view = View.inflate(mContext, R.layout.mepage, null);
        unbinder = ButterKnife.bind(this, view);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("示例平台");
        tvCenter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_logo, 0,0,0);
        handler = new Handler();
        EventBus.getDefault().register(this);    //EventBus 事件接收注册


        //分销入口开关
        if (TextUtils.equals(Constants.INVITE, "ON")) {
            rlMeDistribution.setVisibility(View.VISIBLE);
        } else {
            rlMeDistribution.setVisibility(View.GONE);
        }

        //未登录时账户余额显示默认值
        if (Constants.ID <= 0){
            tvMePersonalCenter.setText(String.valueOf(0.0));
        }

        return view;
    }


    /**
     * *
     * 更改 toolbar的高度
     * *
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取 状态栏 高度
        titleBar.setPadding(0,getStatusBarHeight(),0,0);
    }

    /**
     * *
     * 获取 状态栏 高度
     * *
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Subscribe(priority = 99, sticky = false, threadMode = ThreadMode.BACKGROUND)  //EventBus 事件接收
    public void onEventMainThread(MessageEvent event) {
        Log.e("TAG", "登录了===" + event.type);
        if (event.type.equals("Login") || event.type.equals("Hide")) {     //根据type 事件传递
            Log.e("TAG", "登录了===" + event.type);
            getNetHide();  //请求网络获取数据
        }
        //第三方登录
        if (event.type.equals("ThreeLogin")) {
            getLoginStats();
        }
        if (event.type.equals("payzf")){
            getNetHide();  //请求网络
        }
        if (event.type.equals("HomeTitleNum")) {   //消息个数滴调用
            handler.post(new Runnable() {   //在主线程更新界面
                @Override
                public void run() {
                    tvPrompt.setVisibility(View.GONE);   //隐藏消息圆点
                }
            });
        }
        if (TextUtils.equals(event.message, "phone_modify")) {
            entity.getUser().setMobile(event.type);
        }
        getNetMessage();      //获取消息个数  查看是否有新消息
    }

    /**
     * 第三方登录 回来处理逻辑  ThreeLogin 事件调用
     */
    private void getLoginStats() {  //从内部缓存里面读数据
        String idString = SPCacheUtils.getString(mContext, "http://hjdj.sptce.cn//webapp/login?&account=&password=ID");
        String name = SPCacheUtils.getString(mContext, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAME");
        String nameImg = SPCacheUtils.getString(mContext, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG");

        if (!TextUtils.isEmpty(idString)) {
            Constants.ID = Integer.parseInt(idString);
        }

        if (!TextUtils.isEmpty(name)) {
            Constants.NAME = name;
        }

        if (!TextUtils.isEmpty(nameImg)) {
            Constants.NAMEIMG = nameImg;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                ivHead.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(nameImg).dontAnimate()  //网络加载 图片钻
                        .placeholder(R.drawable.head_img)
                        .error(R.drawable.head_img)
                        .into(ivHead);

                tvMeName.setText(name);

                btLogin.setText("退出登录");
            }
        });

    }

    /**
     * 获取消息个数  查看是否有新消息
     */
    private void getNetMessage() {
        OkHttpUtils
                .post()
                .url("https://party.example//webapp/queryUnReadLetter?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "查询用户未读消息联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                MyMessageEntity popMyMessage = new Gson().fromJson(response, MyMessageEntity.class);
                                List<MyMessageEntity.EntityBean> entity = popMyMessage.getEntity();

                                if (entity == null || entity.size() <= 0) {
                                    tvPrompt.setVisibility(View.GONE);  //隐藏消息圆点
                                } else {
                                    tvPrompt.setVisibility(View.VISIBLE);  //显示消息圆点
                                    tvPrompt.setText(String.valueOf(entity.size()));
                                }

                            } else {
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 重写Fragmet 生命周期函数 页面切换调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.e("wtf", "onHiddenChanged");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constants.ID > 0) {
            getNetMessage();   //获取消息个数  查看是否有新消息
            getNetHide();  //联网请求用户个人头像
            btLogin.setText("退出登录");
        }
    }


    /**
     * 联网请求用户个人头像（）
     * 根据用户Id 返回 图片地址   请求
     */
    private void getNetHide() {
        Map<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        Log.e("wtf", "User Info:http://party.example//webapp/queryUserById?userId=" + Constants.ID);
        OkHttpUtils
                .post()
                .url("https://party.example//webapp/queryUserById?")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.e("TAG", "获取我的头像信息失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "用户id  连接头像=" + response);
                        parsedData(response);   //返回数据 数据的处理
                    }
                });
    }

    /**
     * 返回数据 成功  数据的处理
     */
    private void parsedData(final String response) {
        try {
            JSONObject object = new JSONObject(response);
            boolean success = object.getBoolean("success");
            String message = object.getString("message");
            if (success) {
                LoginPageEntity popHideImage = new Gson().fromJson(response, LoginPageEntity.class);
                entity = popHideImage.getEntity();

                final String url = "http://party.example/" + entity.getUser().getPicImg();//拼接之后的图片地址

                //存储 isAdmin
                SPCacheUtils.putInt(getContext(),"isAdmin",entity.getUser().getIsAdmin());
                Constants.IS_ADMIN_ID = entity.getUser().getIsAdmin();
                LogUtil.v("我的组织结果数据："+"IS_ADMIN_ID："+Constants.IS_ADMIN_ID);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ivHead.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(url).dontAnimate()  //加载图片钻 把头像显示
                                .error(R.drawable.head_img)
                                .into(ivHead);

                        tvMeName.setText(entity.getUser().getRealName());   //真实名字显示
                        btLogin.setText("退出登录");
                        tvMePersonalCenter.setText(String.valueOf(entity.getUserAccount().getBalance()));  //账户余额
                    }
                });

            } else {
                if (Constants.ID == 0){
                    Log.e("TAG", "message==" + message);
                }else {
                    Utils.setToast(mContext, message);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addOnClick() {
    }

    @OnClick({R.id.rl_me_message, R.id.rl_me_collection, R.id.iv_head, R.id.rl_me_account, R.id.tv_me_name,  //我的消息 收藏课程   用户登录信息帐户
            R.id.rl_me_personal_set, R.id.rl_me_system_set, R.id.rl_me_live, R.id.rl_me_course, R.id.rl_me_downble, R.id.rl_me_order, //修改信息 系统设置 直播 我的课程 下载课件 我的订单
            R.id.bt_login, R.id.iv_news, R.id.rl_me_vip, R.id.rl_me_distribution, R.id.rl_me_coupons, R.id.rl_me_card})  //会员 分销 优惠 卷 学习卡  退出登录 图片
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.rl_me_live:   //我的直播
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeCourseActivity.class);
                    intent.putExtra("mecourse",2);
                    mContext.startActivity(intent);
                }
                break;

            case R.id.rl_me_course:   //我的课程
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeCourseActivity.class);
                    intent.putExtra("mecourse",1);
                    mContext.startActivity(intent);
                }
                break;

            case R.id.rl_me_order:   //我的订单
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, DuesActivity.class);
                    mContext.startActivity(intent);
                }
                break;

            case R.id.rl_me_distribution:    //我的分销
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, DistributionActivity.class);
                    mContext.startActivity(intent);
                }
                break;

            case R.id.rl_me_downble:   //下载课件
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, DownLoadNewActivity111.class);
                    mContext.startActivity(intent);
                }

                break;

            case R.id.rl_me_vip:   //会员
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, AssociatorActivity.class);
                    mContext.startActivity(intent);
                }

                break;

            case R.id.rl_me_coupons:  //优惠卷
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeCouponsActivity.class);
                    mContext.startActivity(intent);
                }
                break;

            case R.id.rl_me_card:   //学习卡
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MyCourseCardActivity.class);
                    mContext.startActivity(intent);
                }

                break;
            case R.id.rl_me_message://我的消息
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeMessageActivity.class);
                    mContext.startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "MyTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_me_collection: //我的收藏
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MyCollectionActivity.class);
                    mContext.startActivity(intent);
                }

                break;

            case R.id.rl_me_account:     //账户
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeAccountActivity.class);
                    mContext.startActivity(intent);
                }
                break;

            case R.id.rl_me_personal_set:   //个人信息
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, HideImageActivity.class);
                    if (entity == null) {
                        getNetHide();   //用户信息尚未返回，重新请求
                        Utils.setToast(mContext, "网络连接中");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hideImage", entity.getUser());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;

            case R.id.rl_me_system_set:  //系统设置
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, SystemSetActivity.class);
                    mContext.startActivity(intent);
                }
                break;

            case R.id.bt_login:    //退出登录
                if (Constants.ID != 0){
                    popupWindow();
                }else {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                }
                break;

            case R.id.iv_head:   //点击头像
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, HideImageActivity.class); //跳转到布局的图片页面
                    if (entity == null) {
                        getNetHide();   //联网请求用户个人头像（）
                        Utils.setToast(mContext, "网络连接中");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hideImage", entity.getUser());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;


            case R.id.iv_news:   //点击消息
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {

                    intent.setClass(mContext,MeMessageActivity.class);
                    mContext.startActivity(intent);

                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "MyTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_me_name:   //未登录时点击姓名去登录
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);  //解除事件接收注册
    }


    private View view;
    private PopupWindow popupWindow;
    private Button btLoginCancel;  //点击退出登录弹框取消按钮
    private Button btLoginDetermine;  //点击退出登录弹框确定按钮

    /**
     * 退出登录
     */
    private void popupWindow() {

        view = LayoutInflater.from(mContext).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setContentView(view); //设置包含这个popupwindow的布局文件

        new PopupWindowUtils().popupWindow(mContext, popupWindow, true);   //把弹窗 背景设置给MePage页面变暗


//      弹窗 类型选择弹窗  初始化控件
        popupInItView();
        // 主布局View
        final View mLayoutView = getView();
        // 设置PopupWindow显示的位置
        popupWindow.showAtLocation(mLayoutView, Gravity.CENTER, 0, 0);
    }


    /**
     * 弹窗 类型选择弹窗  初始化控件
     */
    private void popupInItView() {

        btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);

        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  //取消按钮
                popupWindow.dismiss();
            }
        });

        btLoginDetermine.setOnClickListener(new View.OnClickListener() {  //确定按钮
            @Override
            public void onClick(View view) {

                Constants.ID = 0;  //退出登录把用户id置为0
                btLogin.setText("立即登录");  //退出登录 登录按钮变为立即登录

                ivHead.setImageResource(R.drawable.head_commets);   //退出登录 头像改为默认头像
                SPCacheUtils.putString(mContext, "http://hjdj.sptce.cn//webapp/login?&account=&password=ID", String.valueOf(0));
                tvMeName.setText("登录");   //退出登录  姓名改为登录

                tvMePersonalCenter.setText(String.valueOf(0.0));   //退出登录 账户余额改为0
                popupWindow.dismiss();

            }
        });

    }


}
