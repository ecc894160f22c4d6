/*
 * Binds meeting attendees into a RecyclerView of photo, name and sign-in icon, and reports the
 * current user's own sign-in state back to the owner. onCreateViewHolder inflates
 * item_check_img_person and ViewHolder looks up its three views. onBindViewHolder loads the photo
 * from a fixed server prefix plus getPicImg and picks a state icon from getSignIn. For the entry
 * whose user id equals Constants.ID, it also calls the listener registered through
 * onCheckSignInStateListener, so that listener must be set before such an entry is bound.
 */
package seldania.seldania.life.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.Entity.MeetingCheckImageEntity;

/**
 * 会议室-会议签到-显示界面-人员信息
 */
public class MeetingCheckImageAdapter extends RecyclerView.Adapter<MeetingCheckImageAdapter.ViewHolder> {

    private Context mContext;
    private List<MeetingCheckImageEntity.EntityBean> checkImgList;

    public MeetingCheckImageAdapter(Context context, List<MeetingCheckImageEntity.EntityBean> checkImgList) {
        this.mContext = context;
        this.checkImgList = checkImgList;

    }

    @Override
    public MeetingCheckImageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = View.inflate(mContext, R.layout.item_check_img_person, null);
        MeetingCheckImageAdapter.ViewHolder holder = new MeetingCheckImageAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MeetingCheckImageAdapter.ViewHolder holder, int position) {

        MeetingCheckImageEntity.EntityBean meetingCheckImageEntity = checkImgList.get(position);
        holder.mIvPersonState.setText(meetingCheckImageEntity.getRealName());
        // The logged image path is the one loaded below; the placeholder drawable shows while
        // loading and also replaces a failed load.
        LogUtil.v("图片地址：" + meetingCheckImageEntity.getPicImg());

        //设置参会人员照片
        Glide.with(mContext)
                .load("http://seldania.example/" + meetingCheckImageEntity.getPicImg())
                .placeholder(R.drawable.bg_iv_person_img)
                .error(R.drawable.bg_iv_person_img)
                .into(holder.mPersonImgIv);
        // A signIn of 1 shows the prompt icon, and 2 shows the green icon. The green icon is
        // replaced by the blue one when getOnline is 0, because the later Glide request into the
        // same ImageView supersedes the earlier one. Any other value loads no icon here.
        switch (meetingCheckImageEntity.getSignIn()) {
            case 1:
                //设置参会人员签到状态
                Glide.with(mContext)
                        .load(R.drawable.prompt)
                        .into(holder.mPersonStateIv);
                break;
            case 2:
                Glide.with(mContext)
                        .load(R.drawable.prompt_green)
                        .into(holder.mPersonStateIv);
                if (meetingCheckImageEntity.getOnline() == 0) {
                    Glide.with(mContext)
                            .load(R.drawable.prompt_bule)
                            .into(holder.mPersonStateIv);
                }
                break;
        }

        //获取自行签到的用户
        if (meetingCheckImageEntity.getUserId() == Constants.ID) {
            // Runs on every bind of the current user's row, so the listener can be called again
            // each time that row scrolls back into view; values other than 1 and 2 are not
            // reported.
            switch (meetingCheckImageEntity.getSignIn()) {
                case 1:
                    checkSignInState.mySignInState(1);
                    break;
                case 2:
                    checkSignInState.mySignInState(2);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters' counts, this one needs the list to be non-null.
        return checkImgList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mPersonImgIv;
        private ImageView mPersonStateIv;
        private TextView mIvPersonState;

        public ViewHolder(View inflate) {
            super(inflate);

            mPersonImgIv = inflate.findViewById(R.id.iv_person_img);
            mPersonStateIv = inflate.findViewById(R.id.iv_person_state);
            mIvPersonState = inflate.findViewById(R.id.tv_person_name);

        }
    }

    /**
     * Set by the owner through onCheckSignInStateListener and invoked from onBindViewHolder.
     */
    checkSignInStateListener checkSignInState;

    public void onCheckSignInStateListener(checkSignInStateListener checkSignInStateListener) {
        this.checkSignInState = checkSignInStateListener;
    }

    public interface checkSignInStateListener {
        void mySignInState(int state);
    }
}
