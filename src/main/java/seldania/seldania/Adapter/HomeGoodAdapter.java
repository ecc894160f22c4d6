/*
 * Fills rows of a list or grid with course cards from item_recommend. The constructor stores one
 * untyped list under three typed fields, and the type string picks which one getCount and getView
 * read: "recommend" reads ForyouRecommendBean, "gvhot" reads HotRecommendBean, and anything else
 * reads HomeCourseEntity.EntityBean. getView inflates a row only when no recycled view is given
 * and keeps a ViewHome holder in the view's tag. It then sets the title, buy count, price or free
 * panel, bargain icon, sell-type label and a logo loaded with Glide.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.text.TextUtils;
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

import seldania.seldania.Entity.FindEntity;
import seldania.seldania.Entity.HomeCourseEntity;
import seldania.seldania.R;

/**
 * 精品推荐
 */

public class HomeGoodAdapter extends BaseAdapter {


    /**
     * All three list fields refer to the same list passed to the constructor, and only the one
     * matching type is read.
     */
    private  List<HomeCourseEntity.EntityBean> home_course;
    private  List<FindEntity.EntityBean.ForyouRecommendBean> foryouRecommend;
    private  List<FindEntity.EntityBean.HotRecommendBean> hotRecommend;
    private Context context;
    /**
     * Set at construction and compared with TextUtils.equals, so a null type selects the
     * home_course branch.
     */
    private String type;

    public HomeGoodAdapter(Context context, List<?> home_course,String type) {
        this.context = context;
        this.type = type;
        // These casts do not check element types, so the caller must pass elements of the class
        // that type selects. A mismatch only shows up when getView reads an element.
        this.home_course = (List<HomeCourseEntity.EntityBean>) home_course;
        foryouRecommend = (List<FindEntity.EntityBean.ForyouRecommendBean>)home_course;
        hotRecommend = (List<FindEntity.EntityBean.HotRecommendBean>)home_course;
    }

    @Override
    public int getCount() {
        if (TextUtils.equals("recommend",type)){
            // A null list counts as empty, so the view shows no rows instead of throwing.
            return foryouRecommend!=null ? foryouRecommend.size():0;
        }else if (TextUtils.equals("gvhot",type)) {
            return hotRecommend!=null ? hotRecommend.size():0;
        }
        return home_course!=null ? home_course.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as a Long from getItemId, not the bean: position 3
        // gives 3L.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHome viewHome;
        // Inflating with a null parent and caching the holder in the tag lets a recycled row skip
        // both inflation and the view lookups.
        if (convertView==null){
            convertView = View.inflate(context, R.layout.item_recommend, null);
            viewHome = new ViewHome(convertView);
            convertView.setTag(viewHome);
        }else{
            viewHome = (ViewHome) convertView.getTag();
        }
        if (TextUtils.equals("recommend",type)){
            viewHome.recommendTitle.setText(foryouRecommend.get(position).getCourseName());
            viewHome.recommendNum.setText(String.valueOf(foryouRecommend.get(position).getPageBuycount()));
            double currentPrice = foryouRecommend.get(position).getCurrentPrice();
            // The test passes for any price above zero and also for NaN; zero or a negative price
            // shows the free panel instead. A price of 20 is displayed as "20.0" because the
            // double is appended to an empty string.
            if (currentPrice!= 0&&!(currentPrice <= 0)){
                viewHome.recommendCurrentPrice.setVisibility(View.VISIBLE);
                viewHome.recommendFreePrice.setVisibility(View.GONE);
                viewHome.recommendMoney.setText(""+currentPrice);
            }else{
                viewHome.recommendCurrentPrice.setVisibility(View.GONE);
                viewHome.recommendFreePrice.setVisibility(View.VISIBLE);
            }
            String sellType = foryouRecommend.get(position).getSellType();
            // Each visibility is set in both directions because a recycled row still holds the
            // state of the item it showed before.
            if (foryouRecommend.get(position).getBargainCount() > 0) {
                viewHome.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                viewHome.ivBargaining.setVisibility(View.GONE);
            }
            // COURSE shows 录播, LIVE shows 直播 and PACKAGE shows 套餐. Any other sellType hides
            // tvType. Calling equals on the constant means a null sellType does not
            // throw.
            if ("COURSE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("套餐");
            } else {
                viewHome.tvType.setVisibility(View.GONE);
            }
            String logo = foryouRecommend.get(position).getLogo();
            // The logo path is appended to a fixed base URL; through string concatenation, a null
            // logo becomes the text "null".
            String url = "http://seldania.example/"+logo;
            // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded, resized result
            // on disk.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHome.recommendImage);
        }else if (TextUtils.equals("gvhot",type)) {
            // Fills the row the same way as the recommend branch, but reads from hotRecommend.
            // Here the buy count becomes text by concatenation, which gives the same text as
            // String.valueOf.
            viewHome.recommendTitle.setText(hotRecommend.get(position).getCourseName());
            viewHome.recommendNum.setText(""+hotRecommend.get(position).getPageBuycount());
            double currentPrice = hotRecommend.get(position).getCurrentPrice();
            if (currentPrice != 0&&!(currentPrice <= 0)){
                viewHome.recommendCurrentPrice.setVisibility(View.VISIBLE);
                viewHome.recommendFreePrice.setVisibility(View.GONE);
                viewHome.recommendMoney.setText(""+currentPrice);
            }else{
                viewHome.recommendCurrentPrice.setVisibility(View.GONE);
                viewHome.recommendFreePrice.setVisibility(View.VISIBLE);
            }
            String sellType = hotRecommend.get(position).getSellType();
            if (hotRecommend.get(position).getBargainCount() > 0) {
                viewHome.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                viewHome.ivBargaining.setVisibility(View.GONE);
            }
            // Uses the same sellType-to-label mapping as above, and is null-safe for the same
            // reason.
            if ("COURSE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("套餐");
            } else {
                viewHome.tvType.setVisibility(View.GONE);
            }
            String logo = hotRecommend.get(position).getLogo();
            String url = "http://seldania.example/"+logo;
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHome.recommendImage);
        }else{
            // Fallback for every other type value, including null; it reads home_course with the
            // same steps.
            viewHome.recommendTitle.setText(home_course.get(position).getCourseName());
            viewHome.recommendNum.setText(""+home_course.get(position).getPageBuycount());
            double currentPrice = home_course.get(position).getCurrentPrice();
            if (currentPrice != 0&&!(currentPrice <= 0)){
                viewHome.recommendCurrentPrice.setVisibility(View.VISIBLE);
                viewHome.recommendFreePrice.setVisibility(View.GONE);
                viewHome.recommendMoney.setText(""+currentPrice);
            }else{
                viewHome.recommendCurrentPrice.setVisibility(View.GONE);
                viewHome.recommendFreePrice.setVisibility(View.VISIBLE);
            }
            String sellType = home_course.get(position).getSellType();
            if (home_course.get(position).getBargainCount() > 0) {
                viewHome.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                viewHome.ivBargaining.setVisibility(View.GONE);
            }
            if ("COURSE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("套餐");
            } else {
                viewHome.tvType.setVisibility(View.GONE);
            }
            String logo = home_course.get(position).getLogo();
            String url = "http://seldania.example/"+logo;
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHome.recommendImage);
        }
        // This is the recycled view when one was given, now showing the item at position.
        return convertView;
    }


    /**
     * Holds the eight child views of one row so getView can reach them without searching the view
     * tree each time.
     */
    static class ViewHome {
        @BindView(R.id.iv_bargaining)
        ImageView ivBargaining;
        @BindView(R.id.recommendImage)
        ImageView recommendImage;
        @BindView(R.id.recommendTitle)
        TextView recommendTitle;
        @BindView(R.id.recommendMoney)
        TextView recommendMoney;
        @BindView(R.id.recommend_currentPrice)
        LinearLayout recommendCurrentPrice;
        @BindView(R.id.recommend_freePrice)
        LinearLayout recommendFreePrice;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.recommendNum)
        TextView recommendNum;

        ViewHome(View view) {
            // ButterKnife assigns each @BindView field from view through the
            // HomeGoodAdapter$ViewHome_ViewBinding class. The returned Unbinder is not kept, so
            // the fields stay set for as long as the holder lives.
            ButterKnife.bind(this, view);
        }
    }
}
