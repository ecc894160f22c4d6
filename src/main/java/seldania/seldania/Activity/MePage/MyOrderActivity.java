/*
 * Order screen with three swipeable tabs, each backed by its own order-list fragment. onCreate
 * shows the title bar, builds the fragments and hands them to FragmentViewPageAdapder along with
 * their tab titles. It then ties the TabLayout to the ViewPager so tabs and pages stay in step.
 * The back button finishes the activity.
 */
package seldania.seldania.Activity.MePage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import seldania.seldania.Adapter.FragmentViewPageAdapder;
import seldania.seldania.Fragment.Order.OrderAllFragment;
import seldania.seldania.Fragment.Order.OrderCompleteFragment;
import seldania.seldania.Fragment.Order.OrderWaitPayFragment;
import seldania.seldania.R;

/**
 * 我的订单：全部 / 待支付 / 已完成 三个标签页
 */
public class MyOrderActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的订单");
        // The list order fixes page order: index 0 is all orders, 1 is awaiting payment, 2 is
        // completed.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrderAllFragment());
        fragments.add(new OrderWaitPayFragment());
        fragments.add(new OrderCompleteFragment());
        // With three pages and a limit of 3, every page stays within the limit of every other
        // page, so no fragment is torn down while swiping between tabs.
        vpOrder.setOffscreenPageLimit(fragments.size());
        // The titles list is matched to the fragments by index, so both lists must keep the same
        // order and length.
        vpOrder.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), fragments,
                Arrays.asList("全部", "待支付", "已完成")));
        // setupWithViewPager creates one tab per adapter page, labelled with the adapter's page
        // title, and syncs selection in both directions.
        tlOrder.setupWithViewPager(vpOrder);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
