/*
 * Shows a discovery screen with two course grids, personal recommendations and hot
 * recommendations, both filled from one POST request. initView inflates the layout, binds the
 * views and sets up the header icons and title. initData shows the progress dialog and calls
 * getCourseMethod, which parses the reply into a FindEntity and hands it to LoadingDtat to fill
 * both grids. Pull-to-refresh reruns the same request. The error, failure and success paths each
 * dismiss the dialog and finish the refresh. The parsed findEntity is kept so that onItemClick can
 * map a grid position back to a course id.
 */
package seldania.seldania.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Activity.MePage.MeMessageActivity;
import seldania.seldania.Activity.SearchActivity;
import seldania.seldania.Adapter.HomeGoodAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.FindEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.NoScrollGridView;

/**
 * 发现模块
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.gv_recommend)
    NoScrollGridView gvRecommend;
    @BindView(R.id.gv_hot)
    NoScrollGridView gvHot;
    @BindView(R.id.find_pull_sl)
    PullableScrollView findPullSl;
    @BindView(R.id.find_pull_rl)
    PullToRefreshLayout findPullRl;
    /**
     * Holds the binding so onDestroyView can release the view references.
     */
    Unbinder unbinder;
    //加载对话框
    private ProgressDialog progressDialog;
    /**
     * Last parsed response, assigned even when its success flag is false; onItemClick reads it to
     * look up course ids by position.
     */
    private FindEntity findEntity;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.find_fragment, null);
        // Binding has to come before DisplayView, which dereferences the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Created once here; initData shows it and the response handlers dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        DisplayView();
        return view;
    }

    @Override
    public void addOnClick() {
        // The fragment is the listener for both grids, so onItemClick tells them apart by the
        // parent's id.
        gvRecommend.setOnItemClickListener(this);
        gvHot.setOnItemClickListener(this);
    }

    // 按钮显示逻辑
    private void DisplayView() {
        ivMainSrarch.setVisibility(View.VISIBLE);
        ivNews.setVisibility(View.VISIBLE);

        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("酷头学院");
    }

    @OnClick({R.id.iv_main_srarch, R.id.iv_news})
    public void onViewClicked(View view) {
        // One Intent serves every branch; each case only sets its target class.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.iv_main_srarch://搜索
                intent.setClass(mContext,SearchActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.iv_news:
                //判断是否登陆
                if(Constants.ID==0){
                    //未登录
                    intent.setClass(mContext,LoginPageActivity.class);
                    mContext.startActivity(intent);
                }else {
                    //登录
                    intent.setClass(mContext,MeMessageActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }
    @Override
    public void initData() {
        super.initData();
        Utils.showProgressDialog(progressDialog);
        getCourseMethod();
        findPullRl.setReleasePull(false);
        // A refresh reruns the same request, and a successful reply replaces both grid adapters.
        findPullRl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getCourseMethod();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }

        });
    }

    private void getCourseMethod() {
        // Sends the token, token time, a count of 4 and the current user id.
        OkHttpUtils.post()
                .url("https://partyapp.example//webapp/front/discoverRecommend?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("count","4")
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                          // All failure paths finish the refresh with 1, while LoadingDtat uses 0
                          // on success.
                          findPullRl.refreshFinish(1);
                          Utils.exitProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            // Building a JSONObject first makes a reply that is not a JSON object
                            // throw JSONException, which the catch below reports as a toast.
                            JSONObject jsonObject = new JSONObject(s);
                            Gson gson = new Gson();
                            findEntity = gson.fromJson(s, FindEntity.class);
                            // When the server reports failure, its message is toasted and the
                            // grids keep their previous adapters.
                            if (findEntity.isSuccess()) {
                                LoadingDtat(findEntity);
                            } else {
                                Utils.setToast(mContext,findEntity.getMessage());
                                Utils.exitProgressDialog(progressDialog);
                                findPullRl.refreshFinish(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.setToast(mContext, e.getMessage());
                            Utils.exitProgressDialog(progressDialog);
                            findPullRl.refreshFinish(1);
                        }
                    }
                });
    }
    //加载数据至gridview控件
    private void LoadingDtat(FindEntity findEntity) {
      // New adapters are built on every load, so a refresh fully replaces both grids' contents.
      HomeGoodAdapter adapter=new HomeGoodAdapter(mContext,findEntity.getEntity().getForyouRecommend(),"recommend");
      gvRecommend.setAdapter(adapter);

        HomeGoodAdapter adapterhot=new HomeGoodAdapter(mContext,findEntity.getEntity().getHotRecommend(),"gvhot");
        gvHot.setAdapter(adapterhot);
        // The refresh and the dialog end only after both grids have their adapters.
        findPullRl.refreshFinish(0);
        Utils.exitProgressDialog(progressDialog);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
       switch (parent.getId()){
           //为你推荐的item监听跳转到对应的课程详情
           case R.id.gv_recommend:
               // Only a course id above zero opens the details page; an item with id 0 does
               // nothing.
               if(findEntity.getEntity().getForyouRecommend().get(position).getCourseId()>0){
                   //判断加载数据是否为空
                   if(findEntity.getEntity().getForyouRecommend()!=null){
                       int courseId=findEntity.getEntity().getForyouRecommend().get(position).getCourseId();
                       intent.setClass(mContext, CourseDetailsActivity.class);
                       Bundle bundle = new Bundle();
                       // The course id travels as a string under "key_free", on both the recommend
                       // and the hot path.
                       bundle.putString("key_free", String.valueOf(courseId));
                       intent.putExtras(bundle);
                       mContext.startActivity(intent);
                   }
               }
               break;
           case R.id.gv_hot:
               if(findEntity.getEntity().getHotRecommend().get(position).getCourseId()>0){

                   intent.setClass(mContext, CourseDetailsActivity.class);
                   Bundle bundle = new Bundle();
                   bundle.putString("key_free", String.valueOf(findEntity.getEntity().getHotRecommend().get(position).getCourseId()));
                   intent.putExtras(bundle);
                   mContext.startActivity(intent);
               }
               break;
       }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; the binding throws if it is unbound a
        // second time.
        unbinder.unbind();
    }
}
