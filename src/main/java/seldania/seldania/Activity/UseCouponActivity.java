/*
 * Lets the user pick one coupon from the list passed in under the "couponEntity" extra and hands
 * the choice back to the caller. onCreate turns each coupon into a two-line text row in a plain
 * ArrayAdapter and shows an empty message when there are none. Tapping row n returns coupon n's
 * code and amount with result code COUPONINT and closes the screen. Leaving by the back button
 * sets no result.
 */
package seldania.seldania.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Entity.CouponsBuyEntity;
import seldania.seldania.R;

/**
 * 选择优惠券：列出 BuyNowActivity 传来的可用优惠券，选中的券码和金额返回给它
 */
public class UseCouponActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private final int COUPONINT = 11;   // BuyNowActivity 的 resultCode

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_list);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("选择优惠券");
        tvEmpty.setText("没有可用的优惠券");
        // The ListView swaps to tvEmpty by itself whenever the adapter holds no rows.
        lvList.setEmptyView(tvEmpty);
        // The caller must put a Serializable CouponsBuyEntity under "couponEntity"; its entity
        // list supplies the coupons.
        CouponsBuyEntity couponEntity = (CouponsBuyEntity) getIntent().getSerializableExtra("couponEntity");
        final List<CouponsBuyEntity.EntityBean> coupons = couponEntity.getEntity();
        List<String> lines = new ArrayList<>();
        for (CouponsBuyEntity.EntityBean coupon : coupons) {
            // Example: amount 10, limit 100, code C1 and end time T give the first line "¥10
            // 满100元可用" and the second line "C1    有效期至 T".
            lines.add("\uffe5" + coupon.getAmount() + "    满" + coupon.getLimitAmount() + "元可用\n"
                    + coupon.getCouponCode() + "    有效期至 " + coupon.getEndTime());
        }
        lvList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Rows were built from coupons in list order, so the clicked position indexes the
                // same coupon.
                data.putExtra("couponCode", coupons.get(position).getCouponCode());
                data.putExtra("amount", coupons.get(position).getAmount());
                // The choice travels as result code 11 plus extras, so the caller checks for that
                // code rather than RESULT_OK.
                setResult(COUPONINT, data);
                finish();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // No setResult is called on this path, so the caller receives RESULT_CANCELED with no
        // data.
        finish();
    }
}
