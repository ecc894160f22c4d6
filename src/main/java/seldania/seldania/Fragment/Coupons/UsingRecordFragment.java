/*
 * Shows the user's coupon-use records in a pull-to-refresh list, ten per page, fetched by POST
 * with the token and token time as parameters. initData sends the first request. The refresh
 * listener then either restarts at page 1 or asks for the next page. The shared state field tells
 * the response path (parseData, then showData) and the error path (finishLoading) whether to
 * build, replace or append rows, and which gesture to finish. entity keeps the last parsed
 * response, and its page total bounds load-more. Callbacks that arrive after onDestroyView return
 * early, because unbind has nulled the bound views.
 */
package seldania.seldania.Fragment.Coupons;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.MeCouPonsEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

/**
 * 使用记录
 */
public class UsingRecordFragment extends BaseFragment {

    /**
     * Page currently on screen. It only advances in showData after a successful load-more, so a
     * failed load-more asks for the same page again next time.
     */
    private int pageNumber = 1;
    private int state = STATE_NORMAL;//状态常量

    /**
     * The three state values only need to differ; showData compares them in a switch and
     * finishLoading with ==. Because state starts at STATE_NORMAL, the first response builds the
     * adapter.
     */
    private static final int STATE_NORMAL = 0x00004f;     //79
    private static final int STATE_REFRESH = 0x000059;
    private static final int STATE_MORE = 0x00005a;//90
    /**
     * Entity of the last successful response. It stays null until one arrives, and onLoadMore then
     * finishes without sending a request.
     */
    private MeCouPonsEntity.EntityBean entity;

    @BindView(R.id.lv_me_coupons)
    PullableListView lvMeCoupons;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    Unbinder unbinder;
    @BindView(R.id.iv_coupons_me)
    ImageView ivCouponsMe;

    private MeCouPonsAdapter meCouponsAdapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_using_record, null);
        // Kept so onDestroyView can null the bound views again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        MefreshUrl();
        refreshListener();
    }

    private void refreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // state is set before the request, so whichever callback arrives knows this was a
                // refresh.
                state = STATE_REFRESH;
                pageNumber = 1;
                MefreshUrl();
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_MORE;
                // Example: pageNumber 1 with 3 total pages requests page 2, and success raises
                // pageNumber to 2. Next comes page 3. After that 3 < 3 fails and no request is
                // made.
                if (entity != null && pageNumber < entity.getPage().getTotalPageSize()) {
                    String url = "https://seldania.example/" + "/webapp/myCouPon?userId=" + Constants.ID + "&currentPage=" + (pageNumber + 1) + "&pageSize=10&status=2";
                    getNetData(url);
                } else {
                    // No request is sent here, yet state stays STATE_MORE.
                    refreshView.loadmoreFinish(2);
                }
            }
        });
    }


    /**
     * 刷新请求数据
     */
    public void MefreshUrl() {

        // On the first load pageNumber is still at its initial 1; after onRefresh it has been
        // reset to 1.
        String url = "https://seldania.example/" + "/webapp/myCouPon?userId=" + Constants.ID + "&currentPage=" + pageNumber + "&pageSize=10&status=2";
        getNetData(url);
    }


    /**
     * 请求网络数据
     *
     * @param url
     */
    private void getNetData(String url) {
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "获取优惠券使用记录联网失败");
                        // After unbind the bound views are null, so a late failure is only logged.
                        if (refreshView == null) {
                            return;
                        }
                        Utils.setToast(mContext, "获取优惠券使用记录联网失败");
                        finishLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    private void finishLoading() {
        // Finishes whichever gesture the last request came from. For the initial load, state is
        // STATE_NORMAL, so refreshFinish is called.
        if (state == STATE_MORE) {
            refreshView.loadmoreFinish(1);
        } else {
            refreshView.refreshFinish(1);
        }
    }

    private void parseData(String response) {
        // A null view means the fragment's view was destroyed before the response arrived.
        if (ivCouponsMe == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean and getString throw JSONException when a key is absent, and the catch
            // below then finishes the gesture. A false success only shows the server message.
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                MeCouPonsEntity couPonsEntity = new Gson().fromJson(response, MeCouPonsEntity.class);
                entity = couPonsEntity.getEntity();
                // The image is shown only when getHasUserdSum() is 0 and hidden for any other
                // value.
                if (entity.getHasUserdSum() == 0) {
                    //展示
                    ivCouponsMe.setVisibility(View.VISIBLE);
                } else {
                    //隐藏
                    ivCouponsMe.setVisibility(View.GONE);
                }
                showData(state);
            } else {
                Utils.setToast(mContext, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishLoading();
        }

    }

    /**
     * The parameter shadows the field, so the value read here is the state captured when parseData
     * called showData.
     */
    public void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
                // An empty first page leaves the list without an adapter. A later refresh then
                // creates one.
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    meCouponsAdapter = new MeCouPonsAdapter(mContext, entity.getCouponList());
                    lvMeCoupons.setAdapter(meCouponsAdapter);
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_REFRESH:
                pageNumber = 1;
                // A refresh replaces all rows. An empty result still clears an existing adapter,
                // so no rows remain.
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    if (meCouponsAdapter == null) {
                        meCouponsAdapter = new MeCouPonsAdapter(mContext, entity.getCouponList());
                        lvMeCoupons.setAdapter(meCouponsAdapter);
                    } else {
                        meCouponsAdapter.remove();
                        meCouponsAdapter.addData(entity.getCouponList());
                    }
                } else if (meCouponsAdapter != null) {
                    meCouponsAdapter.remove();
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_MORE:
                // The page counter advances only now that the next page has actually arrived.
                pageNumber++;
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    meCouponsAdapter.addData(entity.getCouponList());
                }
                refreshView.loadmoreFinish(0);
                break;

        }

    }



    public class MeCouPonsAdapter extends BaseAdapter {
        private Context context;
        /**
         * The list passed in is stored directly, so remove and addData change that same list
         * object, which is the couponList of the response that built the adapter.
         */
        private List<MeCouPonsEntity.EntityBean.CouponListBean> couponList;

        public MeCouPonsAdapter(Context context, List<MeCouPonsEntity.EntityBean.CouponListBean> couponList) {
            this.context = context;
            this.couponList = couponList;
        }

        public void remove() {
            couponList.clear();
            notifyDataSetChanged();
        }

        public void addData(List<MeCouPonsEntity.EntityBean.CouponListBean> couponListBeen) {
            if (couponListBeen != null && couponListBeen.size() > 0) {
                couponList.addAll(couponListBeen);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return couponList == null ? 0 : couponList.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Only newly inflated rows get a holder; recycled rows reuse the one stored in their
            // tag.
            if (view == null) {
                view = View.inflate(context, R.layout.item_record, null);
                RecordViewHolder recordViewHolder = new RecordViewHolder(view);
                view.setTag(recordViewHolder);
            }

            RecordViewHolder holder = (RecordViewHolder) view.getTag();

            // Every row is set to the used style with fixed status text. All four values are
            // rewritten each time, so a recycled row never keeps another record's data.
            holder.rlCoupons.setBackgroundResource(R.drawable.coupons_used);
            holder.tvStates.setVisibility(View.VISIBLE);
            holder.llCoupons.setVisibility(View.GONE);
            holder.tvStates.setText("已使用");
            holder.tvRecordMoney.setText(String.valueOf(couponList.get(i).getAmount()));
            holder.tvMoney.setText(String.valueOf(couponList.get(i).getLimitAmount()));
            holder.tvNumber.setText(couponList.get(i).getCouponCode());
            holder.tvData.setText(couponList.get(i).getEndTime());


            return view;
        }

        class RecordViewHolder {

            @BindView(R.id.tv_record_money)
            TextView tvRecordMoney;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.tv_data)
            TextView tvData;
            @BindView(R.id.rl_coupons)
            RelativeLayout rlCoupons;
            @BindView(R.id.tv_states)
            TextView tvStates;
            @BindView(R.id.ll_coupons)
            LinearLayout llCoupons;

            RecordViewHolder(View view) {
                // ButterKnife.bind fills the @BindView fields from this row's view.
                ButterKnife.bind(this, view);
            }
        }
    }


    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which is the condition the network callbacks check before
        // touching them.
        unbinder.unbind();
    }
}
