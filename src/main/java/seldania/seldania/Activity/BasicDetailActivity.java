/*
 * Shows a paged list of activities for the department passed in the launching intent, with a
 * drop-down menu of three filters above a pull-to-refresh list. onCreate binds the views and reads
 * the title, department id and fallback image from the intent. It then builds the list and sends
 * the first request. Every load goes through getNetData, which sends the current page and filter
 * values and hands the JSON to parseData. parseData appends rows, updates totalPage and the header
 * image, and builds the filter tabs once, on the first successful answer. The shared type field
 * tells the response handlers which pull gesture, if any, to close.
 */
package seldania.seldania.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Adapter.BasicListAdapter;
import seldania.seldania.Adapter.TabProfessionAdapter;
import seldania.seldania.Entity.BasicListEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.DropDownMenu;

public class BasicDetailActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.iv_department)
    ImageView ivDepartment;

    private List<View> popupViews;
    private PullToRefreshLayout refresh_view;
    private PullableListView lv_content;
    private ProgressDialog progressDialog;

     //列表数据
    private List<BasicListEntity.EntityBean.ActivityListBean> activityList;
    private int pid =2;
    private int currentPage =1;
    private int certificateId = 0;    //组织架构筛选
    private int subjectId=0 ;        //活动分类筛选
    private int orderByopt;         //排序
    private boolean isInitPopupView = false;
    private List<String> tabList;
    private BasicListAdapter basicListAdapter;
    private Unbinder unbinder;
    private int totalPage=0;
    private Intent intent;
    private View contentView;
    private String image;
    private String departmentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_detail);
        // Binding must happen before initView, which touches the bound title and back views.
        unbinder = ButterKnife.bind(this);
        initView();
        // initView stores the intent that initData reads, so initData has to run after it.
        initData();
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);

        intent = getIntent();
        departmentName = intent.getStringExtra("departmentName");
        image = intent.getStringExtra("image");
        // Caps the title at nine ems on one line and cuts long department names with an ellipsis.
        tvCenter.setMaxEms(9);
        tvCenter.setSingleLine(true);
        tvCenter.setEllipsize(TextUtils.TruncateAt.END);
        tvCenter.setText(departmentName);
    }

    private void initData() {
        progressDialog = new ProgressDialog(this);

        activityList = new ArrayList<>();
        // With no "parentId" extra, both pid and the structure filter start at 0, and getNetData
        // then leaves pId out of the request.
        pid = intent.getIntExtra("parentId",0);
        certificateId = pid;

        initTabs();
        // The adapter and refresh layout must exist before getNetData, because its callbacks close
        // the refresh layout and fill the adapter's list.
        initContentView();
        getNetData();
    }

    private void initTabs() {
        /*顶部标题数据源*/
        tabList = new ArrayList<>();
        tabList.add("组织架构");
        tabList.add("活动分类");
        tabList.add("排序");
    }

    private void initContentView() {
        /*下拉菜单的内容视图*/
        contentView = View.inflate(this,R.layout.content_basic_list,null);
        refresh_view = (PullToRefreshLayout) contentView.findViewById(R.id.refresh_view);
        lv_content = (PullableListView) contentView.findViewById(R.id.lv_content);
        // Shown at once, so a failed first load can be pulled to retry; the tabs come with the first answer.
        dropDownMenu.setDropDownMenu(new ArrayList<String>(), new ArrayList<View>(), contentView);
        basicListAdapter = new BasicListAdapter(this,activityList);
        lv_content.setAdapter(basicListAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A user id of zero or below counts as not logged in, so the login page opens
                // instead of the detail page.
                if(Constants.ID<=0){
                    Intent intent = new Intent(BasicDetailActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(BasicDetailActivity.this, DemeanorDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail page receives the row's course id as a string under "key_free".
                    bundle.putString("key_free", String.valueOf(activityList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout view) {
                type = TYPE_REFRESH;
                // A refresh restarts at page one and empties the list first, because parseData
                // only appends.
                currentPage =1;
                activityList.clear();
                basicListAdapter.notifyDataSetChanged();
                getNetData();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                // Example: with totalPage 3 and currentPage 3, no request is sent and the gesture
                // is closed with code 2. Before any successful answer totalPage is 0, so load-more
                // always ends this way.
                if(currentPage<totalPage){
                    type = TYPE_LOADMORE;
                    currentPage++;
                    getNetData();
                } else {
                    refresh_view.loadmoreFinish(2);
                }
            }
        });
    }

    /**
     * type records which gesture started the pending request: refresh, load-more, or neither for
     * the first load and filter changes. Only the first two have a layout animation to close.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_REFRESH =1; //下拉刷新
    private final int TYPE_LOADMORE =2;//加载更多
    private int type = TYPE_NORMAL;//加载状态

    private void getNetData() {

        Utils.showProgressDialog(progressDialog);
        Map<String,String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        // pId is sent only while pid is positive. Choosing any structure row sets pid to 0, so
        // later requests rely on certificateId alone.
        if(pid>0){
            map.put("pId", String.valueOf(pid));
        }
        map.put("currentPage", String.valueOf(currentPage));
        map.put("certificateId", String.valueOf(certificateId));
        map.put("subjectId", String.valueOf(subjectId));
        map.put("orderByopt", String.valueOf(orderByopt));
        // Ten rows per page; the server counts totalPage in pages of this size.
        map.put("pageSize", String.valueOf(10));
        Log.e("TAG", "getNetData: pId="+pid+ "  currentPage="+ currentPage +"  certificateId="+certificateId+"  subjectId="+subjectId+"  orderByopt="+orderByopt );
        OkHttpUtils.get().url("https://portal.example//webapp/activity/toActivityList?").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Toast.makeText(BasicDetailActivity.this, "请您连接网络!", Toast.LENGTH_SHORT).show();
                // A failed load-more steps currentPage back, so the next pull asks for the same
                // page again. For example, if page 2 fails, currentPage returns to 1 and the next
                // pull requests 2. Finish code 1 marks failure and 0 marks success.
                if (type == TYPE_LOADMORE){
                    currentPage--;
                    refresh_view.loadmoreFinish(1);
                }else if(type == TYPE_REFRESH){
                    refresh_view.refreshFinish(1);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return; // closed before the answer came: Glide refuses a destroyed activity
                // The gesture is closed before parsing, so the layout settles even if the body
                // turns out to be malformed.
                if (type == TYPE_LOADMORE){
                    refresh_view.loadmoreFinish(0);
                }else if(type == TYPE_REFRESH){
                    refresh_view.refreshFinish(0);
                }
                parseData(response);
            }
        });
    }

    private void parseData(String response) {


        // The dialog is closed here rather than in onResponse, so every answer that reaches
        // parsing closes it, whether good or bad.
        Utils.exitProgressDialog(progressDialog);

        Gson gson = new Gson();
        BasicListEntity entity;
        try {
            // A malformed body throws JsonSyntaxException and an empty one yields null; both end
            // in the same error toast.
            entity = gson.fromJson(response, BasicListEntity.class);
        } catch (JsonSyntaxException e) {
            entity = null;
        }
        if (entity == null) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
        } else if (entity.isSuccess()) {
            // onLoadMore reads this value and stops paging once currentPage reaches it.
            totalPage = entity.getEntity().getPage().getTotalPageSize();
            BasicListEntity.EntityBean.SelectDepartmentBean selectDepartment = entity.getEntity().getSelectDepartment();
            // The server's department image, joined to the site root, is preferred; otherwise the
            // image URL from the intent is shown.
            if (selectDepartment != null && selectDepartment.getImage() != null) {
                Log.e("TAG", "ivLogo=http://portal.example/" + selectDepartment.getImage());
                Glide.with(this).load("http://portal.example/" + selectDepartment.getImage()).into(ivDepartment);
            } else {
                Glide.with(this).load(image).into(ivDepartment);
            }

            List<BasicListEntity.EntityBean.ActivityListBean> activityListBean = entity.getEntity().getActivityList();
            if (activityListBean != null) {
                // New rows are appended; callers that want a fresh list clear activityList before
                // calling getNetData.
                activityList.addAll(activityListBean);
                basicListAdapter.notifyDataSetChanged();
            }

            // Tabs are built only from the first successful answer's department list. Later
            // answers do not rebuild them, even if the list differs.
            if (!isInitPopupView) {
                initPopupViews(entity.getEntity().getDepartmentList());

            }
        } else {
            // A well-formed answer marked unsuccessful shows the server's own message.
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the three drop-down panels in tabList order (structure, type, sort) and installs them
     * with the tab titles, replacing the empty menu set in initContentView. Each panel's click
     * handler records its filter, closes the menu, resets to page one with an empty list and
     * reloads.
     */
    private void initPopupViews(final List<BasicListEntity.EntityBean.DepartmentListBean> departmentList) {
        popupViews = new ArrayList<>();
        final ListView structureListView, typeListView, sortsListView;
        final TabProfessionAdapter structureAdapter, typeAdapter, sortsAdapter;

        /*组织构架PopupWindow的内容 */
        View structureView = View.inflate(this, R.layout.tab_profession, null);
        structureListView = (ListView) structureView.findViewById(R.id.lv_item);
        List<String> structureList = new ArrayList<>();
        // Row 0 is the "all" entry, so row p stands for departmentList.get(p - 1); for example,
        // row 3 is the third department.
        structureList.add("全部");
        for (int i = 0; i < departmentList.size(); i++) {
            structureList.add(departmentList.get(i).getDepartmentName());
            LogUtil.v("组织架构："+departmentList.get(i).getDepartmentName());
        }
        structureAdapter = new TabProfessionAdapter(this, structureList);
        structureListView.setAdapter(structureAdapter);
        // Marks row 1, the first department, as checked when the panel is first shown.
        structureAdapter.checkPosition(1);
        structureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                structureAdapter.checkPosition(position);
                if (position == 0) {
                    // The "all" row goes back to the department passed in as parentId rather than
                    // to 0.
                    certificateId = intent.getIntExtra("parentId",0);
                }else {
                    certificateId = departmentList.get(position-1).getDepartmentId();
                }
                dropDownMenu.closeMenu();
                // Once a structure row is picked, pId is no longer sent, for this request and
                // every later one.
                pid = 0;
                type = TYPE_NORMAL;
                currentPage =1;
                activityList.clear();
                basicListAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        popupViews.add(0, structureView);


        /*类型列表PopupWindow的内容 */
        View typeView = View.inflate(this, R.layout.tab_profession, null);
        typeListView = (ListView) typeView.findViewById(R.id.lv_item);
        List<String> typeList = new ArrayList<>();
        typeList.add("全部");
        typeList.add("支部风采");
        typeList.add("线下活动");
        typeAdapter = new TabProfessionAdapter(this, typeList);
        typeListView.setAdapter(typeAdapter);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                typeAdapter.checkPosition(position);
                 // Rows map to subjectId 0, -1 and -2; any other position would keep the previous
                 // value.
                 switch (position){
                     case 0:
                         subjectId = 0;
                         break;
                     case 1:
                         subjectId = -1;
                         break;
                     case 2:
                         subjectId = -2;
                         break;
                 }
                dropDownMenu.closeMenu();
                currentPage =1;
                type = TYPE_NORMAL;
                activityList.clear();
                basicListAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        popupViews.add(1, typeView);
        
        /* 排序列表的内容 */
        View sortView = View.inflate(this, R.layout.tab_profession, null);
        sortsListView = (ListView) sortView.findViewById(R.id.lv_item);
        List<String> sortsList = new ArrayList<>();
        sortsList.add("默认");
        sortsList.add("时间正序");
        sortsList.add("时间倒序");
        sortsList.add("浏览量");
        sortsList.add("评论数");
        sortsAdapter = new TabProfessionAdapter(this, sortsList);
        sortsListView.setAdapter(sortsAdapter);
        sortsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                sortsAdapter.checkPosition(position);
                dropDownMenu.closeMenu();
                // The row index is sent unchanged as orderByopt, from 0 for the default order up
                // to 4 for the last entry.
                orderByopt =  position;
                currentPage =1;
                type = TYPE_NORMAL;
                activityList.clear();
                basicListAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        popupViews.add(2, sortView);
        // Set before installing, so parseData will not build a second set of tabs.
        isInitPopupView = true;
        dropDownMenu.setDropDownMenu(tabList, popupViews, contentView);
    }

    @OnClick({R.id.iv_back, R.id.iv_srarch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_srarch:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding sets the bound view fields to null and removes their click listeners, so no
        // code may touch those views afterwards.
        unbinder.unbind();
        super.onDestroy();
    }
}
