/*
 * Shows course comments in a ListView, each row holding the commenter's Glide-loaded avatar, user
 * name, comment text and time. addData appends a page and redraws, or logs an error instead when
 * the page is null or empty. remove clears the list in place. getView builds a CourseComment
 * holder for new rows and reads it back from the row tag for recycled ones.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import seldania.seldania.Entity.CourseCommentsEntity;
import seldania.seldania.R;
import seldania.seldania.View.CircleImageView;

public class CourseCommetsAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;

    public CourseCommetsAdapter(Context mContext, List<CourseCommentsEntity.EntityBean.CommentListBean> commentList) {
        this.mContext = mContext;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as a boxed Long rather than the comment.
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void addData(List<CourseCommentsEntity.EntityBean.CommentListBean> list) {
        if (list != null && list.size() > 0) {
            commentList.addAll(list);
            notifyDataSetChanged();
        } else {
            Log.e("TAG", "课程评论adapter，没接受到数据");
        }
    }

    public void remove() {
        // A null list is skipped here, and getCount reports zero rows for it.
        if (commentList != null) {
            commentList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CourseComment holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_course_comment, null);
            convertView.setTag(new CourseComment(convertView));
        }
        // Read for new and recycled rows alike, since the tag was set when the row was inflated.
        holder = (CourseComment) convertView.getTag();
        String imgUrl = "http://seldania.example/" + commentList.get(i).getPicImg();
        // centerCrop fills the round avatar, the full disk cache keeps both the source and the
        // resized image, and head_commets takes the avatar's place when the load fails.
        Glide.with(mContext).load(imgUrl).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.head_commets).into(holder.ivHeadComment);
        holder.tvNameComment.setText(commentList.get(i).getUserName());
        holder.tvContentComment.setText(commentList.get(i).getContent());
        holder.tvTimeComment.setText(commentList.get(i).getAddTime());

        return convertView;
    }

    static class CourseComment {
        @BindView(R.id.iv_head_comment)
        CircleImageView ivHeadComment;
        @BindView(R.id.tv_name_comment)
        TextView tvNameComment;
        @BindView(R.id.tv_content_comment)
        TextView tvContentComment;
        @BindView(R.id.tv_time_comment)
        TextView tvTimeComment;

        CourseComment(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
