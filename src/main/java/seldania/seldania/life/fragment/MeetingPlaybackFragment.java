/*
 * Lists a meeting's recorded videos in a pull-to-refresh list and plays the tapped one in the
 * activity's fl_meeting_video container. The host supplies a cid through LiveCidGetDataFromServer.
 * getNetData posts it to the server, and the callback closes the refresh indicator before
 * parseData replaces the list contents. The state field records whether a request came from a pull
 * refresh, so the callbacks know which indicator to close. Refresh is shown, and re-fetches, only
 * when queryState is 3.
 */
package seldania.seldania.life.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import seldania.seldania.Base.BaseFragment;
import seldania.seldania.R;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.Entity.MeetingPlayBackEntity;
import seldania.seldania.life.adapter.MeetingPlaybackAdapter;

/**
 * 组织活动-----视频回放界面
 */

public class MeetingPlaybackFragment extends BaseFragment {
    private int courseId;
    private int queryState;
    private boolean isAdamin;

    private PullableListView mMeetingPlanRv;

    private MeetingPlaybackAdapter meetingPlaybackAdapter;
    /**
     * Created in initData and shared with the adapter; it is only cleared and refilled, so the
     * adapter always reads the current items.
     */
    private ArrayList<MeetingPlayBackEntity.EntityBean.RetBean.VideoListBean> videoBackListBeans;
    private PullToRefreshLayout mViewRefresh;
    /**
     * mediaType and decodeType are copied into every player fragment's arguments as media_type and
     * decode_type.
     */
    private String mediaType = "videoondemand";

    private String decodeType = "software";
    private final int TYPE_NORMAL = 0;
    private final int TYPE_REFRESH = 1;
    private final int TYPE_LOADMORE = 2;
    /**
     * onRefresh sets TYPE_REFRESH; the network callbacks read it to choose refreshFinish or
     * loadmoreFinish.
     */
    private int state = TYPE_NORMAL;
    /**
     * Stays null until LiveCidGetDataFromServer stores it, and getNetData sends no request while
     * it is null.
     */
    private String cid = null;


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_nostart_life, null);
        mMeetingPlanRv = (PullableListView) view.findViewById(R.id.lv_life);
        mViewRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        // Hidden by default; initData makes it visible only when queryState is 3, so other
        // meetings cannot be pulled to refresh.
        mViewRefresh.setVisibility(View.GONE);

        mViewRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                state = TYPE_REFRESH;
                // The list is emptied before the request, so a failed or empty response leaves
                // nothing shown.
                videoBackListBeans.clear();
                meetingPlaybackAdapter.notifyDataSetChanged();
                if (queryState==3){
                    getNetData();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // No paging: load-more closes at once with result 0, the code the success path
                // also passes.
                mViewRefresh.loadmoreFinish(0);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getArguments();
        courseId = bundle.getInt("courseId", 0);
        queryState = bundle.getInt("queryState", 0);
        isAdamin = bundle.getBoolean("isAdamin", false);
        LogUtil.v("查询签到信息courseId：" + courseId + "  queryState:" + queryState);
        // The list exists only from this point, so anything that touches it must run after
        // initData.
        videoBackListBeans = new ArrayList<>();

        if (queryState==3){
            mViewRefresh.setVisibility(View.VISIBLE);
        }
        meetingPlaybackAdapter = new MeetingPlaybackAdapter(mContext, videoBackListBeans);
        mMeetingPlanRv.setAdapter(meetingPlaybackAdapter);
        mMeetingPlanRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped item is flagged; earlier taps keep their flag because nothing
                // here resets it.
                videoBackListBeans.get(position).setPlay(true);
                meetingPlaybackAdapter.notifyDataSetChanged();
                VodPlayerFragment fragment = new VodPlayerFragment();
                android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                Bundle bundle = new Bundle();
                bundle.putString("media_type", mediaType);
                bundle.putString("decode_type", decodeType);
                // Each item's orig_video_key becomes the player's videoPath.
                bundle.putString("videoPath", videoBackListBeans.get(position).getOrig_video_key());
                fragment.setArguments(bundle);
                // replace, so each tap swaps the VodPlayerFragment held in
                // fl_meeting_video, a container found through the activity's fragment manager.
                transaction.replace(R.id.fl_meeting_video, fragment);
                transaction.commit();
            }
        });


    }


    private void getNetData() {
        // Without a cid the refresh indicator is closed with 1, the code also passed on request
        // errors, so it does not spin forever.
        if (cid == null) {
            Toast.makeText(mContext, "cid地址不正确！", Toast.LENGTH_SHORT).show();
            if (state == TYPE_REFRESH) {
                mViewRefresh.refreshFinish(1);
            }
            return;
        }
        // A single POST carrying only the cid; the whole list comes back in one response.
        OkHttpUtils
                .post()
                .url("https://seldania.example//organizationalLife/queryVideoRecordList")
                .addParams("cid", cid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: " + e.toString());
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                        // 通知刷新完成
                        if (state == TYPE_REFRESH) {
                            mViewRefresh.refreshFinish(1);
                        } else if (state == TYPE_LOADMORE) {
                            mViewRefresh.loadmoreFinish(1);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.v("视频回放接口：" + response);
                        // 通知刷新完成
                        if (state == TYPE_REFRESH) {
                            mViewRefresh.refreshFinish(0);
                        } else if (state == TYPE_LOADMORE) {
                            mViewRefresh.loadmoreFinish(0);
                        }
                        parseData(response);

                    }
                });
    }

    /**
     * 解析数据
     */
    private void parseData(String response) {
        Gson gson = new Gson();
        // Gson maps the whole response; when success is false only the server's message is shown
        // and the list is not touched.
        MeetingPlayBackEntity entity = gson.fromJson(response, MeetingPlayBackEntity.class);
        if (entity.isSuccess()) {
            List<MeetingPlayBackEntity.EntityBean.RetBean.VideoListBean> videoListBean = entity.getEntity().getRet().getVideoList();

            // A null video list leaves the current items unchanged.
            if (videoListBean != null) {
                videoBackListBeans.clear();
                videoBackListBeans.addAll(videoListBean);
                //处理视屏
                meetingPlaybackAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getActivity(), entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 用CID获取网易云直播视频
     */

    public void LiveCidGetDataFromServer(String cid) {
        // The cid is kept so a later pull refresh can send it again without the host calling back.
        this.cid = cid;
        getNetData();
    }

    @Override
    public void addOnClick() {

    }
}
