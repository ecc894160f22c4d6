/*
 * Lists a course's teachers from one course entity, showing a round avatar loaded from the server,
 * the name, the education and the number of courses taught. Row views are bound through
 * ButterKnife in a static holder kept in each row's tag. The count comes from the entity's teacher
 * list, and a null list means no rows.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.R;
import seldania.seldania.View.CircleImageView;

/**
 * 导师列表适配器
 */

public class GoodTeacher extends BaseAdapter {


    private Context context;
    /**
     * Only its teacher list is read, and it is fetched again on each call rather than copied.
     */
    private CoursePlayEntity.EntityBean entity;

    public GoodTeacher(Context context, CoursePlayEntity.EntityBean entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getCount() {
        return entity.getTeacherList() == null ? 0 : entity.getTeacherList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a Long, not the teacher.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodTeacher.GoodTeacherHolder mHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_good_teacher, null);
            convertView.setTag(new GoodTeacher.GoodTeacherHolder(convertView));
        }
        mHolder = (GoodTeacher.GoodTeacherHolder) convertView.getTag();
        // A null entry in the teacher list is skipped without binding.
        if (entity.getTeacherList().get(position) != null) {
            // The avatar URL is the stored picture path appended to a fixed server prefix.
            String s = "http://app.example/" + entity.getTeacherList().get(position).getPicPath();

            // The image is decoded as a bitmap and center-cropped, with the default head image
            // shown until it loads. Loading into the same image view replaces any request left
            // over from a recycled row.
            Glide.with(context)
                    .load(s)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.head_img)
                    .into(mHolder.ivHeadTeacher);

            mHolder.tvTeacherName.setText(entity.getTeacherList().get(position).getName());
            mHolder.tvIntroduce.setText(entity.getTeacherList().get(position).getEducation());
            // String.valueOf turns the course count into text before it reaches setText.
            mHolder.tvTeacherNumber.setText(String.valueOf(entity.getTeacherList().get(position).getTeachCourseSum()));
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. ButterKnife fills the annotated fields from
     * the row view given to the constructor.
     */
    static class GoodTeacherHolder {
        @BindView(R.id.iv_head_teacher)
        CircleImageView ivHeadTeacher;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_teacher_number)
        TextView tvTeacherNumber;
        @BindView(R.id.tv_introduce)
        TextView tvIntroduce;

        GoodTeacherHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
