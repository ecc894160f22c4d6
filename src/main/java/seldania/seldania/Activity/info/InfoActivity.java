/*
 * Shows a paged, filterable list of articles for one parent subject, whose ids and names arrive
 * through the launching Intent. onCreate binds the views, reads the extras and builds the list
 * view, then sends two separate GET requests to the same endpoint. One request fills the article
 * list. The other supplies the subject and teacher lists that build the three drop-down tabs. The
 * fields subjectId, teacherId, sort, currentPage and type are shared by every list request: the
 * pull-to-refresh callbacks and the tab selections change them, then reload, and each loaded page
 * is appended to articleList for the adapter.
 */
package seldania.seldania.Activity.info;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MePage.MeMessageActivity;
import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Adapter.InfoListAdapter;
import seldania.seldania.Adapter.TabProfessionAdapter;
import seldania.seldania.Entity.InfoListEntity;
import seldania.seldania.Entity.bean.ArticleListBean;
import seldania.seldania.Entity.bean.TeacherListBean;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.DropDownMenu;
import seldania.seldania.View.MyRecyclerView;

/**
 * 资讯列表页
 */
public class InfoActivity extends AppCompatActivity {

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
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    private int parentSubjectId; //父Id
    /**
     * Sent as a filter only when greater than zero; choosing "全部" in the subject tab sets -1,
     * which drops the parameter.
     */
    private int subjectId = 0; //专业Id
    /**
     * Sent only when positive; unselecting a teacher tag sets -1, which removes the filter from
     * the next request.
     */
    private int teacherId; //老师Id
    /**
     * Page numbers start at 1. A failed load-more decrements this again, so the next pull asks for
     * the same page.
     */
    private int currentPage = 1; //页码
    /**
     * Page count from the last successful list response, used by onLoadMore. It starts at 0, so a
     * load-more before any response reports that everything is loaded.
     */
    private int totalPager;
    /**
     * -1 means no orderby parameter; the sort tab replaces it with 0, 2 or 3.
     */
    private int sort = -1; //排序
    private String subjectName;//父专业名称
    private String subSubjectName;//子专业名称

    private ProgressDialog progressDialog;
    private PullToRefreshLayout refresh_view;
    private List<ArticleListBean> articleList;//文章列表
    private InfoListAdapter infoListAdapter;
    private List<String> tabTexts;
    private List<View> popupViews;
    private View contentView;

    private final int NORMAL = 0;
    private final int REFRESH = 1;
    private final int LOADMORE = 2;
    /**
     * Tells the request callbacks which PullToRefreshLayout finish call to make. The refresh
     * listener sets it and refreshData resets it; it is not reset after a request completes.
     */
    private int type = NORMAL; //刷新类型 0：非下拉状态 1：下拉刷新 2：上拉加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        ivMainSrarch.setVisibility(View.VISIBLE);//搜索
        ivNews.setVisibility(View.VISIBLE);//消息
        tvCenter.setVisibility(View.VISIBLE);
    }

    private void initData() {
        Intent intent = getIntent();
        parentSubjectId = intent.getIntExtra("parentSubjectId", 0);//父Id
        subjectId = intent.getIntExtra("subjectId", 0);//专业Id
        subjectName = intent.getStringExtra("subjectName");//专业名称
        subSubjectName = intent.getStringExtra("subSubjectName");//子专业名称
        // subjectName is null when the extra is absent.
        tvCenter.setText(subjectName);
        progressDialog = new ProgressDialog(this);
        // Must run before both requests, because parseData uses articleList, infoListAdapter and
        // refresh_view, and getFilterData hands contentView to the drop-down menu.
        initContentView();
        getInfoList();
        getFilterData();
    }

    /**
     * 资讯列表接口
     */
    private void getInfoList() {
        // Both requests share this dialog, and each one hides it in both callbacks.
        Utils.showProgressDialog(progressDialog);
        Map<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("currentPage", String.valueOf(currentPage));//页码
        params.put("parentSubjectId", String.valueOf(parentSubjectId));//父Id
        // Optional filters are added only when set, so 0 or -1 leaves them out. For example,
        // teacherId 7 with subjectId -1 sends only teacherId.
        if (teacherId > 0) {
            params.put("teacherId", String.valueOf(teacherId));
        }
        if (subjectId > 0) {
            params.put("subjectId", String.valueOf(subjectId));
        }
        if (sort >= 0) {
            params.put("orderby", String.valueOf(sort));//0:按时间倒序  2：点击量  3：按时间升序
        }
        Log.e("wtf", "资讯列表：" + "http://app.example//webapp/showlist2?");
        OkHttpUtils.get()
                .url("https://app.example//webapp/showlist2?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        // Status 1 marks a failure and parseData passes 0 for success. With type
                        // NORMAL, nothing is finished and the list stays as it was, which is empty
                        // after refreshData.
                        if (type == REFRESH) { //下拉刷新失败
                            refresh_view.refreshFinish(1);
                        } else if (type == LOADMORE) { //上拉加载更多失败
                            // Undoes the increment made in onLoadMore.
                            currentPage -= 1;
                            refresh_view.loadmoreFinish(1);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        parseData(response);
                    }
                });
    }

    /**
     * 获取筛选数据
     */
    private void getFilterData() {
        // Sends only the token, page and parent id, with none of the subject, teacher or sort
        // filters, and reads only subjectList and teacherList from the reply.
        Utils.showProgressDialog(progressDialog);
        Map<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("currentPage", String.valueOf(currentPage));//页码
        params.put("parentSubjectId", String.valueOf(parentSubjectId));//父Id
        Log.e("wtf", "资讯列表-筛选数据：" + "http://app.example//webapp/showlist2?");
        OkHttpUtils.get()
                .url("https://app.example//webapp/showlist2?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        // On failure the menu is still built, with just "全部" in the subject tab
                        // and no teachers, so the tab bar appears either way.
                        initTab();
                        initPopupView(null, new ArrayList<TeacherListBean>());
                        dropDownMenu.setDropDownMenu(tabTexts, popupViews, contentView);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        InfoListEntity listEntity = new Gson().fromJson(response, InfoListEntity.class); //用Gson解析
                        if (listEntity.isSuccess()) {
                            List<InfoListEntity.EntityBean.SubjectListBean> subjectList = listEntity.getEntity().getSubjectList();//专业
                            List<TeacherListBean> teacherList = listEntity.getEntity().getTeacherList();//老师
                            initTab();
                            initPopupView(subjectList,teacherList);
                            dropDownMenu.setDropDownMenu(tabTexts, popupViews, contentView);
                            // When launched for a sub-subject, the first tab shows its name
                            // instead of "全部"; the subjectId extra already filters the list.
                            if(!TextUtils.isEmpty(subSubjectName)){
                                dropDownMenu.setTabText(0,subSubjectName);
                            }
                        } else {
                            initTab();
                            initPopupView(null, new ArrayList<TeacherListBean>());
                            dropDownMenu.setDropDownMenu(tabTexts, popupViews, contentView);
                        }
                    }
                });
    }

    /**
     * 解析数据
     *
     * @param response
     */
    private void parseData(String response) {
        // The pull animation is finished as a success before isSuccess() is checked, even if the
        // server reports failure.
        if(type == REFRESH){ //下拉刷新成功
            refresh_view.refreshFinish(0);
        }else if(type == LOADMORE){ //上拉加载更多成功
            refresh_view.loadmoreFinish(0);
        }
        InfoListEntity listEntity = new Gson().fromJson(response, InfoListEntity.class); //用Gson解析
        if (listEntity.isSuccess()) {
            totalPager = listEntity.getEntity().getPage().getTotalPageSize();
            // Appends rather than replaces. onRefresh and refreshData clear articleList before
            // requesting page 1.
            articleList.addAll(listEntity.getEntity().getArticleList());
            infoListAdapter.notifyDataSetChanged();
        } else if (type == LOADMORE) {
            // A page the server rejected is un-counted, as in onError.
            currentPage -= 1;
        }
    }

    /**
     * RecyclerView
     */
    private void initContentView() {
        // The adapter created below holds this same list, so later addAll and clear calls appear
        // after notifyDataSetChanged.
        articleList = new ArrayList<>();
        // The layout is inflated only once; calling this method again rebinds the existing views.
        if (contentView == null) {
            contentView = View.inflate(this, R.layout.info_content, null);
        }
        refresh_view = (PullToRefreshLayout) contentView.findViewById(R.id.refresh_view);
        MyRecyclerView rvContent = (MyRecyclerView) contentView.findViewById(R.id.rv_content);
        infoListAdapter = new InfoListAdapter(this, articleList);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//添加分割线
        rvContent.setAdapter(infoListAdapter);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Page 1 is requested into an emptied list, so the response replaces the old
                // content.
                type = REFRESH;
                currentPage = 1;
                articleList.clear();
                infoListAdapter.notifyDataSetChanged();
                getInfoList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with totalPager 3 and currentPage 3, loadmoreFinish(2) ends the pull
                // without a request; with currentPage 2, the page becomes 3 and page 3 is
                // requested.
                if (currentPage < totalPager) {
                    type = LOADMORE;
                    currentPage += 1;
                    getInfoList();
                } else { //已全部加载
                    refresh_view.loadmoreFinish(2);
                }
            }
        });
    }

    /**
     * 顶部菜单
     */
    private void initTab() {
        // The three labels match, by index, the popup views that initPopupView adds at positions
        // 0, 1 and 2.
        tabTexts = new ArrayList<>();
        tabTexts.add("全部");
        tabTexts.add("筛选");
        tabTexts.add("排序");
    }

    /**
     * 下拉菜单
     */
    private void initPopupView(final List<InfoListEntity.EntityBean.SubjectListBean> subjectList, final List<TeacherListBean> teacherList) {
        popupViews = new ArrayList<>();
        //专业listView
        View professionView = View.inflate(this, R.layout.tab_profession, null);
        //加载listView
        ListView professionList = (ListView) professionView.findViewById(R.id.lv_item);
        //准备数据
        final List<String> professions = new ArrayList<>();
        // "全部" occupies position 0 and shifts every subject down by one, which is why the click
        // handler reads subjectList at position - 1. When subjectList is null, only position 0
        // exists.
        professions.add("全部");
        if (subjectList != null) {
            for (int i = 0; i < subjectList.size(); i++) {
                professions.add(subjectList.get(i).getSubjectName());
            }
        }
        professionList.setAdapter(new TabProfessionAdapter(this, professions));
        professionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dropDownMenu.setTabText(0, professions.get(position));
                if (position == 0) { //全部
                    subjectId = -1;
                } else {
                    // Example: tapping position 2 takes subjectList.get(1), the second subject.
                    subjectId = subjectList.get(position - 1).getSubjectId();
                }
                refreshData(); //刷新数据
            }
        });
        popupViews.add(0, professionView);
        //筛选
        View filterView = View.inflate(this, R.layout.tab_filter, null);
        //加载FlowLayout
        TagFlowLayout flowLayout_teacher = (TagFlowLayout) filterView.findViewById(R.id.tfl_teacher);
        // The adapter renders teacherList. Selecting a tag stores its teacher id and shows the
        // selected style; unselecting clears the id and restores the plain style.
        flowLayout_teacher.setAdapter(new TagAdapter<TeacherListBean>(teacherList) {
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                teacherId = teacherList.get(position).getId();
                TextView tvTeacher = (TextView) view.findViewById(R.id.tv_name);
                ImageView ivSelectGreen = (ImageView) view.findViewById(R.id.iv_select_green);
                ivSelectGreen.setVisibility(View.VISIBLE);
                tvTeacher.setBackgroundResource(R.drawable.item_screen_bg_yes);
                tvTeacher.setTextColor(ContextCompat.getColor(InfoActivity.this, R.color.color_53));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                teacherId = -1;
                TextView tvTeacher = (TextView) view.findViewById(R.id.tv_name);
                ImageView ivSelectGreen = (ImageView) view.findViewById(R.id.iv_select_green);
                ivSelectGreen.setVisibility(View.INVISIBLE);
                tvTeacher.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                tvTeacher.setTextColor(ContextCompat.getColor(InfoActivity.this, R.color.color_66));
            }

            @Override
            public View getView(FlowLayout parent, int position, TeacherListBean o) {
                // A new item view is inflated per position, showing the teacher's name.
                View teacherItem = View.inflate(InfoActivity.this, R.layout.tv_fragment, null);
                TextView tvTeacher = (TextView) teacherItem.findViewById(R.id.tv_name);
                ImageView ivSelectGreen = (ImageView) teacherItem.findViewById(R.id.iv_select_green);
                tvTeacher.setText(teacherList.get(position).getName());
                return teacherItem;
            }
        });
        flowLayout_teacher.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The request sent here carries whatever teacherId the selection callbacks have
                // set. Returning true marks the click as handled.
                refreshData();//刷新数据
                return true;
            }
        });
        popupViews.add(1, filterView);
        //排序
        View sortView = View.inflate(this, R.layout.tab_profession, null);
        //加载listView
        ListView sortList = (ListView) sortView.findViewById(R.id.lv_item);
        //准备数据
        final List<String> sorts = new ArrayList<>();
        sorts.add("时间倒序");
        sorts.add("点击量");
        sorts.add("时间正序");
        sortList.setAdapter(new TabProfessionAdapter(this, sorts));
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps list positions to the server's orderby codes: 0 to 0, 1 to 2, and 2 to 3,
                // as noted in getInfoList.
                switch (position) {
                    case 0: //时间倒序
                        sort = 0;
                        break;
                    case 1: //点击量
                        sort = 2;
                        break;
                    case 2: //时间正序
                        sort = 3;
                        break;
                }
                refreshData(); //刷新数据
            }
        });
        popupViews.add(2, sortView);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // A filter change resets type to NORMAL so the callbacks do not finish a pull that is not
        // running. It then returns to page 1 and clears the list before requesting, so results for
        // the old filter are dropped.
        type = NORMAL;
        currentPage = 1;
        articleList.clear();
        infoListAdapter.notifyDataSetChanged();
        // Closes the open drop-down so the refreshed list is visible.
        dropDownMenu.closeMenu();
        getInfoList();
    }

    @OnClick({R.id.iv_back, R.id.iv_main_srarch, R.id.iv_news})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.iv_main_srarch: //搜索
                intent.setClass(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_news: //消息
                // A Constants.ID of 0 is treated as not logged in, which sends the user to the
                // login screen instead of the messages screen.
                if (Constants.ID == 0) { //未登录
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else { //登录
                    intent.setClass(this, MeMessageActivity.class);
                    startActivity(intent);
                    //清除页面上的消息个数
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "HomeTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }
                break;
        }
    }
}
