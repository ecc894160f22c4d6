/*
 * Shows a paged, filterable course list. Every filter change (from the filter menu, an event or a
 * public setter) writes into shared query fields, resets to page 1 and calls materialRefresh,
 * which builds the query string and posts it with token parameters through courseInitData. The
 * response goes through parseData into Gson, the filter lists are cached, and showData builds the
 * adapter, replaces its rows or appends them, depending on the state field. Pull-down and pull-up
 * gestures drive the same path through state and the page counter pageyeshu. EventBus registration
 * lasts from initView to onDestroyView.
 */
package seldania.seldania.Fragment.Main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Adapter.CourseBaseAdapter;
import seldania.seldania.Adapter.ScreenMenuBaseAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.CourseEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.ListPopuScreenMenuView;

public class CourseFragment extends BaseFragment {
    @BindView(R.id.tv_nullList)
    TextView tv_nullList;
    @BindView(R.id.tv_center)
    TextView tvTitle;
    @BindView(R.id.include)
    LinearLayout include;
    private List<List<String>> sellTypeList;
    private List<CourseEntity.EntityBean.TeacherListBean> teacherList;
    @BindView(R.id.mMenuView)
    ListPopuScreenMenuView mMenuView;
    @BindView(R.id.lv_course_refresh)
    PullableListView lvCourseRefresh;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;///上拉加载下拉刷新
    private String urlRefresh;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> mobileSubjecs;//课程筛选的父子类
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList;
    private List<CourseEntity.EntityBean.CourseListBean> courseList;//最新最热--ListView数据
    private CourseBaseAdapter courseBaseAdapter;
    private ScreenMenuBaseAdapter screenMenuBaseAdapter;
    /**
     * Set after the first successful response, so screenMenu builds the filter adapter only once;
     * later responses only refresh the list.
     */
    private boolean isBooleanScreen = false;//筛选菜单是否已创建
    private int courseOneScreen =1;//课程信息筛选
    /**
     * Current page, starting at 1. Load-more increments it, every refresh or filter change resets
     * it to 1, and a failed load-more steps it back.
     */
    private int pageyeshu = 1;
    /**
     * Page count from the last response; load-more stops once pageyeshu reaches it. For example,
     * with 3 pages a pull-up on page 3 ends with loadmoreFinish(2) and sends no request.
     */
    private int totalPageSize;//分页
    private final int STATE_NORMAL = 11;///正常显示
    private final int STATE_REFRESH = 22;///刷新数据
    private final int STATE_MORE = 33;///加载数据
    /**
     * Chooses how showData handles the next response: NORMAL builds a new adapter, REFRESH
     * replaces the rows, MORE appends them. It keeps its value until another action changes it.
     */
    private int state = STATE_NORMAL;
    /**
     * Subject id sent as subjectId; the type presets set it to "0", and the filter menu overwrites
     * it with the chosen subject.
     */
    private String STR_COURSE ="0";
    private String SORT ="综合排序";//最新最热筛选
    private ProgressDialog progressDialog;

    private boolean isLiveing;
    private boolean queryNotStarted;
    private int memberTypeId;
    private boolean queryAudition;

    Unbinder unbinder;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;

    public CourseFragment() {

    }
    /**
     * Starts a request for the given subject, with the BYGONE order preset, directly in the
     * constructor, before any view is bound; if the response arrives while refreshView is still
     * null, parseData returns without showing it. The fields declared further down already hold
     * their initial values here, because Java runs all field initializers before the constructor
     * body.
     */
    @SuppressLint("ValidFragment")
    public CourseFragment(String subjectid) {
        this.STR_COURSE=subjectid;
        typeFree="false";
        sellType="";
        type="BYGONE";
        materialRefresh();
    }

    private String type="";
    private String sellType="";
    private String typeFree="false";
    /**
     * Index of the sell type chosen through FilterType (0 COURSE, 1 LIVE, 2 PACKAGE); it is -1
     * until then and is passed to the menu adapter when that is created.
     */
    private int sellTypeOne=-1;
    // 根据传递的值获取单类需要加载的数据
    public void getMore(int i, String mobilsuijectid) {
        // Index 0 selects free courses, 1 popular and 2 newest; all three reset the subject to "0"
        // and the sell type to COURSE. Any other index leaves the filters unchanged but still
        // reloads page 1.
        if (i == 0){
            STR_COURSE ="0";
            typeFree="true";//免费
            sellType="COURSE";
            type="BYGONE";
        }else if (i == 1)
        {
            STR_COURSE ="0";
            typeFree="false";//热门
            type="FOLLOW";
            sellType="COURSE";
        }
        else if (i == 2)
        {
            STR_COURSE ="0";
            typeFree="false";//最新
            type="NEW";
            sellType="COURSE";
        }
        resetToFirstPage();
        materialRefresh();
    }
    //课程筛选
    public void FilterType(String sellType) {
        this.sellType = sellType;
        // Because of this starting value, an unknown sell type falls back to index 0: "LIVE" gives
        // 1, while any unmatched string gives 0 and is still sent unchanged as sellType.
        int mIndext =0;
        if (TextUtils.equals(sellType,"COURSE")){
            mIndext=0;
        }else if (TextUtils.equals(sellType,"LIVE")){
            mIndext=1;
        }else if (TextUtils.equals(sellType,"PACKAGE")){
            mIndext=2;
        }
        // The menu adapter exists only after the first successful response; until then the index
        // is kept in sellTypeOne for when the adapter is created.
        if (screenMenuBaseAdapter !=null){
                screenMenuBaseAdapter.ScreenMenuTagAdapter(mIndext);
        }
        sellTypeOne  =mIndext;
        resetToFirstPage();
        materialRefresh();
    }
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.coursepage, null);
        // Binds the annotated views to this layout; onDestroyView releases the returned Unbinder.
        unbinder = ButterKnife.bind(this, view);
        ivSrarch.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程列表");
        progressDialog = new ProgressDialog(getActivity());
        lvCourseRefresh.setEmptyView(tv_nullList);
        // EventBus throws if the same subscriber registers twice, so this check stops a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the header content down by the status bar height so it is not drawn under the bar.
        include.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension; if the id is not found, the
        // method returns 0 and no padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //更新课程列表展示
    @Subscribe(
                 priority = 100, // 值越大，优先级约高
                 sticky = false,
                 threadMode = ThreadMode.MAIN)/*ThreadMode.MAIN:主线程执行*/
    public void onEventMainThread(MessageEvent messageEventId) {
        // The three checks are independent. "typeFree" also clears the order so that only the free
        // flag filters, while "FOLLOW" and "NEW" set the order and turn the free flag off; other
        // event types are ignored.
        if (TextUtils.equals(messageEventId.type,"typeFree")){//免费
            typeFree="true";
            type="";
            resetToFirstPage();
            materialRefresh();
        }
        if (TextUtils.equals(messageEventId.type,"FOLLOW")){//热门
            type="FOLLOW";
            typeFree="false";
            resetToFirstPage();
            materialRefresh();
        }
        if (TextUtils.equals(messageEventId.type,"NEW")){//最新
            type="NEW";
            typeFree="false";
            resetToFirstPage();
            materialRefresh();
        }
    }

    private void resetToFirstPage() {
        // STATE_REFRESH is chosen only once an adapter exists; before that, state keeps its value
        // so the first response goes to the branch that creates the adapter.
        if (courseBaseAdapter != null) {
            state = STATE_REFRESH;
        }
        pageyeshu = 1;
    }


    /***
     * 请求网络获取课程数据
     * @param url
     */
    private void courseInitData(String url) {
        // The filters travel in the URL query; only the token and its time are sent as POST form
        // parameters.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "课程请求数据显示失败==" + e);
                Utils.exitProgressDialog(progressDialog);
                // The callback can arrive after onDestroyView has unbound the views, so it stops
                // here instead of touching a null layout.
                if (refreshView == null) {
                    return;
                }
                // A failed load-more steps the page back so the next pull-up asks for the same
                // page again; for example, if loading page 3 fails, the counter returns to 2.
                if (state == STATE_MORE) {
                    pageyeshu--;
                    refreshView.loadmoreFinish(1);
                } else {
                    refreshView.refreshFinish(1);
                }
            }

            @Override
            public void onResponse(final String response, int id) {
                parseData(response);
            }
        });
    }

    /**
     * 课程列表
     *
     * @param response
     */
    private void parseData(String response) {
        // The dialog is closed before the null check, so it does not stay open after the views are
        // gone.
        Utils.exitProgressDialog(progressDialog);
        if (refreshView == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Both keys are required: if either is missing, getBoolean or getString throws
            // JSONException, which is only printed, and the refresh spinner is not finished.
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                CourseEntity bean = parseJson(response);
                // Each response replaces all these lists; the filter lists are used only when the
                // menu is first built.
                mobileSubjecs = bean.getEntity().getParentSubjectList();//缓存筛选分类信息
                memberTypeList = bean.getEntity().getMemberTypeList();
                teacherList = bean.getEntity().getTeacherList();//老师信息
                totalPageSize = bean.getEntity().getPage().getTotalPageSize();//总页数
                courseList = bean.getEntity().getCourseList();//课程数据
                sellTypeList = bean.getEntity().getSellTypeList();//筛选条件
                showData(state);
                if (!isBooleanScreen) {
                    screenMenu();//筛选条件
                    isBooleanScreen = true;
                }
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
            // Also finishes the pull-down spinner when success is false, after the server message
            // has been shown.
            refreshView.refreshFinish(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 筛选按钮
     */
    private void screenMenu() {
        // Builds the filter menu adapter from the cached subject, teacher and sell-type lists and
        // the current selections.
        if (mobileSubjecs.size() > 0 && !isBooleanScreen) {
            screenMenuBaseAdapter = new ScreenMenuBaseAdapter<>(mobileSubjecs, mContext, courseOneScreen,teacherList,sellTypeList,sellTypeOne);
            screenMenuBaseAdapter.setOnScreenLisenter(new ScreenMenuBaseAdapter.ScreenLisenter() {
                @Override
                public void screen(String getcresurce, String getstr_teacher,int flag,int positionTeacher,boolean flag1, boolean flag2, boolean flag3, String gettxt_mmb_list_fre) {
                    // Logs the values before this selection changes them. Flag 0 is a subject
                    // choice; flag 1 is a teacher or sell-type choice that also sets the free
                    // flag, the bargain flag and the three query flags; flag 2 is a sort choice.
                    Log.e("TAG", "screen: sellType="+sellType+" teacherId="+teacherId);
                    if (flag==0){//课程分类
                        STR_COURSE = getcresurce;
                    }
                    if (flag==1){//老师分类
                        sellType =getstr_teacher;//老师分类
                        teacherId =positionTeacher;
                        typeFree = getcresurce;
                        isBargainIng = gettxt_mmb_list_fre;
                        queryAudition = flag1; isLiveing = flag2; queryNotStarted = flag3;
                    }
                    if (flag==2){//最新最热
                        // "排序" returns to the default order and clears the free flag. The other
                        // labels map to NEW, FOLLOW, ASCENDING and DESCENDING, and an unmatched
                        // label keeps the previous order.
                        if (getcresurce.equals("排序")){
                            type="BYGONE";
                            typeFree="false";
                        }
                        if (getcresurce.equals("最新课程")){
                            type="NEW";
                        }
                        if (getcresurce.equals("热门课程")){
                            type="FOLLOW";
                        }
                        if (getcresurce.equals("价格从低到高")){
                            type="ASCENDING";
                        }
                        if (getcresurce.equals("价格从高到低")){
                            type="DESCENDING";
                        }
                        SORT =type;
                    }
                    // Every selection, whatever the flag, reloads from page 1 and replaces the
                    // rows.
                    state = STATE_REFRESH;//刷新状态
                    pageyeshu = 1;// a new filter or sort starts again from page 1
                    materialRefresh();//刷新数据
                }
            });
            mMenuView.setAdapter(screenMenuBaseAdapter);
        }
    }

    /**
     * 解析请求数据
     */
    private CourseEntity parseJson(String response) {
        // Maps the whole response body onto CourseEntity, whose entity part parseData then reads.
        Gson gson = new Gson();
        CourseEntity bean = gson.fromJson(response, CourseEntity.class);
        return bean;
    }

    /**
     * 最新刷新网络数据
     */
    public void materialRefresh() {
        // 不含token的部分，可用于日志输出
        String urlParams = "https://seldania.example//webapp/cou/list?" + "isBargainIng="+isBargainIng+
                "&currentPage="+pageyeshu+
                "&pageSize=10"+
                "&subjectId="+STR_COURSE+
                "&sellType="+sellType+
                "&isFree="+typeFree+
                "&order="+type+
                "&memberTypeId="+memberTypeId+
                "&courseName="+courseName+
                "&queryAudition="+queryAudition+
                "&isLiveing="+isLiveing+
                "&queryNotStarted="+queryNotStarted+
                "&teacherId="+teacherId;
        // The values are joined into the query as plain strings, with a fixed page size of 10. For
        // example, after getMore(1, ...) on page 1 the query carries currentPage=1, subjectId=0,
        // sellType=COURSE, isFree=false and order=FOLLOW.
        urlRefresh = urlParams;
        courseInitData(urlRefresh);
        Log.e("TAG", "materialRefresh: ===" + urlParams);
    }

    /**
     * Sent as isBargainIng; the teacher section of the filter menu sets it.
     */
    private String isBargainIng ="";//isBargainIng="";已结束 isBargainIng="ISBARGAINING"正在热销
    private String courseName = "";
    private int teacherId =0;
    @Override
    public void initData() {
        super.initData();
        // parseData or onError closes this dialog when the response arrives.
        Utils.showProgressDialog(progressDialog);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            //刷新
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down always returns to page 1 and replaces the rows.
                state = STATE_REFRESH;
                pageyeshu = 1;
                materialRefresh();
            }
            //加载更多
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_MORE;
                // For example, on page 2 of 3 this requests page 3; on page 3 of 3 it only ends
                // the pull-up with loadmoreFinish(2).
                if (pageyeshu < totalPageSize)
                { // 判断是否还有更多页
                    pageyeshu++; materialRefresh();
                }
                else
                { // 没有更多数据
                    refreshView.loadmoreFinish(2); }
            }
        });

    }



    // 根据state（状态）展示Listview
    public void showData(int state) {
        // The parameter is the state field, passed in by parseData.
        switch (state) {
            case STATE_NORMAL:// 正常显示Listview
                if (courseList != null && courseList.size()>0) {
                    courseBaseAdapter = new CourseBaseAdapter(mContext, courseList);
                    lvCourseRefresh.setAdapter(courseBaseAdapter);
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_REFRESH:// 下来刷新数据/切换最新最热/筛选/加载数据
                // The rows from the response replace everything shown; remove() clears the adapter
                // before addData.
                pageyeshu =1;
                if (courseBaseAdapter == null) {
                    courseBaseAdapter = new CourseBaseAdapter(mContext, courseList);
                    lvCourseRefresh.setAdapter(courseBaseAdapter);
                } else {
                    courseBaseAdapter.remove();
                    courseBaseAdapter.addData(courseList);
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_MORE:// 加载更多
                Log.e("TAG", "加载更多。。。。");
                // An empty page appends nothing but still ends the pull-up.
                if (courseList != null && courseList.size()>0) {
                    courseBaseAdapter.addData(courseList);
                }
                refreshView.loadmoreFinish(0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; this is why pending request callbacks check refreshView for null.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void addOnClick() {
        // Passing this makes the fragment itself, through its base type, handle list item clicks.
        lvCourseRefresh.setOnItemClickListener(this);
        //搜索课程
        ivSrarch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent courseSrarchIntent = new Intent(mContext, SearchActivity.class);
                // Tags the launch with this fragment's name in the "Fragment" extra.
                courseSrarchIntent.putExtra("Fragment","CourseFragment");
                mContext.startActivity(courseSrarchIntent);
            }
        });
    }

}
