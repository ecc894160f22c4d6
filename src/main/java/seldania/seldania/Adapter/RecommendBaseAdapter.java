/*
 * List adapter showing the courses packaged with a course, taken from the entity's
 * course-list-of-package, in item_kponit rows. Each row shows the course's logo, name, current
 * price and view count. Tapping a row opens CourseDetailsActivity for that course. A null entity
 * or list gives an empty list.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.R;

/**
 * The courses recommended with a course (its courseListOfPackge), in item_kponit rows. A tap opens
 * that course's details.
 */
public class RecommendBaseAdapter extends BaseAdapter {
    private final Context mContext;
    private final CoursePlayEntity.EntityBean entity;

    public RecommendBaseAdapter(Context context, CoursePlayEntity.EntityBean entity, String type) {
        this.mContext = context;
        this.entity = entity;
    }

    @Override
    public int getCount() {
        // Both a null entity and a null course list give zero rows, so getItem and getView are
        // never asked for a row.
        return entity == null || entity.getCourseListOfPackge() == null ? 0 : entity.getCourseListOfPackge().size();
    }

    @Override
    public Object getItem(int position) {
        return entity.getCourseListOfPackge().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when no view is offered for reuse; otherwise the old row is
            // rebound.
            convertView = View.inflate(mContext, R.layout.item_kponit, null);
        }
        // The logo path is appended to a fixed server base. The view with id playNum receives the
        // current price, and the browse-count line receives "N人浏览".
        Glide.with(mContext).load("http://course-server.example/" + entity.getCourseListOfPackge().get(position).getLogo())
                .into((ImageView) convertView.findViewById(R.id.courseImage));
        ((TextView) convertView.findViewById(R.id.courseName)).setText(entity.getCourseListOfPackge().get(position).getCourseName());
        ((TextView) convertView.findViewById(R.id.playNum)).setText(String.valueOf(entity.getCourseListOfPackge().get(position).getCurrentPrice()));
        ((TextView) convertView.findViewById(R.id.tv_kpoin_browse)).setText(entity.getCourseListOfPackge().get(position).getPageViewcount() + "人浏览");
        // Setting the listener on every bind replaces the one a recycled row carried, so the tap
        // always uses this row's position.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CourseDetailsActivity.class);
            // The course id is sent as a string under the "key_free" extra.
            intent.putExtra("key_free", String.valueOf(entity.getCourseListOfPackge().get(position).getCourseId()));
            mContext.startActivity(intent);
        });
        return convertView;
    }
}
