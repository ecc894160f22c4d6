/*
 * Fills a list with one text row per parent subject, showing the subject's name. A row gets the
 * accent colour when its bean reports itself selected, and the normal text colour otherwise.
 * Selection is held in the beans, not in the adapter, so code that changes isSelect must call
 * notifyDataSetChanged before the colours change.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import seldania.seldania.Entity.CourseEntity;
import seldania.seldania.R;

/**
 * Parent subjects of the course filter menu, one text row each; the selected one is highlighted.
 */
public class ScreenCourseListViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CourseEntity.EntityBean.ParentSubjectListBean> subjects;

    public ScreenCourseListViewAdapter(Context context, List<CourseEntity.EntityBean.ParentSubjectListBean> subjects, String type) {
        this.mContext = context;
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // after a data-set change notification.
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the menu shows no rows; getItem and getView still need a
        // non-null list.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled row to hand back, so each row
        // is fully set up below on every call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_text_bygone, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_course_professional);
        name.setText(subjects.get(position).getSubjectName());
        // Both colours are set because a recycled row may still carry the accent from a subject
        // that was selected before.
        name.setTextColor(ContextCompat.getColor(mContext,
                subjects.get(position).isSelect() ? R.color.views_accent : R.color.views_text));
        return convertView;
    }
}
