/*
 * Renders life info entries as rows with title, start time, attendee count and logo image, and
 * sends row and button taps to one listener. The edit and delete controls appear only when the
 * logged-in user ID in Constants equals the entry's creator ID. setLifeInfoEditDelListener must be
 * called before any row is tapped, because every click handler calls the listener directly with
 * that row's position.
 */
package seldania.seldania.life.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.Entity.LifeInfoListEntity;

public class LifeInfoListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so getCount reflects whatever the caller's list holds when the list view
     * asks.
     */
    private List<LifeInfoListEntity.EntityBean>  lifeInfoList;
    private boolean isShow;

    public LifeInfoListAdapter(Context mContext, List<LifeInfoListEntity.EntityBean> lifeInfoList) {
        this.mContext = mContext;
        this.lifeInfoList = lifeInfoList;
    }


    @Override
    public int getCount() {
        return lifeInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_life_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Declared final so the click handler below can read it for logging.
        final LifeInfoListEntity.EntityBean lifeInfoEntity = lifeInfoList.get(position);
        holder.mTvInfoTitle.setText(lifeInfoEntity.getTitle());
        holder.mTvInfoTime.setText(lifeInfoEntity.getLiveBeginTime());
        // The label text is joined with the count, e.g. a count of 8 shows "会议人数: 8".
        holder.mTvInfoPeopleNum.setText("会议人数: "+ lifeInfoEntity.getCountNum());
        // Glide loads the logo asynchronously into the image view and shows life_list_img if
        // loading fails.
        Glide.with(mContext).load(lifeInfoEntity.getLogo()).error(R.drawable.life_list_img).into(holder.mIvInfoImg);

        // Example: Constants.ID 12 with creator 12 shows both controls; creator 15 sets them to
        // GONE so they take no layout space.
        boolean isCreator = Constants.ID == lifeInfoEntity.getCreateUserId();

        /**
         * 如果当前登录用户等于创建者id，则为创建者
         */
        holder.mBtnInfoEdit.setVisibility( isCreator? View.VISIBLE : View.GONE);
        holder.mBtnInfoDel.setVisibility( isCreator? View.VISIBLE : View.GONE);

        // Listeners are assigned again on every bind so a recycled row reports its current
        // position, not the one it was created for.
        holder.mBtnInfoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemEditDelClick.editClick(position);
            }
        });
        holder.mBtnInfoDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemEditDelClick.delClick(position);
            }
        });

        // holder.view is the whole row, so a tap on the row that the edit and delete views do not
        // handle reaches itemClick.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the entry's presenter at verbose level before forwarding the tap.
                LogUtil.v("点击："+lifeInfoEntity.getActivityPresenter());
                onItemEditDelClick.itemClick(position);
            }
        });

        return convertView;
    }

    class ViewHolder {

        View    view;
        ImageView   mIvInfoImg;
        CardView mCvInfoImg;

        TextView    mTvInfoTitle;
        TextView    mTvInfoTime;
        TextView    mTvInfoPeopleNum;
        TextView    mBtnInfoEdit;
        TextView    mBtnInfoDel;
        RelativeLayout mRlInfoContent;

        ViewHolder(View view) {
            this.view = view;
            mIvInfoImg = (ImageView) view.findViewById(R.id.iv_info_img);
            mCvInfoImg = (CardView) view.findViewById(R.id.cv_info_img);

            mTvInfoTitle = (TextView) view.findViewById(R.id.tv_info_title);
            mTvInfoTime = (TextView) view.findViewById(R.id.tv_info_time);
            mTvInfoPeopleNum = (TextView) view.findViewById(R.id.tv_info_people_num);
            mBtnInfoEdit = (TextView) view.findViewById(R.id.btn_info_edit);
            mBtnInfoDel = (TextView) view.findViewById(R.id.btn_info_del);
            mRlInfoContent = (RelativeLayout) view.findViewById(R.id.rl_info_content);

        }
    }

    /**
     * Null until the setter runs, and shared by every row's click handlers.
     */
    LifeInfoEditDelListener onItemEditDelClick;
    /**
     * Each callback receives the adapter position, which the caller maps back to its own list to
     * find the tapped entry.
     */
    public  interface LifeInfoEditDelListener{
        void editClick(int position);
        void delClick(int position);
        void itemClick(int position);
    }


    /**
     * Replaces any earlier listener; rows already shown use the new one, since the handlers read
     * this field when tapped.
     */
    public void setLifeInfoEditDelListener(LifeInfoEditDelListener onItemEditDelClick){
        this.onItemEditDelClick = onItemEditDelClick;
    }
}
