/*
 * Shows the organisational-life list screen: three paged list fragments for the queryState values
 * 1, 2 and 3 under a tab strip, wrapped in a drop-down menu with three filter popups. On creation
 * it builds the tabs and pages, then requests the department list. A department response triggers
 * the activity-type request, and a non-empty activity-type result builds the popups and hands
 * them, with the content view, to the drop-down menu. Both responses refresh shared lists in
 * Constants. Each filter choice is posted to EventBus as a sticky LiveInquiryEvent rather than
 * applied here.
 */
package seldania.seldania.life.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import seldania.seldania.Adapter.FragmentViewPageAdapder;
import seldania.seldania.Adapter.TabProfessionAdapter;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.DropDownMenu;
import seldania.seldania.life.Entity.ActivityTypeListEntity;
import seldania.seldania.life.Entity.DepartmentEntity;
import seldania.seldania.life.Entity.DepartmentListEntity;
import seldania.seldania.life.Event.LiveInquiryEvent;
import seldania.seldania.life.base.LifeBaseActivity;
import seldania.seldania.life.fragment.LifeInfoListFragment;
import seldania.seldania.life.view.ActivityTypeView;
import seldania.seldania.life.view.DepartmentMeetingView;

public class LifeListActivity extends LifeBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.life_dropDownMenu)
    DropDownMenu mLifeDropDownMenu;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;

    private Button mReleaseEventBtn;
    private Context mContext;
    private List<String> tabList;
    private List<View> popupViews;
    private View contentView;
    private ViewPager mVpContent;
    private TabLayout mTlTitle;

    /**
     * Set once the popups have been handed to the drop-down menu; it is checked before building
     * them, so a later activity-type response does not build a second set.
     */
    private boolean isInitPopupView = false;//是否已经初始化popupView
    private List<Fragment> fragments;
    private List<String> tabs;

    /**
     * Reused while the three pages are created, so after initTabFragmentData it refers to the page
     * with queryState 3.
     */
    private LifeInfoListFragment LifeInfoListFragment;

    /**
     * Last row picked in the sort popup; rows 0 to 4 map one-to-one onto the codes above.
     */
    private int orderByopt = 0;//排序条件：0默认，1创建时间升序，2创建时间降序；3开始时间升序；4开始时间降序；

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_list);

        // Binding must happen before initView, which dereferences the bound title-bar views; the
        // returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        initView();
        // Runs after initView. It inflates the content view before starting the requests, because
        // the popup setup triggered by the responses passes that view to the drop-down menu.
        initData();
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setMaxEms(9);
        tvCenter.setSingleLine();
        tvCenter.setEllipsize(TextUtils.TruncateAt.END);
        tvCenter.setText("组织生活");
        mTvRight.setVisibility(View.GONE);
        mTvRight.setText("编辑");

        mReleaseEventBtn = (Button) findViewById(R.id.btn_release_event);
        // Registered by hand because btn_release_event is not in the @OnClick id list; both routes
        // end in the same onClick.
        mReleaseEventBtn.setOnClickListener(this);
        // A non-zero IS_ADMIN_ID shows the release button, and 0 hides it.
        boolean isShow = Constants.IS_ADMIN_ID == 0 ? false : true;
        mReleaseEventBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        mContext = this;

        initTabs();
        initContentView();
        getNetDepartmentData();
    }

    private void initTabs() {
        // Titles of the three drop-down tabs; their order has to match the popup indices 0, 1 and
        // 2 filled in initPopupViews.
        tabList = new ArrayList<>();
        tabList.add("组织架构");
        tabList.add("活动分类");
        tabList.add("排序");
    }

    private void initContentView() {
        // Inflated without a parent and not attached here; it only reaches the screen when
        // initPopupViews passes it to the drop-down menu.
        contentView = View.inflate(this, R.layout.fragment_1ifetab_content, null);

        //往主内容区域添加信息
        initTabFragmentView();
        initTabFragmentData();
    }

    private void initTabFragmentView() {
        mTlTitle = (TabLayout) contentView.findViewById(R.id.tl_title);
        mVpContent = (ViewPager) contentView.findViewById(R.id.vp_content);
    }

    private void initTabFragmentData() {
        //初始化数据
        tabs = new ArrayList<>();
        tabs.add("待开始");
        tabs.add("进行中");
        tabs.add("已完成");

        //初始化fragment
        fragments = new ArrayList<>();

        LifeInfoListFragment = new LifeInfoListFragment();
        Bundle dail1Bundle = new Bundle();
        // Each page gets its own queryState argument: 1, 2 and 3 for the three tab titles in
        // order.
        dail1Bundle.putInt("queryState", 1);
        LifeInfoListFragment.setArguments(dail1Bundle);
        fragments.add(LifeInfoListFragment);

        LifeInfoListFragment = new LifeInfoListFragment();
        Bundle dail2Bundle2 = new Bundle();
        dail2Bundle2.putInt("queryState", 2);
        LifeInfoListFragment.setArguments(dail2Bundle2);
        fragments.add(LifeInfoListFragment);

        LifeInfoListFragment = new LifeInfoListFragment();
        Bundle dail3Bundle = new Bundle();
        dail3Bundle.putInt("queryState", 3);
        LifeInfoListFragment.setArguments(dail3Bundle);
        fragments.add(LifeInfoListFragment);

        //添加数据和fragment
        FragmentViewPageAdapder fragmentViewPageAdapder = new FragmentViewPageAdapder(getSupportFragmentManager(), fragments, tabs);
        // A limit of 5 exceeds the three pages, so every fragment stays alive while the user
        // swipes between tabs.
        mVpContent.setOffscreenPageLimit(5);
        mVpContent.setAdapter(fragmentViewPageAdapder);

        //让tablayout和viewpager联动
        mTlTitle.setupWithViewPager(mVpContent);
        Utils.setIndicator(mTlTitle, 30, 30);

        //设置监听
        mVpContent.addOnPageChangeListener(this);
    }

    /**
     * 获取单位信息
     */
    private void getNetDepartmentData() {
        String loginUrl = "https://seldania.example//organizationalLife/queryDepartment";
        OkHttpUtils
                .post()
                .url(loginUrl)
                .addParams("parentId", "0")
                .addParams("level", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failure only shows a toast; nothing is retried and the popups stay
                        // unbuilt.
                        Toast.makeText(LifeListActivity.this, "请您连接网络!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The activity-type request is sent only after a department response
                        // arrives, so a network failure here leaves the drop-down menu without
                        // popups. Because it starts before parsing, it is sent even when the
                        // department body cannot be parsed.
                        getNetActivityTypeData();//获取活动类型
                        //解析数据
                        parseDepartmentData(response);
                    }
                });
    }

    /**
     * 解析单位数据
     *
     * @param json
     */
    private void parseDepartmentData(String json) {
        LogUtil.e("组织结果Json:" + json);

        Gson gson = new Gson();// 创建Gson对象
        // A body that is empty or not valid JSON is ignored here.
        DepartmentListEntity entity = null;
        try {
            entity = gson.fromJson(json, DepartmentListEntity.class);
        } catch (JsonParseException e) {
            LogUtil.e("组织结果解析失败:" + e.getMessage());
        }
        if (entity == null) {
            return;
        }
        if (entity.isSuccess()) {
            List<DepartmentListEntity.EntityBean> listBean = entity.getEntity();

            if (listBean != null){
                // The shared list is replaced, not appended to; a null entity list leaves its
                // previous contents in place.
                Constants.DEPARTMENT_LIST.clear();
                Constants.DEPARTMENT_LIST.addAll(listBean);
            }

            if (!isInitPopupView) {

                if (listBean != null && listBean.isEmpty()) {
                }

            }

        } else {

            // On a non-success reply the server message is shown and the shared department list
            // keeps its old contents.
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取活动类型
     */
    private void getNetActivityTypeData() {

        String loginUrl = "https://seldania.example//organizationalLife/querySubjectList";
        OkHttpUtils
                .post()
                .url(loginUrl)
                .addParams("type", "activity")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(LifeListActivity.this, "请您连接网络!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {

                        //解析数据
                        parseActivityTypeData(response);
                    }
                });
    }

    /**
     * 解析活动类型数据
     *
     * @param json
     */
    private void parseActivityTypeData(String json) {
        LogUtil.e("meng", "活动类型数据：" + json);

        Gson gson = new Gson();// 创建Gson对象
        ActivityTypeListEntity entity = null;
        try {
            entity = gson.fromJson(json, ActivityTypeListEntity.class);
        } catch (JsonParseException e) {
            LogUtil.e("meng", "活动类型数据解析失败：" + e.getMessage());
        }
        if (entity == null) {
            return;
        }
        if (entity.isSuccess()) {
            List<ActivityTypeListEntity.EntityBean> listBean = entity.getEntity();

            if (listBean != null){
                // Refreshes the shared activity-type list the same way as the department list:
                // replace on a non-null list, keep otherwise.
                Constants.ACITVITY_TYPE_LIST.clear();
                Constants.ACITVITY_TYPE_LIST.addAll(listBean);
            }

            // This is the only place the popups are built. With an empty or null type list, or a
            // non-success reply, the drop-down menu never receives its popups.
            if (!isInitPopupView) {
                if (listBean != null && !listBean.isEmpty()) {

                    //初始化popupView
                    initPopupViews();

                }
            }

        } else {

            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化popupView
     */
    private void initPopupViews() {
        // The three helpers must run in this order because each inserts at a fixed index (0, then
        // 1, then 2), and List.add(index, element) throws when the index is larger than the
        // current size.
        popupViews = new ArrayList<>();
        initPopDepartment();
        initPopActivityType();
        initPopSorts();

        isInitPopupView = true;

        // Unbinding in onDestroy sets mLifeDropDownMenu to null, so a response that arrives after
        // the screen is destroyed skips this call instead of failing.
        if (mLifeDropDownMenu != null) {
            //添加popupView
            mLifeDropDownMenu.setDropDownMenu(tabList, popupViews, contentView);
        }
    }

    /**
     * 组织架构view
     */
    private void initPopDepartment() {
        DepartmentMeetingView departmentMeetingView = new DepartmentMeetingView(mContext);

        View departmentContentView = departmentMeetingView.getLayoutView();

        //设置监听
        departmentMeetingView.setDepartmentDataListener(new DepartmentMeetingView.DepartmentDataListener() {
            @Override
            public void getDepartmentData(DepartmentEntity entity, String department) {
                // Only the four department ids are filled; subjectId and orderByopt stay 0.
                // postSticky keeps the event for subscribers that register later, and EventBus
                // holds one sticky event per class, so this replaces any earlier sticky
                // LiveInquiryEvent, whatever its type.
                LiveInquiryEvent event=new LiveInquiryEvent();
                event.setType("Department");
                event.setOneDepartmentId(entity.getOneDepartmentId());
                event.setTwoDepartmentId(entity.getTwoDepartmentId());
                event.setThreeDepartmentId(entity.getThreeDepartmentId());
                event.setFourDepartmentId(entity.getFourDepartmentId());
                EventBus.getDefault().postSticky(event);
            }

            @Override
            public void closeMenu() {
                mLifeDropDownMenu.closeMenu();
            }

        });

        // Index 0 lines up with the first tab title; the list is still empty at this point, so 0
        // is the only valid index.
        popupViews.add(0, departmentContentView);
    }

    /**
     * 排序
     */
    private void initPopSorts() {
        //初始化排序

        View sortsView = View.inflate(this, R.layout.tab_profession, null);

        ListView lvItem = (ListView) sortsView.findViewById(R.id.lv_item);
        List<String> statuss = new ArrayList<>();
        statuss.add("默认");
        statuss.add("创建时间排序");
        statuss.add("创建时间倒序");
        statuss.add("开始时间排序");
        statuss.add("开始时间倒序");

        final TabProfessionAdapter sortsAdapter = new TabProfessionAdapter(this, statuss);
        lvItem.setAdapter(sortsAdapter);
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the chosen row in the adapter before the menu closes.
                sortsAdapter.checkPosition(position);
                mLifeDropDownMenu.closeMenu();
                // The row position is used directly as the sort code: tapping the last row,
                // position 4, posts orderByopt 4 (start time descending).
                orderByopt = position;

                LiveInquiryEvent event=new LiveInquiryEvent();
                event.setType("orderByopt");
                event.setOrderByopt(orderByopt);
                EventBus.getDefault().postSticky(event);

            }
        });
        popupViews.add(2, sortsView);
    }

    /**
     * 活动类型初始化
     */
    private void initPopActivityType() {
        ActivityTypeView activityTypeView = new ActivityTypeView(mContext);

        View departmentContentView = activityTypeView.getLayoutView();

        //设置监听
        activityTypeView.setActivityTypeDataListener(new ActivityTypeView.ActivityTypeDataListener() {
            @Override
            public void getDepartmentData(ActivityTypeView.TypeBean entity) {
                LiveInquiryEvent event=new LiveInquiryEvent();
                event.setType("subjectId");
                // Only subjectId is set; the department ids and the sort code go out as 0.
                event.setSubjectId(entity.getTypeId());
                EventBus.getDefault().postSticky(event);
            }

            @Override
            public void closeMenu() {
                mLifeDropDownMenu.closeMenu();
            }

        });

        // Inserted at index 1, between the department popup and the sort popup; initPopupViews
        // calls this second, so index 1 exists.
        popupViews.add(1, departmentContentView);
    }

    @OnClick({R.id.tv_right, R.id.tv_center, R.id.life_dropDownMenu, R.id.iv_back})
    @Override
    public void onClick(View v) {
        // Only the release button and the back arrow act. Clicks on the title, the right-hand text
        // or the drop-down menu also reach here through the binding, but match no case.
        switch (v.getId()) {
            case R.id.btn_release_event:
                Intent intent = new Intent();
                intent.setClass(LifeListActivity.this, LifeReleaseMettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views and their listeners; after this mLifeDropDownMenu is null, which
        // initPopupViews checks.
        unbinder.unbind();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets the title on every page change. If the tab strip is hidden, it slides in from one
        // strip-width to the left before being made visible.
        tvCenter.setText("组织生活");

        if (mTlTitle.getVisibility() != View.VISIBLE) {
            ObjectAnimator objectAnimator = new ObjectAnimator();
            ObjectAnimator.ofFloat(mTlTitle, "translationX", -mTlTitle.getWidth(), 0).start();
            mTlTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
