/*
 * Lists departments, one row per entity bean, showing each department's name in the item text
 * view. Row views are reused through a ViewHolder stored in the view's tag.
 */
package seldania.seldania.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.R;
import seldania.seldania.life.Entity.DepartmentListEntity;

public class LifeDepartmentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The same list object the caller passed, so its size sets getCount and it must not be null.
     */
    private List<DepartmentListEntity.EntityBean> deapartmens;

    public LifeDepartmentAdapter(Context mContext, ArrayList<DepartmentListEntity.EntityBean> list) {
        this.mContext = mContext;
        this.deapartmens = list;
    }

    @Override
    public int getCount() {
        return deapartmens.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives back the position as an Integer, not the bean, so callers reach the entity through
        // their own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;

        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.tab_item_profession,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Set on every bind, including for recycled rows, so a reused row never keeps a previous
        // department name.
        holder.tvItem.setText(deapartmens.get(i).getDepartmentName());

        return convertView;
    }

    class ViewHolder{

        TextView tvItem;

        ViewHolder(View view) {
            tvItem = (TextView) view.findViewById(R.id.tv_item);
        }
    }
}
