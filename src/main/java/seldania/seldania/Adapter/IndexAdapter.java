/*
 * Shows subject rows from item_index, each with its subject image loaded by Glide from a fixed
 * base URL plus the entity's image path. Only the row at adapter position 0 can also show a nested
 * RecyclerView of header images. A new HeaderAdapter fills that list, and each of its images takes
 * a height derived from the screen size.
 */
package seldania.seldania.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Entity.IndexEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.DeviceUtils;

/**
 * 首页
 *
 */
public class IndexAdapter extends BaseQuickAdapter<IndexEntity.Entity.Subject.SubjectList, BaseViewHolder> {


    public IndexAdapter() {
        super(R.layout.item_index);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, IndexEntity.Entity.Subject.SubjectList subjectEntity) {
        RecyclerView headerImages = helper.getView(R.id.item_header_images);
        ImageView image = helper.getView(R.id.item_imageview);

        Glide.with(mContext)
                .load("http://seldania.example/"+ subjectEntity.getSubjectImg())
                .into(image);

        // setGone(id, true) makes the view visible and false hides it. Rows other than position 0
        // hide it explicitly because a recycled row may have shown it before.
        if (helper.getAdapterPosition() == 0) {
            // getImgUrls must not return null here; an empty list hides the header area.
            if (!subjectEntity.getImgUrls().isEmpty()) {
                headerImages.setNestedScrollingEnabled(false);
                helper.setGone(R.id.item_header_images, true);
                HeaderAdapter headerAdapter = new HeaderAdapter();
                headerImages.setAdapter(headerAdapter);
                List<String> imgurls = new ArrayList<>();
                for (String urls : subjectEntity.getImgUrls()) {
                    // Null or empty strings are skipped, so a list holding only empty strings
                    // shows the area with no images.
                    if (TextUtils.isEmpty(urls)) continue;
                    imgurls.add(urls);
                }
                headerAdapter.setNewData(imgurls);
            } else {
                helper.setGone(R.id.item_header_images, false);
            }
        } else {
            helper.setGone(R.id.item_header_images, false);
        }
    }

    static class HeaderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HeaderAdapter() {
            super(R.layout.item_index_header);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String urls) {
            ImageView view = helper.getView(R.id.item_header_image);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The height is the x value from DeviceUtils.getScreenSize divided by 2.18, truncated
            // to an int. For x of 1080, 1080 / 2.18 ≈ 495.4, which gives 495 pixels.
            params.height = (int) (DeviceUtils.getScreenSize(mContext).x / 2.18);
            view.setLayoutParams(params);
            Glide.with(mContext)
                    .load("http://seldania.example/"+urls)
                    .into(view);
        }
    }
}
