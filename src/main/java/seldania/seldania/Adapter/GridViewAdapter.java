/*
 * Backs a category grid from a list of recommended subjects, each cell showing a title and an
 * image loaded from the server. Lists of seven or more collapse to eight cells: the first seven
 * subjects, followed by a cell with a fixed drawable and an "all" label. Shorter lists show one
 * cell per subject. Cells use a plain holder built by hand on first inflation.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import seldania.seldania.Entity.BannerEntity;
import seldania.seldania.R;

/**
 * 宫格适配器：七项及以上时只显示前七项，第八格为“全部”
 */


public class GridViewAdapter extends BaseAdapter {
    Context context;
    List<BannerEntity.EntityBean.SubjectRecommendListBean> stringArrayList;

    public GridViewAdapter(Context context, List<BannerEntity.EntityBean.SubjectRecommendListBean> stringArrayList) {
        this.context = context;
        this.stringArrayList = stringArrayList;
    }

    @Override
    public int getCount() {
        // A null list gives 0 and seven or more subjects give 8, so for ten subjects the last
        // three are not shown. Fewer than seven gives the size itself, for example 5 cells for 5
        // subjects.
        return stringArrayList == null ? 0 : stringArrayList.size() >= 7 ? 8 : stringArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        // Holder views are looked up once per inflated cell and stored in the tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview, null);
            viewHodler = new ViewHodler();
            viewHodler.image = ((ImageView) convertView.findViewById(R.id.image));
            viewHodler.textview = ((TextView) convertView.findViewById(R.id.textview111));
            convertView.setTag(viewHodler);
        }
        viewHodler = (ViewHodler) convertView.getTag();
        int length = stringArrayList.size();
        // With seven or more subjects, positions 0 through 6 bind real subjects, and position 7,
        // the last cell getCount allows, becomes the "all" cell.
        if (length >= 7) {
            if (position <= 6) {
                viewHodler.textview.setText(stringArrayList.get(position).getTitle());
                // The image URL is the subject's image path appended to a fixed server prefix; a
                // failed load shows the default drawable.
                String s = "http://app.example/" + stringArrayList.get(position).getImagesUrl();

                Glide.with(context)
                        .load(s)
                        .centerCrop()
                        .error(R.drawable.acquiescence)
                        .into(viewHodler.image);

            } else {
                viewHodler.textview.setText("全部");

                // Loads a bundled drawable through Glide rather than setting it directly, so any
                // pending network request on this recycled image view is replaced.
                Glide.with(context)
                        .load(R.drawable.eight)
                        .centerCrop()
                        .error(R.drawable.acquiescence)
                        .into(viewHodler.image);
            }

        } else if (length < 7 && length > 0) {
            // For fewer than seven subjects getCount equals length, so each position from 0 to
            // length minus 1 maps to its own subject; for example, three subjects give three
            // cells.
            if (position <= length) {
                viewHodler.textview.setText(stringArrayList.get(position).getTitle());
                String s = "http://app.example/" + stringArrayList.get(position).getImagesUrl();
                Glide.with(context)
                        .load(s)
                        .centerCrop()
                        .error(R.drawable.acquiescence)
                        .into(viewHodler.image);
            } else {
                viewHodler.textview.setText("全部");
                Glide.with(context)
                        .load(R.drawable.eight)
                        .centerCrop()
                        .error(R.drawable.acquiescence)
                        .into(viewHodler.image);
            }
        }

        return convertView;
    }

    /**
     * Plain holder for the cell's image and title, filled in by getView.
     */
    class ViewHodler {
        ImageView image;
        TextView textview;
    }
}
