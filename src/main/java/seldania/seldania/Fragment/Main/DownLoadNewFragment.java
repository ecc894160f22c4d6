/*
 * Shows the download list as two swipeable tabs, finished downloads first and downloads in
 * progress second, with a MagicIndicator title strip above them. initView inflates and binds the
 * layout. initComponent fills titleList and fragmentList in matching order, hands the fragments to
 * the ViewPager adapter and then builds the indicator, whose adapter reads titleList.
 * ViewPagerHelper.bind keeps the strip and the pager in step while swiping, and clicking a title
 * moves the pager to that title's index.
 */
package seldania.seldania.Fragment.Main;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import seldania.seldania.Course96k.Downlode96k.dlSDK.download.adapter.ViewPagerAdapter;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.fragment.DownloadedFragment11;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.fragment.DownloadingFragment;
import seldania.seldania.Course96k.base.Base96KFragmen;
import seldania.seldania.R;

public class DownLoadNewFragment extends Base96KFragmen {
    Unbinder unbinder;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;//滑动标题
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_center)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Tab titles; position i names the page at position i in fragmentList.
     */
    ArrayList<String> titleList = null;// 装指标的标题
    private ArrayList<Fragment> fragmentList = null;//Fragment集合
    private DownloadedFragment11 expertRating = null;    //完整的
    private DownloadingFragment expertAttention = null;//下载中
    private ViewPagerAdapter fragmentAdapter = null;

    @Override
    public View initView() {
        View v = View.inflate(mContext, R.layout.act_download_new, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initComponent() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.downLoadList);
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // The order of these adds fixes the tab order: index 0 is the finished list and index 1
        // the running downloads.
        expertRating = new DownloadedFragment11();//完整的
        titleList.add(getResources().getString(R.string.SUCCESS));
        fragmentList.add(expertRating);
        expertAttention = new DownloadingFragment();//下载中
        titleList.add(getResources().getString(R.string.downloading));
        fragmentList.add(expertAttention);
        fragmentAdapter = new ViewPagerAdapter(getFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Must run after titleList is filled, because the navigator adapter's getCount and
        // getTitleView read it.
        initMagicIndicator();
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void initData() {

    }

    /* 指示器*/
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);//均分标题
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while titleList is null, so the navigator can be built before the list
                // exists without crashing.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index is the tab position; it is final so the click listener below can capture
                // it.
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_33));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_53));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps the pager to this tab; the indicator follows through the binding
                        // made at the end of initMagicIndicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);//线宽随标题内容
                // Offset and line height are converted from 2 dp to pixels for the current screen
                // density.
                indicator.setYOffset(UIUtil.dip2px(context, 2));// 线的上下移动
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.color_53));
                // The two interpolators move the line's edges at different rates, so the line
                // stretches and then shrinks while sliding between titles.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change events to the indicator so the line tracks
        // the swipe.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views when the fragment is destroyed.
        unbinder.unbind();
    }
}
