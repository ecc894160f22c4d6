/*
 * Shows a paged, pull-to-refresh list of activities for one status tab and routes edit, delete and
 * item taps by that status. The tab is the queryState argument: 1 not started, 2 in progress, 3
 * ended. getNetData posts the user's departments, the filters and the paging window (begin,
 * number) to the list endpoint, and parseData appends the returned page and advances begin.
 * Refresh and EventBus filter events clear the list and restart at offset 0, while a confirmed
 * delete removes one row and steps begin back by one. state records which gesture started the
 * current request so the matching pull animation is finished, and isfinish stops late callbacks
 * from touching the progress dialog after onDestroy.
 */
package seldania.seldania.life.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Base.BaseFragment;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.life.Entity.LifeInfoListEntity;
import seldania.seldania.life.Event.LiveInquiryEvent;
import seldania.seldania.life.activity.LifeListActivity;
import seldania.seldania.life.activity.LifeMeetingActivity;
import seldania.seldania.life.activity.LifeUpdateMettingActivity;
import seldania.seldania.life.adapter.LifeInfoListAdapter;
import seldania.seldania.life.base.LifeBaseActivity;

public class LifeInfoListFragment extends BaseFragment implements View.OnClickListener {
    private LifeInfoListAdapter lifeInfoAdapter;
    /**
     * Handed to the adapter in initData; the fragment mutates this list and then calls
     * notifyDataSetChanged.
     */
    private List<LifeInfoListEntity.EntityBean> lifeInfoList;
    private final int TYPE_NORMAL = 0;
    private final int TYPE_REFRESH = 1;
    private final int TYPE_LOADMORE = 2;
    /**
     * Records the gesture behind the running request; filter events set it back to TYPE_NORMAL so
     * no pull animation is finished for them.
     */
    private int state = TYPE_NORMAL;
    /**
     * Set in onDestroy so network callbacks arriving afterwards skip dismissing the progress
     * dialog.
     */
    private boolean isfinish = false;

    private ProgressDialog progressDialog;
    private PullToRefreshLayout refresh_view;
    private PullableListView lv_content;
    private TextView tv_confirm;
    /**
     * 0 means the argument was absent, in which case getNetData sends no queryState parameter.
     */
    private int queryState = 0;

    /**
     * Department filters stay "0" until a Department event replaces them.
     */
    private String queryOneDepartmentId = "0";
    private String queryTwoDepartmentId = "0";
    private String queryThreeDepartmentId = "0";
    private String queryFourDepartmentId = "0";
    /**
     * begin is the server offset of the next page and number the page size; after two successful
     * loads begin is 14.
     */
    private int begin = 0;
    private int number = 7;
    /**
     * sort stays 2 until an orderByopt event; a subjectId of 0 means no subject filter is sent.
     */
    private int sort = 2;
    private int subjectId = 0;
    private LifeListActivity mActivity;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_nostart_life, null);
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        lv_content = (PullableListView) view.findViewById(R.id.lv_life);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        // Registered here and unregistered in onDestroy, so events arrive only while the fragment
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The host activity must be a LifeListActivity, and the arguments bundle must be present,
        // or these lines throw.
        mActivity = (LifeListActivity) getActivity();
        queryState = getArguments().getInt("queryState", 0);

        progressDialog = new ProgressDialog(mContext);

        lifeInfoList = new ArrayList<LifeInfoListEntity.EntityBean>();
        // The response arrives later through a callback, by which time the adapter created below
        // has been set.
        getNetData();

        lifeInfoAdapter = new LifeInfoListAdapter(mContext, lifeInfoList);
        lv_content.setAdapter(lifeInfoAdapter);
        lifeInfoAdapter.setLifeInfoEditDelListener(new LifeInfoListAdapter.LifeInfoEditDelListener() {
            @Override
            public void editClick(int position) {
                // Only not-started activities (tab 1) can be edited; the courseId is passed as a
                // String extra, and tabs 2 and 3 just show a notice.
                switch (queryState) {
                    case 1:
                        Intent intent1 = new Intent();
                        intent1.setClass(mContext, LifeUpdateMettingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId", String.valueOf(lifeInfoList.get(position).getCourseId()));
                        intent1.putExtras(bundle);
                        mContext.startActivity(intent1);
                        break;
                    case 2:
                        Toast.makeText(mContext, "会议进行中，不可编辑！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, "会议已经结束，不可编辑！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void delClick(int position) {
                switch (queryState) {
                    case 1:
                        // Uses the two-button dialog (MarkNotice 1); confirming deletes the row at
                        // the position captured now, and cancelling does nothing.
                        mActivity.SendAllowNoticeDialog("删除活动", "请问您是否确认删除该活动？", "删除", "再考虑", 1, new LifeBaseActivity.DialogCallBack() {
                            @Override
                            public void AllowDetermine() {
                                // 删除
                                sentDelActivity(position);
                            }

                            @Override
                            public void AllowCancel() {

                            }
                        });
                        break;
                    case 2:
                        Toast.makeText(mContext, "会议进行中，不可删除！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, "会议已经结束，不可删除！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void itemClick(int position) {
                // Both branches of the creator check build the same intent, and the isAdamin extra
                // carries the comparison itself, so the meeting screen decides what the creator
                // may do.
                switch (queryState) {
                    case 1:
                        Toast.makeText(mContext, "会议尚未开始，不能进入会议室！", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                    case 3:
                        if (Constants.ID == lifeInfoList.get(position).getCreateUserId()) {
                            Intent intent2 = new Intent();
                            intent2.setClass(mContext, LifeMeetingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("courseId", lifeInfoList.get(position).getCourseId());
                            bundle.putInt("createUserId", lifeInfoList.get(position).getCreateUserId());
                            bundle.putInt("queryState", queryState);
                            bundle.putBoolean("isAdamin", Constants.ID == lifeInfoList.get(position).getCreateUserId());
                            intent2.putExtras(bundle);
                            mContext.startActivity(intent2);
                        } else {
                            Intent intent2 = new Intent();
                            intent2.setClass(mContext, LifeMeetingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("courseId", lifeInfoList.get(position).getCourseId());
                            bundle.putInt("createUserId", lifeInfoList.get(position).getCreateUserId());
                            bundle.putInt("queryState", queryState);
                            bundle.putBoolean("isAdamin", Constants.ID == lifeInfoList.get(position).getCreateUserId());
                            intent2.putExtras(bundle);
                            mContext.startActivity(intent2);
                        }
                        break;
                }
            }
        });

        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // begin goes back to 0 and the list is emptied before fetching, so the first page
                // replaces the old contents instead of being appended.
                state = TYPE_REFRESH;
                begin = 0;
                lifeInfoList.clear();
                lifeInfoAdapter.notifyDataSetChanged();
                getNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // begin is left as is, so the next page is fetched from the current offset and
                // appended.
                state = TYPE_LOADMORE;
                getNetData();
            }
        });
        // Only the not-started tab wires these listeners to this fragment.
        if (queryState == 1) {
            lv_content.setOnItemClickListener(this);

            tv_confirm.setOnClickListener(this);
        }
    }


    /**
     * 发送删除会议请求
     *
     * @param position
     */
    private void sentDelActivity(int position) {
        // Dismissed in either callback unless the fragment was destroyed in the meantime.
        Utils.showProgressDialog(progressDialog);
        String url = "https://seldania.example//organizationalLife/deleteActivity";
        OkHttpUtils.post().url(url).addParams("courseId", String.valueOf(lifeInfoList.get(position).getCourseId())).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!isfinish) {
                            Utils.exitProgressDialog(progressDialog);
                        }
                        Log.e("TAG", "onError: " + e.toString());
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isfinish) {
                            Utils.exitProgressDialog(progressDialog);
                        }
                        LogUtil.v("删除活动：" + response.toString());

                        try {
                            JSONObject jsontemp = new JSONObject(response);
                            // On success the row is removed locally instead of reloading the list.
                            if (jsontemp.getBoolean("success")) {
                                Toast.makeText(mContext, "活动删除成功！", Toast.LENGTH_SHORT).show();
                                lifeInfoList.remove(position);
                                // For example, with two pages loaded begin is 14; after one
                                // deletion 13 rows remain, and the server row that was at offset
                                // 14 is now at 13, so the next load starts there and skips
                                // nothing.
                                begin--;   // the rows after it move up one
                                lifeInfoAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or has no success key leaves the list
                            // unchanged; the progress dialog has already been dismissed.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * MAIN delivery lets the handler touch the list and adapter directly; an unknown event type
     * changes no filter but still triggers the reload below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveInquiryEvent liveInquiryEvent) {
        LogUtil.v("EventBus LiveInquiryEvent:" + liveInquiryEvent.type);
        switch (liveInquiryEvent.type) {
            case "orderByopt":
                sort = liveInquiryEvent.getOrderByopt();
                LogUtil.v("EventBus getOrderByopt:" + sort);
                break;
            case "subjectId":
                subjectId = liveInquiryEvent.getSubjectId();
                LogUtil.v("EventBus getSubjectId:" + subjectId);
                break;
            case "Department":
                queryOneDepartmentId = String.valueOf(liveInquiryEvent.getOneDepartmentId());
                queryTwoDepartmentId = String.valueOf(liveInquiryEvent.getTwoDepartmentId());
                queryThreeDepartmentId = String.valueOf(liveInquiryEvent.getThreeDepartmentId());
                queryFourDepartmentId = String.valueOf(liveInquiryEvent.getFourDepartmentId());
                LogUtil.v("EventBus Department:" + queryOneDepartmentId);
                break;
        }
        // Any filter change restarts paging from offset 0 with an empty list and state
        // TYPE_NORMAL.
        lifeInfoList.clear();
        lifeInfoAdapter.notifyDataSetChanged();
        begin = 0;
        state = TYPE_NORMAL;
        getNetData();
    }

    private void getNetData() {
        HashMap<String, String> params = new HashMap<>();

        // The user's own department ids from Constants are sent next to the department filters
        // chosen in the UI.
        params.put("oneDepartmentId", String.valueOf(Constants.ONE_DEPARTMENTID));
        params.put("twoDepartmentId", String.valueOf(Constants.TWO_DEPARTMENTID));
        params.put("threeDepartmentId", String.valueOf(Constants.THREE_DEPARTMENTID));
        params.put("fourDepartmentId", String.valueOf(Constants.FOUR_DEPARTMENTID));

        params.put("queryOneDepartmentId", queryOneDepartmentId);
        params.put("queryTwoDepartmentId", queryTwoDepartmentId);
        params.put("queryThreeDepartmentId", queryThreeDepartmentId);
        params.put("queryFourDepartmentId", queryFourDepartmentId);

        params.put("begin", String.valueOf(begin));
        params.put("number", String.valueOf(number));
        // 排序
        params.put("sort", String.valueOf(sort));

        // queryState and subjectId are sent only when they are non-zero, so a zero means "no
        // filter" rather than a value.
        if (queryState != 0) {
            //查询状态 1：未开始 2：进行中 3：已结束
            params.put("queryState", String.valueOf(queryState));
        }
        if (subjectId != 0) {
            //主题id
            params.put("subjectId", String.valueOf(subjectId));
        }
        // 打印请求参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Map.forEach needs API 24 (N); on older devices the parameters are simply not logged.
            params.forEach((s, s1) -> LogUtil.v(s + ":" + s1));
        }
        Utils.showProgressDialog(progressDialog);
        String url = "https://seldania.example//organizationalLife/queryActivityList";

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isfinish) {
                    Utils.exitProgressDialog(progressDialog);
                }
                Log.e("TAG", "onError: " + e.toString());
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                // Argument 1 ends the pull animation as a failure; begin is unchanged, so retrying
                // fetches the same page, and after a failed refresh the cleared list stays empty.
                if (state == TYPE_REFRESH) {
                    // 下拉刷新失败
                    refresh_view.refreshFinish(1);
                } else if (state == TYPE_LOADMORE) {
                    //上拉加载失败
                    refresh_view.loadmoreFinish(1);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The pull animation is finished with 0 (success) before parsing, and parseData
                // dismisses the progress dialog.
                if (state == TYPE_REFRESH) {
                    // 下拉刷新完成
                    refresh_view.refreshFinish(0);
                } else if (state == TYPE_LOADMORE) {
                    // 上拉加载完成
                    refresh_view.loadmoreFinish(0);
                }
                LogUtil.v("生活列表：" + response.toString());
                parseData(response);
            }
        });
    }

    /**
     * Dismisses the progress dialog, parses the body with Gson, then on success appends the page
     * to the shared list and moves the offset forward.
     */
    private void parseData(String response) {
        if (!isfinish) {
            Utils.exitProgressDialog(progressDialog);
        }
        LogUtil.e("活动列表数据:" + response);
        Gson gson = new Gson();
        LifeInfoListEntity lifeInfoListEntity = gson.fromJson(response, LifeInfoListEntity.class);
        if (lifeInfoListEntity.isSuccess()) {
            List<LifeInfoListEntity.EntityBean> entityBeanList = lifeInfoListEntity.getEntity();
            if (entityBeanList != null) {
                lifeInfoList.addAll(entityBeanList);
                lifeInfoAdapter.notifyDataSetChanged();
                // begin advances by the full page size whatever the page held, so a last page of 3
                // items still moves it from 14 to 21.
                begin += number;
            }
        } else {
            // When success is false, the message the server returned is shown.
            Toast.makeText(getActivity(), lifeInfoListEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        // isfinish is set first so callbacks arriving later leave the dialog alone; unregistering
        // matches the registration in initView.
        isfinish = true;
        EventBus.getDefault().unregister(this);
        Utils.exitProgressDialog(progressDialog);
        super.onDestroy();
    }
}
