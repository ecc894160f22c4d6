/*
 * Shows the user's purchased courses or live sessions in a pull-to-refresh list, fetched ten per
 * page from a server. onCreate reads the "mecourse" extra to pick the title and sellType, then
 * requests page 1. The pull listener requests page 1 again on refresh, or the next page on
 * load-more. Each response goes through parseData, which keeps the page metadata and the page's
 * list, and then showData, which uses the state field set before the request to decide how the
 * list changes and how the pull layout is finished.
 */
package seldania.seldania.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Adapter.MeCourseAdapter;
import seldania.seldania.Base.BaseActivity;
import seldania.seldania.Entity.MeCourseEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

public class MeCourseActivity extends BaseActivity {


    /**
     * 1 selects courses, 2 selects live sessions, and 0 (also the value when the extra is missing)
     * closes the screen.
     */
    private int mecourse;
    /**
     * Holds only the most recently fetched page, not every row shown in the list.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> courseListBeen;
    private MeCourseAdapter meCourseAdapter;


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.lv_me_course)
    PullableListView lvMeCourse;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private String sellType;
    private ProgressDialog progressDialog;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    /**
     * Page metadata from the last successful response; while it is null, load-more reports no more
     * data.
     */
    private MeCourseEntity.EntityBean.PageBean pageTotal;
    private static final int STATE_REFRESH = 88;// 下拉刷新
    private static final int STATE_MORE = 99; // 加载更多
    private static final int STATE_NORMAL = 77; // 正常
    /**
     * Last page requested by load-more; reset to 1 after a successful refresh.
     */
    private int pageNumber = 1; // 要下载第几页的数据
    /**
     * Never set back to STATE_NORMAL, so STATE_NORMAL only governs the first load; after that,
     * state keeps the value of the last gesture.
     */
    private int state = STATE_NORMAL;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_me_course);
        super.onCreate(savedInstanceState);

        // Runs after setContentView so every bound id can be found in the inflated layout.
        unbinder = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        Utils.showProgressDialog(progressDialog);
        //获取传来的Intent值
        Intent getIntent = getIntent();
        mecourse = getIntent.getIntExtra("mecourse", 0);
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        if (mecourse == 1) {
            tvTitle.setText("我的课程");
            sellType = "COURSE";

        } else if (mecourse == 2) {
            tvTitle.setText("我的直播");
            sellType = "LIVE";

        } else if (mecourse == 0) {
            MeCourseActivity.this.finish();
            Utils.setToast(MeCourseActivity.this, "请重新进入");
        }
        // The first request runs in STATE_NORMAL, so a non-empty result creates the adapter.
        getNetInItData(pageNumber);
        //下拉刷新与加载更多
        refreshListener();

    }

    private void refreshListener() {
        //上啦下拉刷新重写
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_REFRESH;
                // 下拉刷新操作，从第一页重新加载
                getNetInItData(1);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多操作
                state = STATE_MORE;
                // Example: pageNumber 2 and totalPageSize 3 request page 3; at page 3 no request
                // is sent and loadmoreFinish(2) signals that there is no more data.
                if (pageTotal != null && pageNumber < pageTotal.getTotalPageSize()) {
                    pageNumber += 1;
                    getNetInItData(pageNumber);
                } else {
                    // 没有更多数据
                    refreshView.loadmoreFinish(2);
                }
            }
        });
    }

    /**
     * 联网请求数据
     * @param pageNumber 页码
     */
    private void getNetInItData(int pageNumber) {
        Log.i("TAG", "Constants.MECOURSE=http://seldania.example//webapp/myCourse?userId=" + Constants.ID + "&sellType=" + sellType);
        // The pageNumber parameter shadows the field, which is why the error path below writes to
        // MeCourseActivity.this.pageNumber.
        OkHttpUtils.post()
                .url("https://seldania.example//webapp/myCourse?")
                .addParams("token", Constants.getToken())//token令牌
                .addParams("tokenTime", Constants.getTime())//token时间
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("currentPage", String.valueOf(pageNumber))
                .addParams("pageSize", String.valueOf(10))
                .addParams("sellType", sellType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的课程联网失败==" + e);
                        // Undoes the increment made in onLoadMore, so the next load-more retries
                        // the same page instead of skipping it.
                        if (state == STATE_MORE) {
                            MeCourseActivity.this.pageNumber -= 1;
                        }
                        // refreshView becomes null once onDestroy unbinds the views, so a late
                        // failure stops here instead of touching cleared views.
                        if (refreshView == null) {
                            return;
                        }
                        Utils.exitProgressDialog(progressDialog);
                        finishPull();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    /**
     * 解析网络数据
     * @param response 网络返回的json数据
     */
    private void parseData(String response) {
        // A null view means the activity was already unbound, so a late response is dropped.
        if (ivCourseMe == null) {
            return;
        }
        Utils.exitProgressDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws if "message" is absent, even on success; that case lands in the
            // catch block as "data error".
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                MeCourseEntity meCourseEntity = new Gson().fromJson(response, MeCourseEntity.class);
                List<MeCourseEntity.EntityBean.CourseListBeanX> courseListBeanXList = meCourseEntity.getEntity().getCourseList();
                this.courseListBeen = courseListBeanXList;

                pageTotal = meCourseEntity.getEntity().getPage();
                //没有课程或直播赋予默认的图片
                if (pageTotal.getTotalResultSize() == 0) {
                    ivCourseMe.setVisibility(View.VISIBLE);

                } else {
                    ivCourseMe.setVisibility(View.GONE);

                }
                showData(state);
            } else {
                Toast.makeText(MeCourseActivity.this, message, Toast.LENGTH_SHORT).show();
                finishPull();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(MeCourseActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            finishPull();
        }

    }

    /**
     * 根据页面状态显示请求到数据的效果
     * @param state 状态
     */
    public void showData(int state) {
        switch (state) {
            // 正常
            case STATE_NORMAL:

                // 只有在数据不空的情况下才设置 Adapter
                if (courseListBeen != null && courseListBeen.size() > 0) {
                    meCourseAdapter = new MeCourseAdapter(MeCourseActivity.this, courseListBeen,sellType);
                    lvMeCourse.setAdapter(meCourseAdapter);
                }

                refreshView.refreshFinish(0);
                break;
            // 正在刷新
            case STATE_REFRESH:
                // Resetting to 1 here makes the next load-more request page 2.
                pageNumber = 1;
                if (courseListBeen != null && courseListBeen.size() > 0) {
                    if (meCourseAdapter == null) {
                        meCourseAdapter = new MeCourseAdapter(MeCourseActivity.this, courseListBeen,sellType);
                        lvMeCourse.setAdapter(meCourseAdapter);
                    } else {
                        // Clears the old rows and then adds page 1, so a refresh replaces the list
                        // instead of appending to it.
                        meCourseAdapter.remove();
                        meCourseAdapter.addData(courseListBeen);
                    }
                } else if (meCourseAdapter != null) {
                    meCourseAdapter.remove();
                }
                refreshView.refreshFinish(0);
                break;

            case STATE_MORE:
                if (courseListBeen != null && courseListBeen.size() > 0) {
                    // Appends this page's rows after the rows already in the adapter.
                    meCourseAdapter.addData(courseListBeen);
                }
                // Finish codes as used here: 0 after success, 1 after failure (see finishPull), 2
                // when there is no more data.
                refreshView.loadmoreFinish(0);
                break;
            default:
                break;
        }
    }

    /**
     * Closes whichever gesture is in progress with failure code 1; load-more and refresh each need
     * their own finish call.
     */
    private void finishPull() {
        if (state == STATE_MORE) {
            refreshView.loadmoreFinish(1);
        } else {
            refreshView.refreshFinish(1);
        }
    }

    /**
     * Reached through the debounced listener that the view binding attaches to the back icon.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // 返回时销毁掉这个activity
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the bound views, so network callbacks that arrive afterwards see null and return
        // early.
        unbinder.unbind();

    }
}
