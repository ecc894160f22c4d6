/*
 * Lists the lessons of one course by chapter in an expandable list and queues a lesson for
 * download when it is tapped. onCreate binds the views and requests the chapter list for the
 * course id in the "course_download" extra. The response is kept as raw JSON in groups, parsed
 * with Gson into beans for DownloadListAdapter, and every chapter is expanded. A tap on a lesson
 * reads its video URL and vid from groups, adds a local record if none exists, and hands the
 * download to DownloadManager_. The right header text opens the download list.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koo96.sdk.DownloadManager_;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Course96k.Downlode96k.dlMethod.DownLoadNewActivity111;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.adapter.DownloadListAdapter;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity.OwnDownloadInfo;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.GreenDaoManager;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.OwnDownloadInfoDao;
import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

/**
 * 课程下载：按章节列出课程的课时，点击课时加入下载
 */
public class DownloadCourseActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.elv_download)
    ExpandableListView elvDownload;
    private JSONArray groups;       // 章节原始数据，课时的 videoUrl 从这里读
    /**
     * Starts empty, so a response without a course object gives records named "&" plus the lesson
     * name and an empty image.
     */
    private String courseName = "";
    private String courseLogo = "";
    /**
     * Null until the first successful response arrives.
     */
    private DownloadListAdapter downloadListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_course);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程下载");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("下载列表");
        elvDownload.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                download(groupPosition, childPosition);
                return true;
            }
        });
        // The request is asynchronous, so groups and the adapter are set only later, in
        // onResponse; a tap can only reach download() once the list has rows.
        getNetData(getIntent().getStringExtra("course_download"));
    }

    private void getNetData(String courseId) {
        OkHttpUtils.post()
                .url(Constants.KPOINTDOWN)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "课程下载目录联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A false success flag shows the server's message as a toast and
                            // leaves the list empty.
                            if (jsonObject.getBoolean("success")) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                // optJSONObject returns null when there is no course object, and
                                // name and logo then keep their previous values.
                                JSONObject course = entity.optJSONObject("course");
                                if (course != null) {
                                    courseName = course.optString("courseName");
                                    courseLogo = course.optString("logo");
                                }
                                // Kept as JSON because download() reads videoUrl and vid from it
                                // by group and child index. The same array is parsed into the
                                // adapter's beans, so both have the same order.
                                groups = entity.getJSONArray("parentKpointDownList");
                                List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> datas = new Gson().fromJson(groups.toString(),
                                        new TypeToken<List<CoursePlayEntity.EntityBean.ParentKpointDownListBean>>() {
                                        }.getType());
                                downloadListAdapter = new DownloadListAdapter(DownloadCourseActivity.this, datas);
                                elvDownload.setAdapter(downloadListAdapter);
                                // Expands every chapter, so all lessons are visible without
                                // tapping.
                                for (int i = 0; i < datas.size(); i++) {
                                    elvDownload.expandGroup(i);
                                }
                            } else {
                                Utils.setToast(DownloadCourseActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A missing field such as entity or parentKpointDownList only prints
                            // the stack trace, and the screen stays empty.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 本地记录的下载 id 是 vid 加 ".1.10"，名称是 "课程&课时"，DownloadListAdapter 和下载列表按此读取
     */
    private void download(int groupPosition, int childPosition) {
        try {
            // The click positions index straight into groups, which is in the same order as the
            // adapter's beans.
            JSONObject kpoint = groups.getJSONObject(groupPosition).getJSONArray("kpointList").getJSONObject(childPosition);
            String url = kpoint.optString("videoUrl");
            // optString gives an empty string when videoUrl is missing, so such a lesson is
            // neither recorded nor queued.
            if (TextUtils.isEmpty(url)) {
                Utils.setToast(this, "该课时不能下载");
                return;
            }
            String downloadId = kpoint.getString("vid") + ".1.10";
            OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
            // Inserts only when no row has this download id yet, so tapping the same lesson twice
            // keeps one record. The null id lets greenDAO assign the key.
            if (ownDownloadInfoDao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId)).build().unique() == null) {
                ownDownloadInfoDao.insert(new OwnDownloadInfo(null, downloadId, courseName + "&" + kpoint.optString("name"), courseLogo));
            }
            // A URL starting with "http" (which includes https) is used as is; any other value is
            // prefixed with Constants.MAIN_URL, e.g. "/v/a.mp4" becomes MAIN_URL + "/v/a.mp4".
            DownloadManager_.add(downloadId, url.startsWith("http") ? url : Constants.MAIN_URL + url);
            downloadListAdapter.notifyDataSetChanged();
            Utils.setToast(this, "已加入下载");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The generated binding sends clicks on both header views here.
     */
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, DownLoadNewActivity111.class));
                break;
        }
    }
}
