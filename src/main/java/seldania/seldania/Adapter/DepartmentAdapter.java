/*
 * Shows each department's name from a DuesPayStatusEntity list as one tab_item_profession row in
 * an AdapterView, reusing rows through a ViewHolder stored in the row tag.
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

public class DepartmentAdapter extends BaseAdapter {
    private Context mContext;
    private List<DuesPayStatusEntity.EntityBean.DeapartmenListBean> deapartmens;

    public DepartmentAdapter(Context mContext, List<DuesPayStatusEntity.EntityBean.DeapartmenListBean> deapartmens) {
        this.mContext = mContext;
        this.deapartmens = deapartmens;
    }

    @Override
    public int getCount() {
        return deapartmens.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the department entry, so callers that need the
        // department must look it up by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.tab_item_profession, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only the name is set, so nothing else on a recycled row needs resetting.
        holder.tvItem.setText(deapartmens.get(position).getDepartmentName());
        return view;
    }

    class ViewHolder {
        TextView tvItem;

        /**
         * Finds the single text view once for each inflated row.
         */
        ViewHolder(View view) {
            tvItem = (TextView) view.findViewById(R.id.tv_item);
        }
    }
}
