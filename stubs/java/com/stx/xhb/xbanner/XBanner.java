// Stand-in for XBanner (com.stx.xhb.xbanner; not the real library): a ViewPager of pages inflated from
// the given layout, filled by the XBannerAdapter, clickable, turning every 5 s while auto-play runs.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages map one to one onto the list without endless looping, and no indicator dots or tip titles
 * are drawn, unlike the library.
 */
public class XBanner extends FrameLayout {
    private final ViewPager pager;
    private final List<BaseBannerInfo> models = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean autoPlay;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With three pages, page 2 turns to (2 + 1) % 3 = 0; one page never moves, yet the
            // runnable still reposts itself every 5 s.
            if (models.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size());
            postDelayed(this, 5000);
        }
    };

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Clip-children mode: the neighbouring pages show at the sides. */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        int side = clipChildrenMode ? (int) (30 * getResources().getDisplayMetrics().density) : 0;
        LayoutParams lp = (LayoutParams) pager.getLayoutParams();
        lp.leftMargin = side;
        lp.rightMargin = side;
        pager.setLayoutParams(lp);
        pager.setPageMargin(side / 3);
        pager.setClipChildren(!clipChildrenMode);
        setClipChildren(!clipChildrenMode);
    }

    public void setBannerData(final int layoutResId, List<? extends BaseBannerInfo> data) {
        models.clear();
        models.addAll(data);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
                if (adapter != null) adapter.loadBanner(XBanner.this, models.get(position), page, position);
                page.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, models.get(position), v, position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setOffscreenPageLimit(2);
    }

    public void startAutoPlay() {
        stopAutoPlay();
        autoPlay = true;
        postDelayed(turn, 5000);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the turn that detaching removed, but only if auto-play was on.
        if (autoPlay) startAutoPlay();
    }
}
