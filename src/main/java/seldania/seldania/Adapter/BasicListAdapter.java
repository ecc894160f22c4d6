/*
 * Feeds a ListView with activity entries from a BasicListEntity. Each row shows a label chosen
 * from the subject id, the course name, the add time, the page-view count and a Glide-loaded logo.
 * getView inflates item_info_list only when no recycled row is given, and it stores a ViewHolder
 * in the row's tag so later calls reuse the child views already found instead of searching again.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import seldania.seldania.Entity.BasicListEntity;
import seldania.seldania.R;

public class BasicListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BasicListEntity.EntityBean.ActivityListBean> activityList;

    public BasicListAdapter(Context mContext, List<BasicListEntity.EntityBean.ActivityListBean> activityList) {
        this.mContext = mContext;
        this.activityList = activityList;
    }

    @Override
    public int getCount() {
        return activityList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the entry itself, while getItemId returns only the position.
        return activityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_info_list, null);
            holder = new ViewHolder(convertView);
            // The tag is the only link between a recycled row and its holder, and the else branch
            // relies on each inflated row having been tagged here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BasicListEntity.EntityBean.ActivityListBean model = activityList.get(i);
        // Subject id -1 marks a 风采 entry and -2 an 活动 entry. Any other id clears the label,
        // so a reused row does not keep the text it showed before.
        if (model.getSubjectId() == -1) {//风采
            holder.img_head.setText("风采");
        } else if (model.getSubjectId() == -2) {//活动
            holder.img_head.setText("活动");
        } else {
            holder.img_head.setText("");
        }
        holder.tv_title.setText(model.getCourseName());
        holder.tv_time.setText(model.getAddTime());
        // The count is joined to an empty string because setText with an int would be read as a
        // string resource id.
        holder.tv_audience.setText(model.getPageViewcount() + "");//观众
        Glide.with(mContext).load("http://seldania.example/" + model.getLogo()).into(holder.iv_image);

        return convertView;
    }


    class ViewHolder {

        TextView img_head;
        TextView tv_title;
        ImageView iv_image;
        TextView tv_time;
        TextView tv_audience;

        /**
         * Looks up the five child views once for each inflated row.
         */
        ViewHolder(View view) {
            img_head = (TextView) view.findViewById(R.id.img_head);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_audience = (TextView) view.findViewById(R.id.tv_audience);

        }
    }
}
