/*
 * Fills the two-column course grid in row 1 of the home feed, showing each course's name, a view
 * count followed by a fixed suffix, and a logo loaded by Glide from a fixed host prefix plus the
 * logo path. Tapping a course opens CourseDetailsActivity, passing the course id through a Bundle.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Entity.InfoEntity;
import seldania.seldania.R;

public class LessonsAdapter extends RecyclerView.Adapter<LessonsAdapter.ViewHolder> {
    private Context mContext;
    private List<InfoEntity.EntityBean.CourseListBean> courseList;

    //在构造函数重新设置数据源
    public LessonsAdapter(Context context, List<InfoEntity.EntityBean.CourseListBean> courseList) {
        this.mContext = context;
        this.courseList = courseList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // View.inflate with no parent means the item is created without parent layout parameters,
        // and a holder is made once per inflated view.
        View view = View.inflate(mContext, R.layout.item_info_lessons, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InfoEntity.EntityBean.CourseListBean bean = courseList.get(position);
        holder.tv_title.setText(bean.getCourseName());
        // The view count is joined to the suffix text, so a count of 12 displays as "12" followed
        // by the suffix.
        holder.tv_audience.setText(bean.getPageViewcount()+"人已学");
        Glide.with(mContext)
                .load("http://app.example/" + bean.getLogo())
                .into(holder.iv_image);
    }

    @Override
    public int getItemCount() {

        // A null course list counts as empty, so the grid shows no cells instead of failing.
        return courseList == null ? 0 : courseList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_title;
        TextView tv_price;
        TextView tv_audience;

        public ViewHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_audience = (TextView) view.findViewById(R.id.tv_audience);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // "key_zhibo" is always 0 from this screen, and the course id is sent as a
                    // String under "key_free", so the receiving activity must read it with
                    // getString.
                    bundle.putInt("key_zhibo", 0);
                    // getAdapterPosition is read at tap time, so a recycled holder opens the
                    // course it currently shows.
                    bundle.putString("key_free", String.valueOf(courseList.get(getAdapterPosition()).getCourseId()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
