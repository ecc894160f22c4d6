/*
 * Shows an admin a list of members' dues payment status, filtered by department, month and payment
 * state through a three-tab drop-down menu. initData builds the tab titles, the content view and
 * the popup views in that order, then sends the first request. Every filter handler sets
 * curentPager back to 1, clears taskUserList and calls getNetData, which rebuilds the shared
 * params map from the filter fields. parseData appends the returned rows, and on the first
 * successful reply it also caches the department tree and the user's level. oneKeyRemind reads the
 * same filter fields to ask the server to send SMS payment reminders.
 */
package seldania.seldania.Fragment.info;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Adapter.DepartmentAdapter;
import seldania.seldania.Adapter.DuesInfoAdapter;
import seldania.seldania.Adapter.TabProfessionAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Course96k.ToastUtil;
import seldania.seldania.Entity.DuesPayStatusEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.DialogUtil;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.DropDownMenu;
import seldania.seldania.View.MyListView;

/**
 * 缴费情况的fragment
 */

public class DuesInfoFragment extends BaseFragment {
    private View contentView;
    private DropDownMenu dropDownMenu;//下拉菜单
    private List<String> tabTexts;
    private List<View> popupViews;
    private String[] dates = {"全部", "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    /**
     * Created in initData with pattern yyyy-MM-dd; the month tab uses it to turn the picked year
     * and month into optTime.
     */
    private SimpleDateFormat format;
    private TextView tv_no_content;
    private MyListView lv_content;
    private PullToRefreshLayout refresh_view;

    private DuesInfoAdapter duesInfoAdapter;//适配器
    private TextView tv_total;//当前级别中待缴总金额
    private TextView tv_confirm;//一键短信提醒缴费
    /**
     * Handed to DuesInfoAdapter at construction and only changed in place (clear/addAll) before
     * notifyDataSetChanged, so the adapter and this field keep the same list.
     */
    private List<DuesPayStatusEntity.EntityBean.TaskUserListBean> taskUserList; //json数据解析完成后的数据实体
    private ProgressDialog progressDialog;//等待对话框
    /**
     * One map shared by getNetData and oneKeyRemind; each clears it before filling, so keys from
     * one request never carry into the next.
     */
    private Map<String, String> params;//列表数据请求的参数列表
    /**
     * The departments currently listed in the department tab; departAdapter is built on this list,
     * which is cleared and refilled as the user drills down or goes back.
     */
    private List<DuesPayStatusEntity.EntityBean.DeapartmenListBean> deapartmens;//部门数据集合
    private DepartmentAdapter departAdapter;//部门适配器
    /**
     * Full department list from the first successful response; it stays null until then, and
     * parseData uses that null as a run-once flag.
     */
    private List<DuesPayStatusEntity.EntityBean.DeapartmenListBean> deapartmenList;//当前管理级别的所有数据
    private List<String> dateList;//月份列表
    /**
     * 0 means no department filter: getNetData only sends departmentId when this is above 0.
     */
    private int currentDeparId = 0;//当前选择的部门id
    /**
     * Set from the status tab position, so 0 ("全部") sends no taskCase parameter.
     */
    private int taskCase;//是否缴费的状态,1.未缴纳，2.已缴纳
    private int myLevel; //我所在的等级


    /**
     * Stack of parent ids pushed on each drill-down; the back button reads it at index
     * lasetPosition to rebuild the previous list.
     */
    private List<Integer> lasetDe;//上一点击的的部门id
    private int lastDeparId;//上一点击的部门id
    /**
     * Incremented on each drill-down and decremented by back before indexing lasetDe; after one
     * drill-down it is 1, and back drops it to 0 and reads lasetDe.get(0).
     */
    private int lasetPosition = 0;//上一页的位置
    private int curLevelPosition = 0;//当前页面的位置
    /**
     * Empty means no month filter; otherwise it holds a yyyy-MM-dd string built by the month tab.
     */
    private String optTime = "";

    /**
     * 1-based page sent as page.currentPage; reset to 1 whenever a filter changes.
     */
    private int curentPager = 1;         //当前的页码
    private int totalPager;              //总共的页码
    private int curLevel;                 //当前的页面级别（2,3,4）


    /**
     * 返回要现实到界面上的view对象
     *
     * @return
     */
    @Override
    public View initView() {
        // Only the outer layout holding the menu is inflated here; the list content is attached
        // later by setDropDownMenu in initPopupViews.
        View view = View.inflate(mContext, R.layout.fragment_dues_info, null);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        return view;
    }

    @Override
    public void initData() {
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//格式化日期
        progressDialog = new ProgressDialog(mContext);
        params = new HashMap();
        deapartmens = new ArrayList<>();
        // Order matters: initPopupViews passes tabTexts and contentView to dropDownMenu, and it
        // creates departAdapter, which parseData notifies when the first reply arrives.
        initTabs();//初始化tabs

        initContentView();//初始化下拉菜单和content

        initPopupViews();//初始化下拉菜单列表

        getNetData();
    }

    //初始化tabs
    private void initTabs() {
        tabTexts = new ArrayList<>();
        tabTexts.add("支部");
        tabTexts.add("日期");
        tabTexts.add("缴纳状态");
    }

    //初始化下拉内容显示的view
    private void initContentView() {
        // The views and adapter are built only once, while the listeners below are set again on
        // every call.
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.dues_info_content, null);
            taskUserList = new ArrayList<>();
            tv_no_content = (TextView) contentView.findViewById(R.id.tv_no_content);
            lv_content = (MyListView) contentView.findViewById(R.id.lv_content);
            refresh_view = (PullToRefreshLayout) contentView.findViewById(R.id.refresh_view);
            tv_total = (TextView) contentView.findViewById(R.id.tv_total);
            tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
            //设置适配器
            duesInfoAdapter = new DuesInfoAdapter(mContext, taskUserList);
            lv_content.setAdapter(duesInfoAdapter);
            //解决ListView只显示一条
            Utils.setListViewHeightBasedOnChildren(lv_content);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder request is sent only after the user confirms in the two-button
                // dialog.
                DialogUtil.showDoubleButtonDialog(mContext, "提示", "是否发送短信提醒缴费？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oneKeyRemind();
                    }
                });

            }
        });
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down refresh restarts at page 1 and empties the rows first, because
                // parseData appends instead of replacing.
                curentPager = 1;
                taskUserList.clear();
                getNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Loads the next page only while pages remain; otherwise it ends the load-more
                // gesture with state 2, unlike the 0 and 1 that getNetData uses for success and
                // failure.
                if (curentPager < totalPager) {
                    curentPager++;
                    getNetData();

                } else {
                    refresh_view.loadmoreFinish(2);

                }
            }
        });


    }

    /**
     * 获得网络数据
     *
     * @return void
     */
    private void getNetData() {
        Utils.showProgressDialog(progressDialog);
        // Page size 1000 is fixed; departmentId, taskCase and optTime are added only when their
        // filters are set (id above 0, status above 0, non-empty date).
        params.clear();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("userId", String.valueOf(Constants.ID));
        params.put("page.currentPage", String.valueOf(curentPager));
        params.put("page.pageSize", String.valueOf(1000));
        if (currentDeparId > 0) {
            params.put("departmentId", String.valueOf(currentDeparId));
        }
        if (taskCase > 0) {
            params.put("taskCase", String.valueOf(taskCase));
        }
        if (!TextUtils.isEmpty(optTime)) {
            params.put("optTime", optTime);
        }
        Log.e("TAG", "http://seldania.example//webapp/duesTaskUser/duesTaskManage?");
        OkHttpUtils.get().url("https://seldania.example//webapp/duesTaskUser/duesTaskManage?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                refresh_view.loadmoreFinish(1);
                refresh_view.refreshFinish(1);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse: =====------===" + response);
                Utils.exitProgressDialog(progressDialog);
                // Both indicators are closed with state 0 before parsing, whether or not the body
                // reports success.
                refresh_view.loadmoreFinish(0);
                refresh_view.refreshFinish(0);
                parseData(response);
            }
        });
    }

    /**
     * 解析联网数据，并做处理
     *
     * @param response
     * @return void
     */
    private void parseData(String response) {
        Log.e("TAG", "parseData: response=" + response);
        // Gson maps the body to DuesPayStatusEntity; when isSuccess is false nothing on screen
        // changes.
        DuesPayStatusEntity duesPayStatusEntity = new Gson().fromJson(response, DuesPayStatusEntity.class);
        if (duesPayStatusEntity.isSuccess()) {
            if (deapartmenList == null) {
                deapartmenList = duesPayStatusEntity.getEntity().getDeapartmenList();
                myLevel = duesPayStatusEntity.getEntity().getMyLevel();
                Log.e("TAG", "parseData: 我的等级是" + myLevel);
                // For users below level 4 the department tab is seeded with departments exactly
                // one level below the user, e.g. myLevel 2 lists the level-3 departments; at level
                // 4 or above deapartmens stays empty.
                if (myLevel < 4) {
                    for (int i = 0; i < deapartmenList.size(); i++) {
                        if (myLevel + 1 == deapartmenList.get(i).getLevel()) {
                            deapartmens.add(deapartmenList.get(i));
                        }
                    }
                    departAdapter.notifyDataSetChanged();

                }
            }
            // Stored for onLoadMore, which compares it with curentPager.
            totalPager = duesPayStatusEntity.getEntity().getPage().getTotalPageSize();
            // Rows are appended, so each new query must clear taskUserList first.
            taskUserList.addAll(duesPayStatusEntity.getEntity().getTaskUserList());
            if (taskUserList.size() == 0) {
                refresh_view.setVisibility(View.GONE);
                tv_no_content.setVisibility(View.VISIBLE);
            } else {
                refresh_view.setVisibility(View.VISIBLE);
                tv_no_content.setVisibility(View.GONE);
            }
            duesInfoAdapter.notifyDataSetChanged();
            if (tv_total != null) {
                // Shows the total amount due from the response.
                tv_total.setText(duesPayStatusEntity.getEntity().getMoney() + "");
            }
        }


    }

    /**
     * 给下拉菜单填充内容，并给相应的控件设置监听事件
     */
    @SuppressLint("NewApi")
    private void initPopupViews() {
        // Recreated on every call, outside the null guard, so the drill-down stack starts out
        // empty.
        lasetDe = new ArrayList<>();
        if (popupViews == null) {
            popupViews = new ArrayList<>();
            //部门视图
            View tab_department = View.inflate(mContext, R.layout.tab_department, null);
            final TextView tv_back_level = (TextView) tab_department.findViewById(R.id.tv_back_level);
            TextView tv_all = (TextView) tab_department.findViewById(R.id.tv_all);
            ListView lv_department = (ListView) tab_department.findViewById(R.id.lv_department);
            departAdapter = new DepartmentAdapter(mContext, deapartmens);
            lv_department.setAdapter(departAdapter);
            popupViews.add(tab_department);


            //本级别全部的数据
            tv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "All" queries the department whose children are listed: when the first item
                    // is below the user's level its parentId becomes the filter, e.g. while the
                    // children of department 12 are listed, currentDeparId becomes 12; an empty
                    // list clears the filter, and otherwise the filter is kept.
                    if (deapartmens.size() > 0) {
                        if (deapartmens.get(0).getLevel() > myLevel) {
                            currentDeparId = deapartmens.get(0).getParentId();
                        }
                    } else {
                        currentDeparId = 0;
                    }
                    //每一次点击进页面都要从第一页开始
                    curentPager = 1;
                    taskUserList.clear();
                    duesInfoAdapter.notifyDataSetChanged();
                    dropDownMenu.closeMenu();
                    getNetData();
                }
            });
            tv_back_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back only works while the list is below the user's own level; it
                    // rebuilds the list from the cached tree, using the parent id saved on the
                    // stack.
                    if (deapartmens.get(0).getLevel() > myLevel) {
                        deapartmens.clear();
                        lasetPosition--;
                        for (int i = 0; i < deapartmenList.size(); i++) {
                            Integer integer = lasetDe.get(lasetPosition);
                            Log.e("TAG", "kllllll::::::" + integer + "::" + deapartmenList.get(i).getParentId() + "::" + i);
                            if (integer == deapartmenList.get(i).getParentId()) {
                                deapartmens.add(deapartmenList.get(i));
                            }

                        }
                        // The back button hides once the list is again the top level under the
                        // user (myLevel + 1).
                        if (deapartmens.get(0).getLevel() == myLevel + 1) {
                            tv_back_level.setVisibility(View.GONE);
                        }

                        departAdapter.notifyDataSetChanged();
                    }
                }
            });

            lv_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked department becomes the filter and its level is remembered,
                    // whether it is drilled into or queried.
                    currentDeparId = deapartmens.get(position).getDepartmentId();
                    curLevel = deapartmens.get(position).getLevel();
                    // Picking a top-level (level 2) department starts a new drill-down path, so
                    // the old stack entries are dropped.
                    if (curLevel == 2) {
                        Log.i("TAG", "lasetDe:::::::" + lasetDe);
                        lasetDe.clear();
                    }
                    // A department that is the parent of others is opened to show its children
                    // instead of being queried, and its own parent id is pushed so back can
                    // rebuild the list shown now.
                    if (!isBasic(currentDeparId)) {
                        tv_back_level.setVisibility(View.VISIBLE);
                        lasetPosition++;
                        lastDeparId = deapartmens.get(position).getParentId();
                        lasetDe.add(lastDeparId);
                        deapartmens.clear();
                        for (int i = 0; i < deapartmenList.size(); i++) {
                            if (currentDeparId == deapartmenList.get(i).getParentId()) {
                                deapartmens.add(deapartmenList.get(i));

                            }
                        }

                        departAdapter.notifyDataSetChanged();

                    } else {
                        //每一次点击进页面都要从第一页开始
                        curentPager = 1;

                        //点部门要关闭一下菜单
                        dropDownMenu.closeMenu();
                        taskUserList.clear();
                        getNetData();
                    }

                }
            });
            //设置点击事件，获得时间并查询数据

            View tab_month_dues = View.inflate(mContext, R.layout.tab_month_dues, null);
            final DatePicker date_picker = (DatePicker) tab_month_dues.findViewById(R.id.date_picker);
            // Hides the day field so the picker offers only year and month.
            hideDay(date_picker);
            Button bt_sure = (Button) tab_month_dues.findViewById(R.id.bt_sure);
            popupViews.add(tab_month_dues);

            bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int calendarYear = date_picker.getYear();
                    int tabMonth = date_picker.getMonth();
                    Calendar calendar = Calendar.getInstance();
                    // The day is fixed at 18 and getMonth is 0-based like Calendar.set, so month
                    // index 2 yields a date formatted as yyyy-03-18.
                    calendar.set(calendarYear, tabMonth, 18);
                    optTime = format.format(calendar.getTime());
                    curentPager = 1;
                    taskUserList.clear();
                    //点日期要关闭一下dropDownMenu
                    dropDownMenu.closeMenu();
                    getNetData();
                }
            });

            // Reuses the month layout for the status tab, hiding its year row and showing its list
            // instead.
            View tab_status = View.inflate(mContext, R.layout.tab_month_dues, null);
            ListView lv_status = (ListView) tab_status.findViewById(R.id.lv_content);
            RelativeLayout rl_year = (RelativeLayout) tab_status.findViewById(R.id.rl_year);
            rl_year.setVisibility(View.GONE);
            lv_status.setVisibility(View.VISIBLE);
            List<String> status = new ArrayList<>();
            status.add("全部");
            status.add("未缴纳");
            status.add("已缴纳");
            lv_status.setAdapter(new TabProfessionAdapter(mContext, status));
            popupViews.add(tab_status);
            lv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //缴纳状态变化，要从第一页开始
                    curentPager = 1;
                    // The position maps straight to taskCase: 0 all (no parameter), 1 unpaid, 2
                    // paid.
                    taskCase = position;
                    //点缴纳状态要关闭一下dropDownMenu
                    dropDownMenu.closeMenu();
                    taskUserList.clear();
                    getNetData();
                }
            });

            //init dropDownMenu
            dropDownMenu.setDropDownMenu(tabTexts, popupViews, contentView);
        }
    }

    @Override
    public void addOnClick() {

    }







    //隐藏dataPick日控件
    private void hideDay(DatePicker mDatePicker) {
// 高版本api的隐藏方法
        try {
            // From Lollipop on, the day spinner is found through the system "day" id; older
            // versions reach the private mDaySpinner or mDayPicker field by reflection.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id",
                        "android");
                if (daySpinnerId != 0) {
                    DatePicker picker = mDatePicker;
                    View daySpinner = picker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName())
                            || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void oneKeyRemind() {
        Utils.showProgressDialog(progressDialog);
        params.clear();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("userId", String.valueOf(Constants.ID));
        // Without a chosen department, the reminder targets the parent of the first listed
        // department; if that list is empty, departmentId is left out.
        if (currentDeparId > 0) {
            params.put("departmentId", String.valueOf(currentDeparId));
        } else {
            if (deapartmens.size() > 0) {
                params.put("departmentId", String.valueOf(deapartmens.get(0).getParentId()));
            }
        }
        if (!TextUtils.isEmpty(optTime)) {
            params.put("optTime", optTime);
        }
        // Reminders always target unpaid members (taskCase 1), whatever the status tab shows.
        params.put("taskCase", String.valueOf(1));
        Log.e("TAG", "http://seldania.example//webapp/duesTaskUser/sendMsg?" + params);
        OkHttpUtils.get().url("https://seldania.example//webapp/duesTaskUser/sendMsg?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Toast.makeText(mContext, "短信提醒发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse: =-=-=-=-=====---" + response);
                Utils.exitProgressDialog(progressDialog);
                try {
                    // The server's message is shown whether success is true or false; a body that
                    // fails to parse shows the generic failure text.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "短信提醒发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    //根据等级判断是不是领导，多次判断的地方使用
    public boolean getIsAdmin() {
        // Levels 1 to 4 count as admin; 0 and 5 or above do not.
        if (myLevel > 0 && myLevel < 5) {
            return true;
        } else {
            return false;
        }
    }

    //返回当前部门是不是基层支部
    public boolean isBasic(int id) {
        // True when no cached department names this id as its parent, i.e. it has no children;
        // deapartmenList must already be set by a successful reply.
        for (int i = 0; i < deapartmenList.size(); i++) {
            if (deapartmenList.get(i).getParentId() == id) {
                //如果能说明不是子子部门
                return false;
            }
        }
        return true;
    }

    //遍历本级部门，目前总是返回true
    public boolean isFirst() {
        for (int i = 0; i < deapartmens.size(); i++) {
            deapartmens.get(i).getLevel();
        }
        return true;
    }

    //可见时提示非管理员无权查看
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reads the cached "isAdmin" level (0 if missing) and only shows a toast for values
            // outside 1 to 4; the content itself stays in place.
            int isAdmin = SPCacheUtils.getInt(getContext(), "isAdmin", 0);
            if (isAdmin <= 0 || isAdmin >= 5) {
                ToastUtil.show("缴费情况仅管理员可见!", Toast.LENGTH_SHORT);
            }
        }
    }
}
