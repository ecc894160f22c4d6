/*
 * Shows playback videos as a RecyclerView of snapshot cards with a title, and reports taps on a
 * snapshot to the owner. onCreateViewHolder inflates item_meeting_playback and ViewHolder looks up
 * its views. onBindViewHolder loads the snapshot URL with Glide, sets the title and its played
 * color, and attaches a click listener. That listener passes the bound position to the
 * clickPlayImgListener registered through onClickPlayBackListener.
 */
package seldania.seldania.life.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import seldania.seldania.R;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.Entity.MeetingPlayBackEntity;

/**
 * 会议室-回访-预览/暂停图片-内容适配
 */
public class MeetingPlaybackImgdapter extends RecyclerView.Adapter<MeetingPlaybackImgdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<MeetingPlayBackEntity.EntityBean.RetBean.VideoListBean> videoBackListBeans;

    public MeetingPlaybackImgdapter(Context context, ArrayList<MeetingPlayBackEntity.EntityBean.RetBean.VideoListBean> videoBackListBeans) {

       this.mContext =context;
       this.videoBackListBeans = videoBackListBeans;
    }

    @Override
    public MeetingPlaybackImgdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = View.inflate(mContext, R.layout.item_meeting_playback, null);
        MeetingPlaybackImgdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MeetingPlaybackImgdapter.ViewHolder holder, final int position) {

        MeetingPlayBackEntity.EntityBean.RetBean.VideoListBean videoListBean = videoBackListBeans.get(position);
        LogUtil.v("只有名称：" + videoListBean.getVideo_name());
        // The snapshot URL is used as the bean gives it, unlike the attendee and chat adapters,
        // which prefix a server base.
        Glide.with(mContext).load(videoListBean.getSnapshotUrl()).into(holder.mIvPlayImage);
        holder.mTvPlayTitle.setText(videoListBean.getVideo_name());
        // Played videos get the highlight color and the others the default text color, the same
        // pair the playback list adapter uses.
        holder.mTvPlayTitle.setTextColor(Color.parseColor(videoListBean.isPlay() ?"#D13A29" : "#333333"));

        // Only the image is clickable. The listener must be registered before a tap, and it
        // receives the position captured at bind time.
        holder.mIvPlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPlayImgListener.PlayBackImg(position);
            }
        });
    }

    public void onClickPlayBackListener(clickPlayImgListener clickPlayImgListener){
        this.clickPlayImgListener = clickPlayImgListener;
    }

    /**
     * Filled by onClickPlayBackListener and read only from the snapshot click handler.
     */
    clickPlayImgListener clickPlayImgListener;
    public interface clickPlayImgListener {
        void PlayBackImg(int position);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videoBackListBeans == null ? 0 : videoBackListBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

         ImageView mIvPlayImage;
         CardView mCvPlayImage;
         TextView mTvPlayTitle;
         TextView mTvPlayAudience;

        private View view;

        public ViewHolder(View inflate) {
            super(inflate);

            this.view = inflate;

            mIvPlayImage = view.findViewById(R.id.iv_play_image);
            mCvPlayImage = view.findViewById(R.id.cv_play_image);
            mTvPlayTitle = view.findViewById(R.id.tv_play_title);
            mTvPlayAudience = view.findViewById(R.id.tv_play_audience);

        }
    }
}
