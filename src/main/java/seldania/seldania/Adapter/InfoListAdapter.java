/*
 * Shows a list of articles in rows 2 of the home feed, each with title, publish time, click count
 * and an image loaded by Glide from a fixed host prefix plus the bean's image path. Tapping a row
 * opens InfoDetailActivity with that article's id, external URL and link type.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import seldania.seldania.Activity.info.InfoDetailActivity;
import seldania.seldania.Entity.bean.ArticleListBean;
import seldania.seldania.R;

public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and read again at click time, so a click reads whatever the list holds at
     * that moment rather than a copy made at bind time.
     */
    private List<ArticleListBean> articleList;

    //在构造函数重新设置数据源
    public InfoListAdapter(Context context, List<ArticleListBean> articleList) {
        this.mContext = context;
        this.articleList = articleList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = View.inflate(mContext, R.layout.item_info_list, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArticleListBean bean = articleList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_time.setText(bean.getPublishTime());
        // Concatenating an empty string turns the click count into text, so setText shows the
        // number itself.
        holder.tv_audience.setText(bean.getClickNum()+"");
        // The head view is hidden on every bind, so reused rows never show it.
        holder.img_head.setVisibility(View.GONE);
        // DiskCacheStrategy.ALL keeps both the downloaded and resized images on disk, so rows that
        // scroll back into view avoid another download.
        Glide.with(mContext)
                .load("http://app.example/" + bean.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the feed row can render before any articles arrive.
        return articleList == null ? 0 : articleList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_title;
        TextView tv_time;
        TextView tv_audience;
        TextView img_head;

        public ViewHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_audience = (TextView) view.findViewById(R.id.tv_audience);
            img_head = (TextView) view.findViewById(R.id.img_head);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, InfoDetailActivity.class);
                    // getAdapterPosition is read when the tap happens, so a reused holder opens
                    // the article it currently shows rather than the one it was created for.
                    intent.putExtra("id", articleList.get(getAdapterPosition()).getArticleId());
                    intent.putExtra("url", articleList.get(getAdapterPosition()).getExteUrl());
                    intent.putExtra("type", articleList.get(getAdapterPosition()).getIsExteLink());
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
