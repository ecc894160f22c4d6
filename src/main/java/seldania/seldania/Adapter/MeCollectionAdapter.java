/*
 * Lists a user's favourite courses and activities, with a cover image, title and view count on
 * each row, and the first teacher as publisher for courses. Rows are inflated once and reused
 * through a MeCourseHdler held in the view's tag. Every getView call rebinds the row's data and
 * its click handler for the current position. Tapping a row opens the course or activity detail
 * screen, chosen by the item's sell type.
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
import seldania.seldania.Activity.DemeanorDetailActivity;
import seldania.seldania.Entity.CollectionEmpty;
import seldania.seldania.R;

public class MeCollectionAdapter extends BaseAdapter {

    private Context context;
    private List<CollectionEmpty.EntityBean.FavoriteListBean> favoriteBean;

    public MeCollectionAdapter(Context context, List<CollectionEmpty.EntityBean.FavoriteListBean> data) {
        this.context = context;
        this.favoriteBean = data;
    }

    /**
     * Clears the list only when it has entries, but notifies either way so the rows redraw.
     */
    public void remove() {
        if (favoriteBean != null && favoriteBean.size() > 0) {
            favoriteBean.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty batches are skipped with no redraw; favoriteBean must be non-null for an
     * append.
     */
    public void addData(List<CollectionEmpty.EntityBean.FavoriteListBean> dataBeen) {

        if (dataBeen != null && dataBeen.size() > 0) {
            favoriteBean.addAll(dataBeen);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return favoriteBean == null ? 0 : favoriteBean.size();
    }

    /**
     * Yields the position as a Long, not the favourite entry.
     */
    @Override
    public Object getItem(int i) {
        return getItemId(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MeCourseHdler mch;


        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_me_course, null);
            mch = new MeCourseHdler(convertView);
            convertView.setTag(mch);
        } else {
            mch = (MeCourseHdler) convertView.getTag();
        }

        //封面图片
        String url = "http://media.example" + "/" + favoriteBean.get(position).getLogo();
        // The cover URL is a fixed host, a slash, then the item's logo path, and Glide keeps both
        // the original and the resized image in its disk cache.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(mch.courseImage);
        //标题
        mch.titleText.setText(favoriteBean.get(position).getCourseName());
        //浏览量
        mch.tvBrowse.setText(String.valueOf(favoriteBean.get(position).getPageViewcount()+""));

        //如果是课程发布者展示 - 判断
        if (favoriteBean.get(position).getSellType().equals("COURSE")&&!favoriteBean.get(position).getTeacherList().isEmpty()) {
            // The publisher shows only when the sell type is COURSE and the teacher list has at
            // least one entry, so an ACTIVITY or a course with no teachers gets an empty label;
            // getSellType() must not be null here.
            mch.tv_publish.setText("发布方："+favoriteBean.get(position).getTeacherList().get(0).getName());
        } else {
            //否则展示为空
            mch.tv_publish.setText("");
        }

        // A fresh listener replaces the one left on a recycled row, so each tap uses the final
        // position captured by this call.
        mch.llCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                //课程
                if (favoriteBean.get(position).getSellType().equals("COURSE")) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free",String.valueOf(favoriteBean.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                //活动
                }else if(favoriteBean.get(position).getSellType().equals("ACTIVITY")){
                    intent.setClass(context, DemeanorDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free",String.valueOf(favoriteBean.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row views found by ButterKnife, so getView need not look them up again on reused
     * rows.
     */
    class MeCourseHdler {
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.tv_browse)
        TextView tvBrowse;
        @BindView(R.id.ll_package)
        LinearLayout llPackage;
        @BindView(R.id.tv_publish)
        TextView tv_publish;
        @BindView(R.id.view_package)
        View viewPackage;

        MeCourseHdler(View view) {
            //View注入初始化
            ButterKnife.bind(this, view);
        }
    }
}
