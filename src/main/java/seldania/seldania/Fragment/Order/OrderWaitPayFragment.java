/*
 * Shows the unpaid orders of the user in Constants.ID, ten per page, in a pull-to-refresh list.
 * Each load posts the token and token time to the order-list endpoint and reads success and
 * message from the JSON. It then maps the body with Gson and hands the rows to showData, which
 * uses the state field to build the adapter, replace its rows or append to them. In each row,
 * cancel removes the order and posts a payzf MessageEvent that this fragment receives to reload
 * page one; pay fetches repayment details and opens BuyNowActivity. EventBus registration made in
 * initView is undone in onDestroyView.
 */
package seldania.seldania.Fragment.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.BuyNowActivity;
import seldania.seldania.Adapter.OrderCourseAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.AnewPayEntity;
import seldania.seldania.Entity.MyOrderEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.NoScrollListView;
import seldania.seldania.View.TitleBar;

/**
 * 用户待支付课程
 */

public class OrderWaitPayFragment extends BaseFragment {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    /**
     * Holds the binding made in initView; unbinderView holds the one from onCreateView, and
     * onDestroyView releases both, so both must be set by then.
     */
    Unbinder unbinder;
    Unbinder unbinderView;

    /**
     * Rows of the latest successful response. In the normal state the adapter keeps this very list
     * object, so later appends through addData grow it in place.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    private OrderALLAdapter orderALLAdapter;
    /**
     * Paging info from the last successful response; it stays null until then, which onLoadMore
     * treats as zero pages.
     */
    private MyOrderEntity.EntityBean.PageBean page;


    /**
     * Set just before each request and read when its answer arrives, by onError and showData, to
     * decide how the result is merged into the list.
     */
    private int state = 789;//初始状态    刷新状态 STATE_REFRESH=899   加载更多状态 STATE_MORE=909
    private static final int STATE_NORMAL = 789;
    private static final int STATE_REFRESH = 899;
    private static final int STATE_MORE = 909;
    /**
     * One-based page sent as currentPage: raised before a load-more request and lowered again if
     * that request fails.
     */
    private int pageNumber = 1;
    private String urlRefresh;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.activity_me_message, null);
        unbinder = ButterKnife.bind(this, view);
        title.setVisibility(View.GONE);
        //注册事件
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Initial load: state NORMAL makes showData build a fresh adapter that replaces any
        // previous one.
        state = STATE_NORMAL;
        pageNumber = 1;
        // Query: user id, order state INIT (the state getView renders with pay and cancel
        // buttons), page size 10 and page 1.
        urlRefresh = "https://seldania.example//webapp/myOrderList" + "?" + "userId=" + Constants.ID + "&state=" + "INIT" + "&pageSize=10&currentPage=" + pageNumber;//url为包含了刷新链接和加载更多链接的字段
        netOKhttp(urlRefresh);// 联网加载
        // The listener is attached after the first request is sent, so a pull before that answer
        // arrives switches the state it will be handled with.
        refreshView.setOnRefreshListener(new MyMaterialRefreshListener());

    }

    /**
     * Turns pull gestures into requests: pulling down reloads page one, pulling up asks for the
     * next page only if the server reported one.
     */
    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNumber = 1;
            // REFRESH keeps the existing adapter and swaps its rows, instead of building a new one
            // as the initial load does.
            state = STATE_REFRESH;
            urlRefresh = "https://seldania.example//webapp/myOrderList" + "?" + "userId=" + Constants.ID + "&state=" + "INIT" + "&pageSize=10&currentPage=" + pageNumber;
            netOKhttp(urlRefresh);

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            state = STATE_MORE;
            // Before any successful response page is null, giving 0 pages, so load-more stops at
            // once. Example: at page 2 of 3 page 3 is requested; at page 3 of 3 nothing is sent.
            int totalPageSize = page == null ? 0 : page.getTotalPageSize();
            if (pageNumber < totalPageSize) {
                pageNumber += 1;
                urlRefresh = "https://seldania.example//webapp/myOrderList" + "?" + "userId=" + Constants.ID + "&state=" + "INIT" + "&pageSize=10&currentPage=" + pageNumber;
                netOKhttp(urlRefresh);
            } else {
                // No next page: the spinner ends with 2, whereas the code passes 0 after success
                // and 1 after a failure.
                refreshView.loadmoreFinish(2);
            }
        }
    }

    private void netOKhttp(String url) {
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime",Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "加载我得订单全部联网失败=" + e);
                        // unbind in onDestroyView nulls refreshView, so a failure arriving after
                        // the view is gone is dropped before touching any view.
                        if (refreshView == null) {
                            return;
                        }
                        if (state == STATE_REFRESH) {
                            refreshView.refreshFinish(1);
                        } else if (state == STATE_MORE) {
                            // Undo onLoadMore's increment so the same page is requested on the
                            // next pull; a failed initial NORMAL load only shows the toast.
                            pageNumber -= 1;
                            refreshView.loadmoreFinish(1);
                        }
                        Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Same guard as onError: answers that arrive after the views were unbound
                        // are ignored.
                        if (refreshView == null) {
                            return;
                        }
                        parsetData(response);
                    }
                });

    }

    /**
     * Reads success and message first and only maps the body with Gson when success is true. A
     * body missing either key throws JSONException, which is printed; nothing else happens.
     */
    private void parsetData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {//success为true 联网请求成功
                Gson gson = new Gson();
                MyOrderEntity myOrderEntity = gson.fromJson(response, MyOrderEntity.class);
                MyOrderEntity.EntityBean entity = myOrderEntity.getEntity();

                orderList = myOrderEntity.getEntity().getOrderList();
                // Kept for onLoadMore's page limit.
                page = myOrderEntity.getEntity().getPage();//获取页数
                int totalResultSize = page.getTotalResultSize();
                // A total of zero results shows the empty-list image; any other count hides it.
                if (totalResultSize==0) {
                    ivCourseMe.setVisibility(View.VISIBLE);
                }else{
                    ivCourseMe.setVisibility(View.GONE);
                }
                // The state set before the request decides whether this page builds, replaces or
                // extends the list.
                showData(state);

            } else {
                // On success false the server's message is shown and the rows and spinner are left
                // as they are.
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
                // Normal: a new adapter wraps orderList directly and replaces whatever adapter the
                // list had.
                orderALLAdapter = new OrderALLAdapter(mContext, orderList);
                lvMeMessage.setAdapter(orderALLAdapter);
                refreshView.refreshFinish(0);
                break;
            case STATE_REFRESH:
                // A refresh before any adapter exists, for example after a failed first load,
                // builds one; otherwise the rows are cleared and the new page added into the same
                // adapter.
                if (orderALLAdapter == null) {
                    orderALLAdapter = new OrderALLAdapter(mContext, orderList);
                    lvMeMessage.setAdapter(orderALLAdapter);
                } else {
                    orderALLAdapter.remove();
                    orderALLAdapter.addData(orderList);
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_MORE:
                // An empty page leaves the rows untouched but still ends the load-more spinner
                // with 0.
                if (orderList!=null&&orderList.size()>0){
                    orderALLAdapter.addData(orderList);
                }
                refreshView.loadmoreFinish(0);
                break;
        }
    }

    @Override
    public void addOnClick() {

    }

    /**
     * Adapter over the order rows. Its list is the one passed in and is changed in place by
     * remove, addData and a successful cancel, each followed by a redraw.
     */
    public class OrderALLAdapter extends BaseAdapter {
        private Context context;
        private List<MyOrderEntity.EntityBean.OrderListBean> orderListEntity;

        public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orderListEntity) {
            this.context = context;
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

        /**
         * Clears the list in place, so the list given to the constructor must not be null.
         */
        public void remove() {
            orderListEntity.clear();
            notifyDataSetChanged();
        }

        public void addData(List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            // Null or empty input is ignored, so no redraw happens.
            if (orderList != null && orderList.size() > 0) {
                orderListEntity.addAll(orderList);
                notifyDataSetChanged();
            }
        }

        /**
         * The data argument is not used; this only redraws.
         */
        public void notifyData(String data) {
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view gets a holder stored as its tag. A recycled view reuses its holder,
            // so the listeners and inner adapter set below overwrite those left by the previous
            // row.
            OrderHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_order, null);
                holder = new OrderHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (OrderHolder) convertView.getTag();
            final String createTime = orderListEntity.get(position).getCreateTime();
            holder.tvOrderNumber.setText(orderListEntity.get(position).getOrderNo());

            // Only INIT sets the status text, checks the pay button and shows both buttons; any
            // other value leaves the recycled view as the previous row set it. Switching on a null
            // String throws NullPointerException, so getStates must not return null.
            switch (orderListEntity.get(position).getStates()) {
                case "INIT":
                    holder.rgOrder.check(R.id.bt_order_pay);
                    holder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_00));
                    holder.tvOrderPay.setText("待支付");
                    holder.btOrderCancel.setVisibility(View.VISIBLE);
                    holder.btOrderPay.setVisibility(View.VISIBLE);
                    // Both listeners look the order up by position when clicked, not when the row
                    // is drawn.
                    holder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder(position,orderListEntity.get(position).getOrderId());
                        }
                    });
                    holder.btOrderPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getNetOrder(orderListEntity.get(position).getOrderId(),orderListEntity.get(position).getOrderType());
                        }
                    });
                    break;
            }
            // Each order's course lines get their own OrderCourseAdapter with the order's creation
            // time and type. An order without lines clears the inner list, so a recycled row shows
            // no courses from another order.
            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orderListEntity.get(position).getTrxorderDetailList();
            if (trxorderDetailList!=null&&trxorderDetailList.size()>0){
                final String orderType = orderListEntity.get(position).getOrderType();
               OrderCourseAdapter orderCourseAdapter =new OrderCourseAdapter(context,trxorderDetailList,createTime,orderType);
                holder.listView.setAdapter(orderCourseAdapter);
            } else {
                holder.listView.setAdapter(null);
            }

            return convertView;
        }

        /**
         * 取消订单
         *
         * @param position
         * @param orderId
         */
        private void cancelOrder(final int position,final int orderId) {
            // Posts the order id with the token and token time; a network failure is only logged
            // and the row stays.
            OkHttpUtils
                    .post()
                    .url("https://seldania.example//webapp/cancleoder" + "?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime",Constants.getTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "取消订单联网失败==" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success){
                                    Utils.setToast(context,message);
                                    // Matches by order id rather than by the clicked position;
                                    // only the first match is removed, and a missing id removes
                                    // nothing.
                                    for (int i = 0; i < orderListEntity.size(); i++) {
                                        if (orderListEntity.get(i).getOrderId() == orderId) {
                                            orderListEntity.remove(i);
                                            break;
                                        }
                                    }
                                    notifyDataSetChanged();
                                    Utils.setToast(context,message);
                                    // This fragment's own subscriber receives the event and
                                    // reloads page one in REFRESH state.
                                    EventBus.getDefault().post(new MessageEvent(String.valueOf(orderId),"payzf"));//通知修改订单试图
                                }else {
                                    Utils.setToast(context, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

        }

        /**
         * Fetches repayment details for the order. On success it opens BuyNowActivity with the
         * entity under aneworder, the order type under type_pay and a fixed anew flag; otherwise
         * it shows the server's message.
         */
        private void getNetOrder(int orderId, final String orderType) {
            OkHttpUtils
                    .post()
                    .url("https://seldania.example//webapp/order/repayInfo"+"?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime",Constants.getTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "重新支付联网失败="+e);
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            Log.e("TAG", "wocao "+response );
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");

                                if (success){
                                    Gson gson = new Gson();
                                    AnewPayEntity anewPayEntity = gson.fromJson(response, AnewPayEntity.class);
                                    final AnewPayEntity.EntityBean entity = anewPayEntity.getEntity();

                                    // mContext and startActivity belong to the enclosing fragment,
                                    // which the inner adapter can reach.
                                    Intent intent = new Intent(mContext, BuyNowActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("aneworder",entity);
                                    bundle.putString("type_pay",orderType);
                                    bundle.putString("anew","anew");
                                    intent.putExtras(bundle);
                                    startActivity(intent);


                                }else {
                                    Utils.setToast(mContext,message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }

        /**
         * Bound to a row view once, when created; the fields are then reused for each position
         * that view shows.
         */
        class OrderHolder {
            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.rg_order)
            RadioGroup rgOrder;

            OrderHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds a second time on the view returned by the base onCreateView; the handle is kept so
        // onDestroyView can release it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinderView = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Both unbinders null the bound fields, which the refreshView checks in the network
        // callbacks rely on. Unregistering stops payzf reloads once the view is gone.
        super.onDestroyView();
        unbinder.unbind();
        unbinderView.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each MessageEvent; only type payzf starts a reload of page one,
     * the same as a pull-down refresh.
     */
    @Subscribe(sticky = false
            , priority = 100
            , threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.type.equals("payzf")) {
            pageNumber = 1;
            state = STATE_REFRESH;
            urlRefresh = "https://seldania.example//webapp/myOrderList" + "?" + "userId=" + Constants.ID + "&state=" + "INIT" + "&pageSize=10&currentPage=" + pageNumber;
            netOKhttp(urlRefresh);
        }

    }

    /**
     * Bound to the back view; the body is empty, so a tap has no effect.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {

    }
}
