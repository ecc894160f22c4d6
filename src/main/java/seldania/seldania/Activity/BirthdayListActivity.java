/*
 * Shows a paged list of users' political-birthday entries and opens a web page for a tapped entry.
 * onCreate binds the header views, sizes the banner and attaches the adapter, then loads page 1.
 * Each later page is requested through the adapter's load-more callback. The field currentPage is
 * shared between that callback and the network callbacks: it goes up before a request and back
 * down when the request fails. The first successful page is rebuilt with the logged-in user in
 * front, and later pages are appended. A tap on an item's child view passes that entry's name,
 * year and join day and month to WebViewActivity.
 */
package seldania.seldania.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import seldania.seldania.Activity.MePage.WebViewActivity;
import seldania.seldania.Adapter.BirthdayAdapter;
import seldania.seldania.Entity.BirthdayEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.DeviceUtils;
import seldania.seldania.Utils.Utils;

public class BirthdayListActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_center)
    TextView title;
    @BindView(R.id.birthday_header)
    ImageView birthdayHeader;
    @BindView(R.id.listview)
    RecyclerView listview;
    private ProgressDialog progressDialog;
    private BirthdayAdapter adapter;
    /**
     * 1-based page number. The load-more listener raises it before calling getData, and onError or
     * an unsuccessful response lowers it, so the next load-more retries the same page.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_list);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(BirthdayListActivity.this);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("政治生日");
        ViewGroup.LayoutParams layoutParams = birthdayHeader.getLayoutParams();
        // The banner's height comes from the screen width so its proportions hold on any device,
        // for example 1080 px wide / 2.199 = 491.1, truncated to 491 px.
        layoutParams.height = (int) (DeviceUtils.getScreenSize(this).x/2.199);
        birthdayHeader.setLayoutParams(layoutParams);
        back.setOnClickListener(v->finish());
        adapter = new BirthdayAdapter();
        listview.setAdapter(adapter);
        // The first page is requested before the load-more listener is attached, so the adapter's
        // first load-more asks for page 2.
        getData(currentPage);
        adapter.setOnLoadMoreListener(()->{
            currentPage++;
            getData(currentPage);
        }, listview);
        // A tapped child can map to no item, in which case nothing happens.
        adapter.setOnItemChildClickListener((a,v,p)->{
            BirthdayEntity.Entity.UserList entity = adapter.getItem(p);
            if(entity == null){
                return;
            }
            if(!TextUtils.isEmpty(entity.getJoinDate())){
                // At least 10 characters are needed so substring(0,10) can take a yyyy-MM-dd
                // prefix; split on "-" then gives year, month and day at indexes 0, 1 and 2.
                // Shorter or empty dates open nothing.
                if(entity.getJoinDate().length() > 9){
                    String[] birthday = entity.getJoinDate().substring(0,10).split("-");
                    Intent intent = new Intent(BirthdayListActivity.this, WebViewActivity.class);
                    // The URL carries the logged-in user's id, while name, day, month and yearNum
                    // come from the tapped entry.
                    intent.putExtra("url","https://party.example/h5/toBirthdayPage?userId=" + Constants.ID);
                    intent.putExtra("open",true);
                    intent.putExtra("title","政治生日");
                    intent.putExtra("name",entity.getRealName());
                    intent.putExtra("day",birthday[2]);
                    intent.putExtra("month",birthday[1]);
                    intent.putExtra("yearNum",entity.getYear());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The argument only fills the request parameters; the callbacks read and change the field
     * BirthdayListActivity.this.currentPage instead.
     */
    private void getData(int currentPage){
        Utils.showProgressDialog(progressDialog);
        Map<String,String> params = new HashMap<>();
        params.put("token",Constants.getToken());
        params.put("tokenTime",Constants.getTime());
        params.put("currentPage",String.valueOf(currentPage));
        // userId is sent only when a user is logged in with a positive id; otherwise the request
        // goes without it.
        if(Constants.ID > 0){
            params.put("userId",String.valueOf(Constants.ID));
        }
        // Pages hold 10 entries, so page n covers server rows 10(n-1)+1 to 10n.
        params.put("pageSize","10");
        Log.e("wtf","生日列表：http://party.example//webapp/politicalBirthdayList");
        OkHttpUtils.get()
                .url("https://party.example//webapp/politicalBirthdayList")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the dialog is closed, the page counter goes back one
                        // and the adapter shows a load-more failure.
                        Utils.exitProgressDialog(progressDialog);
                        BirthdayListActivity.this.currentPage--;
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        BirthdayEntity entity = new Gson().fromJson(response,BirthdayEntity.class);
                        // A reply whose success flag is false is handled like a network error
                        // below.
                        if(entity.isSuccess()){
                            // On page 1 the adapter's data is replaced, which also resets anything
                            // already shown.
                            if(BirthdayListActivity.this.currentPage == 1){
                                List<BirthdayEntity.Entity.UserList> list = new ArrayList<>();
                                // The logged-in user is shown first on the first page
                                if(Constants.ID > 0){
                                    BirthdayEntity.Entity.UserList self = new BirthdayEntity.Entity.UserList();
                                    self.setUserId(Constants.ID);
                                    self.setJoinDate(Constants.USER_JOIN_DATE);
                                    self.setYear(String.valueOf(Constants.JOIN_AGE));
                                    self.setPicImg(Constants.AVATAR);
                                    self.setRealName(Constants.USER_NAME);
                                    self.setFlag(Constants.FLAG);
                                    list.add(self);
                                }
                                // Server entries follow the locally built self entry, so on page 1
                                // a logged-in user sees up to 11 rows.
                                list.addAll(entity.getEntity().getUserList());
                                adapter.setNewData(list);
                            }else{
                                adapter.addData(entity.getEntity().getUserList());
                            }
                            // On the last page, loadMoreEnd stops further load-more callbacks;
                            // otherwise loadMoreComplete lets the next scroll to the bottom
                            // request another page.
                            if(entity.getEntity().getPage().isLast()){
                                adapter.loadMoreEnd();
                            }else{
                                adapter.loadMoreComplete();
                            }
                        }else{
                            BirthdayListActivity.this.currentPage--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}
