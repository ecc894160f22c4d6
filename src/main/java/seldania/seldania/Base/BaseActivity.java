/*
 * Base activity that runs three subclass hooks in a fixed order during creation and gives empty
 * default handlers for click, page-change and list-item events, so subclasses override only the
 * ones they use. It also sets up a Toolbar as the action bar and hands closing to the
 * ActivityManage singleton.
 */
package seldania.seldania.Base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import seldania.seldania.Utils.ActivityManage;

/**
 *描述:继承Activity项目的基类
 *注释: 提供统一的方法初始化
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener {


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set here, so a subclass must set its content view itself, for instance in
        // initView, before it looks up views. The hooks then run as initView, initData,
        // initLisetener.
        super.onCreate(savedInstanceState);
        //初始化控件 findViewById
        initView();
        //加载数据
        initData();
        //添加点击事件的监听
        initLisetener();
    }




    /**
     * 退出当前Activity
     */
    public void closeCurrentActivity() {
    ActivityManage.getInstance().removeCuurent();
    }


    /**
     * 初始化控件  (findViewById)
     */
    public void initView() {

    }

    /**
     * 加载数据
     */
    public void initData() {

    }

    /**
     * 添加监听
     */
    public void initLisetener() {

    }


    /**
     * 初始化ToolBar
     */
    public void initToolBar(Toolbar toolbar,
                            boolean HomeAsUpEnabled, String title) {

        // The title is applied before the toolbar becomes the action bar, and setSupportActionBar
        // has to come before getSupportActionBar so the home-as-up flag lands on this toolbar.
        toolbar.setTitle(title);
        //设置toolbar标题
        setSupportActionBar(toolbar);
        //设置支持ToolBar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(HomeAsUpEnabled);
        //设置返回键可用


    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }







    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
