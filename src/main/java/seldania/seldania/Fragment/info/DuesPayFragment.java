/*
 * Shows a paged, pull-to-refresh list of dues bills fetched from the server and, when the type
 * argument is 1, lets the user pick unexpired bills and open DuesPayActivity to pay them. initData
 * reads the type, sends the first request and wires the refresh and load-more gestures. getNetData
 * sends one page request; its callbacks finish the gesture indicator named by state, then
 * parseData appends the page to duesPayList, which the adapter displays. The hosting DuesActivity
 * drives edit mode through setEditStatus, setUnEditStatus and setCheckAll, and a "finish_wx" event
 * on EventBus reloads from page 1.
 */
package seldania.seldania.Fragment.info;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import seldania.seldania.Activity.info.DuesActivity;
import seldania.seldania.Activity.info.DuesPayActivity;
import seldania.seldania.Adapter.DuespayAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Course96k.ToastUtil;
import seldania.seldania.Entity.DuesPayEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.DialogUtil;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.Utils;

/**
 * Desc：党费缴纳
 */

public class DuesPayFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshLayout refresh_view;
    private PullableListView lv_content;
    private TextView tv_confirm;
    private int type;
    /**
     * Rows shown by the adapter. Pages are appended here in order, and the list is cleared only on
     * refresh or on the reload event.
     */
    private List<DuesPayEntity.EntityBean.TaskUserListBean> duesPayList;
    private DuespayAdapter adapter;
    /**
     * Unexpired subset of duesPayList, rebuilt from the whole list after every response. It only
     * decides whether the confirm button appears in edit mode.
     */
    private List<DuesPayEntity.EntityBean.TaskUserListBean> duesPayList1;
    private ProgressDialog progressDialog;
    private final int TYPE_NORMAL = 0;
    private final int TYPE_REFRESH = 1;
    private final int TYPE_LOADMORE = 2;
    /**
     * Records which gesture started the pending request so its callback finishes the matching
     * indicator; TYPE_NORMAL finishes none.
     */
    private int state = TYPE_NORMAL;
    /**
     * One-based page number sent to the server. totalPage comes from the last response and bounds
     * load-more.
     */
    private int curPage = 1;
    private int totalPage = 0;

    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_dues_pay, null);
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        lv_content = (PullableListView) view.findViewById(R.id.lv_dues);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // Paired with the unregister in onDestroy, so the fragment receives MessageEvent posts
        // only between these two calls.
        EventBus.getDefault().register(this);
        return view;
    }

    public void initData() {
        // A missing argument gives 0. The same value is sent as taskCase and gates the selection
        // features below.
        type = getArguments().getInt("type",0);
        progressDialog = new ProgressDialog(mContext);
        duesPayList = new ArrayList<>();
        duesPayList1 = new ArrayList<>();
        duesPayList1.clear();
        getNetData();
        adapter = new DuespayAdapter(mContext, duesPayList);
        lv_content.setAdapter(adapter);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh restarts at page 1 and empties the list first, so reloaded rows are not
                // appended after stale ones.
                state = TYPE_REFRESH;
                curPage = 1;
                duesPayList.clear();
                adapter.notifyDataSetChanged();
                getNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more requests only while pages remain. With curPage 2 and totalPage 3, page
                // 3 is fetched; at curPage 3 the indicator is finished at once and no request is
                // sent.
                if (curPage < totalPage) {
                    state = TYPE_LOADMORE;
                    curPage++;
                    getNetData();
                } else {
                    refresh_view.loadmoreFinish(2);
                }
            }
        });
        // Item taps and the confirm button are wired only for type 1, so other types show a
        // read-only list.
        if(type==1){
            lv_content.setOnItemClickListener(this);
            tv_confirm.setOnClickListener(this);
        }
    }

    /**
     * Runs on the main thread, so the list and adapter can be touched directly. The reload uses
     * TYPE_NORMAL because no pull gesture is waiting to be finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (TextUtils.equals(event.type, "finish_wx")) {
            state = TYPE_NORMAL;
            curPage = 1;
            duesPayList.clear();
            adapter.notifyDataSetChanged();
            getNetData();
        }
    }

    /**
     * Requests one page of ten bills for the current user, passing type as taskCase and curPage as
     * the page number, together with the session token and its time.
     */
    private void getNetData() {
        Utils.showProgressDialog(progressDialog);
        OkHttpUtils.get().url("https://party.example//webapp/duesTaskUser/myDuesTaskInfo?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("taskCase",String.valueOf(type))
                .addParams("userId",String.valueOf(Constants.ID))
                .addParams("page.currentPage",String.valueOf(curPage))
                .addParams("page.pageSize",String.valueOf(10))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "onError: " + e.toString());
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                if (state == TYPE_REFRESH) {
                    refresh_view.refreshFinish(1);
                } else if (state == TYPE_LOADMORE) {
                    // A failed load-more rolls the page back, so the next pull asks for the same
                    // page again: 2 became 3 for the request and returns to 2 here.
                    curPage--;
                    refresh_view.loadmoreFinish(1);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse: " + response.toString());
                Utils.exitProgressDialog(progressDialog);
                if (state == TYPE_REFRESH) {
                    refresh_view.refreshFinish(0);
                } else if (state == TYPE_LOADMORE) {
                    refresh_view.loadmoreFinish(0);
                }
                // The indicator is finished before parsing, so it closes even if parsing then
                // throws.
                parseData(response);
            }
        });
    }

    public void addOnClick() {

    }

    /**
     * Expects the response to contain entity, its page and taskUserList. There are no null checks,
     * so a missing part throws here.
     */
    private void parseData(String response) {

        Gson gson = new Gson();
        DuesPayEntity duesPayEntity = gson.fromJson(response, DuesPayEntity.class);
        totalPage=duesPayEntity.getEntity().getPage().getTotalPageSize();
        duesPayList.addAll(duesPayEntity.getEntity().getTaskUserList());
        duesPayList1.clear();
        // Because duesPayList1 was just cleared, the unexpired subset is rebuilt over every loaded
        // row, not only over the new page.
        for (int i = 0; i < duesPayList.size(); i++) {
            // 只收集未过期的账单
            if (!duesPayList.get(i).getDuesTask().isPastDue()){
                duesPayList1.add(duesPayList.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes duesPayList directly, which assumes the list view adds no header rows.
        // A past-due bill shows a dialog instead of opening payment.
        if (!duesPayList.get(position).getDuesTask().isPastDue()) {
            Intent intent = new Intent(mContext, DuesPayActivity.class);
            intent.putExtra("taskUserIds", String.valueOf(duesPayList.get(position).getTaskUserId()));
            mContext.startActivity(intent);
        }else {
              DialogUtil.showSingleButtonDialog(mContext,"提示","当前账单已过期，请联系所在党组织办理补交手续");
        }
    }

    @Override
    public void onClick(View v) {
        // The click is ignored whenever isFastClick returns false.
        if (!Utils.isFastClick()) {
            return;
        }
        // Joins the ids of checked bills with commas: ids 12 and 15 checked in that order give
        // "12,15". An empty list does nothing, and a list with nothing checked shows the toast.
        if (duesPayList.size() > 0) {
            StringBuffer checkActivityId = new StringBuffer();
            for (int i = 0; i < duesPayList.size(); i++) {
                if(duesPayList.get(i).isCheck()){
                    DuesPayEntity.EntityBean.TaskUserListBean bean = duesPayList.get(i);
                    if (bean.isCheck()) {
                        if (checkActivityId.length() == 0) {
                            checkActivityId.append(bean.getTaskUserId());
                        } else {
                            checkActivityId.append("," + bean.getTaskUserId());
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(checkActivityId)) {
                Intent intent = new Intent(mContext, DuesPayActivity.class);
                intent.putExtra("taskUserIds", checkActivityId.toString());
                mContext.startActivity(intent);
            }else
                ToastUtil.show("请您选中后再操作!",0);
        }
    }

    public void setEditStatus() {
        adapter.setShow(true);
        adapter.notifyDataSetChanged();
        // The confirm button appears only when at least one bill is unexpired, since past-due
        // bills can never be checked.
        if (duesPayList1.size() > 0){
            tv_confirm.setVisibility(View.VISIBLE);
        }else {
            tv_confirm.setVisibility(View.GONE);
        }
    }

    public void setUnEditStatus() {
        adapter.setShow(false);
        adapter.notifyDataSetChanged();
        tv_confirm.setVisibility(View.GONE);
        // Leaving edit mode also clears every selection, so the next edit session starts with
        // nothing checked.
        setCheckAll(false);
    }
    public void setCheckAll(boolean isCheck){
        for (int i = 0; i < duesPayList.size(); i++) {
            // 过期的账单不参与选中
            if(!duesPayList.get(i).getDuesTask().isPastDue()) {
                duesPayList.get(i).setCheck(isCheck);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The host's edit control is shown only while this page is visible and of type 1; in every
        // other case it is hidden.
        if((DuesActivity)mContext!=null){
            if (isVisibleToUser&&type==1){
                ((DuesActivity)mContext).setEditShow(true);
            }else {
                ((DuesActivity)mContext).setEditShow(false);
            }
        }
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
