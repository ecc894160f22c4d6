/*
 * Drives a form for publishing a meeting. A RecyclerView backed by LifeReleaseMettingAdapter shows
 * lifeReleaseDatas, whose first entry marks a header, whose last entry marks a footer, and whose
 * entries in between are subject rows. The adapter reports user actions through a listener. The
 * activity reacts by setting flags for type, time and attendees, adding or removing subject rows,
 * launching a file picker, and validating before it asks to send. On confirmation, subjects are
 * collected into SubjectEvent key/value pairs and handed to the adapter, which sends the data. A
 * picked file is copied to cache and uploaded, and a successful reply stores its url in the
 * adapter's attachment field.
 */
package seldania.seldania.life.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.Event.LiveInquiryEvent;
import seldania.seldania.life.adapter.LifeReleaseMettingAdapter;
import seldania.seldania.life.base.LifeBaseActivity;

/**
 * onClick only handles the back icon. The title view is also registered as a listener, but it has
 * no case, so tapping it does nothing.
 */
public class LifeReleaseMettingActivity extends LifeBaseActivity implements View.OnClickListener {

    private RecyclerView mRvLifeMeeting;

    private Context mContext;

    private ArrayList<String> lifeReleaseDatas;

    private LifeReleaseMettingAdapter lifeReleaseMettingAdapter;

    private ImageView mIvBack;

    private TextView mTvCenter;

    /**
     * All three flags start true (empty) and are cleared by adapter callbacks. Type and time never
     * return to true in this class, while the attendee flag follows every text change.
     */
    private boolean isEmptyType = true, isEmptyTime = true, isEmptyAttend = true;

    /**
     * These request codes are passed to startActivityForResult and matched again in
     * onActivityResult.
     */
    private static final int RELEASE_TYPE = 100;      //发布活动类型
    private static final int RELEASE_ATTEND = 101;    //出席人
    private static final int UPLOAD_MATERIAL = 102;   // 上传资料
    private static final int RELEASE_POLL = 103;      // 民主投票界面

    /**
     * The header sits at index 0, so subject k sits at index k. The list always has subjectNum + 2
     * entries, and the last subject is at index subjectNum.
     */
    private int subjectNum = 1;      // 主题个数

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_release_metting);
        mContext = this;
        // initView must run first because initData sets the adapter on mRvLifeMeeting. initData
        // then calls initEvent, which needs that adapter.
        initView();
        initData();
    }

    private void initEvent() {
        lifeReleaseMettingAdapter.setLifeInfoEditDelListener(new LifeReleaseMettingAdapter.LifeMeetingClicklListener() {
            @Override
            public void releaseType() {
                showToast("选择会议类型");
                isEmptyType = false;
            }

            @Override
            public void releaseTime() {
                showToast("选择会议时间");
                isEmptyTime = false;
            }

            @Override
            public void releaseAttend(String content) {
                // Trimming makes whitespace-only input count as no attendee.
                if (content.trim().isEmpty()){
                    isEmptyAttend = true;
                }else {
                    isEmptyAttend = false;
                }
            }

            @Override
            public void addSubject() {
                // With the footer last, size - 2 is the last subject row. Example: size 3 gives
                // adapter position 1, whose text the adapter keeps even while the row is off screen.
                String newSubject = lifeReleaseMettingAdapter.subjectTexts.get(lifeReleaseDatas.size() - 2, "");
                LogUtil.v("第" + subjectNum + "个主题"+newSubject.trim());
                // A new row is added only when the current last subject has text. Example:
                // subjectNum 1 and size 3 check position 1, insert at 2 ahead of the footer, and
                // leave size 4 with subjectNum 2.
                if (newSubject.trim().isEmpty()){
                    showToast("第" + subjectNum + "个主题为空！");
                } else {
                    lifeReleaseDatas.add(subjectNum + 1, "第" + subjectNum + "个主题");
                    lifeReleaseMettingAdapter.notifyItemInserted(subjectNum + 1);
                    // The net effect is a single increment.
                    subjectNum = ++subjectNum;
                }
            }

            @Override
            public void delSubject() {
                // Removes the last subject row and the text saved for its position. Without the
                // second remove, a later row inserted at the same position would show the old
                // text. Example: subjectNum 2 removes index 2, leaving size 3 and subjectNum 1.
                lifeReleaseDatas.remove(subjectNum);
                lifeReleaseMettingAdapter.subjectTexts.remove(subjectNum);
                lifeReleaseMettingAdapter.notifyItemRemoved(subjectNum);
                subjectNum = --subjectNum;
            }

            @Override
            public void uploadMaterial() {
                // CATEGORY_OPENABLE limits the chooser to content that can be opened as a stream,
                // which upload needs for openInputStream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), UPLOAD_MATERIAL);
            }

            @Override
            public void releasePoll(){
                // Uses the same picker as uploadMaterial, but the RELEASE_POLL result case does no
                // work.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), RELEASE_POLL);
            }

            @Override
            public void releaseMeeting() {
                isEmptyItem();
            }

            @Override
            public void finshActivity() {
                // The event is posted sticky, so a subscriber that registers after this screen
                // closes still receives the "all" event.
                finish();
                LiveInquiryEvent liveInquiryEvent = new LiveInquiryEvent();
                liveInquiryEvent.setType("all");
                EventBus.getDefault().postSticky(liveInquiryEvent);
            }
        });
    }

    private void initView() {
        mRvLifeMeeting = findViewById(R.id.rv_life_meeting);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLifeMeeting.setLayoutManager(linearLayoutManager);

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mIvBack.setVisibility(View.VISIBLE);

        mTvCenter = findViewById(R.id.tv_center);
        mTvCenter.setOnClickListener(this);
        mTvCenter.setVisibility(View.VISIBLE);
        // Keeps the title to one line of at most 9 ems, and cuts longer text with an ellipsis at
        // the end.
        mTvCenter.setMaxEms(9);
        mTvCenter.setSingleLine(true);
        mTvCenter.setEllipsize(TextUtils.TruncateAt.END);
        mTvCenter.setText("活动发布");
    }

    private void initData() {
        lifeReleaseDatas = new ArrayList<>();
        // The first and last entries mark the header and footer rows, and the middle entry is the
        // first subject row.
        lifeReleaseDatas.add("TOP");
        lifeReleaseDatas.add("请填写会议主题（更多功能请登录后台）");
        lifeReleaseDatas.add("Bom");

        lifeReleaseMettingAdapter = new LifeReleaseMettingAdapter(mContext, lifeReleaseDatas);
        mRvLifeMeeting.setAdapter(lifeReleaseMettingAdapter);
        initEvent();
    }

    /**
     * The three selection checks stop at the first missing item. The three text checks that follow
     * are separate statements, so every empty field gets its own toast.
     */
    private void isEmptyItem() {
        // 判断出席人，发布类型，时间不能为空
        if (isEmptyType){
            showToast("请选择，活动类型！");
            return;
        }
        if (isEmptyTime) {
            showToast("请选择，活动时间！");
            return;
        }
        if (isEmptyAttend){
            showToast("请选择，出席人！");
            return;
        }

        boolean isEmptyHost = verifyContentEmpty(lifeReleaseMettingAdapter.getReleaseHost(), "主持人");
        boolean isEmptyAddress = verifyContentEmpty(lifeReleaseMettingAdapter.getReleaseAddress(), "活动地址");
        boolean isEmptyName = verifyContentEmpty(lifeReleaseMettingAdapter.getReleaseName(), "活动名称");
        if (!isEmptyName && !isEmptyAddress && !isEmptyHost){
            // Subjects are handed to the adapter before the dialog opens, so sentActivityDatas on
            // confirm already has them.
            checkSubject();
            SendAllowNoticeDialog("温馨提示", "现在给参会党员发布通知？", "确定", "取消", 1, new DialogCallBack() {
                @Override
                public void AllowDetermine() {
                    showToast("确认发送");
                    lifeReleaseMettingAdapter.sentActivityDatas();
                }

                @Override
                public void AllowCancel() {
                    showToast("取消发送");
                }
            });
        } else {
            LogUtil.v("有数据为空！");
        }
    }

    /**
     * 收集新建主题的内容，交给adapter
     */
    private void checkSubject() {
        ArrayList<SubjectEvent> subjects = new ArrayList<>();

        int count = lifeReleaseDatas.size();
        // Skips the header at 0 and the footer at count - 1. For count 4, i runs 1 and 2, giving
        // keys activityTheme[0].name and activityTheme[1].name. A row with no saved text is still
        // sent, with "".
        for (int i = 1; i < count - 1; i++) {
            String subjectValue = lifeReleaseMettingAdapter.subjectTexts.get(i, "").trim();
            SubjectEvent subject = new SubjectEvent();
            subject.setKeySubject("activityTheme[" + (i - 1) + "].name");
            subject.setValueSubject(subjectValue);
            subjects.add(subject);
        }
        lifeReleaseMettingAdapter.subjectDataList(subjects);
    }

    /**
     * 判断EditText是否为空，不为空返回false
     */
    private boolean verifyContentEmpty(EditText editText, String title){
        // Returns true and shows "<title>，不能为空！" when the field is empty; isEditEmpty comes from
        // the base class.
        if (isEditEmpty(editText)){
            Toast.makeText(this, title + "，不能为空！", Toast.LENGTH_SHORT).show();
            LogUtil.v(title + "不能为空:" + isEditEmpty(editText));
            return true;
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.v("requestCode：" + requestCode + ";\n resultCode:" + resultCode + ";\n data:" + (data == null ? null : data.getDataString()));
        // A cancelled picker returns a non-OK code, often with null data, so nothing below runs.
        // The log line above already guards against null.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode){
            case RELEASE_TYPE:
                break;
            case RELEASE_ATTEND:
                break;
            case UPLOAD_MATERIAL:
                upload(data);
                break;
            case RELEASE_POLL:
                break;
        }
    }

    /**
     * Uploads the picked material through UPLOADING; the adapter sends its url with the notification
     * as the attachment.
     */
    private void upload(Intent data) {
        try {
            // The picked content is copied into one fixed cache file, so each upload overwrites
            // the previous copy. The loop stops when read reports end of stream.
            File file = new File(getCacheDir(), "material");
            InputStream in = getContentResolver().openInputStream(data.getData());
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            in.close();
            out.close();
            // Sends a multipart POST with the token, the time, and the file under field imgFile,
            // named after the last segment of the picked URI.
            OkHttpUtils.post().url(Constants.UPLOADING)
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addFile("imgFile", data.getData().getLastPathSegment(), file)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast("请求失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only error 0 stores the returned url as the attachment, but the server
                        // message is shown in every case. A reply that is not valid JSON is only
                        // logged.
                        if (json.getInt("error") == 0) lifeReleaseMettingAdapter.attachment = json.getString("url");
                        showToast(json.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure before the request is sent, such as a null URI or an unreadable stream,
            // shows the same toast as a network error.
            showToast("请求失败");
        }
    }

    /**
     * Holds one subject as a form field name, activityTheme[n].name, plus its trimmed text, for
     * the adapter to send.
     */
    public class SubjectEvent {
        private String keySubject;
        private String valueSubject;

        public SubjectEvent() {

        }

        public String getKeySubject() {
            return keySubject;
        }

        public void setKeySubject(String keySubject) {
            this.keySubject = keySubject;
        }

        public String getValueSubject() {
            return valueSubject;
        }

        public void setValueSubject(String valueSubject) {
            this.valueSubject = valueSubject;
        }
    }
}
