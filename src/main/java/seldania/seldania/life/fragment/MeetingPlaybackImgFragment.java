/*
 * Shows a meeting's recorded videos as a three-column grid inside a swipe-to-refresh layout and
 * plays the tapped one in the activity's fl_meeting_video container. The host passes a cid to
 * LiveCidGetDataFromServer. getNetData posts it, and on a response the refresh indicator is closed
 * first and parseData then refills the list shared with the adapter. The state field tells the
 * callbacks whether the request came from a pull refresh. Refresh is visible and re-fetches only
 * when queryState is 3.
 */
package seldania.seldania.life.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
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
import seldania.seldania.life.adapter.MeetingPlaybackImgdapter;

public class MeetingPlaybackImgFragment extends BaseFragment {
    private int courseId;
    private int queryState;
    private boolean isAdamin;

    private RecyclerView rvPlaybackList;
    private EasyRefreshLayout erlPlaybackList;

    private MeetingPlaybackImgdapter meetingPlaybackImgdapter;
    /**
     * Built in initData and passed to the adapter; it is refilled with clear and addAll, never
     * replaced, so the adapter keeps pointing at the live items.
     */
    private ArrayList<MeetingPlayBackEntity.EntityBean.RetBean.VideoListBean> videoBackListBeans;

    /**
     * Both strings go into each new player fragment's arguments on every tap.
     */
    private String mediaType = "videoondemand";

    private String decodeType = "software";
    private final int TYPE_NORMAL = 0;
    private final int TYPE_REFRESH = 1;
    private final int TYPE_LOADMORE = 2;
    /**
     * Set to TYPE_REFRESH by onRefreshing and read by the callbacks to decide which completion
     * call to make.
     */
    private int state = TYPE_NORMAL;
    /**
     * Null until the host supplies one; getNetData refuses to request without it.
     */
    private String cid = null;



    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_playback_img, null);
        erlPlaybackList = (EasyRefreshLayout) view.findViewById(R.id.erl_playback_list);
        rvPlaybackList = (RecyclerView) view.findViewById(R.id.rv_playback_list);
        // Three cells per row, filled left to right and scrolling vertically, so ten videos take
        // four rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvPlaybackList.setLayoutManager(manager);

        // Kept hidden unless initData finds queryState 3, so only those meetings can be refreshed
        // by swiping.
        erlPlaybackList.setVisibility(View.GONE);
        erlPlaybackList.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                state = TYPE_REFRESH;
                // The grid is emptied before fetching, so a failed refresh leaves it empty rather
                // than stale.
                videoBackListBeans.clear();
                meetingPlaybackImgdapter.notifyDataSetChanged();
                if (queryState == 3) {
                    getNetData();
                }
            }

            @Override
            public void onLoadMore() {
                // There is no paging, so load-more is marked complete at once.
                erlPlaybackList.loadMoreComplete();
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
        // The list only exists from here on, so anything that touches it must run after initData.
        videoBackListBeans = new ArrayList<>();

        if (queryState == 3) {
            erlPlaybackList.setVisibility(View.VISIBLE);
        }
        meetingPlaybackImgdapter = new MeetingPlaybackImgdapter(mContext, videoBackListBeans);
        rvPlaybackList.setAdapter(meetingPlaybackImgdapter);
        meetingPlaybackImgdapter.onClickPlayBackListener(new MeetingPlaybackImgdapter.clickPlayImgListener() {
            @Override
            public void PlayBackImg(int position) {
                // Only the tapped cell is flagged as playing; flags from earlier taps are not
                // cleared here.
                videoBackListBeans.get(position).setPlay(true);
                meetingPlaybackImgdapter.notifyDataSetChanged();
                VodPlayerFragment fragment = new VodPlayerFragment();
                android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                Bundle bundle = new Bundle();
                bundle.putString("media_type", mediaType);
                bundle.putString("decode_type", decodeType);
                // The cell's orig_video_key is handed to the player as videoPath.
                bundle.putString("videoPath", videoBackListBeans.get(position).getOrig_video_key());
                fragment.setArguments(bundle);
                transaction.replace(R.id.fl_meeting_video, fragment);
                // replace, not add, so each tap removes the earlier player from the
                // activity's fl_meeting_video.
                transaction.commit();
            }
        });
    }

    private void getNetData() {
        if (cid == null) {
            Toast.makeText(mContext, "cid地址不正确！", Toast.LENGTH_SHORT).show();
            if (state == TYPE_REFRESH) {
                // With no cid the refresh spinner is stopped so the layout does not stay in its
                // refreshing state.
                erlPlaybackList.refreshComplete();
            }
            return;
        }
        // One POST carrying only the cid; the full list arrives in a single response.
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
                            // On error a refresh is simply completed while a load-more is marked
                            // failed; the grid keeps whatever it held.
                            erlPlaybackList.refreshComplete();
                        } else if (state == TYPE_LOADMORE) {
                            erlPlaybackList.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.v("视频回放接口：" + response);
                        // 通知刷新完成
                        if (state == TYPE_REFRESH) {
                            // The indicator is closed before parsing, so it stops even when the
                            // server reports failure.
                            erlPlaybackList.refreshComplete();
                        } else if (state == TYPE_LOADMORE) {
                            erlPlaybackList.loadMoreComplete();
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
        // When success is false the server's message is shown as a toast and the grid is left as
        // is.
        MeetingPlayBackEntity entity = gson.fromJson(response, MeetingPlayBackEntity.class);
        if (entity.isSuccess()) {
            List<MeetingPlayBackEntity.EntityBean.RetBean.VideoListBean> videoListBean = entity.getEntity().getRet().getVideoList();

            // A null video list keeps the current contents.
            if (videoListBean != null) {
                videoBackListBeans.clear();
                videoBackListBeans.addAll(videoListBean);
                //处理视屏
                meetingPlaybackImgdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getActivity(), entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 用CID获取网易云直播视频
     */

    public void LiveCidGetDataFromServer(String cid) {
        // Kept so later swipe refreshes reuse it.
        this.cid = cid;
        getNetData();
    }


    @Override
    public void addOnClick() {

    }


}
