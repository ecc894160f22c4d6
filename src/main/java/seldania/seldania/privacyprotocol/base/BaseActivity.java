/*
 * Base Activity that splits creation into three steps run in order: initView, initData, then
 * initLisetener. It also provides empty click, page-change and item-click handlers, so subclasses
 * override only the callbacks they use. initToolBar installs a toolbar as the action bar.
 */
package seldania.seldania.privacyprotocol.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This order lets initData and initLisetener rely on views that initView has set up.
        initView();

        initData();

        initLisetener();

    }

    public void initView() {
    }

    public void initData() {
    }

    public void initLisetener() {
    }

    /**
     * Empty default handlers, so implementing these listener interfaces forces nothing on
     * subclasses.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /*
     * 初始化toolbar
     * @param toolbar
     * @param HomeAsUpEnabled 是否显示返回图标
     * @param title 标题
     * */



    public void initToolBar(Toolbar toolbar, boolean HomeAsUpEnabled, String title) {

        // The title is set before the toolbar becomes the action bar.
        toolbar.setTitle(title);

        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set on the line above, so the call is made on
        // that toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(HomeAsUpEnabled);

    }

    @Override

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Empty hook that subclasses may override.
     */
    public void closeCurrentActivity() {

    }

}
