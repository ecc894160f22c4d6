/*
 * Builds the title bar of the old home screen. initView inflates fragment_home and binds its views
 * with ButterKnife, onClick routes the search and message icons to other activities, and
 * onDestroyView releases the bindings. onDestroyView uses the Unbinder that initView stores, so
 * initView has to run first.
 */
package seldania.seldania.Fragment.Main;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;

import org.greenrobot.eventbus.EventBus;

import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MePage.MeMessageActivity;
import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.View.HorizontalScrollViewPager;
import seldania.seldania.View.NoScrollGridView;

/**
 * 旧的首页：MainActivity 已改用 InfoFragment，这里只保留标题栏的搜索和消息
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.vp_home)
    HorizontalScrollViewPager vpHome;
    @BindView(R.id.gv_home_free)
    NoScrollGridView gvHomeFree;
    @BindView(R.id.gv_home_hot)
    NoScrollGridView gvHomeHot;
    @BindView(R.id.gv_home_good)
    NoScrollGridView gvHomeGood;
    @BindView(R.id.home_scrollview)
    PullableScrollView homeScrollview;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.gv_gridview)
    GridView gvGridview;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    Unbinder unbinder;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_home, null);
        // Binding here also attaches the @OnClick handler, which is why addOnClick has nothing to
        // register.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void addOnClick() {
    }

    @OnClick({R.id.iv_main_srarch, R.id.iv_news})
    public void onClick(View view) {
        // One Intent is reused; each branch only sets its target class before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_main_srarch:
                intent.setClass(mContext, SearchActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.iv_news:
                // A Constants.ID of 0 sends the tap to LoginPageActivity; any other value opens
                // MeMessageActivity.
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeMessageActivity.class);
                    mContext.startActivity(intent);
                    // After starting the message screen, posts a MessageEvent tagged HomeTitleNum
                    // on the default EventBus so listeners for that tag can react, while this
                    // fragment hides its own tvPrompt badge directly.
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "HomeTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in initView so the fragment stops holding them once its view is
        // gone.
        unbinder.unbind();
    }
}
