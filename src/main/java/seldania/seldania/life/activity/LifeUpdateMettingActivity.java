/*
 * Shows a meeting's activity details in an editable list, starting from the "courseId" extra. It
 * posts that id to the queryActivity endpoint while a progress dialog is shown, then parses the
 * reply with Gson into a LifeInfoEntity. On success with a non-null entity, it builds a
 * LifeUpdateMettingAdapter from the entity and the course id and sets it on the recycler view.
 * initEvent then wires the adapter's callbacks back into this activity. Those callbacks check a
 * subject entry, turn the subject list into form parameters, or close the screen.
 */
package seldania.seldania.life.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.life.Entity.LifeInfoEntity;
import seldania.seldania.life.adapter.LifeUpdateMettingAdapter;
import seldania.seldania.life.base.LifeBaseActivity;

/****
 * 修改生活会活动页面
 */
public class LifeUpdateMettingActivity extends LifeBaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvCenter;
    private RecyclerView mRvLifeMeeting;
    private LifeUpdateMettingAdapter lifeUpdateMettingAdapter;
    private Context mContext;
    private String courseId;
    private LifeInfoEntity.EntityBean lifeInfo;
    /**
     * Created in initData before getNetData shows it. The error path closes it in onError and the
     * success path closes it at the top of parseData.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_release_metting);
        // mContext has to be set before initView, because the LinearLayoutManager and the progress
        // dialog are built from it.
        mContext = this;
        // initView must run before initData, because the request started there ends in parseData
        // setting an adapter on mRvLifeMeeting.
        initView();
        initData();
    }

    /****
     * 初始化数据
     */
    private void initData() {
        progressDialog = new ProgressDialog(mContext);
        // Kept as the raw String extra; it is sent as the courseId form parameter and later handed
        // to the adapter unchanged.
        courseId = getIntent().getStringExtra("courseId");
        LogUtil.v("//会议id："+courseId);
        getNetData();
    }

    private void initView() {
        mRvLifeMeeting = (RecyclerView) findViewById(R.id.rv_life_meeting);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLifeMeeting.setLayoutManager(linearLayoutManager);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mIvBack.setVisibility(View.VISIBLE);
        mTvCenter = (TextView) findViewById(R.id.tv_center);
        mTvCenter.setOnClickListener(this);
        mTvCenter.setVisibility(View.VISIBLE);
        // Caps the title at nine ems; together with the single-line and end-ellipsis settings
        // below, a longer title is cut and shown with a trailing ellipsis.
        mTvCenter.setMaxEms(9);
        mTvCenter.setSingleLine(true);//只显示一行
        mTvCenter.setEllipsize(TextUtils.TruncateAt.END);//如果文字太长，的在结尾显示省略号
        mTvCenter.setText("活动编辑");

    }

    /***
     * 获取活动信息
     */
    private void getNetData() {
        // The dialog stays up until one of the two callbacks below runs.
        Utils.showProgressDialog(progressDialog);
        OkHttpUtils.post().
                url(Constants.MAIN_URL + "/organizationalLife/queryActivity")
                .addParams("courseId", courseId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the dialog is closed and a short "request failed" toast is
                        // the only feedback; the list stays empty.
                        Utils.exitProgressDialog(progressDialog);
                        Log.e("TAG", "onError: "+e.toString() );
                        Toast.makeText(mContext,"请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.v("活动信息："+response);
                        // Parsing, including closing the dialog, is left entirely to parseData.
                        parseData(response);
                    }
                });

    }

    /***
     * 解析活动数据
     * @param data
     */
    private void parseData(String data) {
        // Closed before parsing, so the dialog is already gone even if Gson rejects a malformed
        // body.
        Utils.exitProgressDialog(progressDialog);
        Gson gson = new Gson();
        LifeInfoEntity lifeInfoEntity = gson.fromJson(data, LifeInfoEntity.class);
        // The server's success flag decides the branch; on failure its message text is toasted.
        if (lifeInfoEntity.isSuccess()) {
            lifeInfo = lifeInfoEntity.getEntity();
            // A successful reply without an entity builds nothing and shows no message, so the
            // list stays empty.
            if (lifeInfo != null) {
                lifeUpdateMettingAdapter = new LifeUpdateMettingAdapter(this,lifeInfo,courseId);
                mRvLifeMeeting.setAdapter(lifeUpdateMettingAdapter);
                // initEvent calls methods on lifeUpdateMettingAdapter, so it has to run only after
                // the adapter has been created just above.
                initEvent();
            }

        }else{
            Toast.makeText(this,lifeInfoEntity.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }

    private void initEvent() {
        lifeUpdateMettingAdapter.setLifeInfoEditDelListener(new LifeUpdateMettingAdapter.LifeMeetingClicklListener() {
            @Override
            public void releaseType() {
                showToast("选择会议类型");
            }

            @Override
            public void releaseTime() {
                showToast("选择会议时间");
            }

            @Override
            public void releaseAttend() {

            }

            // The list must hold at least two entries, or get(size - 2) throws
            // IndexOutOfBoundsException. The result is true when the checked entry is blank after
            // trimming: "  " gives "" and true, while "Budget" gives false.
            @Override
            public boolean addSubject(ArrayList<String> subjects) {
                // Reads the subject at adapter position subjects.size() - 2; with 4 entries that is
                // position 2. The adapter writes each row's typed text back into the list, so it
                // is there even while the row is off screen.
                String current_subject = subjects.get(subjects.size() - 2).trim();
                LogUtil.v("当前主题：" + current_subject);

                return current_subject.isEmpty();
            }

            /***
             * 提交会议
             */
            @Override
            public HashMap<String,String> releaseMeeting(ArrayList<String> s) {
                // Keys carry their own index, so the HashMap's lack of order does not lose the
                // subject order.
                HashMap<String,String> temp = new HashMap<>();
                int count = s.size();
                // The first and last entries are skipped and only the ones between them are sent.
                // For ["h","A","B","f"] the map gets activityTheme[0].name=A and
                // activityTheme[1].name=B; with fewer than three entries it stays empty.
                for (int i = 1; i < count - 1; i++) {
                    //处理会议议题
                    String current_subject = s.get(i).trim();
                    // The index is shifted down by one so numbering starts at 0. Blank subjects
                    // are still sent, as "".
                    temp.put("activityTheme[" + (i - 1) + "].name", current_subject);
                }

                return temp;
            }

            @Override
            public void delSubject() {

            }

            @Override
            public void finshActivity() {
                // Lets the adapter close this screen, for example after it has submitted the
                // meeting.
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled here; any other view that uses this listener is ignored.
        if (view.getId() == R.id.iv_back) finish();
    }
}
