/*
 * Shows a meeting's sign-in roster as a four-column image grid and lets the current user sign in.
 * `getNetData` fetches the roster, and each success chains into `parseData`, then `queryNetSignIn`
 * for the counts, which in turn calls `updateOnlineState` and reports the counts through
 * `QuerySignInListener`. For any `queryState` other than 3, the roster is also re-fetched on a
 * fixed cycle by `runnable` on `handler` and again on every `onResume`. The shared `state` field
 * tells the request callbacks which `PullToRefreshLayout` spinner to close, and `checkImgList` is
 * the list the adapter renders, so it is only cleared or refilled in place.
 */
package seldania.seldania.life.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Base.BaseFragment;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.MyRecyclerView;
import seldania.seldania.life.Entity.LifeSignInCountEntity;
import seldania.seldania.life.Entity.MeetingCheckImageEntity;
import seldania.seldania.life.activity.LifeMeetingActivity;
import seldania.seldania.life.adapter.MeetingCheckImageAdapter;
import seldania.seldania.life.base.LifeBaseActivity;

/**
 * 点击图片查询
 */
public class MeetingCheckImageFragment extends BaseFragment implements View.OnClickListener {
    private MyRecyclerView mCheckDataRv;
    private MeetingCheckImageAdapter meetingCheckDatasAdapter;
    /**
     * Owned here and handed to the adapter by reference, so every change must be followed by
     * `notifyDataSetChanged`.
     */
    private List<MeetingCheckImageEntity.EntityBean> checkImgList;
    private int courseId;
    private int queryState;
    private LifeMeetingActivity mActivity;
    private boolean isAdamin;
    private PullToRefreshLayout mRefreshView;
    /**
     * Modes of the current roster request: `TYPE_REFRESH` makes the callbacks call `refreshFinish`
     * and `TYPE_LOADMORE` makes them call `loadmoreFinish`, while `TYPE_NORMAL` leaves the layout
     * alone.
     */
    private final int TYPE_NORMAL = 0, TYPE_REFRESH = 1, TYPE_LOADMORE = 2;
    private int state = TYPE_NORMAL;
    private Button mRegisterBtn;
    /**
     * Polling switch: `runnable` re-posts itself only while this is true, and `onDestroyView` sets
     * it false to end the cycle.
     */
    private boolean isRegister = false;
    Handler handler = new Handler();

    @Override
    public View initView() {
        LogUtil.v("MeetingCheckImageFragment---------initView");
        View view = View.inflate(mContext, R.layout.fragment_check_img, null);
        mCheckDataRv = view.findViewById(R.id.rv_check_data);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mCheckDataRv.setLayoutManager(gridLayoutManager);

        mRegisterBtn = view.findViewById(R.id.btn_register);
        mRegisterBtn.setOnClickListener(this);
        // Starts hidden and is shown only when the adapter reports that the logged-in user has not
        // signed in yet.
        mRegisterBtn.setVisibility(View.GONE);

        mRefreshView = view.findViewById(R.id.refresh_view);
        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Set before the request so the callback closes the pull-down spinner; the list is
                // emptied at once and refilled when the response arrives.
                state = TYPE_REFRESH;
                checkImgList.clear();
                meetingCheckDatasAdapter.notifyDataSetChanged();
                getNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 0: succeeded
                mRefreshView.loadmoreFinish(0);
            }
        });
        return view;
    }

    @Override
    public void addOnClick() {

    }


    @Override
    public void initData() {
        super.initData();
        mActivity = (LifeMeetingActivity) getActivity();

        Bundle arg = getArguments();
        // Missing arguments fall back to 0 or false, so `courseId` 0 is sent to the server if the
        // caller passed none.
        courseId = arg.getInt("courseId", 0);
        queryState = arg.getInt("queryState", 0);
        isAdamin = arg.getBoolean("isAdamin", false);
        LogUtil.v("查询签到信息courseId：" + courseId + "  queryState:" + queryState);

        // Polling is armed for every `queryState` except 3; the first tick runs after one full
        // `QUERY_SIGNIN_CYCLE_TIME`, not immediately.
        if (queryState != 3) {
            isRegister = true;
            handler.postDelayed(runnable, Constants.QUERY_SIGNIN_CYCLE_TIME);
        }

        checkImgList = new ArrayList<>();
        getNetData();
        // The adapter wraps the same list instance that `parseData` and the sign-in success path
        // modify in place.
        meetingCheckDatasAdapter = new MeetingCheckImageAdapter(mContext, checkImgList);
        mCheckDataRv.setAdapter(meetingCheckDatasAdapter);

        meetingCheckDatasAdapter.onCheckSignInStateListener(new MeetingCheckImageAdapter.checkSignInStateListener() {
            @Override
            public void mySignInState(int state) {
                // The adapter reports 1 when the logged-in user has not signed in and 2 when they
                // have; any other value leaves the button as it is.
                switch (state) {
                    case 1: // 当前登录用户还未签到
                        mRegisterBtn.setVisibility(View.VISIBLE);
                        // Even an unsigned user gets no button when `queryState` is 3, the same
                        // state in which polling is off.
                        if (queryState == 3) {
                            mRegisterBtn.setVisibility(View.GONE);
                        }
                        break;
                    case 2: // 当前登录用户已签到
                        mRegisterBtn.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * Receives the number of users signed in and the total attendee count, where the total is
     * never 0.
     */
    public interface QuerySignInListener {
        void querySignIn(int signInNum, int allNum);
    }

    QuerySignInListener querySignInListener;

    public void setQuerySignInListener(QuerySignInListener querySignInListener) {
        this.querySignInListener = querySignInListener;
    }

    /**
     * Posts `courseId` to fetch the full roster; on success the spinner is closed first, then the
     * list is rebuilt and the counts are re-queried, so each roster fetch costs three requests.
     */
    private void getNetData() {
        OkHttpUtils.post().url("https://seldania.example//organizationalLife/querySignInInfo")
                .addParams("courseId", String.valueOf(courseId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: " + e.toString());
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                // 1: failed
                if (state == TYPE_REFRESH) {
                    mRefreshView.refreshFinish(1);
                } else if (state == TYPE_LOADMORE) {
                    mRefreshView.loadmoreFinish(1);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v(" 签到信息查询接口：" + response);

                // 0: succeeded
                if (state == TYPE_REFRESH) {
                    mRefreshView.refreshFinish(0);
                } else if (state == TYPE_LOADMORE) {
                    mRefreshView.loadmoreFinish(0);
                }

                parseData(response);
                queryNetSignIn();//查询签到信息
            }
        });
    }

    private void queryNetSignIn() {
        OkHttpUtils.get().url("https://seldania.example//organizationalLife/querySignInCount")
                .addParams("courseId", String.valueOf(courseId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: " + e.toString());
                Toast.makeText(mContext, "查询签到信息人数 请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v(" 查询签到信息人数接口：" + response);
                Gson gson = new Gson();
                LifeSignInCountEntity textBean = gson.fromJson(response, LifeSignInCountEntity.class);
                // A successful count query also refreshes the user's online state, so every poll
                // tick and every resume touches that endpoint as well.
                if (textBean.isSuccess()) {
                    updateOnlineState();

                    LifeSignInCountEntity.EntityBean entityBean = textBean.getEntity();
                    if (entityBean != null) {
                        // Substitutes 1 for a zero total so the listener never gets 0 as the
                        // whole, e.g. countNum 0 gives allNum 1, while countNum 30 stays 30.
                        int allNum = (entityBean.getCountNum() == 0) ? 1 : entityBean.getCountNum();
                        querySignInListener.querySignIn(entityBean.getSignNum(), allNum);
                    }
                } else {
                    Toast.makeText(getActivity(), textBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateOnlineState() {
        OkHttpUtils.get().url("https://seldania.example//organizationalLife/updateOnlineState")
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: " + e.toString());
                Toast.makeText(mContext, "更新在线状态 失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v("更新在线状态接口：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    LogUtil.v("更新在线状态：" + message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each tick fetches the roster in refresh mode and then schedules the next tick. A tick
     * already queued when `isRegister` becomes false runs once, does nothing and stops the chain.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            // 执行一次获取签到信息。
            if (isRegister) {
                state = TYPE_REFRESH;
                getNetData();

                //设置异步轮询的时间
                handler.postDelayed(this, Constants.QUERY_SIGNIN_CYCLE_TIME);
            }
        }
    };

    /**
     * Replaces the entire roster with the server's list. A failed response only shows its message,
     * and a null entity leaves the current list as it is.
     */
    private void parseData(String response) {
        Gson gson = new Gson();
        MeetingCheckImageEntity textBean = gson.fromJson(response, MeetingCheckImageEntity.class);
        if (textBean.isSuccess()) {
            List<MeetingCheckImageEntity.EntityBean> entity = textBean.getEntity();
            if (entity != null) {
                checkImgList.clear();
                checkImgList.addAll(entity);
                meetingCheckDatasAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getActivity(), textBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register://直接签到
                // Sign-in is refused once the current time is past the end time reported by the
                // activity.
                long meetingStartTime = mActivity.getMeetingEndTime();
                long currentTime = System.currentTimeMillis();
                LogUtil.e("判断时间  meetingStartTime：" + meetingStartTime + "  当前时间：" + currentTime);
                if (currentTime > meetingStartTime) {
                    Utils.setToast(mContext, "会议已经结束，现在不能签到！");
                    return;
                }

                // Nothing is sent unless the user confirms the dialog; cancelling does nothing.
                mActivity.SendAllowNoticeDialog("签到申请", "您是否现在进行签到？", "确定", "取消", 1, new LifeBaseActivity.DialogCallBack() {
                    @Override
                    public void AllowDetermine() {
                        // 请求签到接口
                        sendMySignIn();
                    }

                    @Override
                    public void AllowCancel() {

                    }
                });
                break;
        }
    }

    /**
     * Posts the current user id and `courseId` to record the sign-in; the server's message is
     * shown as a toast whether it succeeds or fails.
     */
    private void sendMySignIn() {
        OkHttpUtils.post().url("https://seldania.example//organizationalLife/updateSignInInfo")
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: " + e.toString());
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v(" 进行签到：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Utils.setToast(mContext, message);
                        // Re-queries the counts so the listener sees the new signed-in number
                        // without waiting for the next poll.
                        queryNetSignIn();
                        // Marks every roster entry with the logged-in user's id as signed in (2)
                        // locally and hides the button, so the grid updates without re-fetching
                        // the roster.
                        for (int i = 0; i < checkImgList.size(); i++) {
                            if (checkImgList.get(i).getUserId() == Constants.ID) {
                                checkImgList.get(i).setSignIn(2);
                                LogUtil.v("修改了签到信息，成功签到！");
                                meetingCheckDatasAdapter.notifyDataSetChanged();
                                mRegisterBtn.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Utils.setToast(mContext, message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "进行签到：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume triggers one plain fetch in `TYPE_NORMAL` mode, so no spinner is closed, in
        // addition to the periodic polling.
        if (queryState != 3) {
            // 获取一次签到状态信息。
            state = TYPE_NORMAL;
            getNetData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends polling when the view is torn down, but requests already in flight still deliver
        // their callbacks.
        isRegister = false;
    }
}
