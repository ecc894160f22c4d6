/*
 * Lists the courses inside a course package and opens the details screen of the course that is
 * tapped. A serialized course bean from the fragment arguments is shared by the fragment and its
 * inner adapter. The adapter draws one row per entry in the bean's package course list. initView
 * reads the bean, initData builds the adapter from it, and a row tap looks up the same list by
 * position to get the course id.
 */
package seldania.seldania.Fragment.Course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.R;

/**
 * 章节课程
 */


public class CourseKpointFragment extends BaseFragment {

    @BindView(R.id.lv_kpoint)
    ListView lvKpoint;
    Unbinder unbinder;
    private CurseKpointAdapter curseKpointAdapter;
    /**
     * Set in initView from the "directorySerializable" argument; both the adapter and the click
     * handler read from it.
     */
    private CoursePlayEntity.EntityBean entity;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.kpoint_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
        String key = getArguments().getString("coursedirectoryID");

        boolean isok = entity.getisIsok();


        return view;
    }

    @Override
    public void addOnClick() {
        // The fragment itself is registered as the item click listener; its onItemClick override
        // below handles the taps.
        lvKpoint.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Intent intent = new Intent();
        intent.setClass(mContext, CourseDetailsActivity.class);
        final Bundle freeCourse = new Bundle();
        // The position indexes the package course list directly, the same list the adapter draws
        // from, so row n opens course n. The id is passed as a string under "key_free".
        freeCourse.putString("key_free", String.valueOf(entity.getCourseListOfPackge().get(position).getCourseId()));
        intent.putExtras(freeCourse);

        startActivity(intent);

    }

    @Override
    public void initData() {
        super.initData();
        // The adapter holds the same bean reference, so both work on the same list.
        curseKpointAdapter = new CurseKpointAdapter(mContext, entity);
        lvKpoint.setAdapter(curseKpointAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Adapter over the package course list of the bean. Rows show the logo, name, current price,
     * view count and teacher names.
     */
    public class CurseKpointAdapter extends BaseAdapter {
        private Context context;
        private CoursePlayEntity.EntityBean kpointEntity;

        public CurseKpointAdapter(Context mContext, CoursePlayEntity.EntityBean entity) {
            this.context = mContext;
            this.kpointEntity = entity;
        }

        @Override
        public int getCount() {
            // A null course list yields zero rows instead of a crash.
            return kpointEntity.getCourseListOfPackge() == null ? 0 : kpointEntity.getCourseListOfPackge().size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the boxed position, the same value as the item id, not the course
            // object.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KpointViewHolder kpointViewHolder;
            // Recycles row views: a new row is inflated and its holder stored as the tag once, and
            // reused rows get the holder back from that tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_kponit, null);
                kpointViewHolder = new KpointViewHolder(convertView);
                convertView.setTag(kpointViewHolder);
            } else {
                kpointViewHolder = (KpointViewHolder) convertView.getTag();
            }

            final String logo = kpointEntity.getCourseListOfPackge().get(position).getLogo();
            // The logo path from the entity is appended to the server root to form the image URL.
            Glide.with(context).load("http://course-server.example/" + logo).into(kpointViewHolder.courseImage);
            kpointViewHolder.courseName.setText(kpointEntity.getCourseListOfPackge().get(position).getCourseName());
            // The playNum view shows the current price, not a play count.
            kpointViewHolder.playNum.setText(String.valueOf(kpointEntity.getCourseListOfPackge().get(position).getCurrentPrice()));
            // The view count is followed by a suffix that means "people viewed".
            kpointViewHolder.tvKpoinBrowse.setText(String.valueOf(kpointEntity.getCourseListOfPackge().get(position).getPageViewcount()) + "人浏览");
            // Teacher names come from the bean's own teacher list rather than the row's course, so
            // every row shows the same lecturers.
            int listSize = kpointEntity.getTeacherList().size();
            ArrayList<String> zhongjiangJpbean = new ArrayList<>();
            // Null teacher entries are skipped, so they add no empty name to the joined text.
            for (int i = 0; i < listSize; i++) {
                if (kpointEntity.getTeacherList().get(i) != null) {
                    zhongjiangJpbean.add(kpointEntity.getTeacherList().get(i).getName());
                }
            }
            String teacherName = "";
            // Joins the names with commas and cuts the trailing comma at the last one. For
            // example, ["A","B"] goes "A," then "A,B," and ends as "A,B". An empty list leaves "".
            for (int j = 0; j < zhongjiangJpbean.size(); j++) {
                teacherName = teacherName + zhongjiangJpbean.get(j) + ",";
                if (j == zhongjiangJpbean.size() - 1) {
                    // 去掉末尾的逗号
                    teacherName = teacherName.substring(0, teacherName.length() - 1);
                }
            }
            kpointViewHolder.tvLecturer.setText(teacherName);

            return convertView;
        }

        class KpointViewHolder {
            @BindView(R.id.courseImage)
            ImageView courseImage;
            @BindView(R.id.courseName)
            TextView courseName;

            @BindView(R.id.playNum)
            TextView playNum;
            @BindView(R.id.tv_lecturer)
            TextView tvLecturer;
            @BindView(R.id.tv_kpoin_browse)
            TextView tvKpoinBrowse;

            /**
             * Binds the row's views once, when the holder is created for a newly inflated row.
             */
            KpointViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
