/*
 * Shows the user's favorites in a ListView and removes one on long press after a confirmation.
 * getNetData posts the user id with the shared token to COLLECTION, parses the reply with Gson
 * into favoriteList and installs a fresh adapter. A confirmed deletion posts to DELETEFAVEORITE
 * and, on success, calls getNetData again so the list is rebuilt from the server. tvEmpty serves
 * as the list's empty view, and its text switches between the empty and load-failure messages
 * depending on the last request.
 */
package seldania.seldania.Activity.MePage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Adapter.MeCollectionAdapter;
import seldania.seldania.Entity.CollectionEmpty;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

/**
 * 我的收藏：点击打开课程或活动，长按取消收藏
 */
public class MyCollectionActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Replaced on each successful load. The long-press handlers read it by position, so it must be
     * the same list the current adapter was built from.
     */
    private List<CollectionEmpty.EntityBean.FavoriteListBean> favoriteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_list);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的收藏");
        tvEmpty.setText("还没有收藏");
        // The ListView shows tvEmpty whenever it has no adapter or its adapter is empty, so before
        // the first reply it already shows the "no favorites" text.
        lvList.setEmptyView(tvEmpty);
        getNetData();
    }

    private void getNetData() {
        OkHttpUtils.post()
                .url(Constants.COLLECTION)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的收藏联网失败==" + e);
                        // On a first failed load no adapter is set, so the empty view is visible
                        // and shows this message in place of the "no favorites" text.
                        tvEmpty.setText("加载失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                favoriteList = new Gson().fromJson(response, CollectionEmpty.class).getEntity().getFavoriteList();
                                // Resets the text in case an earlier failure changed it.
                                tvEmpty.setText("还没有收藏");
                                // A new adapter is created on each load, rather than updating the
                                // old one, so the rows always match favoriteList as just parsed.
                                lvList.setAdapter(new MeCollectionAdapter(MyCollectionActivity.this, favoriteList) {
                                    @Override
                                    public View getView(final int position, View convertView, ViewGroup parent) {
                                        // The base adapter builds or recycles the row. The
                                        // long-press listener is then set every time, replacing
                                        // any listener left on a recycled row, so it always refers
                                        // to the current position.
                                        View view = super.getView(position, convertView, parent);
                                        view.findViewById(R.id.ll_course).setOnLongClickListener(new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View v) {
                                                // position indexes favoriteList, the same list this
                                                // adapter was given, and the row's courseId is sent
                                                // as a string.
                                                deleteDialog(String.valueOf(favoriteList.get(position).getCourseId()));
                                                // Returning true consumes the long press, so no
                                                // ordinary click also fires on release.
                                                return true;
                                            }
                                        });
                                        return view;
                                    }
                                });
                            } else {
                                Utils.setToast(MyCollectionActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The negative button has a null listener and just dismisses the dialog; only the positive
     * button sends the request.
     */
    private void deleteDialog(final String courseId) {
        new AlertDialog.Builder(this)
                .setMessage("确定取消收藏？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFavorite(courseId);
                    }
                })
                .show();
    }

    private void deleteFavorite(String courseId) {
        OkHttpUtils.post()
                .url(Constants.DELETEFAVEORITE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", courseId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is only logged, and the list is left as it was.
                        Log.e("TAG", "取消收藏联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server message is toasted first, whatever the outcome.
                            Utils.setToast(MyCollectionActivity.this, jsonObject.getString("message"));
                            if (jsonObject.getBoolean("success")) {
                                // The whole list is reloaded rather than one row removed locally,
                                // so it reflects the server state after the deletion.
                                getNetData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is bound to this handler, so any call closes the screen.
        finish();
    }
}
