/*
 * Shows the user's membership. A request with the user id returns the expiry time and the list of
 * membership plans; the expiry becomes a status line and each plan becomes a row. Tapping a row
 * opens BuyNowActivity with the plan id at the same index and the status text. The top-right link
 * opens RecordActivity.
 */
package seldania.seldania.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.BuyNowActivity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

/**
 * 会员：当前会员状态和可开通的会员套餐，选中套餐后到 BuyNowActivity 支付
 */
public class AssociatorActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Plan ids in row order: position i in the list maps to saleIds.get(i), so this list is
     * refilled together with the adapter on each answer.
     */
    private List<String> saleIds = new ArrayList<>();
    private String state = "";   // 会员状态，BuyNowActivity 显示在 tv_states_vip

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_list);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("会员");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("开通记录");
        tvEmpty.setText("暂无会员套餐");
        // The empty view shows while no adapter is set or the adapter has no rows, so it also
        // covers the time before the answer arrives.
        lvList.setEmptyView(tvEmpty);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AssociatorActivity.this, BuyNowActivity.class);
                intent.putExtra("type_pay", "MEMBER");
                // The row position indexes saleIds, which holds one id per row in the same order.
                intent.putExtra("associaID", saleIds.get(position));
                intent.putExtra("Associator", state);
                startActivity(intent);
            }
        });
        getNetData();
    }

    private void getNetData() {
        OkHttpUtils.post()
                .url(Constants.ASSOCIATOR)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only logged, leaving the empty view in place.
                        Log.e("TAG", "会员联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String authTime = entity.optString("authTime");
                                // An empty or missing authTime gives the not-member text;
                                // otherwise the expiry date is appended to the expiry label.
                                state = TextUtils.isEmpty(authTime) ? "未开通会员" : "会员到期：" + authTime;
                                tvHead.setVisibility(View.VISIBLE);
                                tvHead.setText(state);
                                // getJSONArray throws when memberSaleList is missing, so the
                                // status line is updated but the old rows and ids stay as they
                                // were, since saleIds is cleared only after this call.
                                JSONArray sales = entity.getJSONArray("memberSaleList");
                                List<String> lines = new ArrayList<>();
                                saleIds.clear();
                                for (int i = 0; i < sales.length(); i++) {
                                    JSONObject sale = sales.getJSONObject(i);
                                    saleIds.add(sale.getString("id"));
                                    // For row text, a plan with days 3 and price 30 shows 3 before
                                    // the month label and 30.0 after the currency sign, because
                                    // optDouble yields a double; a missing days value shows 0.
                                    lines.add(sale.optString("title") + "    " + sale.optInt("days") + "个月VIP    \uffe5" + sale.optDouble("price"));
                                }
                                // A new adapter replaces the old one, so the rows and saleIds come
                                // from the same answer.
                                lvList.setAdapter(new ArrayAdapter<>(AssociatorActivity.this, android.R.layout.simple_list_item_1, lines));
                            } else {
                                Utils.setToast(AssociatorActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, RecordActivity.class));
                break;
        }
    }
}
