/*
 * Hosts the dues screen: a TabLayout over a ViewPager with three pages. The first two pages are
 * DuesPayFragment instances told apart by a "type" argument of 1 and 2, and the third is a
 * DuesInfoFragment. onCreate binds the views, sets the header, then builds the tab titles and the
 * fragments in matching order and wires them to the pager, so page index 2 is the
 * DuesInfoFragment. The header edit button flips the isEdit flag and pushes edit or normal mode
 * into the type-1 fragment only, while setEditShow lets callers hide or restore that button
 * without losing the flag. Page 2 can only be viewed with a stored admin level; everyone else is
 * sent back to page 1.
 */
package seldania.seldania.Activity.info;

import android.animation.ObjectAnimator;
import android.content.Intent;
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
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Adapter.FragmentViewPageAdapder;
import seldania.seldania.Course96k.ToastUtil;
import seldania.seldania.Fragment.info.DuesInfoFragment;
import seldania.seldania.Fragment.info.DuesPayFragment;
import seldania.seldania.R;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;

/**
 * 党费缴纳
 */
public class DuesActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Releases the ButterKnife bindings in onDestroy; it is set only once bind has run in
     * onCreate.
     */
    Unbinder unbinder;
    private List<String> tabs;
    private List<Fragment> fragments;
    /**
     * Kept as fields so the click handlers can reach the fragments; only duesUnpayFragment, the
     * type-1 page, receives the edit and select-all calls.
     */
    private DuesPayFragment duesPayFragment;
    private DuesPayFragment duesUnpayFragment;
    private DuesInfoFragment duesInfoFragment;
    @BindView(R.id.tl_title)
    TabLayout tlTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_check_all)
    TextView tv_check_all;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dues);

        // Binding has to come before initView and initData, because both touch bound view fields
        // that stay null until bind runs.
        unbinder = ButterKnife.bind(this);

        initView();

        initData();
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tv_edit.setVisibility(View.VISIBLE);

        tvCenter.setText("党费缴纳");
    }

    private void initData() {
        //添加名称
        tabs = new ArrayList<>();
        tabs.add("待交党费");
        tabs.add("已交党费");
        tabs.add("缴费情况");

        //添加fragment
        fragments = new ArrayList<>();
        duesUnpayFragment = new DuesPayFragment();
        Bundle bundle = new Bundle();
        // The two DuesPayFragment pages differ only in this type value: 1 here and 2 for the
        // second page.
        bundle.putInt("type",1);
        duesUnpayFragment.setArguments(bundle);

        fragments.add(duesUnpayFragment);

        duesPayFragment = new DuesPayFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",2);
        duesPayFragment.setArguments(bundle2);

        fragments.add(duesPayFragment);

        duesInfoFragment = new DuesInfoFragment();
        fragments.add(duesInfoFragment);

        // Titles and fragments are built in the same order, and onPageSelected relies on index 2
        // being the DuesInfoFragment.
        FragmentViewPageAdapder adapder = new FragmentViewPageAdapder(getSupportFragmentManager(),fragments,tabs);

        // A limit of 5 is more than the three pages, so every page stays alive off screen and
        // keeps its state when the user swipes back.
        vpContent.setOffscreenPageLimit(5);
        vpContent.setAdapter(adapder);
        tlTitle.setupWithViewPager(vpContent);

        // 设置TabLayout的指示器
        Utils.setIndicator(tlTitle, 30, 30);

        //设置viewpage滑动监听
        vpContent.addOnPageChangeListener(this);

    }

    /**
     * Starts false, so the first edit click enters edit mode; setEditShow also reads it to decide
     * whether to bring back the select-all button.
     */
    private boolean isEdit;

    @OnClick({R.id.iv_back,R.id.tv_check_all,R.id.tv_edit})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check_all:
                // The select-all request goes only to the type-1 fragment.
                duesUnpayFragment.setCheckAll(true);
                break;
            case R.id.tv_edit:
                // Each click flips isEdit and keeps three things in step: the button label, the
                // visibility of the select-all button and the fragment's mode.
                if (isEdit){  //完成
                    isEdit = false;
                    tv_edit.setText("编辑");
                    tv_check_all.setVisibility(View.GONE);
                    duesUnpayFragment.setUnEditStatus();
                }else{ //编辑
                    isEdit = true;
                    tv_edit.setText("完成");
                    tv_check_all.setVisibility(View.VISIBLE);
                    duesUnpayFragment.setEditStatus();
                }
                break;
        }
    }

    /**
     * Hiding always hides the select-all button too. Showing restores it only while isEdit is
     * still true, so controls hidden in the middle of an edit come back with select-all visible.
     */
    public void setEditShow(boolean isShow){
        if (isShow){  //显示
            tv_edit.setVisibility(View.VISIBLE);
            if (isEdit) { //是编辑状态
                tv_check_all.setVisibility(View.VISIBLE);
            }

        }else{
            tv_check_all.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Admins see page 2 full screen with the tab strip hidden. Everyone else gets a toast and
        // is moved to page 1, and that move calls this method again with position 1.
        if (position==2){  //缴费情况
            if (isAdmin(SPCacheUtils.getInt(this, "isAdmin", 0))){
                //隐藏
                tlTitle.setVisibility(View.GONE);
                tvCenter.setText("缴费情况");
            }else{
                ToastUtil.show("缴费情况仅管理员可见!",0);
                vpContent.setCurrentItem(1);
            }
        }else{
            tvCenter.setText("党费缴纳");
            // This only happens after page 2 hid the tab strip: the strip slides in from one strip
            // width to the left back to 0 while it becomes visible again.
            if (tlTitle.getVisibility()!=View.VISIBLE){
                ObjectAnimator animator = new ObjectAnimator();
                animator.ofFloat(tlTitle,"translationX",-tlTitle.getWidth(),0).start();
                tlTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    //判断是不是管理员
    public boolean isAdmin(int isAdmin){
        // Admin levels are 1 to 4 inclusive. The default 0 for a missing key gives false, 3 gives
        // true and 5 gives false.
        if (isAdmin>0&&isAdmin<5){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
