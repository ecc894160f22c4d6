/*
 * Shows the user's system messages in a pull-to-refresh list, ten per page. onCreate loads page 1.
 * Pulling down reloads page 1, and pushing up asks for the next page. Each gesture sets state
 * before the request, so when initData's POST answers, parseData stores that page's rows and
 * paging info and showData reads state. From it, showData creates the adapter, replaces its rows
 * or appends to them. Failures close the spinner through finishLoading. Tapping a row's flag area
 * opens a confirm popup whose confirm button deletes that message on the server and, on success,
 * from the adapter's list.
 */
package seldania.seldania.Activity.MePage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Entity.MeMessageEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.PopupWindowUtils;

public class MeMessageActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    public MeMessageAdapter meMessageAdapter;
    /**
     * Set before each request and read by parseData, showData and finishLoading when the reply
     * arrives; it is STATE_NORMAL only for the first load, since the listener sets the other two
     * values and nothing sets it back.
     */
    private int state = STATE_NORMAL;
    private static final int STATE_NORMAL = 0X4E;
    private static final int STATE_REFRESH = 0X59;
    private static final int STATE_MORE = 0X5A;
    /**
     * Holds only the latest page's rows; the adapter keeps the accumulated list.
     */
    private List<MeMessageEntity.EntityBean.QueryLetterListBean> queryLetterList;
    /**
     * Paging info from the last successful reply; while it is still null, a load-more request is
     * not sent and the footer is just closed.
     */
    private MeMessageEntity.EntityBean.PageBean page;
    /**
     * Page last shown; showData raises it only after a load-more page arrives, so a failed
     * load-more leaves it unchanged and the next attempt asks for the same page again.
     */
    private int pageNumber = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统消息");

        //联网请求数据
        MefreshUrl();

        //监听刷新状态
        refreshListener();

    }



    /**
     * 刷新监听
     */
    private void refreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Set before the request so that the reply is routed to the refresh branch of
                // showData.
                state = STATE_REFRESH;
                MefreshUrl();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_MORE;
                // Example: pageNumber 2 and getTotalPageSize 3 requests currentPage=3; once
                // pageNumber reaches 3, the else branch runs instead.
                if (page != null && pageNumber < page.getTotalPageSize()) {
                    String path = "https://api.example//webapp/letter?" +
                            "userId=" + Constants.ID + "" +
                            "&currentPage=" + (pageNumber + 1) +
                            "&pageSize=10";
                    initData(path);
                } else {
                    // No request is made on this path, so the loading footer has to be closed here
                    // or it would keep spinning.
                    refreshView.loadmoreFinish(2);
                }
            }
        });
    }

    /**
     * 获取系统消息
     */
    public void MefreshUrl() {
        // Resetting here makes a refresh start from page 1, however many extra pages were loaded
        // before.
        pageNumber = 1;
        String path = "https://api.example//webapp/letter?" +
                "userId=" + Constants.ID + "" +
                "&currentPage=" + pageNumber +
                "&pageSize=10";
        initData(path);
    }

    private void initData(String path) {
        // token and tokenTime go as form parameters; userId, page and page size are carried in the
        // URL query.
        OkHttpUtils
                .post()
                .url(path)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的课程联网失败==" + e);
                        // A network failure closes whichever indicator the current state has open.
                        finishLoading(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    /**
     * 解析数据
     */
    private void parseData(String response) {
        try {
            // message and success are read before Gson runs, so a reply lacking either key throws
            // JSONException and ends in the catch; Gson parses only replies marked successful.
            JSONObject jsonObejct = new JSONObject(response);
            String message = jsonObejct.getString("message");
            boolean success = jsonObejct.getBoolean("success");
            if (success) {
                MeMessageEntity meMessageEntity = new Gson().fromJson(response, MeMessageEntity.class);
                queryLetterList = meMessageEntity.getEntity().getQueryLetterList();
                page = meMessageEntity.getEntity().getPage();
                showData(state);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                finishLoading(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishLoading(1);
        }
    }

    private void finishLoading(int result) {
        // A load-more ends the footer; the first load and a refresh end the header.
        if (state == STATE_MORE) {
            refreshView.loadmoreFinish(result);
        } else {
            refreshView.refreshFinish(result);
        }
    }

    /**
     * 展示数据
     */
    public void showData(int state) {

        switch (state) {
            case STATE_NORMAL:
                // On the first load the adapter is built only when rows came back; the header is
                // closed either way.
                if (queryLetterList != null && queryLetterList.size() > 0) {
                    meMessageAdapter = new MeMessageAdapter(MeMessageActivity.this, queryLetterList);
                    lvMeMessage.setAdapter(meMessageAdapter);
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_REFRESH:
                pageNumber = 1;
                if (queryLetterList != null && queryLetterList.size() > 0) {
                     // The adapter may still be missing if the first load returned no rows.
                     if (meMessageAdapter == null) {
                         meMessageAdapter = new MeMessageAdapter(MeMessageActivity.this, queryLetterList);
                         lvMeMessage.setAdapter(meMessageAdapter);
                     } else {
                         // remove clears the adapter's list in place and addData appends the new
                         // page, so the rows are replaced without building a new adapter.
                         meMessageAdapter.remove();
                         meMessageAdapter.addData(queryLetterList);
                     }
                } else if (meMessageAdapter != null) {
                    meMessageAdapter.remove();
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_MORE:
                // The page counter advances only here, after a requested next page has arrived.
                pageNumber = pageNumber + 1;
                if (queryLetterList != null && queryLetterList.size() > 0) {
                    meMessageAdapter.addData(queryLetterList);
                }
                refreshView.loadmoreFinish(0);
                break;
        }
    }

    /**
     * tv_right is bound to this handler but its case does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every time this screen is destroyed, a MessageEvent with a login path and the tag
        // "Login" is posted on the default EventBus.
        EventBus.getDefault().post(new MessageEvent("http://api.example//webapp/login?","Login"));
        Log.e("TAG","onDestroy===");
    }

    //适配器
    public class MeMessageAdapter extends BaseAdapter {
        private Context context;
        private List<MeMessageEntity.EntityBean.QueryLetterListBean> queryLetter;
        /**
         * Content of the most recently inflated popup, shared by popupWindow and popupInItView;
         * getView's parameter of the same name hides it there.
         */
        private View view;
        private Button btLoginCancel;
        private Button btLoginDetermine;
        private TextView tvTiltePapa;
        private PopupWindow popupWindow;
        private TextView tvPrompt;

        public MeMessageAdapter(Context context, List<MeMessageEntity.EntityBean.QueryLetterListBean> queryLetterList) {
            this.context = context;
            this.queryLetter = queryLetterList;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of failing.
            return queryLetter == null ? 0 : queryLetter.size();
        }

        public void remove() {
            queryLetter.clear();
            notifyDataSetChanged();
        }

        /**
         * Null or empty pages are ignored, so no redraw happens for nothing.
         */
        public void addData(List<MeMessageEntity.EntityBean.QueryLetterListBean> queryLetterList) {
            if (queryLetterList != null && queryLetterList.size() > 0) {
                queryLetter.addAll(queryLetterList);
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A row is inflated only when ListView supplies no recycled one; the holder is kept in
            // the row's tag so later binds skip the id lookups.
            if (view == null) {
                view = View.inflate(context, R.layout.item_me_message, null);
                MeMessageHolder meMessageHolder = new MeMessageHolder(view);
                view.setTag(meMessageHolder);
            }
            MeMessageHolder meMessageHolder = (MeMessageHolder) view.getTag();
            meMessageHolder.tvMeTime.setText(queryLetter.get(i).getAddTime());
            // From API 24 the flags overload of Html.fromHtml is used; older versions only have
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                meMessageHolder.tvMessageContent.setText(Html.fromHtml(queryLetter.get(i).getContent(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                meMessageHolder.tvMessageContent.setText(Html.fromHtml(queryLetter.get(i).getContent()));
            }

            // The listener is replaced on every bind, so a recycled row captures its current
            // position i rather than the one it showed before.
            meMessageHolder.rlFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     popupWindow(queryLetter.get(i).getId(),i);
                }
            });
            return view;
        }

        /**
         * Every tap inflates a new popup layout and PopupWindow, replacing view and popupWindow,
         * so the buttons act on the latest popup only. The window is created focusable and shown
         * centred.
         */
        private void popupWindow(final int id, final int i) {
            view = LayoutInflater.from(MeMessageActivity.this).inflate(R.layout.exit_login_papawin, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setContentView(view);
            PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
            popupWindowUtils.popupWindow(MeMessageActivity.this, popupWindow,true);
            popupInItView(id,i);

            // This view is inflated only to be passed as the parent argument of showAtLocation.
            View reView = LayoutInflater.from(MeMessageActivity.this).inflate(R.layout.activity_hide_image, null);
            popupWindow.showAtLocation(reView, Gravity.CENTER, 0, 0);
        }

        /**
         * Cancel only dismisses the popup; confirm sends the delete request with the message id
         * and the row position.
         */
        private void popupInItView(final int id, final int i) {
            tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
            tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
            tvTiltePapa.setText("删除消息");
            tvPrompt.setText("确定删除");
            btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
            btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);
            btLoginCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            btLoginDetermine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getNetRemove(id,i);
                }
            });
        }

        /**
         * The error path only logs, leaving the popup open. Any response dismisses it, and on
         * success row i is removed locally. Example: deleting row 2 of 5 leaves 4 rows, and the
         * later rows move up one position.
         */
        private void getNetRemove(int id,final int i) {
            OkHttpUtils.post()
                    .url("https://api.example//webapp/delLetterInbox?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("userId", String.valueOf(Constants.ID))
                    .addParams("id", String.valueOf(id))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG","删除个人信息失败=="+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            popupWindow.dismiss();
                            try {
                                // A reply without success, or with success false, leaves the list
                                // unchanged; a malformed reply is only logged.
                                if (new JSONObject(response).getBoolean("success")) {
                                    queryLetter.remove(i);
                                    notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }


        /**
         * Holds one row's views; ButterKnife fills the fields through the generated binding class.
         */
        class MeMessageHolder {
            @BindView(R.id.tv_me_time)
            TextView tvMeTime;
            @BindView(R.id.iv_new)
            ImageView ivNew;
            @BindView(R.id.iv_prompt)
            ImageView ivPrompt;
            @BindView(R.id.tv_mssage_title)
            TextView tvMssageTitle;
            @BindView(R.id.tv_message_content)
            TextView tvMessageContent;
            @BindView(R.id.rl_flag)
            RelativeLayout rlFlag;


            MeMessageHolder(View view) {
                ButterKnife.bind(this, view);

            }
        }
    }

}
