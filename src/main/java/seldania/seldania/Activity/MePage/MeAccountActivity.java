/*
 * Shows the user's account balance and a paged list of account entries, loaded from the server ten
 * rows per page into a pull-to-refresh list. Every load goes through initData, whose callback
 * hands the reply to parseData. parseData stores the page's rows and paging data in fields and
 * calls showData, which reads the shared state field to decide whether to build the adapter,
 * replace its rows or append to them. So state must be set before each request: pull-down and the
 * "payzf" event set refresh, load-more sets more, and the first load keeps normal.
 */
package seldania.seldania.Activity.MePage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import seldania.seldania.Entity.MeAccountEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.Utils;

/**
 * 个人账户
 */
public class MeAccountActivity extends AppCompatActivity {

    /**
     * Distinct markers for the kind of request in flight; they are only compared with each other.
     */
    private static final int STATE_NORMAL = 11;
    private static final int STATE_REFRESH = 22;
    private static final int STATE_MORE = 33;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.lv_account)
    PullableListView lvAccount;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Last page requested, counted from 1; every refresh resets it to 1 and each load-more raises
     * it by one before sending.
     */
    private int pageNumber = 1;
    /**
     * Rows of the latest reply only, reassigned on each success, while the adapter accumulates
     * rows in the list it was built with.
     */
    private List<MeAccountEntity.EntityBean.AccListBean> accList;
    /**
     * Paging data of the latest reply; while it is null, load-more sends nothing.
     */
    private MeAccountEntity.EntityBean.PageBean page;
    private MeAccountAdapter meAccountAdapter;
    private int state = STATE_NORMAL;
    /**
     * One Intent reused for every launch of the top-up screen.
     */
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("充值");
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人账户");

        // Registers for MessageEvent posts, handled by onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mefreshUrl();
        refreshListener();
    }

    /**
     * Runs on EventBus's background thread; an event of type "payzf" reloads page 1 as a refresh.
     */
    @Subscribe(priority = 99, threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.type.equals("payzf")) {
            state = STATE_REFRESH;
            mefreshUrl();
        }
    }

    private void refreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_REFRESH;
                mefreshUrl();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_MORE;
                // Fetches the next page only while more pages exist. For example, with pageNumber
                // 2 and a total of 3 it requests page 3, but with pageNumber 3 (or page null) it
                // ends load-more with code 2 and sends nothing.
                if (page != null && pageNumber < page.getTotalPageSize()) {
                    pageNumber++;
                    String url = "https://party.example//webapp/myAccount?" + "userId=" + Constants.ID +
                            "&currentPage=" + pageNumber + "&pageSize=10";
                    initData(url);
                } else {
                    refreshView.loadmoreFinish(2);
                }
            }
        });
    }

    private void mefreshUrl() {

        // Always restarts at page 1; the state set by the caller decides whether showData builds
        // or replaces the list.
        pageNumber = 1;
        String url = "https://party.example//webapp/myAccount?" + "userId=" + Constants.ID +
                "&currentPage=" + pageNumber + "&pageSize=10";

        initData(url);
    }

    private void initData(String url) {

        OkHttpUtils.post().url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("TAG", "我的账户联网失败==" + e);
                // Undoes the increment from onLoadMore so the next load-more retries the same
                // page; for example, a failed page 3 sets pageNumber back to 2.
                if (state == STATE_MORE) {
                    pageNumber--;
                }
                // onDestroy nulls refreshView, so a reply that arrives after destruction stops
                // here and does not touch any view.
                if (refreshView == null) {
                    return;
                }
                finishLoading();
                Utils.setToast(MeAccountActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(String response, int i) {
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

            // The message is read before the success flag, so a reply without a message field goes
            // to the JSONException handler, which only ends the spinner.
            String message = jsonObject.getString("message");
            if (jsonObject.getBoolean("success")) {

                MeAccountEntity meAccountEntity = new Gson().fromJson(response, MeAccountEntity.class);

                //账单列表
                accList = meAccountEntity.getEntity().getAccList();
                page = meAccountEntity.getEntity().getPage();

                //个人账户
                MeAccountEntity.EntityBean.UserAccountBean userAccount = meAccountEntity.getEntity().getUserAccount();

                // Concatenating with an empty string turns the balance into text with no
                // formatting.
                tvMoney.setText(userAccount.getBalance() + "");   //余额


                showData(state);
            } else {

                Utils.setToast(MeAccountActivity.this, message);
                finishLoading();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishLoading();
        }
    }

    private void finishLoading() {
        // Code 1 ends whichever spinner the current request opened; showData passes 0 on success.
        if (state == STATE_MORE) {
            refreshView.loadmoreFinish(1);
        } else {
            refreshView.refreshFinish(1);
        }
    }

    public void showData(int state) {
        switch (state) {
            case STATE_REFRESH:    //刷新

                pageNumber = 1;    //下拉刷新重置页码

                // An empty refresh leaves the adapter and its old rows as they were.
                if (accList != null && accList.size() > 0) {

                    // No adapter exists yet if the first load returned no rows; otherwise its list
                    // is cleared and refilled with this page.
                    if (meAccountAdapter == null) {
                        meAccountAdapter = new MeAccountAdapter(MeAccountActivity.this, accList);
                        lvAccount.setAdapter(meAccountAdapter);
                    } else {
                        meAccountAdapter.remove();
                        meAccountAdapter.addData(accList);
                    }
                }

                refreshView.refreshFinish(0);

                break;
            case STATE_MORE:                   //加载更多

                if (accList != null && accList.size() > 0) {
                    meAccountAdapter.addData(accList);
                }

                refreshView.loadmoreFinish(0);

                break;

            case STATE_NORMAL:    //初始化

                if (accList != null && accList.size() > 0) {

                    // The first load builds the adapter around this reply's list, which the
                    // adapter then keeps and grows.
                    meAccountAdapter = new MeAccountAdapter(MeAccountActivity.this, accList);
                    lvAccount.setAdapter(meAccountAdapter);
                }

                refreshView.refreshFinish(0);

                break;
        }

    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                intent.setClass(this, BuyNowActivity.class);
                intent.putExtra("type_pay", "ACCOUNT");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binding again and then unbinding at once nulls the view fields, which the network
        // callbacks test before they touch views.
        ButterKnife.bind(this).unbind();
        EventBus.getDefault().unregister(this);
    }

    public class MeAccountAdapter extends BaseAdapter {

        private Context context;
        private List<MeAccountEntity.EntityBean.AccListBean> accList;

        public MeAccountAdapter(Context context, List<MeAccountEntity.EntityBean.AccListBean> accList) {
            this.context = context;
            this.accList = accList;
        }

        public void remove() {

            accList.clear();
            notifyDataSetChanged();
        }

        public void addData(List<MeAccountEntity.EntityBean.AccListBean> list) {
            // Null or empty input leaves the list unchanged and skips the redraw.
            if (list != null && list.size() > 0) {

                accList.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return accList == null ? 0 : accList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, not a row object.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountHolder accountHolder;
            // A row is inflated only when no recycled view is given; the holder stored in the tag
            // keeps its bound TextViews for reuse.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_account, null);
                convertView.setTag(new AccountHolder(convertView));
            }
            accountHolder = (AccountHolder) convertView.getTag();

            accountHolder.tvAccountTitle.setText(accList.get(position).getDescription());
            accountHolder.tvAccountTime.setText(accList.get(position).getFormateCreateTime());
            double trxAmount = accList.get(position).getTrxAmount();

            // Positive amounts get a plus sign and color_05, while zero and negatives use color_0a
            // with Java's own sign: 12.5 shows "+12.5", -3.0 shows "-3.0", and 0 shows "0.0".
            if (trxAmount > 0) {

                accountHolder.tvAccountMoney.setTextColor(ContextCompat.getColor(context, R.color.color_05));
                accountHolder.tvAccountMoney.setText("+" + String.valueOf(trxAmount));

            } else {

                accountHolder.tvAccountMoney.setTextColor(ContextCompat.getColor(context, R.color.color_0a));
                accountHolder.tvAccountMoney.setText(String.valueOf(trxAmount));
            }
            return convertView;
        }

        class AccountHolder {
            @BindView(R.id.tv_account_title)
            TextView tvAccountTitle;
            @BindView(R.id.tv_account_time)
            TextView tvAccountTime;
            @BindView(R.id.tv_account_money)
            TextView tvAccountMoney;

            AccountHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
