/*
 * Renders the meeting discussion as chat bubbles, with one row layout for the current user's
 * messages and another for everyone else's. getItemViewType compares each entry's user id with
 * Constants.ID and returns ME_TYPE or OTHERS_TYPE. RecyclerView passes that type to
 * onCreateViewHolder, which picks the matching layout and holder class. onBindViewHolder
 * recomputes the type to cast the holder and fill in name, message text and avatar, with avatars
 * loaded from a fixed server prefix joined to the entry's image path.
 */
package seldania.seldania.life.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.View.CircleImageView;
import seldania.seldania.life.Entity.QueryChatRecordEntity;

/**
 * 会议室-讨论-内容适配
 */
public class MeetingDiscussdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<QueryChatRecordEntity.EntityBean> chatList;
    /**
     * These values must stay 0 and 1, because onCreateViewHolder tests those literals rather than
     * the constants.
     */
    private final int ME_TYPE = 0;
    private final int OTHERS_TYPE = 1 ;

    public MeetingDiscussdapter(Context context , List<QueryChatRecordEntity.EntityBean> chatList) {
        this.mContext = context;
        this.chatList = chatList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 1 would leave this null; getItemViewType produces only those
        // two.
        RecyclerView.ViewHolder holder = null ;
        if(viewType == 0){
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_class_discuss_me, parent, false);
            holder = new DiscussMeTypeViewHolder(v);
        }
        if(viewType == 1){
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_class_discuss_others, parent, false);
            holder = new DiscussOthersTypeViewHolder(v);
        }
        return holder;
    }

    /**
     * For example, an entry whose userId equals Constants.ID gets type 0 and the "me" layout; any
     * other id gets type 1 and the "others" layout.
     */
    @Override
    public int getItemViewType(int position) {

        //判断此时对象里面的id是否等于本用户
        return chatList.get(position).getUserId() == Constants.ID ? ME_TYPE : OTHERS_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QueryChatRecordEntity.EntityBean entity = chatList.get(position);
        //判断此时对象里面的id是否等于本用户
        int itemViewType = getItemViewType(position) ;
        if(itemViewType == ME_TYPE){
            DiscussMeTypeViewHolder myViewHolder = (DiscussMeTypeViewHolder) holder;
            myViewHolder.tvNameClassDiscussMe.setText(entity.getRealName());
            myViewHolder.tvContentDiscussMe.setText(entity.getChatContent());
            Glide.with(mContext).load("http://seldania.example/" + entity.getImage()).into(myViewHolder.civClassDiscussMe);
            LogUtil.v("我的聊天头像http://seldania.example/" + entity.getImage());
            // This only logs; the "me" row shows the entry's own image, not Constants.NAMEIMG.
            LogUtil.v("我的----头像" + Constants.NAMEIMG);
        }
        if(itemViewType == OTHERS_TYPE){
            DiscussOthersTypeViewHolder otherViewHolder = (DiscussOthersTypeViewHolder) holder;
            otherViewHolder.tvNameClassDiscuss.setText(entity.getRealName());
            otherViewHolder.tvContentDiscuss.setText(entity.getChatContent());
            Glide.with(mContext).load("http://seldania.example/" + entity.getImage()).into(otherViewHolder.civClassDiscuss);
            LogUtil.v("别人的聊天头像http://seldania.example/" + entity.getImage());
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return chatList == null ? 0 : chatList.size();
    }

    /**
     * Holder for the current user's layout; its view ids differ from those of the others' holder,
     * so the two are not interchangeable.
     */
    private class DiscussMeTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContentDiscussMe;
        private LinearLayout classLlMe;
        private CircleImageView civClassDiscussMe;
        private TextView tvNameClassDiscussMe;

        public DiscussMeTypeViewHolder(View itemView) {
            super(itemView);
            tvContentDiscussMe = itemView.findViewById(R.id.tv_content_discuss_me);
            classLlMe = itemView.findViewById(R.id.class_ll_me);
            civClassDiscussMe = itemView.findViewById(R.id.civ_class_discuss_me);
            tvNameClassDiscussMe = itemView.findViewById(R.id.tv_name_class_discuss_me);
        }
    }

    private class DiscussOthersTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContentDiscuss;
        private LinearLayout classLl;
        private CircleImageView civClassDiscuss;
        private TextView tvNameClassDiscuss;

        public DiscussOthersTypeViewHolder(View itemView) {
            super(itemView);
            classLl = itemView.findViewById(R.id.class_ll);
            civClassDiscuss = itemView.findViewById(R.id.civ_class_discuss);
            tvNameClassDiscuss = itemView.findViewById(R.id.tv_name_class_discuss);
            tvContentDiscuss = itemView.findViewById(R.id.tv_content_discuss);
        }
    }
}
