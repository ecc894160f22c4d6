/*
 * Lists courses from a CourseEntity in a ListView and opens a details screen when a row is tapped.
 * addData appends a page of courses and remove clears them, and both refresh the list. getView
 * reuses rows through a ViewCourse holder kept in the row tag and fills in the logo, name, view
 * count, teacher name and bargain marker. The click target depends on the course's sell type:
 * COURSE and LIVE open CourseDetailsActivity with key_zhibo set to 0 or 1, and PACKAGE opens
 * KpointDetailsActivity. In each case the course id is passed as a string under key_free.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Activity.KpointDetailsActivity;
import seldania.seldania.Entity.CourseEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.LogUtil;

public class CourseBaseAdapter extends BaseAdapter {
    private Context context;
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    /**
     * One Intent is shared by every row's click handler, and each click sets its target class and
     * extras before starting it.
     */
    private Intent intent = new Intent();//意图

    public CourseBaseAdapter(Context context, List<CourseEntity.EntityBean.CourseListBean> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    /**
     * A null or empty page changes nothing and triggers no redraw, so an empty last page leaves
     * the list as it is.
     */
    public void addData(List<CourseEntity.EntityBean.CourseListBean> list) {
        if (list != null && list.size() > 0) {
            courseList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the list in place, so the list the caller passed to the constructor is emptied as
     * well.
     */
    public void remove() {
        courseList.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never asks getView for one.
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long, not the course entry.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_course, null);
            // The holder is created and stored only for new rows, and the next line reads it back
            // for new and recycled rows alike.
            view.setTag(new ViewCourse(view));
        }
        ViewCourse holder = (ViewCourse) view.getTag();
        String imgUrl = "http://seldania.example/" + courseList.get(position).getLogo();
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.courseImage1);
        holder.titleText.setText(courseList.get(position).getCourseName());
        // String.valueOf is needed because an int passed to setText would be taken as a resource
        // id.
        holder.courseNum.setText(String.valueOf(courseList.get(position).getPageViewcount()));
        courseList.get(position).getCurrentPrice();//当前价格
        // A null teacher name clears the text a reused row already had.
        if (courseList.get(position).getTeacherName() != null) {
            holder.Money.setText(courseList.get(position).getTeacherName());
        } else {
            holder.Money.setText("");
        }

        // Captured as final so the click handler below can read it after getView returns.
        final String sellType = courseList.get(position).getSellType();//表示商品是课程还是直播(LIVE)还是课程课堂（COURSE）
        // A positive bargain count shows the marker. Zero or less hides it, which also resets a
        // recycled row.
        if (courseList.get(position).getBargainCount() > 0) {//是否是砍价
            holder.ivBargainingCourse.setVisibility(View.VISIBLE);
        } else {
            holder.ivBargainingCourse.setVisibility(View.GONE);
        }
        holder.LlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //课程列表 Item的点击事件
                LogUtil.v("课程跳转 sellType："+sellType+";String.valueOf(courseList.get(position).getCourseId():"+String.valueOf(courseList.get(position).getCourseId()));
                // A sell type other than the three matched here starts nothing on click.
                if (sellType.equals("COURSE")) {
                    intent.setClass(context, CourseDetailsActivity.class);//模块
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_zhibo", 0);
                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (sellType.equals("PACKAGE")) {
                    intent.setClass(context, KpointDetailsActivity.class);//模块
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_zhibo", 0);
                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (sellType.equals("LIVE")) {
                    intent.setClass(context, CourseDetailsActivity.class);//模块
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                    bundle.putInt("key_zhibo", 1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }


        });
        return view;
    }

    static class ViewCourse {
        @BindView(R.id.iv_bargaining_course)
        ImageView ivBargainingCourse;
        @BindView(R.id.courseImage)
        ImageView courseImage1;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.Money)
        TextView Money;
        @BindView(R.id.currentPrice)
        LinearLayout currentPrice1;
        @BindView(R.id.freePrice)
        LinearLayout freePrice;
        @BindView(R.id.courseNum)
        TextView courseNum;
        @BindView(R.id.ll_course)
        LinearLayout LlCourse;
        @BindView(R.id.tv_type_course)
        TextView tvTypeCourse;

        ViewCourse(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
