/*
 * Feeds the category grid in the home feed header: each cell shows a subject name and a circular
 * image that Glide loads from a fixed host prefix plus the subject's image path. Views are reused
 * through convertView, with a ViewHolder kept in the view's tag so lookups by id happen only once
 * per inflated cell.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import seldania.seldania.Entity.InfoEntity;
import seldania.seldania.R;
import seldania.seldania.View.CircleImageView;

public class InfoTabAdapter extends BaseAdapter {
    private Context mContext;
    private List<InfoEntity.EntityBean.ArticleOneClassBean> articleOneClass;

    public InfoTabAdapter(Context mContext, List<InfoEntity.EntityBean.ArticleOneClassBean> articleOneClass) {
        this.mContext = mContext;
        this.articleOneClass = articleOneClass;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so getView is never asked for an item that does not
        // exist.
        return articleOneClass == null ? 0 : articleOneClass.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated and tagged only when nothing can be reused; recycled cells
        // already carry their holder in the tag.
        if (convertView == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            convertView = view;
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        InfoEntity.EntityBean.ArticleOneClassBean bean = articleOneClass.get(position);
        viewHolder.tv_name.setText(bean.getSubjectName());
        bean.getType();
        Glide.with(mContext)
                .load("http://app.example/" + bean.getSubjectImg())
                .into(viewHolder.iv_image);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list order stays the
        // same.
        return position;
    }

    class ViewHolder {
        private CircleImageView iv_image;
        private TextView tv_name;

        public ViewHolder(View view) {
            iv_image = (CircleImageView) view.findViewById(R.id.iv_image);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
