/*
 * Shows a news screen with a banner carousel, a notice list, a background image, a logo, an
 * unread-message badge and a paged article list inside a pull-to-refresh layout. initData creates
 * the shared lists and hands the same list objects to InfoAdapter, so later responses only clear,
 * refill and notify instead of replacing the adapter. getInfoData sends three independent GET
 * requests (banner images, notices, home content) whose callbacks fill those lists. Pulling down
 * repeats it from page one, and pulling up calls getInfoList for the next page until totalPager is
 * reached. Bound views are released in onDestroyView, which is why callbacks check for null views
 * before touching them.
 */
package seldania.seldania.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.stx.xhb.xbanner.XBanner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MePage.MeMessageActivity;
import seldania.seldania.Activity.MePage.NewWebViewActivity;
import seldania.seldania.Activity.MePage.WebViewActivity;
import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Adapter.InfoAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.BannerEntity;
import seldania.seldania.Entity.InfoEntity;
import seldania.seldania.Entity.InfoListEntity;
import seldania.seldania.Entity.NoticeEntity;
import seldania.seldania.Entity.bean.ArticleListBean;
import seldania.seldania.Entity.xbannerBean;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.FullyLinearLayoutManager;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.Utils;

/**
 * 资讯Fragment
 */

public class InfoFragment extends BaseFragment {
    /**
     * Notice rows shown by the adapter; replaced only when the notice request returns a non-empty
     * list.
     */
    private List<NoticeEntity.Entity.NoticeList> noticeData;
    private List<InfoEntity.EntityBean.CourseListBean> courseList;
    private InfoAdapter adapter;
    /**
     * Tiles for the adapter, rebuilt by parseData from the server categories plus up to eight
     * fixed tiles.
     */
    private List<InfoEntity.EntityBean.ArticleOneClassBean> articleOneClass;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.home_bg_image)
    ImageView bgImage;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_main_srarch)
    LinearLayout ivMainSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.title_view)
    LinearLayout titleView;
    /**
     * xbannerImages and bannerIds are parallel: index i of each describes banner page i, and
     * banner clicks rely on that.
     */
    private List<xbannerBean> xbannerImages;
    private List<String> bannerIds;
    private List<String> extraTab;
    /**
     * Tile type keys read by index 0 to 7 in parseData, one per fixed tile.
     */
    private List<String> types;
    /**
     * Current article page: reset to 1 on pull-down, raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pager = 1;
    private int mStepDetector = 0;
    private int mStepCounter = 0;
    private List<ArticleListBean> articleList;
    private ProgressDialog progressDialog;
    /**
     * Page count from the home-content response. Before the first response it is 0, so a pull-up
     * with pager 1 finds 1 < 0 false and only reports completion.
     */
    private int totalPager;
    /**
     * Set in initView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_info, null);
        // Binding fills the @BindView fields and wires onViewClicked to the search and news views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a transparent status bar the layout draws beneath it, so the title bar is padded
        // down by the status bar height to keep its contents visible.
        ImmersionBar.with(getActivity())
                .transparentStatusBar()
                .init();
        titleView.setPadding(0, getStatusBarHeight(), 0, 0);

    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension; if the identifier is not found (id 0)
        // the result stays 0 and the title gets no padding.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void initData() {

        // Every list is created before the adapter, which keeps these same instances; assigning a
        // new list to any of these fields later would leave the adapter showing the old one.
        progressDialog = new ProgressDialog(mContext);
        articleList = new ArrayList<>();
        courseList = new ArrayList<>();
        articleOneClass = new ArrayList<>();
        noticeData = new ArrayList<>();
        xbannerImages = new ArrayList<>();
        bannerIds = new ArrayList<>();
        extraTab = new ArrayList<>();
        extraTab.add("基层党建");
        extraTab.add("党员学习");
        extraTab.add("党费缴纳");
        extraTab.add("组织生活");
        extraTab.add("知识竞赛");
        extraTab.add("重走长征");
        extraTab.add("党建征地");

        types = new ArrayList<>();
        types.add("basic");
        types.add("study");
        types.add("dues");
        types.add("life");
        types.add("two");
        types.add("one");
        types.add("red");
        types.add("birthday");

        rvContent.setLayoutManager(new FullyLinearLayoutManager(mContext));
        adapter = new InfoAdapter(mContext, articleList, courseList, articleOneClass, noticeData);
        //点击进入长征页面的监听
        adapter.setOnClickWebViewChangZheng(new InfoAdapter.OnClickWebViewChangZheng() {
            @Override
            public void onClick() {
                startService();
            }
        });
        rvContent.setAdapter(adapter);
        // Loads the banner, notices and page one of the home content on entry.
        getInfoData();

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down goes back to page one; parseData then clears and refills the article
                // list rather than appending to it.
                pager = 1;
                getInfoData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with totalPager 3, two pulls fetch pages 2 and 3, and a third pull
                // calls loadmoreFinish(2) without sending a request.
                if (pager < totalPager) {
                    pager++;
                    getInfoList(pager);
                } else {
                    //加载完毕
                    refreshView.loadmoreFinish(2);
                }
            }
        });
    }

    /**
     * 去长征征地的h5页面
     */
    public void startService() {
        // Starts NewWebViewActivity, not a service, passing a relative page path as the url extra.
        Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
        intent.putExtra("url","h5/changzheng/mainPage");
        startActivity(intent);
    }

    /**
     * 获取home界面的全部数据
     */
    private void getInfoData() {
        // One dialog is shown for three requests, but only the home-content callbacks close it, so
        // banner or notice results can arrive after it is gone.
        Utils.showProgressDialog(progressDialog);
        // Token and token time are sent with every request in this class.
        Map<String, String> params3 = new HashMap<>();
        params3.put("token", Constants.getToken());
        params3.put("tokenTime", Constants.getTime());
        Log.e("wtf", "Banner：http://portal.example//webapp/websiteImages?typeId=27");
        OkHttpUtils.get()//
                .url("https://portal.example//webapp/websiteImages?typeId=27")
                .params(params3)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "资讯banner失败onError: " + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // onDestroyView unbinds and nulls the bound views, so a response that
                        // arrives after the view is gone finds banner null and is dropped.
                        if (banner == null) {
                            return;
                        }
                        showBanner(response);
                    }
                });
        OkHttpUtils
                .get()
                .url("https://portal.example//webapp/showNoticeList")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("currentPage", "1")
                .addParams("pageSize", "5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("wtf", "首页公告失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("wtf", "首页公告成功：" + s);

                        NoticeEntity entity = new Gson().fromJson(s, NoticeEntity.class);

                        // An empty notice list leaves the previous notices in place instead of
                        // clearing them.
                        if (entity.isSuccess()) {
                            if (!entity.getEntity().getNoticeList().isEmpty()) {
                                noticeData.clear();
                                noticeData.addAll(entity.getEntity().getNoticeList());
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
        Map<String, String> params2 = new HashMap<>();
        params2.put("token", Constants.getToken());
        params2.put("tokenTime", Constants.getTime());
        params2.put("pageSize", String.valueOf(10));
        params2.put("userId", String.valueOf(Constants.ID));
        Log.e("wtf", "http://portal.example//webapp/app_index?");
        OkHttpUtils.get()//
                .url("https://portal.example//webapp/app_index?")
                .params(params2)//
                .build()//
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is closed before the null check so it is dismissed even when
                        // the view is already gone.
                        Utils.exitProgressDialog(progressDialog);
                        if (refreshView == null) {
                            return;
                        }
                        // refreshFinish gets 0 only when the response parses and reports success;
                        // a network error, success false and unparsable JSON all pass 1.
                        refreshView.refreshFinish(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        if (refreshView == null) {
                            return;
                        }
                        try {
                            // success is checked with JSONObject first, so parseData, which maps
                            // the body with Gson, only runs on a successful response.
                            JSONObject json = new JSONObject(response);
                            if (json.getBoolean("success")) {
                                refreshView.refreshFinish(0);
                                parseData(response);
                            } else {
                                refreshView.refreshFinish(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshView.refreshFinish(1);
                        }
                    }

                });
    }

    /**
     * Fetches one further page of articles; the parameter hides the field, so the error path
     * changes the field through InfoFragment.this.
     */
    private void getInfoList(int pager) {
        Utils.showProgressDialog(progressDialog);
        OkHttpUtils.get()//
                .url("https://portal.example//webapp/showlist2?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("currentPage", String.valueOf(pager))
                .build()//
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "资讯列表onError: " + e.toString());
                        Utils.exitProgressDialog(progressDialog);
                        // Undoes the increment made in onLoadMore so the same page is requested
                        // again on the next pull.
                        InfoFragment.this.pager--;
                        if (refreshView == null) {
                            return;
                        }
                        refreshView.loadmoreFinish(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        if (refreshView == null) {
                            return;
                        }
                        // loadmoreFinish(0) only means the request completed; parseInfoList
                        // appends the page only if the body reports success.
                        refreshView.loadmoreFinish(0);
                        parseInfoList(response);
                    }

                });
    }

    private void parseInfoList(String response) {
        InfoListEntity entity = new Gson().fromJson(response, InfoListEntity.class);
        if (entity.isSuccess()) {
            // Pages are appended after the list that parseData loaded, so the adapter shows pages
            // 1 to pager in order.
            articleList.addAll(entity.getEntity().getArticleList());
            adapter.notifyDataSetChanged();
        }
    }

    private void showBanner(String response) {
        final BannerEntity entity = new Gson().fromJson(response, BannerEntity.class);
        // Both lists are emptied before success is checked, so a response without success leaves
        // them empty while the banner keeps the data it was last given.
        xbannerImages.clear();
        bannerIds.clear();
        if (entity.isSuccess()) {

            final List<BannerEntity.EntityBean.WebsiteImagesListBean> imagesList = entity.getEntity().getWebsiteImagesList();
            if (imagesList != null && imagesList.size() > 0) {
                for (int i = 0; i < imagesList.size(); i++) {
                    xbannerBean xbannerBean = new xbannerBean();
                    // Image paths from the server are relative and get the portal host prefixed;
                    // the link address goes into bannerIds at the same index.
                    xbannerBean.setImgUrl("http://portal.example/" + imagesList.get(i).getImagesUrl());
                    xbannerImages.add(xbannerBean);
                    bannerIds.add(imagesList.get(i).getLinkAddress());
                }
            }


            /**
             * 加载广告图片
             */
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // position indexes xbannerImages, the same list passed to setBannerData, so
                    // each page loads its own image.
                    ImageView img = (ImageView) view.findViewById(R.id.iv_banner_img);
                    Glide.with(mContext).load(xbannerImages.get(position).getImgUrl()).into(img);
                }
            });
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    LogUtil.v("XBanner:" + bannerIds.get(position));

                    // When isExteLink is 0, the link address is passed as key_free to
                    // CourseDetailsActivity, unless it is "/", in which case nothing opens. Any
                    // other value opens getExteUrl in WebViewActivity.
                    if (imagesList.get(position).getIsExteLink() == 0) {
                        if (!TextUtils.equals(bannerIds.get(position), "/")) {
                            try {
                                Intent intent = new Intent(mContext, CourseDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("key_zhibo", 0);
                                bundle.putString("key_free", String.valueOf(bannerIds.get(position)));
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                Log.e("TAG", "OnBannerClick: " + e.toString());
                            }
                        }
                    } else {
                        //如果用户没有登录则不能跳转到外部链接页面
                        if (Constants.ID == 0) {
                            Utils.setToast(getActivity(), "请登录账号");
                        } else {
                            // Constants.ID 0 counts as not logged in, here and in onViewClicked.
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", imagesList.get(position).getExteUrl());
                            mContext.startActivity(intent);
                        }
                    }

                }
            });
            banner.setIsClipChildrenMode(true);
            //设置banner的数据
            banner.setBannerData(R.layout.banner_img, xbannerImages);
        }
    }

    private void parseData(String response) {
        InfoEntity entity = new Gson().fromJson(response, InfoEntity.class);
        // totalPager is taken again on every pull-down, so the load-more limit follows the latest
        // response.
        totalPager = entity.getEntity().getPage().getTotalPageSize();
        // The three lists are cleared together so a refresh replaces rather than appends; the
        // adapter is notified once, at the end.
        articleList.clear();
        courseList.clear();
        articleOneClass.clear();

        /**
         * 获取广告页的背景图片
         */
        String imagesUrl = entity.getEntity().getUnderBanner().getImagesUrl();
        Glide.with(this).load("http://portal.example/" + imagesUrl).placeholder(R.color.color_53).into(bgImage);

        // The badge shows the letter count only when it is above 0; otherwise it is hidden.
        if (entity.getEntity().getLetterNum() > 0) {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(String.valueOf(entity.getEntity().getLetterNum()));
        } else {
            tvPrompt.setVisibility(View.GONE);
        }
        //解析logo地址并且设置
        if (entity.getEntity().getHeadLogo() != null) {
            // The logo loads only when headLogo is present; otherwise the previous logo stays.
            Glide.with(mContext).load("http://portal.example/" + entity.getEntity().getHeadLogo().getImagesUrl()).into(ivLogo);
        }

        articleList.addAll(entity.getEntity().getArticleList());
        courseList.addAll(entity.getEntity().getCourseList());
        // Only the server categories at indices 0 to 3 are added here; the rest are inserted after
        // the tiles for opt1 to opt4.
        int size1 = entity.getEntity().getArticleOneClass().size();
        for (int i = 0; i < size1; i++) {
            if (i <= 3) {
                articleOneClass.add(entity.getEntity().getArticleOneClass().get(i));
            }
        }


        //解析部落的数据item
        for (int i = 0; i < 8; i++) {
            // Eight candidate tiles, one per entry in types; each is added only when its opt field
            // is non-null.
            InfoEntity.EntityBean.ArticleOneClassBean bean = new InfoEntity.EntityBean.ArticleOneClassBean();
            bean.setType(types.get(i));
            // At i == 4, before the opt6 tile, the server categories from index 4 on are appended.
            // Example: with six categories and every opt present, the order is c0 to c3, opt1 to
            // opt4, c4, c5, opt6, opt7, opt8, opt9.
            if (i == 4) {
                int size = entity.getEntity().getArticleOneClass().size();
                for (int j = 0; j < size; j++) {
                    if (j > 3) {
                        articleOneClass.add(entity.getEntity().getArticleOneClass().get(j));
                    }
                }
            }

            switch (i) {
                case 0:
                    if (entity.getEntity().getOpt1() != null) {
                        bean.setSubjectImg(entity.getEntity().getOpt1().getImagesUrl());
                        // Tile names keep the first four characters of the title; case 7 keeps the
                        // whole opt9 title.
                        bean.setSubjectName(entity.getEntity().getOpt1().getTitle().substring(0, 4));
                        articleOneClass.add(bean);
                    }

                    break;
                case 1:
                    if (entity.getEntity().getOpt2() != null) {
                        bean.setSubjectImg(entity.getEntity().getOpt2().getImagesUrl());
                        bean.setSubjectName(entity.getEntity().getOpt2().getTitle().substring(0, 4));
                        articleOneClass.add(bean);
                    }
                    break;
                case 2:
                    if (entity.getEntity().getOpt3() != null) {
                        bean.setSubjectName(entity.getEntity().getOpt3().getTitle().substring(0, 4));
                        bean.setSubjectImg(entity.getEntity().getOpt3().getImagesUrl());
                        articleOneClass.add(bean);
                    }

                    break;
                case 3:
                    if (entity.getEntity().getOpt4() != null) {
                        bean.setSubjectName(entity.getEntity().getOpt4().getTitle().substring(0, 4));
                        bean.setSubjectImg(entity.getEntity().getOpt4().getImagesUrl());
                        articleOneClass.add(bean);
                    }
                    break;
                case 4:
                    // Case 4 pairs the type at index 4 with opt6, and cases 5 to 7 pair with opt7
                    // to opt9.
                    if (entity.getEntity().getOpt6() != null) {
                        bean.setSubjectName(entity.getEntity().getOpt6().getTitle().substring(0, 4));
                        bean.setSubjectImg(entity.getEntity().getOpt6().getImagesUrl());
                        articleOneClass.add(bean);

                    }
                    break;
                case 5:
                    if (entity.getEntity().getOpt7() != null) {
                        bean.setSubjectName(entity.getEntity().getOpt7().getTitle().substring(0, 4));
                        bean.setSubjectImg(entity.getEntity().getOpt7().getImagesUrl());
                        articleOneClass.add(bean);
                    }

                    break;
                case 6:
                    if (entity.getEntity().getOpt8() != null) {
                        bean.setSubjectName(entity.getEntity().getOpt8().getTitle().substring(0, 4));
                        bean.setSubjectImg(entity.getEntity().getOpt8().getImagesUrl());
                        articleOneClass.add(bean);
                    }

                    break;
                case 7:
                    if (entity.getEntity().getOpt9() != null) {
                        bean.setSubjectName(entity.getEntity().getOpt9().getTitle());
                        bean.setSubjectImg(entity.getEntity().getOpt9().getImagesUrl());
                        articleOneClass.add(bean);
                    }

                    break;
            }

        }
        // One notify after all lists are rebuilt redraws articles, courses and tiles together.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Banner auto-play is started on every resume and stopped in onStop.
        super.onResume();
        //开始自动翻页
        banner.startAutoPlay();
    }


    @Override
    public void onStop() {
        super.onStop();
        //停止自动翻页
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the request callbacks check for these nulls before using them.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_main_srarch, R.id.iv_news})
    public void onViewClicked(View view) {
        // One Intent is reused; only its target class depends on the clicked view.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_main_srarch:
                intent.setClass(mContext, SearchActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.iv_news:
                // Without a login (ID 0) the news icon opens the login page and leaves the badge
                // as it is.
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeMessageActivity.class);
                    mContext.startActivity(intent);
                    // The event tells other subscribers to clear their message count, and the
                    // local badge is hidden at once without waiting for a reload.
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "HomeTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }
                break;
        }

    }
}
