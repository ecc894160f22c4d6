/*
 * Shows a member's dues tasks with name, amount, a pay action or paid label, and a deadline or
 * payment time, plus a checkbox for picking tasks to pay. Checkbox state lives in each record's
 * check flag, so a selection survives row recycling, and the caller can read the chosen records
 * back from the list it passed in. setShow toggles a selection mode that reveals the checkboxes on
 * tasks not yet past due.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import seldania.seldania.Entity.DuesPayEntity;
import seldania.seldania.R;

public class DuespayAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Selection-mode flag that is read during each bind. Changing it redraws nothing until the
     * caller calls notifyDataSetChanged.
     */
    private boolean isShow;

    private List<DuesPayEntity.EntityBean.TaskUserListBean> duesPayList;

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public DuespayAdapter(Context context, List<DuesPayEntity.EntityBean.TaskUserListBean> duesPayList) {
        mContext = context;
        this.duesPayList = duesPayList;
    }


    @Override
    public int getCount() {
        return duesPayList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_dues_unpay, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        mViewHolder = (ViewHolder) convertView.getTag();
        final DuesPayEntity.EntityBean.TaskUserListBean taskUserListBean = duesPayList.get(i);
        mViewHolder.tv_label.setText(taskUserListBean.getDuesTask().getTaskName());
        mViewHolder.tv_amount.setText("¥" + taskUserListBean.getMoney());

        //缴纳状态为 1 时表示待缴
        mViewHolder.tv_pay.setText(taskUserListBean.getTaskCase()==1?"现在缴纳":"已缴纳");
        // Unpaid tasks show the task end time followed by a deadline word; paid ones show the
        // record's creation time instead.
        mViewHolder.tv_time.setText(taskUserListBean.getTaskCase()==1?taskUserListBean.getDuesTask().getEndTime()+"截止":taskUserListBean.getCreateTime());

        // Past-due unpaid tasks are greyed and lose the pay action. Open unpaid ones get the dark
        // label and a visible pay action.
        if(taskUserListBean.getTaskCase()==1){
            if (taskUserListBean.getDuesTask().isPastDue()) {//已过期
                mViewHolder.tv_label.setTextColor(mContext.getResources().getColor(R.color.gray_light));
                mViewHolder.tv_pay.setVisibility(View.GONE);
            } else {
                mViewHolder.tv_label.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
                mViewHolder.tv_pay.setVisibility(View.VISIBLE);
            }
        }

        //复用的视图仍带有上一条数据的监听，先移除以免 setChecked 改动上一条数据
        mViewHolder.rb_check.setOnCheckedChangeListener(null);
        // Runs while no listener is attached, so restoring the saved flag does not write back into
        // any record.
        if (taskUserListBean.isCheck()) {
            mViewHolder.rb_check.setChecked(true);
        } else {
            mViewHolder.rb_check.setChecked(false);
        }

        // The checkbox shows only in selection mode and only for tasks not past due, whatever the
        // task case.
        if (isShow && !taskUserListBean.getDuesTask().isPastDue()) {
            mViewHolder.rb_check.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.rb_check.setVisibility(View.GONE);
        }

        // Attached after the checked state is restored. The listener captures this row's record,
        // so a user tap updates exactly the item now shown.
        mViewHolder.rb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                taskUserListBean.setCheck(b);
            }
        });

        return convertView;
    }


    class ViewHolder {
        TextView tv_label;
        TextView tv_amount;
        TextView tv_pay;
        TextView tv_time;
        CheckBox rb_check;

        public ViewHolder(View convertView) {
            tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            rb_check = (CheckBox) convertView.findViewById(R.id.rb_check);
        }
    }
}
