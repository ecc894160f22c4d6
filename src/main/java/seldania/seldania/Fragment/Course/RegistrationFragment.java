/*
 * Handles course registration: it signs the user up, shows the list of enrolled users page by
 * page, and lets managers display a sign-in QR code. Flags from the arguments decide which
 * controls are visible. A tap on the sign-up button posts an enroll request, and on success it
 * switches the screen to the enrolled state. addList fetches one page into pageInfoBeans. The
 * request type field tells its callback whether to append or replace the rows and which
 * pull-to-refresh finish call to make.
 */
package seldania.seldania.Fragment.Course;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Adapter.EnrollAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Course96k.ToastUtil;
import seldania.seldania.Entity.EnrollEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;

/**
 * 课程详情-报名
 */
public class RegistrationFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.bt_signin_code)
    Button btSigninCode;
    Unbinder unbinder;
    @BindView(R.id.bt_signup_now)
    Button btSignupNow;
    @BindView(R.id.tv_Signed)
    TextView tvSigned;
    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.ll_registration)
    RelativeLayout llRegistration;
    /**
     * Taken from the "isAdmin" argument; only managers see the sign-in code button.
     */
    private boolean isManager;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.time_end)
    TextView time_end;
    //是否已报名
    private boolean isSignUp;
    /**
     * Image path read from the "videoUrl" argument and loaded into the QR code view when the
     * sign-in code button is tapped.
     */
    private String code_img;
    private int courseId;
    private String endTime;
    @BindView(R.id.comments_refresh)
    PullToRefreshLayout commentsRefresh;
    @BindView(R.id.lv_courser_comments)
    PullableListView lvCourserComments;
    /**
     * One-based page index sent with each list request. It is reset to 1 on refresh and after
     * signing up, and raised by one for each load-more.
     */
    private int currentPage = 1;
    /**
     * Page count reported by the last successful list response; load-more stops once currentPage
     * reaches it.
     */
    private int totalPage;
    private String pageSize = "10";
    private final int TYPE_NORMAL = 0;//默认
    private final int TYPE_REFRESH = 1;//刷新
    private final int TYPE_LOADMORE = 2;//加载更多
    /**
     * Set before each list request and read in its callback. NORMAL makes no finish call, REFRESH
     * ends the pull-down and LOADMORE ends the pull-up.
     */
    private int type = TYPE_NORMAL;
    private EnrollAdapter adapter;
    /**
     * Rows backing the adapter. A load-more appends to this list, while any other type swaps in
     * the response's list.
     */
    private List<EnrollEntity.EntityBean.EnrollPageInfoBean> pageInfoBeans = new ArrayList<>();

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_registration, null);
        return view;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        isManager = arguments.getBoolean("isAdmin");
        isSignUp = arguments.getBoolean("isSignUp");
        code_img = arguments.getString("videoUrl");
        courseId = arguments.getInt("courseId", 0);
        endTime = arguments.getString("endTime");
        // Shows the end time as passed in, with no formatting.
        time_end.setText(endTime);

        qrCode.setVisibility(View.GONE);

        btSigninCode.setOnClickListener(this);
        btSignupNow.setOnClickListener(this);
        tvSigned.setOnClickListener(this);
        // The first page is requested with type NORMAL even when the user has not signed up and
        // the list stays hidden.
        addList();
        setVisiby();
        commentsRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh starts over at page 1. It clears the rows and notifies the adapter so
                // that old entries disappear before the new page arrives.
                type = TYPE_REFRESH;
                currentPage = 1;
                pageInfoBeans.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                addList();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Only requests another page while pages remain. Otherwise it ends the pull-up
                // with code 2 and sends no request.
                if (currentPage < totalPage) {
                    type = TYPE_LOADMORE;
                    currentPage++;
                    addList();
                } else {
                    commentsRefresh.loadmoreFinish(2);
                }
            }
        });


    }

    /**
     * A signed-up user sees the enrolled list and the "signed" label. Other users see the sign-up
     * button and deadline, and the list is hidden. The sign-in code button depends only on
     * isManager.
     */
    private void setVisiby() {
        commentsRefresh.setVisibility(View.VISIBLE);
        if (isSignUp == true) {
            btSignupNow.setVisibility(View.GONE);
            ll_time.setVisibility(View.GONE);
            tvSigned.setVisibility(View.VISIBLE);

        } else {
            ll_time.setVisibility(View.VISIBLE);
            btSignupNow.setVisibility(View.VISIBLE);
            tvSigned.setVisibility(View.GONE);
            commentsRefresh.setVisibility(View.GONE);
        }

        if (isManager == true) {
            btSigninCode.setVisibility(View.VISIBLE);
        } else {
            btSigninCode.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound here on the view returned by the base class, not in initView, which only
        // inflates the layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_signin_code:

                // Showing the QR code hides the enrolled list in its place.
                Glide.with(mContext).load("http://course-server.example/" + code_img).into(qrCode);
                qrCode.setVisibility(View.VISIBLE);
                commentsRefresh.setVisibility(View.GONE);
                break;
            case R.id.bt_signup_now:
                addSign();
                break;
            case R.id.tv_Signed:
                // Hides the QR code and reapplies the normal visibility rules from the current
                // flags.
                qrCode.setVisibility(View.GONE);
                setVisiby();
                break;
        }
    }

    /**
     * Posts the enroll request for this user and course, with the token and token time from
     * Constants.
     */
    private void addSign() {
        OkHttpUtils.post()
                .url("https://course-server.example//webapp/activity/userEnroll?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: ====--------------===" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse: 报名情况" + response);
                        // The bindings are null once the view is destroyed, so a late response is
                        // ignored instead of touching views.
                        if (commentsRefresh == null) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                ToastUtil.show("报名成功", Toast.LENGTH_SHORT);
                                // On success the type is reset to NORMAL at page 1, so the addList
                                // call below replaces the rows and makes no finish call.
                                type = TYPE_NORMAL; currentPage = 1;
                                isSignUp = true;
                                qrCode.setVisibility(View.GONE);
                                btSignupNow.setVisibility(View.GONE);
                                ll_time.setVisibility(View.GONE);
                                commentsRefresh.setVisibility(View.VISIBLE);
                                tvSigned.setVisibility(View.VISIBLE);
                                addList();
                            } else {
                                // On failure, the server's message is shown as it is.
                                ToastUtil.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the screen stays as it was.
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void addList() {
        OkHttpUtils.post()
                .url("https://course-server.example//webapp/activity/findEnrollList?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", String.valueOf(courseId))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", pageSize)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: =-=-=---------" + e.getMessage());
                        // A failed load-more rolls back its page increment so the next pull-up
                        // retries the same page. For example, with page 2 failing, currentPage
                        // goes back to 1.
                        if (type == TYPE_LOADMORE) {
                            currentPage--;
                        }
                        if (commentsRefresh == null) {
                            return;
                        }
                        // Errors end the pull gesture with code 1 and successes with code 0. A
                        // NORMAL request has no gesture to end.
                        if (type == TYPE_LOADMORE) {
                            commentsRefresh.loadmoreFinish(1);
                        } else if (type == TYPE_REFRESH) {
                            commentsRefresh.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse: ===========" + response);
                        if (commentsRefresh == null) {
                            return;
                        }

                        // The gesture ends before parsing, so it finishes even if the body later
                        // turns out to be a failure.
                        if (type == TYPE_LOADMORE) {
                            commentsRefresh.loadmoreFinish(0);
                        } else if (type == TYPE_REFRESH) {
                            commentsRefresh.refreshFinish(0);
                        }

                        Gson gson = new Gson();
                        EnrollEntity enrollEntity = gson.fromJson(response, EnrollEntity.class);
                        boolean success = enrollEntity.isSuccess();
                        if (success) {
                            // totalPage is updated on every successful page, which keeps the
                            // load-more check current.
                            totalPage = enrollEntity.getEntity().getPage().getTotalPageSize();
                            // An empty or missing page leaves the rows and adapter as they are.
                            // After a refresh this means the list stays cleared.
                            if (enrollEntity.getEntity().getEnrollPageInfo() != null && enrollEntity.getEntity().getEnrollPageInfo().size() > 0) {
                                // Load-more appends to the existing rows; any other type replaces
                                // the list reference. A new adapter is built and set each time,
                                // which redraws the list from its start.
                                if (type == TYPE_LOADMORE) pageInfoBeans.addAll(enrollEntity.getEntity().getEnrollPageInfo()); else pageInfoBeans = enrollEntity.getEntity().getEnrollPageInfo();
                                adapter = new EnrollAdapter(getContext(), pageInfoBeans);
                                lvCourserComments.setAdapter(adapter);

                            }
                        } else {
                            ToastUtil.show(enrollEntity.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bindings nulls commentsRefresh, which the network callbacks check before
        // touching views.
        unbinder.unbind();
    }
}
