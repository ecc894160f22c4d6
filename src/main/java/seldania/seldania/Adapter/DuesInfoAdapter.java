/*
 * Supplies a ListView with one row per member dues record, showing the member's real name, the
 * amount, the month with a month suffix, and a paid or unpaid status. The list is held by
 * reference, so the caller changes it and then notifies the adapter. Rows are recycled through a
 * view holder stored in each row's tag.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import seldania.seldania.Entity.DuesPayStatusEntity;
import seldania.seldania.R;

public class DuesInfoAdapter extends BaseAdapter {

    private Context mContext;

    private List<DuesPayStatusEntity.EntityBean.TaskUserListBean> taskUserList;

    public DuesInfoAdapter(Context context, List<DuesPayStatusEntity.EntityBean.TaskUserListBean> taskUserList) {
        mContext = context;
        this.taskUserList = taskUserList;
    }

    @Override
    public int getCount() {
        // The size is read directly, so the list passed to the constructor must be non-null.
        return taskUserList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position rather than the record, so callers wanting the bean must
        // index the list themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        // A new row is inflated and given its holder only when there is nothing to recycle; a
        // recycled row already carries its holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_dues_info, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        mViewHolder = (ViewHolder) convertView.getTag();

        DuesPayStatusEntity.EntityBean.TaskUserListBean taskUserListBean = taskUserList.get(i);
        mViewHolder.tv_name.setText(taskUserListBean.getUserInfo().getRealName());
        // Concatenating with an empty string turns the amount into text, so setText always
        // receives a string.
        mViewHolder.tv_amount.setText("" + taskUserListBean.getMoney());
        mViewHolder.tv_month.setText(taskUserListBean.getDuesTask().getMonth() + "月");
        // Task case 1 marks unpaid, drawn in the primary color, and every other value counts as
        // paid. Both branches set text and color, so a recycled row never keeps the previous
        // record's status.
        if (taskUserListBean.getTaskCase() == 1) {
            mViewHolder.tv_status.setText("未缴");
            mViewHolder.tv_status.setTextColor(
                    mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            mViewHolder.tv_status.setText("已缴");
            mViewHolder.tv_status.setTextColor(
                    mContext.getResources().getColor(R.color.color_2b));
        }
        return convertView;
    }

    /**
     * Caches the four text views found once per inflated row, so later binds skip findViewById.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_amount;
        TextView tv_month;
        TextView tv_status;

        public ViewHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        }
    }
}
