/*
 * Shows the child entries of one subject in a list. start() packs the subject id and title into an
 * Intent, and onCreate reads them back, binds the header and list views, and requests the subject
 * by id over HTTP. The JSON reply is parsed with Gson and passed to the adapter. Tapping a row
 * opens either a web page for external-link items or a detail screen that gets both the parent and
 * child ids. The progress dialog is shown before the request and dismissed first in both
 * callbacks.
 */
package seldania.seldania.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import seldania.seldania.Activity.MePage.WebViewActivity;
import seldania.seldania.Activity.info.InfoActivity;
import seldania.seldania.Adapter.IndexAdapter;
import seldania.seldania.Entity.IndexEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

/**
 * 首页列表
 */

public class IndexActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_center)
    TextView title;

    @BindView(R.id.listview)
    RecyclerView listview;

    private ProgressDialog progressDialog;
    private int subjectId;

    private String subjectTitle;

    private IndexAdapter adapter;

    /**
     * Launching through here keeps the extra keys matched with the ones onCreate reads; the name
     * argument travels as SUBJECT_TITLE.
     */
    public static void start(Context context, String name, int id) {
        Intent intentData = new Intent(context, IndexActivity.class);
        intentData.putExtra("SUBJECT_ID", id);
        intentData.putExtra("SUBJECT_TITLE", name);
        context.startActivity(intentData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Must run after setContentView, because the binding looks the views up in the inflated
        // layout, and back and title are used right below.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        // A missing extra falls back to 0, which is still sent as the subjectId request parameter.
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        subjectTitle = getIntent().getStringExtra("SUBJECT_TITLE");
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(subjectTitle);
        back.setOnClickListener(v -> finish());

        adapter = new IndexAdapter();
        listview.setAdapter(adapter);
        getData(subjectId);

        // An item whose isExteLink equals 1 opens its exteUrl in WebViewActivity; any other value
        // opens InfoActivity with this screen's subjectId as parent, the item's own id, and both
        // titles.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            IndexEntity.Entity.Subject.SubjectList item = (IndexEntity.Entity.Subject.SubjectList) adapter.getItem(position);
            // A null item makes the tap do nothing.
            if (item == null) {
                return;
            }
            if (item.getIsExteLink() == 1) {
                Intent intentData = new Intent(IndexActivity.this, WebViewActivity.class);
                intentData.putExtra("url", item.getExteUrl());
                intentData.putExtra("open", true);
                intentData.putExtra("title", item.getSubjectName());
                startActivity(intentData);
            } else {
                Intent intentData = new Intent(IndexActivity.this, InfoActivity.class);
                intentData.putExtra("parentSubjectId", subjectId);
                intentData.putExtra("subjectId", item.getSubjectId());
                intentData.putExtra("subjectName", subjectTitle);
                intentData.putExtra("subSubjectName", item.getSubjectName());
                startActivity(intentData);
            }
        });
    }

    /**
     * 网络请求获取数据
     * 获取首页栏目
     */
    private void getData(int subjectId) {
        // Each callback dismisses this dialog before doing anything else, so it closes on both
        // failure and success.
        Utils.showProgressDialog(progressDialog);
        Map<String, String> map = new HashMap<>();
        // The token and timestamp from Constants go with every request as credentials, alongside
        // the subject id.
        map.put("token", Constants.getToken());//凭证
        map.put("tokenTime", Constants.getTime());//时间戳
        map.put("subjectId", String.valueOf(subjectId));

        Log.e("wtf", "索引：http://partyapp.example//webapp/subj/getSubjectById subjectId=" + subjectId);
        OkHttpUtils
                .get()
                .url("https://partyapp.example//webapp/subj/getSubjectById")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        Log.e("wtf", "getSubjectById error", e);
                        Toast.makeText(IndexActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        IndexEntity entity = new Gson().fromJson(response, IndexEntity.class);
                        // A reply that is not marked successful leaves the list unchanged and
                        // shows no message.
                        if (entity.isSuccess()) {
                            // A missing subject, a null list or an empty list returns early, so
                            // the list stays empty without feedback.
                            if (entity.getEntity().getSubject() == null || entity.getEntity().getSubject().getSubjectList() == null || entity.getEntity().getSubject().getSubjectList().isEmpty()) {
                                return;
                            }
                            // The subject-level image URLs are attached only to the first list
                            // item. For example, with three items, item 0 gets imgUrls and items 1
                            // and 2 keep whatever was parsed for them.
                            entity.getEntity().getSubject().getSubjectList().get(0).setImgUrls(entity.getEntity().getSubject().getImgUrls());//图片数组

                            adapter.setNewData(entity.getEntity().getSubject().getSubjectList());
                        }
                    }
                });
    }
}
