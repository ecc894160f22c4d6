/*
 * Supplies playback video rows to a ListView-style widget, reusing the course-plan row layout.
 * getView inflates item_meeting_plan only when no recycled view is given and keeps the looked-up
 * views in a ViewVideoItem tag. It then shows each video's name, colored by whether the video is
 * marked as played.
 */
package seldania.seldania.life.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import seldania.seldania.R;
import seldania.seldania.life.Entity.MeetingPlayBackEntity;

/**
 * 会议室-回访-内容适配
 */
public class MeetingPlaybackAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MeetingPlayBackEntity.EntityBean.RetBean.VideoListBean> videoBackList;

    public MeetingPlaybackAdapter(Context context, ArrayList<MeetingPlayBackEntity.EntityBean.RetBean.VideoListBean> videoBackList) {

        this.mContext = context;
        this.videoBackList = videoBackList;
    }

    @Override
    public int getCount() {
        return videoBackList == null ? 0 : videoBackList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the row position boxed as a Long, not the video bean.
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = View.inflate(mContext, R.layout.item_meeting_plan, null);
            ViewVideoItem viewVideoItem = new ViewVideoItem(view);
            view.setTag(viewVideoItem);
        }
        // A recycled view carries the tag set above, so the cast holds as long as only this
        // adapter's rows are passed back.
        ViewVideoItem video = (ViewVideoItem) view.getTag();
        MeetingPlayBackEntity.EntityBean.RetBean.VideoListBean videoListBean = videoBackList.get(position);
        video.mTvItemPlan.setText(videoListBean.getVideo_name());
        // Played videos get the highlight color and the others get the default dark text color.
        video.mTvItemPlan.setTextColor(Color.parseColor(videoListBean.isPlay() ? "#D13A29" : "#333333"));

        return view;
    }

    class ViewVideoItem {

        public RelativeLayout mRlPlanItem;
        public TextView mTvItemPlan;

        public ViewVideoItem(View view) {

            mTvItemPlan = view.findViewById(R.id.tv_item_plan);
            mRlPlanItem = view.findViewById(R.id.rl_plan_item);
        }
    }
}
