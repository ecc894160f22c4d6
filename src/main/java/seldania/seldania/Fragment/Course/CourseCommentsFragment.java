/*
 * Loads the comments for one item, whose id comes from the "courseComments" argument, ten per page
 * into a pull-to-refresh list, then sizes the list to its full content height. initView binds the
 * views and registers with EventBus; initData reads the id and requests page 1. Pull-down and a
 * "comments" event both request page 1 again as a refresh, and load-more requests the next page up
 * to the page total. The state field is set before each request. It tells parsetData/showData
 * whether to build, replace or append rows, and tells the error callback which gesture to finish.
 * onDestroyView undoes both registrations.
 */
package seldania.seldania.Fragment.Course;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Adapter.CourseCommetsAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.CourseCommentsEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;

/**
 * 课程评论
 */

public class CourseCommentsFragment extends BaseFragment {

    @BindView(R.id.lv_courser_comments)
    PullableListView lvCourserComments;
    @BindView(R.id.comments_refresh)
    PullToRefreshLayout commentsRefresh;
    Unbinder unbinder;
    private CourseCommetsAdapter commetsAdapter;
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;
    private CourseCommentsEntity.EntityBean.PageBean page;
    private CourseCommentsEntity.EntityBean entity;

    private int state = STATE_NORMAL_COMMENT;

    /**
     * These constants only need to differ from each other; showData switches on them.
     */
    private static final int STATE_NORMAL_COMMENT = 0x00006f;

    private static final int STATE_REFRESH_COMMENT = 0x0000de;

    private static final int STATE_MORE_COMMENT = 0x00014d;

    /**
     * Page most recently requested. Load-more raises it before the request and lowers it again if
     * the request fails.
     */
    private int pageyeshu = 1;
    private String courseComments;
    private String urlRefresh;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.course_comment, null);
        unbinder = ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = this.getArguments();
        // Arguments must have been set on the fragment, or getArguments returns null and this line
        // throws.
        courseComments = arguments.getString("courseComments");
        state = STATE_NORMAL_COMMENT;
        pageyeshu = 1;
        urlRefresh = "https://seldania.example//webapp/ajax/queryCommon?otherId=" + courseComments + "&pageSize=10&currentPage=" + pageyeshu;
        netOKhttp(urlRefresh);
        //刷新,翻页
        commentsRefresh.setOnRefreshListener(new MyMaterialRefreshListener());
    }


    private void netOKhttp(String urlRefresh) {
        OkHttpUtils
                .post()
                .url(urlRefresh)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "评论请求数据联网失败"+e);
                        if (commentsRefresh == null) {
                            return;
                        }
                        // Example: a request for page 2 fails, pageyeshu drops back to 1, and the
                        // next load-more asks for page 2 again.
                        if (state == STATE_MORE_COMMENT) {
                            pageyeshu--;
                            commentsRefresh.loadmoreFinish(1);
                        } else {
                            commentsRefresh.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parsetData(response);
                    }
                });

    }

    private void parsetData(String result) {
        // A null view means the fragment's view was unbound before the response arrived, so the
        // result is dropped.
        if (commentsRefresh == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Missing keys throw JSONException, which is only printed. A false success shows the
            // server message.
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                CourseCommentsEntity courseCommentsEntity = JsonData(result);
                entity = courseCommentsEntity.getEntity();
                commentList = courseCommentsEntity.getEntity().getCommentList();
                // page is kept for onLoadMore, which reads its total page count.
                page = courseCommentsEntity.getEntity().getPage();
                showData(state);

            }else {
                Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    private void showData(int state) {


        switch (state) {
            case STATE_NORMAL_COMMENT:

                // The initial load always creates a fresh adapter, whatever commentList holds.
                commetsAdapter = new CourseCommetsAdapter(mContext, commentList);
                lvCourserComments.setAdapter(commetsAdapter);

                commentsRefresh.refreshFinish(0);


                break;

            case STATE_REFRESH_COMMENT:
                if (commetsAdapter == null) {// a comment posted before the first page came: show this page as the first
                    commetsAdapter = new CourseCommetsAdapter(mContext, commentList);
                    lvCourserComments.setAdapter(commetsAdapter);
                } else if (commentList != null && commentList.size() > 0) {
                    commetsAdapter.remove();
                    commetsAdapter.addData(commentList);
                }

                commentsRefresh.refreshFinish(0);

                break;
            case STATE_MORE_COMMENT:
                // Load-more appends after the rows already shown.
                if (commentList != null && commentList.size() > 0) {

                    commetsAdapter.addData(commentList);
                }

                commentsRefresh.loadmoreFinish(0);


                break;
        }
        // Resizing runs after every branch, so the list height follows the row count.
        setListViewHeight(lvCourserComments);
    }

    /**
     * Computes the list's height by measuring every row the adapter would create and summing them.
     * The list then shows all rows at once instead of scrolling itself.
     */
    private void setListViewHeight(ListView listView) {

        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        adapter.getCount();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, listView);
            // Both measure specs of 0 mean UNSPECIFIED with size 0, so each row reports its
            // natural height.
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px, since only
        // two dividers lie between three rows.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * Gson maps the whole response onto CourseCommentsEntity; parsetData has already checked
     * "success".
     */
    private CourseCommentsEntity JsonData(String result) {
        Gson gson = new Gson();
        CourseCommentsEntity commentsEntity = gson.fromJson(result, CourseCommentsEntity.class);
        return commentsEntity;
    }


    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            Log.i("TAG", "评论下拉刷新.............................");
            //下拉刷新
            pageyeshu = 1;
            state = STATE_REFRESH_COMMENT;
            urlRefresh = "https://seldania.example//webapp/ajax/queryCommon?otherId=" + courseComments + "&pageSize=10&currentPage=" + pageyeshu;
            netOKhttp(urlRefresh);

        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            Log.i("TAG", "评论下拉刷新.............................");
            //上拉加载
            if (page == null) {
                commentsRefresh.loadmoreFinish(2);
                return;
            }
            state = STATE_MORE_COMMENT;
            int i = page.getTotalPageSize();
            // Example: with 3 total pages and pageyeshu at 1, this requests page 2. Once pageyeshu
            // reaches 3, no further request is sent.
            if (pageyeshu < (i)) {
                pageyeshu++;
                urlRefresh = "https://seldania.example//webapp/ajax/queryCommon?otherId=" + courseComments + "&pageSize=10&currentPage=" + pageyeshu;
                netOKhttp(urlRefresh);

            } else {
                commentsRefresh.loadmoreFinish(2);
            }

        }
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Without this the subscriber would keep receiving events after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅方法，收到评论内容改变的事件时重新加载第一页评论
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent messageEvent) {


        // Only events of type "comments" cause a reload; others are ignored. The reload follows
        // the same page-1 refresh path as a pull-down.
        if (TextUtils.equals("comments",messageEvent.type)){
            //评论内容改变

            pageyeshu = 1;
            state = STATE_REFRESH_COMMENT;
            urlRefresh = "https://seldania.example//webapp/ajax/queryCommon?otherId=" + courseComments + "&pageSize=10&currentPage=" + pageyeshu;
            netOKhttp(urlRefresh);
        }
    }
}
