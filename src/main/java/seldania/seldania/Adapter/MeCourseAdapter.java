/*
 * Feeds a list view of the user's courses from a list of course entries. The row layout and holder
 * are chosen once per adapter by itemType, "COURSE" or "LIVE", and each row is then filled
 * according to its entry's sellType. A package entry shows a nested list driven by the inner
 * MeCoursePackage adapter over that entry's own courses; plain and live entries show cover, title
 * and counts. Recycled rows keep their holder in the view tag, and each holder binds its widgets
 * by id. Tapping a course area opens CourseDetailsActivity with the course id, plus a live flag
 * for live entries.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Entity.MeCourseEntity;
import seldania.seldania.R;
import seldania.seldania.View.NoScrollListView;

public class MeCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Fixed at construction; getView compares it against "COURSE" and "LIVE" to pick the layout
     * and holder for every position.
     */
    private String itemType;
    /**
     * Stored as the caller's list itself, so remove and addData change that same list in place.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> entity;

    public MeCourseAdapter(Context context, List<MeCourseEntity.EntityBean.CourseListBeanX> entity, String itemType) {
        this.context = context;
        this.entity = entity;
        this.itemType = itemType;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getView for a row.
        return entity == null ? 0 : entity.size();
    }




    @Override
    public Object getItem(int i) {
        // Returns the position boxed through getItemId, not the course entry.
        return getItemId(i);
    }


    /**
     * 删除所属Adapter中的所有Item
     */
    public void remove() {
        // Empties the shared list in place, then tells the list view to redraw with zero rows.
        entity.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加到这个adapter
     */
    public void addData(List<MeCourseEntity.EntityBean.CourseListBeanX> list) {
        // Null or empty input is ignored and triggers no refresh; otherwise the new entries are
        // appended after the existing ones and the list refreshes.
        if (list != null && list.size() > 0) {
            entity.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Only the holder that matches itemType is ever assigned; the other stays null.
        MeCourseHdler courseHolder = null;
        MeLiveHdler liveHolder=null;
        // No recycled row is available, so the layout is inflated and its holder is stored in the
        // tag; later reuse of this view then skips the id lookups.
        if (view==null){
            if (itemType.equals("COURSE")){
                view = View.inflate(context,R.layout.item_me_course,null);
                courseHolder = new MeCourseHdler(view);
                view.setTag(courseHolder);
            }else if (itemType.equals("LIVE")){
                view = View.inflate(context,R.layout.item_me_live,null);
                liveHolder=new MeLiveHdler(view);
                view.setTag(liveHolder);
            }
        }

        // Fresh or recycled, the holder is read back from the tag; itemType does not change, so a
        // recycled view carries the same holder type.
        if (itemType.equals("COURSE")) { //课程
            courseHolder = (MeCourseHdler) view.getTag();
        } else if (itemType.equals("LIVE")) {//直播课
            liveHolder = (MeLiveHdler) view.getTag();
        }


        // sellType picks the content for each entry, separately from itemType, which picked the
        // layout.
        String sellType = entity.get(position).getSellType();

        // A package shows its header and gets a new MeCoursePackage adapter over this entry's
        // child courses, replacing any adapter the recycled row had.
        if (sellType.equals("PACKAGE")) { //课程包
            courseHolder.viewPackage.setVisibility(View.VISIBLE);
            courseHolder.llPackage.setVisibility(View.VISIBLE);
            courseHolder.tvPackage.setText(entity.get(position).getCourseName());
            MeCoursePackage mcp=new MeCoursePackage(context,entity.get(position).getCourseList());
            courseHolder.lvMYKpoint.setAdapter(mcp);

        }else if (sellType.equals("COURSE")){ //普通课程
            // The package views are hidden because a recycled row may still show them from an
            // earlier package entry.
            courseHolder.viewPackage.setVisibility(View.GONE);
            courseHolder.llPackage.setVisibility(View.GONE);
            // The cover path from getLogo is appended to a fixed base address, and Glide loads it
            // into the cover image.
            String url= "http://courses.example/"+entity.get(position).getLogo();
            //加载封面图
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).into(courseHolder.courseImage);
            //添加标题
            courseHolder.titleText.setText(entity.get(position).getCourseName());
            //添加发布方
            List<String> list = new ArrayList<>();
            // Teacher names are collected in list order, then joined with commas below.
            int size = entity.get(position).getTeacherList().size();
            for (int i = 0; i < size; i++) {
                String name = entity.get(position).getTeacherList().get(i).getName();
                list.add(name);
            }

            // Join example: names A and B build str "A,B,", and at the last index lastIndexOf cuts
            // the final comma to give "A,B". With no teachers the loop never runs and lecturer
            // stays empty.
            String str = "";
            String lecturer = "";
            for (int i = 0; i < list.size(); i++) {
                str += list.get(i) + ",";
                if (i == list.size() - 1) {
                    int j = str.lastIndexOf(",");
                    lecturer = str.substring(0, j);
                }
            }
            courseHolder.tv_publish.setText("发布方: " + lecturer);
            //添加人数观看
            String str1 = "";
            // Appending the count to an empty string turns it into text, whatever its numeric
            // type.
            str1 += entity.get(position).getPageViewcount();
            courseHolder.tvBrowse.setText(String.valueOf(str1));
            //课程条目
            courseHolder.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener looks up the entry at click time through the captured position,
                    // so it reads whatever the list holds at that index then.
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    String courseId = String.valueOf(entity.get(position).getCourseId());
                    // The course id is passed as a string under key_free for CourseDetailsActivity
                    // to read.
                    bundle.putString("key_free", courseId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });


        }else if (sellType.equals("LIVE")){
            //直播课条目
            String url= "http://courses.example/"+entity.get(position).getLogo();
            //加载封面图
            Glide.with(context).load(url).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).into(liveHolder.courseImage);
            //添加标题
            liveHolder.titleText.setText(entity.get(position).getCourseName());
            //添加课时数
            liveHolder.tvCourseTime.setText(String.valueOf(entity.get(position).getLessionNum()));
            //直播课条目
            liveHolder.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    String courseId = String.valueOf(entity.get(position).getCourseId());
                    bundle.putString("key_free", courseId);
                    // key_zhibo set to 1 marks the detail screen as a live course; course and
                    // package clicks leave it out.
                    bundle.putInt("key_zhibo",1); //是直播课程
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        // The returned view keeps its holder in the tag, ready to be passed back as a recycled
        // view.
        return view;
    }

    //课程ViewHolder
    class MeCourseHdler {
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.tv_browse)
        TextView tvBrowse;
        @BindView(R.id.tv_publish)
        TextView tv_publish;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.lv_MY_Kpoint)
        NoScrollListView lvMYKpoint;
        @BindView(R.id.ll_package)
        LinearLayout llPackage;
        @BindView(R.id.view_package)
        View viewPackage;
        @BindView(R.id.tv_package)
        TextView tvPackage;

        MeCourseHdler(View view) {
            ButterKnife.bind(this, view);
        }

    }

    //直播ViewHolder
    class MeLiveHdler {
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.iv_gif)
        ImageView ivGif;

        MeLiveHdler(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * 课程包里面的Adapter
     */
    public class MeCoursePackage extends BaseAdapter {
        /**
         * Child courses of one package entry, as passed to the constructor.
         */
        private List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> CourseListentity;
        private Context context;

        public MeCoursePackage(Context context, List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> CourseListentity) {
            this.CourseListentity = CourseListentity;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null child list gives an empty nested list.
            return CourseListentity == null ? 0 : CourseListentity.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            PackageViewHolder mViewHolder = null;
            // Same recycling pattern as the outer adapter: inflate once, keep the holder in the
            // tag, and read it back on every call.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_mecourse_packag, null);
                mViewHolder = new PackageViewHolder(convertView);
                convertView.setTag(mViewHolder);
            }
            mViewHolder = (PackageViewHolder) convertView.getTag();
            String url="http://courses.example/"+CourseListentity.get(position).getLogo();
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).into(mViewHolder.courseImage);
            mViewHolder.titleText.setText(CourseListentity.get(position).getTitle());
            //加载讲师
            List<String> list=new ArrayList<>();
            Log.i("TAG","position======="+position);
            List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean.TeacherListBean> t = CourseListentity.get(position).getTeacherList();
            String lecturers="";
            // Teachers may be null here; lecturers then stays empty and the lecturer text is
            // cleared, so a recycled row shows no stale names.
            if (t != null) {
                int size = CourseListentity.get(position).getTeacherList().size();
                for (int i = 0; i < size; i++) {
                    String name = CourseListentity.get(position).getTeacherList().get(i).getName();
                    list.add(name);
                }

                String str="";

                // Same comma join as the course row: a single name X builds "X," and is trimmed to
                // "X".
                for (int i=0;i<list.size();i++){
                    str += list.get(i)+",";
                    if (i==list.size()-1){
                        int j=str.lastIndexOf(",");
                        lecturers=str.substring(0,j);
                    }
                }
            }

            mViewHolder.tvLecturer.setText(lecturers);
            //添加价格
            mViewHolder.playNum.setText(String.valueOf(CourseListentity.get(position).getCurrentPrice()));
            //添加观看人数
            String str1 = "";
            // The label is the view count followed by the browse suffix, so a count of 12 becomes
            // "12人浏览 ".
            str1 += CourseListentity.get(position).getPageViewcount() + "人浏览 ";
            mViewHolder.tvBrowse.setText(String.valueOf(str1));

            mViewHolder.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    String courseId = String.valueOf(CourseListentity.get(position).getCourseId());
                    // Only the course id is passed; no key_zhibo flag is added for package
                    // children.
                    bundle.putString("key_free", courseId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        //课程包ViewHolder
        class PackageViewHolder {
            @BindView(R.id.courseImage)
            ImageView courseImage;
            @BindView(R.id.titleText)
            TextView titleText;
            @BindView(R.id.tv_lecturer)
            TextView tvLecturer;
            @BindView(R.id.playNum)
            TextView playNum;
            @BindView(R.id.tv_browse)
            TextView tvBrowse;
            @BindView(R.id.ll_course)
            LinearLayout llCourse;

            PackageViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
