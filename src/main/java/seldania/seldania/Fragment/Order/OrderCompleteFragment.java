/*
 * Shows the orders with state SUCCESS for the user in Constants.ID in a pull-to-refresh list, ten
 * per page. initData requests page one, and the refresh listener either reloads page one or asks
 * for the next page. Every request goes through netOKhttp; its response is parsed in parsetData
 * and shown by showData. The shared fields state, pageNumber and page link these steps. state is
 * set before each request and read again when its callback arrives, to choose between replacing
 * and appending rows and to decide which gesture to finish. Each row holds a nested list of the
 * order's detail items.
 */
package seldania.seldania.Fragment.Order;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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

import seldania.seldania.Adapter.OrderCourseAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.MyOrderEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.NoScrollListView;
import seldania.seldania.View.TitleBar;

public class OrderCompleteFragment extends BaseFragment {
    /**
     * The three state codes are only compared with each other and are never sent to the server;
     * state records which gesture started the current request.
     */
    private static final int STATE_NORMAL = 789;//正常状态，重新加载数据
    private static final int STATE_REFRESH = 899;//下拉刷新
    private static final int STATE_MORE = 909;//上拉加载
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    /**
     * Created from the first response that has orders and reused after that, so its list is the
     * list object from that response.
     */
    private OrderALLAdapter orderALLAdapter;
    private String urlRefresh;
    private int             state                      = STATE_NORMAL;
    /**
     * One-based page that was requested last; it is rolled back when a load-more request fails.
     */
    private int             pageNumber = 1;
    /**
     * Paging info from the latest successful response; while it is null, load-more reports that no
     * further pages exist.
     */
    private MyOrderEntity.EntityBean.PageBean page;
    Unbinder unbinder;

    /**
     * Holds only the orders of the latest response, not every page shown so far.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    @Override
    public View initView() {
        View inflate = View.inflate(mContext, R.layout.activity_me_message, null);
        // onCreateView binds the fragment a second time; both unbinders are released together in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        title.setVisibility(View.GONE);
        return inflate;
    }

    @Override
    public void initData() {
        super.initData();
        // Resetting state and page makes the first response take the STATE_NORMAL path, which
        // builds a new adapter.
        state = STATE_NORMAL;//上下啦状态
        pageNumber = 1;
        urlRefresh = "https://app.example//webapp/myOrderList?userId=" + Constants.ID + "&state=SUCCESS&pageSize=10&currentPage=" + pageNumber;
        netOKhttp(urlRefresh);
        //刷新监听
        refreshView.setOnRefreshListener(new MyMaterialRefreshListener());

    }

    private void netOKhttp(String url) {
        // The query carries the user, the state filter, the page size and the page number, while
        // token and tokenTime are sent as form parameters of the POST.
        OkHttpUtils.post().url(url).addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "加载我得订单全部联网失败=" + e );
                // Undoes the increment made in onLoadMore so a retry asks for the same page again;
                // for example, a failed request for page 3 leaves pageNumber at 2.
                if (state == STATE_MORE) {
                    pageNumber = pageNumber - 1;
                }
                // refreshView is null once onDestroyView has unbound the views, so a reply that
                // arrives after the view is gone is dropped.
                if (refreshView == null) {
                    return;
                }
                finishGesture();
            }

            @Override
            public void onResponse(String response, int id) {
                if (refreshView == null) {
                    return;
                }
                parsetData(response);

            }
        });
    }

    /**
     * Ends whichever gesture started the request, passing 1; the success path in showData passes 0
     * instead.
     */
    private void finishGesture() {
        if (state == STATE_MORE) {
            refreshView.loadmoreFinish(1);
        } else {
            refreshView.refreshFinish(1);
        }
    }

    /**
     * If success is false, the server message is shown as a toast and the list and page stay as
     * they were. If the JSON is malformed, the error is printed. Either way the gesture ends.
     */
    private void parsetData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");

            if (success) {
                Gson gson = new Gson();
                // The response is parsed twice: once by JSONObject for the flag and the message,
                // then whole by Gson into the entity.
                MyOrderEntity myOrderEntity = gson.fromJson(response, MyOrderEntity.class);
                MyOrderEntity.EntityBean entity = myOrderEntity.getEntity();
                orderList = entity.getOrderList();
                page = entity.getPage();
                // The empty image follows the server's total result count, not the size of the
                // page that came back.
                if (page.getTotalResultSize() == 0){
                    ivCourseMe.setVisibility(View.VISIBLE);
                }else {
                    ivCourseMe.setVisibility(View.GONE);
                }
                showData(state);
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                finishGesture();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishGesture();
        }
    }

    //让实体类中的数据在listView中显示
    private void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
                // With no orders, any earlier adapter stays attached unchanged.
                if (orderList != null && orderList.size() > 0) {
                    orderALLAdapter = new OrderALLAdapter(mContext, orderList);
                    lvMeMessage.setAdapter(orderALLAdapter);
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_REFRESH:
                // remove clears the adapter's own list, which is the list object from the first
                // response, and then the new page is copied into it; if the new page is empty, the
                // list ends empty.
                if (orderALLAdapter != null) {
                    orderALLAdapter.remove();
                    orderALLAdapter.addData(orderList);
                } else if (orderList != null && orderList.size() > 0) {
                    orderALLAdapter = new OrderALLAdapter(mContext, orderList);
                    lvMeMessage.setAdapter(orderALLAdapter);
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_MORE:
                // Appends the new page to the adapter's list, while orderList itself still holds
                // only this page.
                if (orderList != null && orderList.size() > 0) {
                    orderALLAdapter.addData(orderList);
                }
                refreshView.loadmoreFinish(0);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        viewUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {

    }

    Unbinder viewUnbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewUnbinder.unbind();
    }

    //全部的Adapter
    public class OrderALLAdapter extends BaseAdapter {
        /**
         * Kept by reference and changed in place by remove and addData.
         */
        private List<MyOrderEntity.EntityBean.OrderListBean> orderListEntity;
        private Context context;
        public OrderALLAdapter(Context mContext, List<MyOrderEntity.EntityBean.OrderListBean> orderListEntity) {
            this.context=mContext;
            this.orderListEntity = orderListEntity;
        }

        @Override
        public int getCount() {
            return orderListEntity == null ? 0 : orderListEntity.size();
        }


        @Override
        public Object getItem(int position) {
            // Returns the position boxed as a Long, not the order at that position.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void remove() {
            orderListEntity.clear();
            notifyDataSetChanged();
        }

        public void addData(List<MyOrderEntity.EntityBean.OrderListBean> orderListEntity) {
            if (orderListEntity != null && orderListEntity.size() > 0) {
                this.orderListEntity.addAll(orderListEntity);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view stores its holder as the tag, and recycled views reuse it, so the
            // view lookups in OrderHolder run once per view.
            if (convertView==null){
                convertView=View.inflate(context, R.layout.item_order,null);
                OrderHolder orderHolder=new OrderHolder(convertView);
                convertView.setTag(orderHolder);
            }
            OrderHolder holder= (OrderHolder) convertView.getTag();
            String createTime = orderListEntity.get(position).getCreateTime();
            holder.tvOrderNumber.setText(orderListEntity.get(position).getOrderNo());
            // Only SUCCESS rows set the status text and hide the cancel and pay buttons; other
            // rows keep what the inflated or recycled view already shows.
            if (orderListEntity.get(position).getStates().equals("SUCCESS")){
                holder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_2b));
                holder.tvOrderPay.setText("支付完成");
                holder.btOrderCancel.setVisibility(View.GONE);
                holder.btOrderPay.setVisibility(View.GONE);
            }
            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orderListEntity.get(position).getTrxorderDetailList();
            // Each row gets a new OrderCourseAdapter for its detail items; setting a null adapter
            // clears items left over from a recycled row.
            if (trxorderDetailList!=null&&trxorderDetailList.size()>0){
                String orderType = orderListEntity.get(position).getOrderType();
                OrderCourseAdapter orderCourseAdapter=new OrderCourseAdapter(context, trxorderDetailList,createTime,orderType);
                holder.listView.setAdapter(orderCourseAdapter);
            } else {
                holder.listView.setAdapter(null);
            }
            return convertView;
        }
        class OrderHolder{
            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            /**
             * Fills the fields above from the row view through the generated OrderHolder binding.
             */
            OrderHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void addOnClick() {

    }

    //刷新和加载更多监听
    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout materialRefreshLayout) {
            // A pull-down always restarts at page one.
            pageNumber = 1;
            state = STATE_REFRESH;
            urlRefresh="https://app.example//webapp/myOrderList?userId="+Constants.ID+"&state=SUCCESS&pageSize=10&currentPage="+pageNumber;
            netOKhttp(urlRefresh);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout materialRefreshLayout) {
            state = STATE_MORE;
            // For example, with pageNumber 2 and totalPageSize 3, page 3 is requested; at
            // pageNumber 3, or with no page info yet (total 0), no request is made and the gesture
            // ends with 2.
            int totalPageSize = page == null ? 0 : page.getTotalPageSize();

            if(pageNumber < totalPageSize){
                pageNumber = pageNumber + 1;
                urlRefresh="https://app.example//webapp/myOrderList?userId="+Constants.ID+"&state=SUCCESS&pageSize=10&currentPage="+pageNumber;
                netOKhttp(urlRefresh);
            }else{
                refreshView.loadmoreFinish(2);
            }
        }
    }
}
