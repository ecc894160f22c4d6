/*
 * Shows a pageable list of the current user's coupons, requested with status=1 and ten per page,
 * inside a pull-to-refresh layout. initData sends the first page request and installs the refresh
 * and load-more handlers. Every request goes through getNetData, whose callback hands the JSON to
 * parseData; parseData stores the parsed entity and calls showData. The shared field state tells
 * parseData, showData and finishPull whether a reply belongs to the first load, a refresh or a
 * load-more, while pageNumber holds the last page asked for.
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
 * 可使用
 */
public class CanUseFragment extends BaseFragment {
    @BindView(R.id.lv_me_coupons)
    PullableListView lvMeCoupons;
    /**
     * Returned by ButterKnife.bind in initView. Unbinding it in onDestroyView nulls refreshView,
     * which the network callbacks test before they touch any view.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_coupons_me)
    ImageView ivCouponsMe;
    private MeCouPonsAdapter meCouponsAdapter;
    /**
     * 1-based page of the last request. It is reset to 1 on refresh, raised by one before a
     * load-more request, and lowered by one again if that request fails.
     */
    private int pageNumber = 1;
    /**
     * The three state values are only compared with each other, so any three distinct ints work.
     */
    private static final int STATE_NORMAL = 79; //正常加载
    private static final int STATE_REFRESH = 89;//刷新
    private static final int STATE_MORE = 90;//加载更多
    /**
     * Starts as STATE_NORMAL for the first load and is changed only by onRefresh and onLoadMore,
     * so after a load-more it stays STATE_MORE until the next refresh.
     */
    private int state = STATE_NORMAL;
    /**
     * Body of the latest successful reply; its page total limits load-more.
     */
    private MeCouPonsEntity.EntityBean entity;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_using_record, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void initData() {
        super.initData();
        // The first request is sent before the listeners are installed; its reply is handled later
        // in the callback.
        MefreshUrl();
        refreshListener();
    }

    private void refreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_REFRESH;
                pageNumber = 1;
                MefreshUrl();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_MORE;
                // Example: with getTotalPageSize() of 3, load-more asks for page 2 and then page
                // 3. Once pageNumber is 3 the check fails, and the layout is finished with code 2
                // without sending a request. The same branch runs while entity is still null,
                // before any successful reply.
                if (entity != null && pageNumber < entity.getPage().getTotalPageSize()) {
                    pageNumber = pageNumber + 1;
                    String url = "https://service.example//webapp/myCouPon?userId=" + Constants.ID + "&currentPage=" + pageNumber + "&pageSize=10&status=1";
                    getNetData(url);
                } else {
                    refreshView.loadmoreFinish(2);
                }
            }
        });
    }

    /**
     * Builds the request from the current pageNumber, so callers must set pageNumber first; it
     * serves the first load and each refresh.
     */
    public void MefreshUrl() {
        String url = "https://service.example//webapp/myCouPon?userId=" + Constants.ID + "&currentPage=" + pageNumber + "&pageSize=10&status=1";
        getNetData(url);
    }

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
                        // Undoes the increment from onLoadMore so that the next load-more asks for
                        // the same page again; for example, a failed page 2 puts pageNumber back
                        // to 1.
                        if (state == STATE_MORE) {
                            pageNumber = pageNumber - 1;
                        }
                        if (refreshView != null) {
                            finishPull(1);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "优惠券数据===" + response);
                        // refreshView is null once onDestroyView has unbound the views, so a reply
                        // that arrives after that is dropped.
                        if (refreshView == null) {
                            return;
                        }
                        parseData(response);
                    }
                });
    }

    private void parseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            // getString and getBoolean throw JSONException if either key is missing; the catch
            // below handles that.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                Gson gson = new Gson();
                MeCouPonsEntity couPonsEntity = gson.fromJson(response, MeCouPonsEntity.class);
                entity = couPonsEntity.getEntity();
                int UserSum = entity.getNoUserdSum();
                Log.e("TAG", "NoUserSum===" + entity);
                Log.e("TAG", "NoUserSum===" + UserSum);
                // The image is shown only when getNoUserdSum() returns 0 and is hidden otherwise.
                if (UserSum==0){
                    ivCouponsMe.setVisibility(View.VISIBLE);
                }else {
                    ivCouponsMe.setVisibility(View.GONE);
                }
                showData(state);
            } else {
                // When success is false, the server's message is shown as a toast and the list is
                // left as it was.
                Utils.setToast(mContext, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not valid JSON, or that lacks message or success, ends the pull with
            // code 1, as a network error does.
            finishPull(1);
        }
    }

    /**
     * Chooses which indicator to end from the current state: the load-more one for STATE_MORE, and
     * the refresh one for the other two states.
     */
    private void finishPull(int result) {
        if (state == STATE_MORE) {
            refreshView.loadmoreFinish(result);
        } else {
            refreshView.refreshFinish(result);
        }
    }

    /**
     * The parameter hides the field of the same name; parseData always passes the field's value.
     */
    public void showData(int state) {
        switch (state) {
            case STATE_REFRESH:
                pageNumber = 1;
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    // On refresh an existing adapter is reused: its list is cleared and refilled,
                    // so the ListView keeps the same adapter object.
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
                // New rows are appended after the ones already shown.
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    meCouponsAdapter.addData(entity.getCouponList());
                }
                refreshView.loadmoreFinish(0);
                break;
            case STATE_NORMAL:
                // The first load always builds a fresh adapter; if the first page is empty, no
                // adapter is set at all.
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    meCouponsAdapter = new MeCouPonsAdapter(mContext, entity.getCouponList());
                    lvMeCoupons.setAdapter(meCouponsAdapter);
                }
                refreshView.refreshFinish(0);
                break;
        }
    }

    public class MeCouPonsAdapter extends BaseAdapter {
        private Context context;
        /**
         * The list passed to the constructor is kept as the same object, and remove and addData
         * change it in place.
         */
        private List<MeCouPonsEntity.EntityBean.CouponListBean> couponList;

        public MeCouPonsAdapter(Context context, List<MeCouPonsEntity.EntityBean.CouponListBean> couponList) {
            this.context = context;
            this.couponList = couponList;
        }

        /**
         * Clears every row and redraws the list.
         */
        public void remove() {
            couponList.clear();
            notifyDataSetChanged();
        }

        public void addData(List<MeCouPonsEntity.EntityBean.CouponListBean> couponList) {
            // Null or empty input is ignored, and then no redraw happens.
            if (couponList == null || couponList.size() <= 0) {
                return;
            }
            this.couponList.addAll(couponList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return couponList == null ? 0 : couponList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position boxed as a Long, not the coupon bean.
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled. A row is inflated and given its holder only when none is passed
            // in; otherwise the holder is read back from the tag.
            if (view == null) {
                view = View.inflate(context, R.layout.item_record, null);
                view.setTag(new RecordViewHolder(view));
            }
            RecordViewHolder holder = (RecordViewHolder) view.getTag();
            // OverdueFragment uses the same row layout with these three settings reversed, so each
            // one is set on every bind instead of being kept from a recycled row.
            holder.llCoupons.setVisibility(View.VISIBLE);
            holder.rlCoupons.setBackgroundResource(R.drawable.coupons);
            holder.tvStates.setVisibility(View.GONE);
            holder.tvRecordMoney.setText(String.valueOf(couponList.get(i).getAmount()));
            holder.tvMoney.setText(String.valueOf(couponList.get(i).getLimitAmount()));
            holder.tvNumber.setText(couponList.get(i).getCouponCode());
            holder.tvData.setText(couponList.get(i).getEndTime());
            return view;
        }

        /**
         * Holds the row's views; ButterKnife fills its fields in the constructor.
         */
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
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; calling it a second time throws.
        unbinder.unbind();
    }
}
