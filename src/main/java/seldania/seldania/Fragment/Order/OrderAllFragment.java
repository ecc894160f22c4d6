/*
 * Shows the orders of every state for the user whose id is in Constants.ID as a paged,
 * pull-to-refresh list, and lets unpaid orders be cancelled or paid again. initView binds the
 * views and registers for events. initData, the refresh listener and the event handler each
 * rebuild the list URL and call netOKhttp, which passes a successful body to parsetData and then
 * showData. How the list changes depends on the shared state and pageNumber fields. The inner
 * adapter draws each order with a nested course list and sends the cancel and repay requests. A
 * successful cancel posts an event that makes this fragment reload page 1, and onDestroyView
 * undoes the binding and the event registration.
 */
package seldania.seldania.Fragment.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class OrderAllFragment extends BaseFragment {


    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    /**
     * Set in initView and released in onDestroyView; after that every bound view field is null,
     * which the network callbacks check before touching views.
     */
    Unbinder unbinder;
    @BindView(R.id.title)
    TitleBar title;
    /**
     * The three values are only distinct codes. state records which kind of list request is in
     * flight, so that showData and the error path know whether to build a fresh list, replace its
     * rows or append.
     */
    private static final int STATE_NORMAL = 789;//普通的状态-展示所有数据
    private static final int STATE_REFRESH = 899;//下拉刷新
    private static final int STATE_MORE = 909;//上拉加载更多
    private int state = STATE_NORMAL;
    /**
     * One-based page index sent as currentPage. Refresh and reload reset it to 1, and load more
     * raises it only while it is below the server's total page count.
     */
    private int pageNumber = 1;
    /**
     * Last list URL requested. The event handler rebuilds it for page 1 before re-sending it.
     */
    private String urlRefresh;

    /**
     * Holds only the page parsed last, replaced on every successful response rather than
     * accumulated; the adapter keeps the growing list.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    /**
     * Paging info from the last successful response; onLoadMore reads it, and it stays null until
     * the first success.
     */
    private MyOrderEntity.EntityBean.PageBean page;
    private OrderALLAdapter orderALLAdapter;

    Unbinder unbinder1;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.activity_me_message, null);
        unbinder = ButterKnife.bind(this, view);
        // Pairs with the unregister call in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        title.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void addOnClick() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }

    @Override
    public void initData() {
        super.initData();
        // Resetting state here sends the first response through STATE_NORMAL, which builds a new
        // adapter.
        state = STATE_NORMAL;
        pageNumber = 1;
        // With pageNumber 1 the query ends in "&pageSize=10&currentPage=1".
        urlRefresh = "https://api.example//webapp/myOrderList?userId="+Constants.ID+"&state=ALL" + "&pageSize=" + 10 + "&currentPage=" + pageNumber;
        netOKhttp(urlRefresh);
        // The listener is attached after the first request is sent, so later pulls go through
        // refresh or load more rather than initData.
        refreshView.setOnRefreshListener(new MyMaterialRefreshListener());
    }

    /**
     * token and tokenTime go as form parameters, while the list filters travel in the query
     * string. On failure a log line is written, the indicator is closed and a load-more page
     * step is undone.
     */
    private void netOKhttp(String url) {
        OkHttpUtils.post().url(url)
                .addParams("token",Constants.getToken())
                .addParams("tokenTime",Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "加载我得订单全部联网失败=" + e);
                        if (state == STATE_MORE) {
                            // Example: a failed request for page 3 sets pageNumber back to 2, so
                            // the next load more asks for page 3 again.
                            pageNumber -= 1;
                            if (refreshView != null) {
                                // The code passes 0 to these finish calls after success, 1 after
                                // failure and 2 when there is nothing more to load.
                                refreshView.loadmoreFinish(1);
                            }
                        } else if (refreshView != null) {
                            refreshView.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // unbind in onDestroyView nulls refreshView, so a response that arrives
                        // after the view is gone is dropped instead of touching released views.
                        if (refreshView == null) {
                            return;
                        }
                        parsetData(response);
                    }
                });
    }

    private void parsetData(String response) {
        try {
            // getBoolean and getString throw JSONException if either key is missing or has the
            // wrong type; that case is only printed below, with no list or indicator update.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success){
                Gson gson = new Gson();
                // Gson parses the same body a second time, now into the typed entity.
                MyOrderEntity myOrderEntity = gson.fromJson(response, MyOrderEntity.class);
                MyOrderEntity.EntityBean entity = myOrderEntity.getEntity();
                orderList = entity.getOrderList();
                page = entity.getPage();
                //如果总查询数量为空-显示个默认的图片
                if (page.getTotalResultSize() == 0) {
                    ivCourseMe.setVisibility(View.VISIBLE);
                } else {
                    ivCourseMe.setVisibility(View.GONE);
                }
                // Passes the field, so the mode chosen by the caller that started the request
                // decides how the rows change.
                showData(state);
            }else {
                Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示数据
     *
     * @param state 三个状态，为了加载更多的状态判断
     */
    private void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
                //加载成功-并且解析成功的数据-显示到界面
                orderALLAdapter = new OrderALLAdapter(mContext, orderList);
                lvMeMessage.setAdapter(orderALLAdapter);
                refreshView.refreshFinish(0);

                break;
            case STATE_REFRESH:
                //下拉刷新的数据
                if (orderALLAdapter != null) {
                    //防止重复加载数据，我们需要清空原有的数据
                    orderALLAdapter.remove();
                    //刷新到原来页面
                    orderALLAdapter.addData(orderList);
                } else if (orderList != null && orderList.size() > 0) {
                    orderALLAdapter = new OrderALLAdapter(mContext, orderList);
                    lvMeMessage.setAdapter(orderALLAdapter);
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_MORE:
                // Load more appends only a non-empty page; an empty one just closes the indicator
                // with the success code.
                if (orderList != null && orderList.size() > 0) {
                    orderALLAdapter.addData(orderList);
                }
                refreshView.loadmoreFinish(0);
                break;
        }
    }

    /**
     * List adapter for the order rows. It keeps the list it is given by reference and changes it
     * in place through remove and addData, and its row buttons send requests whose results change
     * that same list.
     */
    public class OrderALLAdapter extends BaseAdapter {
        private Context context;
        private List<MyOrderEntity.EntityBean.OrderListBean> orderListEntity;

        public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            this.context = context;
            this.orderListEntity = orderList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is never called for it.
            return orderListEntity == null ? 0 : orderListEntity.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //清空数据
        public void remove() {
            // Clears the wrapped list in place, so any other holder of that list object sees it
            // empty as well.
            orderListEntity.clear();
            notifyDataSetChanged();
        }

        //刷新新数据
        public void notifyData() {
            //刷新到原来页面
            notifyDataSetChanged();
        }

        //加载更多数据
        public void addData(List<MyOrderEntity.EntityBean.OrderListBean> list) {
            // A null or empty list changes nothing and triggers no redraw.
            if (list != null && list.size() > 0) {
                orderListEntity.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OrderHolder finalOrderHolder = null;
            // Holder pattern: a row is inflated and bound only when there is no recycled view, and
            // the tag carries its holder to later binds.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_order, null);
                OrderHolder orderHolder = new OrderHolder(convertView);
                convertView.setTag(orderHolder);
            }
            finalOrderHolder = (OrderHolder) convertView.getTag();
            //当前订单的创建时间
            String createTime = orderListEntity.get(position).getCreateTime();
            //显示当前订单号
            finalOrderHolder.tvOrderNumber.setText(orderListEntity.get(position).getOrderNo());

            //订单的状态
            String states = orderListEntity.get(position).getStates();
            //已付款完成
            if (states.equals("SUCCESS")) {
                finalOrderHolder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_2b));
                finalOrderHolder.tvOrderPay.setText("支付完成");
                finalOrderHolder.btOrderCancel.setVisibility(View.GONE);
                finalOrderHolder.btOrderPay.setVisibility(View.GONE);
            }
            //待支付
            if (states.equals("INIT")) {
                // For an unpaid order the pay button starts as the checked choice in the radio
                // group.
                finalOrderHolder.rgOrder.check(R.id.bt_order_pay);
                finalOrderHolder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_00));
                finalOrderHolder.tvOrderPay.setText("待支付");
                finalOrderHolder.btOrderCancel.setVisibility(View.VISIBLE);
                finalOrderHolder.btOrderPay.setVisibility(View.VISIBLE);
                // finalOrderHolder is assigned twice, so it is not effectively final and the
                // listener cannot capture it; this copy can be captured.
                final OrderHolder finalOrderHolder1 = finalOrderHolder;
                // Listeners are set again on every bind, so a recycled row acts on its current
                // position, and they read orderListEntity when clicked, not when bound.
                finalOrderHolder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel button is checked before the request is sent, so the group
                        // shows it selected whether or not the cancel succeeds.
                        finalOrderHolder1.rgOrder.check(R.id.bt_order_cancel);
                        cancelOrder(orderListEntity.get(position).getOrderId(), position);
                    }
                });
                finalOrderHolder.btOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取订单信息后重新支付
                        getNetOrder(orderListEntity.get(position).getOrderId(), orderListEntity.get(position).getOrderType());
                    }
                });
            }
            // 取消支付
            if (states.equals("CANCEL")) {
                finalOrderHolder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_00));
                finalOrderHolder.tvOrderPay.setText("已取消");
                finalOrderHolder.btOrderCancel.setVisibility(View.GONE);
                finalOrderHolder.btOrderPay.setVisibility(View.GONE);
            }

            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orderListEntity.get(position).getTrxorderDetailList();
            if (trxorderDetailList != null && trxorderDetailList.size() > 0) {
                String orderType = orderListEntity.get(position).getOrderType();
                // A new nested adapter is built on every bind, carrying the order's creation time
                // and type. Rows with no detail lines clear it.
                OrderCourseAdapter orderCourseAdapter = new OrderCourseAdapter(context, trxorderDetailList, createTime, orderType);
                // When this nested adapter is built, it receives the detail list together with the
                // order's creation time and type.
                finalOrderHolder.listView.setAdapter(orderCourseAdapter);
            } else {
                finalOrderHolder.listView.setAdapter(null);
            }

            return convertView;
        }
        /**
         * Fetches repay data for one order and opens BuyNowActivity with the entity under
         * "aneworder", the order type under "type_pay" and the string "anew" under "anew". A false
         * success shows the server message, and a network error is only logged.
         */
        private void getNetOrder(final int orderId, final String orderType) {
            // The log line shows the id in a query string, but the request sends orderId as a form
            // parameter alongside the token fields.
            Log.e("TAG", "这个是链接=="+ "https://api.example//webapp/order/repayInfo?orderId=" +String.valueOf(orderId));
            OkHttpUtils
                    .post()
                    .url("https://api.example//webapp/order/repayInfo?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "重新支付联网失败=" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "订单id===" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean mSuccess = jsonObject.getBoolean("success");
                                String mMessage = jsonObject.getString("message");
                                if (mSuccess) {
                                    //success为true才是正确的提示，否则失败
                                    Gson gson = new Gson();
                                    // The body is parsed into AnewPayEntity only after the success
                                    // flag is confirmed true.
                                    AnewPayEntity anewPayEntity = gson.fromJson(response, AnewPayEntity.class);
                                    AnewPayEntity.EntityBean entity = anewPayEntity.getEntity();
                                    Intent intent = new Intent(mContext, BuyNowActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("aneworder", entity);
                                    bundle.putString("type_pay", orderType);
                                    bundle.putString("anew", "anew");
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                } else {
                                    //失败返回相应的提示
                                    Utils.setToast(mContext, mMessage);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }

        /**
         * On success removes the row holding that order id, if still present. It then posts a
         * "payzf" event carrying the order id, which makes this fragment reload.
         */
        private void cancelOrder(final int orderId, final int position) {
            OkHttpUtils.post().url("https://api.example//webapp/cancleoder?")
                    .addParams("token",Constants.getToken())
                    .addParams("tokenTime",Constants.getTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "取消订单联网失败==" + e);
                            Utils.setToast(mContext, "取消订单失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    // Only the first row with a matching id is removed; breaking
                                    // right away avoids reading indices shifted by the removal.
                                    for (int i = 0; i < orderListEntity.size(); i++) {
                                        if (orderListEntity.get(i).getOrderId() == orderId) {
                                            orderListEntity.remove(i);
                                            break;
                                        }
                                    }
                                    // The redraw runs even if no row matched, for instance when
                                    // the list was replaced while the request was in flight.
                                    notifyDataSetChanged();
                                    // This fragment's own subscriber then reloads page 1 and
                                    // replaces the whole list.
                                    EventBus.getDefault().post(new MessageEvent(String.valueOf(orderId), "payzf"));
                                    Utils.setToast(context, message);
                                } else {
                                    Utils.setToast(context, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Row view holder. Its fields are filled by the bind call in its constructor, and getView
         * stores it as the row view's tag.
         */
        class OrderHolder {
            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.rg_order)
            RadioGroup rgOrder;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;

            OrderHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before the view is reused: it nulls refreshView and the other bound fields that
        // the callbacks check, and a second unbind call would throw.
        unbinder.unbind();
        // Matches the register call in initView, so no event reaches this fragment after its view
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * ThreadMode.MAIN delivers on the main thread, as the method name says.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        String type = messageEvent.type;
        // Only the type is read. The list is reloaded from page 1 and replaced as a whole.
        if (type.equals("payzf")) {
            state = STATE_NORMAL;
            pageNumber = 1;
            urlRefresh = "https://api.example//webapp/myOrderList?userId="+Constants.ID+"&state=ALL" + "&pageSize=" + 10 + "&currentPage=" + pageNumber;
            netOKhttp(urlRefresh);
        }
    }

    /**
     * Pull gestures on refreshView: a downward pull reloads page 1 and replaces the rows, and an
     * upward pull appends the next page while one remains.
     */
    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // pageNumber is reset before the URL is built, so the request asks for currentPage=1.
            pageNumber = 1;
            state = STATE_REFRESH;
            urlRefresh = "https://api.example//webapp/myOrderList?userId="+Constants.ID+"&state=ALL" + "&pageSize=" + 10 + "&currentPage=" + pageNumber;
            netOKhttp(urlRefresh);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // No successful response yet means the page count is unknown, so load more ends at
            // once with the no-more code and sends nothing.
            if (page == null) {
                refreshView.loadmoreFinish(2);
                return;
            }
            state = STATE_MORE;
            int totalPageSize = page.getTotalPageSize();
            // Example: with totalPageSize 3, pulls from pageNumber 1 and 2 request pages 2 and 3,
            // and at 3 the pull ends with code 2. A total of 0 always ends with code 2.
            if (pageNumber < totalPageSize) {
                pageNumber += 1;
                urlRefresh =  "https://api.example//webapp/myOrderList?userId="+Constants.ID+"&state=ALL" + "&pageSize=" + 10 + "&currentPage=" + pageNumber;
                netOKhttp(urlRefresh);
            } else {
                //没有更多数据
                refreshView.loadmoreFinish(2);
            }
        }
    }
}
