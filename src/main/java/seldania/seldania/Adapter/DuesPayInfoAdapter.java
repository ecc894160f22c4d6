/*
 * Lists payment records for a dues task, each row showing the task name and the amount prefixed
 * with a yuan sign. Rows are recycled with a holder kept in the view tag, and a null list yields
 * an empty list rather than a crash.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import seldania.seldania.Entity.DuesPayInfoEntity;
import seldania.seldania.R;

public class DuesPayInfoAdapter extends BaseAdapter {

    private Context mContext;

    private List<DuesPayInfoEntity.EntityBean.PayInfoListBean> payInfoList;

    public DuesPayInfoAdapter(Context context, List<DuesPayInfoEntity.EntityBean.PayInfoListBean> payInfoList) {
        mContext = context;
        this.payInfoList = payInfoList;
    }

    @Override
    public int getCount() {
        return payInfoList == null ? 0 : payInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives back the position, not the record.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        // Inflates and attaches a holder only for a fresh row; reused rows keep theirs.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_dues_pay_info, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        mViewHolder = (ViewHolder) convertView.getTag();

        // Both fields are overwritten on every bind, so nothing from a recycled row's earlier
        // record survives. Each record's getDuesTask must be non-null here.
        mViewHolder.tv_title.setText(payInfoList.get(i).getDuesTask().getTaskName());
        mViewHolder.tv_amount.setText("¥"+payInfoList.get(i).getMoney());

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_amount;

        public ViewHolder(View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
        }
    }
}
