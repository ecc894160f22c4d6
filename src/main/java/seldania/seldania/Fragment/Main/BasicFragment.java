/*
 * Shows a titled screen with a two-column grid of LevelPartyEntity entries loaded from a server.
 * initView inflates and binds the layout and hands the shared entity list to the adapter. initData
 * shows a progress dialog, sends the first POST with token parameters and installs the
 * pull-to-refresh listener. Each response is checked with org.json for its success flag and
 * message, then mapped with Gson, and its entries are appended to that list. A refresh clears the
 * list and requests again. The search icon opens a search activity.
 */
package seldania.seldania.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Adapter.BasicAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Course96k.ToastUtil;
import seldania.seldania.Entity.LevelPartyEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.MyRecyclerView;

public class BasicFragment extends BaseFragment {

    @BindView(R.id.tv_center)
    TextView tvCenter;

    @BindView(R.id.iv_srarch)
    ImageView iv_srarch;
    @BindView(R.id.rv_myrecycle)
    MyRecyclerView rvMyrecycle;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    /**
     * The state value picks which finish call the network callbacks make on refreshView;
     * STATE_NORMAL, used for the first load, matches neither branch.
     */
    private final int STATE_NORMAL = 11;
    private final int STATE_REFRESH = 22;
    private final int STATE_MORE = 33;
    private BasicAdapter adapter;
    private int state = STATE_NORMAL;
    private ProgressDialog progressDialog;
    private int pageNum = 1;//页数为1
    /**
     * The adapter is built over this list object, so the code changes it in place and then calls
     * notifyDataSetChanged to redraw.
     */
    private ArrayList<LevelPartyEntity.EntityBean> entity = new ArrayList<LevelPartyEntity.EntityBean>();
    private String departmentName;
    Unbinder unbinder;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_basic, null);
        // Binding has to happen before the next lines, because tvCenter, iv_srarch and rvMyrecycle
        // are only assigned by it.
        unbinder = ButterKnife.bind(this, view);
        tvCenter.setVisibility(View.VISIBLE);
        iv_srarch.setVisibility(View.VISIBLE);
        tvCenter.setText("基层党建");
        adapter = new BasicAdapter(mContext, entity);
        rvMyrecycle.setAdapter(adapter);
        progressDialog = new ProgressDialog(getActivity());
        // Two spans, vertical, not reversed: entries fill rows left to right, two per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2, OrientationHelper.VERTICAL, false);
        rvMyrecycle.setLayoutManager(manager);
        return view;
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The title bar gets top padding equal to the status bar height so its content sits below
        // the status bar.
        super.onViewCreated(view, savedInstanceState);
        //设置状态栏的高度，否则会重叠
        titleBar.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    /**
     * Looks up the system dimension named status_bar_height; getIdentifier returns 0 when no such
     * resource exists, so result stays 0 and no padding is added.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public void initData() {
        // Every path of the request dismisses this dialog again: onError directly, onResponse
        // directly when the view is gone, otherwise through parseData.
        Utils.showProgressDialog(progressDialog);
        materialRefresh();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Setting STATE_REFRESH first makes the callback call refreshFinish; the list is
                // emptied and redrawn before the request so old entries do not linger next to new
                // ones.
                state = STATE_REFRESH;
                entity.clear();
                adapter.notifyDataSetChanged();
                materialRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more ends at once with no request and no change to the list.
                refreshView.loadmoreFinish(2);
            }
        });
    }

    private void materialRefresh() {
        //部门活动的接口
        String url = "https://api.example//webapp/activity/toActivityIndex?";
        getResult(url);
    }

    /**
     * The request is a POST carrying token and tokenTime from Constants; the response body reaches
     * the callback as a String.
     */
    private void getResult(String url) {
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "积分列表请求数据显示失败==" + e);
                        Utils.exitProgressDialog(progressDialog);
                        // refreshView is null once onDestroyView has unbound the views, so a reply
                        // arriving after that only dismisses the dialog and stops.
                        if (refreshView == null) {
                            return;
                        }
                        // Failure finishes the pending gesture with 1, success with 0; in
                        // STATE_NORMAL neither is called.
                        if (state == STATE_MORE) {
                            refreshView.loadmoreFinish(1);
                        } else if (state == STATE_REFRESH) {
                            refreshView.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse: =====" + response);
                        if (refreshView == null) {
                            Utils.exitProgressDialog(progressDialog);
                            return;
                        }
                        if (state == STATE_MORE) {
                            refreshView.loadmoreFinish(0);
                        } else if (state == STATE_REFRESH) {
                            refreshView.refreshFinish(0);
                        }
                        parseData(response);
                    }
                });
    }

    private void parseData(String json) {
        Utils.exitProgressDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(json);
            //请求的status
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            // For example, a body with success false shows its message as a toast and leaves the
            // list unchanged; with success true the whole body is mapped again by Gson and its
            // entity items are appended after any existing ones.
            if (success) {
                //表示有数据没
                LevelPartyEntity item = new Gson().fromJson(json, LevelPartyEntity.class);
                if (item != null) {
                    entity.addAll(item.getEntity());
                    adapter.notifyDataSetChanged();
                }
            } else {
                //请求失败
                ToastUtil.show(message, 0);
            }
            // Reached whichever way success went, once both JSON fields were read.
            refreshView.refreshFinish(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the search icon is routed here, by the binding class's click listener.
     */
    @OnClick({R.id.iv_srarch})
    public void setClick(View v) {
        switch (v.getId()) {
            //搜索
            case R.id.iv_srarch:
                Intent intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);
                Bundle bundle = new Bundle();
                // The extras bundle carries the string basic under the key type.
                bundle.putString("type", "basic");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is what the refreshView null checks in the
        // network callbacks rely on.
        unbinder.unbind();
    }
}
