/*
 * Shows the current user's membership purchase records in a pull-to-refresh list, ten records per
 * page. onCreate requests page 1 and installs the pull listeners. Both pull gestures set the
 * shared state field before calling getNetRecord, and the reply handler reads that field so that
 * showData knows whether to build a new adapter, replace its rows or append to them. pageNumber
 * tracks the last page requested, and page keeps the server's paging totals, which decide whether
 * more pages exist. The inner RecourdAdapter holds the record list from the server and fills each
 * row through its RecordHolder.
 */
package seldania.seldania.Activity.MePage;

import android.content.Context;
import android.os.Bundle;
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
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Entity.MyAssociatorEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

/**
 * 开通志愿记录
 */
public class RecordActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_record)
    PullableListView lvRecord;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    /**
     * 1-based index of the most recently requested page. mefreshUrl resets it to 1, and onLoadMore
     * raises it by one for each request.
     */
    private int pageNumber = 1;//默认页
    Unbinder unbinder;
    //下拉刷新，上拉加载标识
    private int state;
    /**
     * The three values only need to differ. state holds one of them from the moment a request is
     * sent until its reply is handled, which tells showData and finishPull what kind of request
     * finished.
     */
    private static final int STATE_NORMAL = 11;     //正常
    private static final int STATE_REFRESH = 22;    //下拉刷新
    private static final int STATE_MORE = 33;       //上拉加载更多
    /**
     * Body of the most recent successful reply; showData reads its record list.
     */
    private MyAssociatorEntity.EntityBean entity;
    private RecourdAdapter recourdAdapter;
    /**
     * Paging totals from the latest successful reply. Until the first success it is null, and
     * onLoadMore then reports that no more data exists.
     */
    private MyAssociatorEntity.EntityBean.PageBean page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开通记录");
        // The first load uses STATE_NORMAL so that showData builds the adapter from scratch.
        state = STATE_NORMAL;
        mefreshUrl();
        //刷新加载更多
        refreshListener();
    }

    /**
     * url拼接
     */
    private void mefreshUrl() {
        // Both the first load and a pull-down refresh restart paging here. For example, after
        // pages 1 to 3 are loaded, a refresh asks for currentPage=1 again.
        pageNumber = 1;
        // The query carries the user id, the page number and a fixed page size of 10. onLoadMore
        // builds the same address, so both must keep the same page size.
        String urlRecord = "https://seldania.example//webapp/user/associatorRecord?userId=" + Constants.ID + "&currentPage=" + pageNumber + "&" + "pageSize=10";
        Log.i("TAG", "url==========" + urlRecord);
        getNetRecord(urlRecord);
    }

    /**
     * 联网请求
     *
     * @param url
     */
    private void getNetRecord(String url) {
        // Token and token time travel as POST form fields, while the user and paging values travel
        // in the query string.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime",Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "会员记录联网失败=" + e);
                        // A failed load-more gives back the page that onLoadMore already advanced
                        // to, so the next pull asks for it again. For example, if page 3 fails,
                        // pageNumber drops back to 2 and the next pull requests 3.
                        if (state == STATE_MORE) {
                            pageNumber--;
                        }
                        // onDestroy's unbind nulls refresh_view, so a reply that arrives after the
                        // screen closes stops here before touching any view.
                        if (refresh_view == null) {
                            return;
                        }
                        Utils.setToast(RecordActivity.this, "联网失败");
                        finishPull();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("TAG", "开通志愿记录==" + response);
                        if (refresh_view == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // When success is false, the server message is shown and the pull
                            // indicator closes. When it is true, the whole reply is parsed with
                            // Gson.
                            boolean talk = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (talk == true) {
                                MyAssociatorEntity myAssociatorEntity = new Gson().fromJson(response, MyAssociatorEntity.class);
                                entity = myAssociatorEntity.getEntity();
                                page = entity.getPage();
                                // The empty-state image shows only when the server reports zero
                                // records in total.
                                if (page.getTotalResultSize() == 0) {
                                    ivCourseMe.setVisibility(View.VISIBLE);
                                } else {
                                    ivCourseMe.setVisibility(View.GONE);
                                }
                                showData(state);
                            } else {
                                Utils.setToast(RecordActivity.this, message);
                                finishPull();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 赋值
     *
     * @param state
     */
    private void finishPull() {
        // Closes whichever indicator the current request opened, with result code 1 for failure.
        // showData passes 0 on success, and onLoadMore passes 2 when no pages remain.
        if (state == STATE_MORE) {
            refresh_view.loadmoreFinish(1);
        } else {
            refresh_view.refreshFinish(1);
        }
    }

    /**
     * Applies the latest reply according to the state its request was sent under, then closes the
     * matching indicator with success code 0.
     */
    public void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
                // If the first page is empty, no adapter is created, so recourdAdapter stays null
                // until data arrives.
                if (entity.getMemberRecordDTOs() != null && entity.getMemberRecordDTOs().size() > 0) {
                    recourdAdapter = new RecourdAdapter(RecordActivity.this, entity.getMemberRecordDTOs());
                    lvRecord.setAdapter(recourdAdapter);
                }
                refresh_view.refreshFinish(0);
                break;
            case STATE_REFRESH:
                pageNumber = 1;
                if (entity.getMemberRecordDTOs() != null && entity.getMemberRecordDTOs().size() > 0) {
                    // 首次加载无数据时还没有适配器
                    if (recourdAdapter == null) {
                        recourdAdapter = new RecourdAdapter(RecordActivity.this, entity.getMemberRecordDTOs());
                        lvRecord.setAdapter(recourdAdapter);
                    } else {
                        // The existing adapter is reused: its list is cleared and then refilled
                        // with page 1. For example, 25 rows on screen become the 10 rows of the
                        // fresh first page.
                        recourdAdapter.remove();
                        recourdAdapter.addData(entity.getMemberRecordDTOs());
                    }
                } else if (recourdAdapter != null) {
                    // A refresh that returns no records empties the list instead of leaving old
                    // rows on screen.
                    recourdAdapter.remove();
                }
                refresh_view.refreshFinish(0);
                break;
            case STATE_MORE:
                if (entity.getMemberRecordDTOs() != null && entity.getMemberRecordDTOs().size() > 0) {
                    // Adds the new page's rows after those already shown, so pages 1 and 2 give
                    // rows 1 to 20.
                    recourdAdapter.addData(entity.getMemberRecordDTOs());
                }
                refresh_view.loadmoreFinish(0);

                break;
        }
    }

    /**
     * 刷新加载
     */
    private void refreshListener() {
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
                state = STATE_REFRESH;
                mefreshUrl();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //上拉加载
                state = STATE_MORE;
                // A further page is requested only while the last requested page is below the
                // server's total. For example, with 3 pages in total, a pull after page 3 ends
                // with loadmoreFinish(2) and sends no request.
                if (page != null && pageNumber < page.getTotalPageSize()) {
                    pageNumber++;
                    String urlRecord = "https://seldania.example//webapp/user/associatorRecord?userId=" + Constants.ID + "&currentPage=" + pageNumber + "&" + "pageSize=10";

                    getNetRecord(urlRecord);
                } else {
                    refresh_view.loadmoreFinish(2);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound view fields, and the network callbacks test refresh_view for null
        // before touching any view.
        unbinder.unbind();
    }

    public class RecourdAdapter extends BaseAdapter {
        private List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> getMemberRecordDTOs;
        private Context context;

        public RecourdAdapter(Context context, List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> getMemberRecordDTOs) {
            this.context = context;
            this.getMemberRecordDTOs = getMemberRecordDTOs;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return (getMemberRecordDTOs == null) ? 0 : getMemberRecordDTOs.size();
        }


        //删除数据
        public void remove() {
            // Empties the stored list in place and redraws, so the adapter keeps the same list
            // object for later addData calls.
            getMemberRecordDTOs.clear();
            notifyDataSetChanged();
        }

        /**
         * 添加数据
         *
         * @param entities
         */
        public void addData(List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> entities) {
            // A null or empty page is ignored, so no redraw happens for it.
            if (entities != null && entities.size() > 0) {
                getMemberRecordDTOs.addAll(entities);
                notifyDataSetChanged();
            }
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
            RecordHolder recordHolder;
            // Rows are recycled. A new row is inflated, and its holder stored in the tag, only
            // when the list offers no old view; otherwise the holder is read back from the tag.
            if (view == null) {
                view = View.inflate(context, R.layout.item_record_associator, null);
                recordHolder = new RecordHolder(view);
                view.setTag(recordHolder);
            } else {
                recordHolder = (RecordHolder) view.getTag();
            }
            // The image address is the server host followed by the record's relative image path,
            // loaded as a bitmap into the row's image view.
            Glide.with(context).load("http://seldania.example/" + getMemberRecordDTOs.get(i).getImageUrlExpand()).asBitmap().into(recordHolder.imagePmg);
            recordHolder.tvGold.setText(getMemberRecordDTOs.get(i).getMemberTitle());//会员名称
            recordHolder.tvOrderAss.setText(getMemberRecordDTOs.get(i).getOrderNo());//订单编号
            recordHolder.tvTimeAss.setText(getMemberRecordDTOs.get(i).getOrderCreateTime());//订单时间
            recordHolder.tvMoneyAss.setText(String.valueOf(getMemberRecordDTOs.get(i).getPrice()));//价格
            // The service period is shown as the begin date, a hyphen, then the end date.
            recordHolder.tvDataAss.setText(getMemberRecordDTOs.get(i).getBeginDate() + "-" + getMemberRecordDTOs.get(i).getEndDate());//服务起止日期
            return view;
        }

        /**
         * Keeps a row's six views so that getView looks them up only once per inflated row, not on
         * every redraw.
         */
        class RecordHolder {
            @BindView(R.id.tv_gold)
            TextView tvGold;
            @BindView(R.id.tv_order_ass)
            TextView tvOrderAss;
            @BindView(R.id.tv_time_ass)
            TextView tvTimeAss;
            @BindView(R.id.tv_money_ass)
            TextView tvMoneyAss;
            @BindView(R.id.tv_data_ass)
            TextView tvDataAss;
            @BindView(R.id.image_pmg)
            ImageView imagePmg;

            RecordHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
