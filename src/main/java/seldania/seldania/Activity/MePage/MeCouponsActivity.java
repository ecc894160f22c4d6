/*
 * Coupon screen with three tabs that switch fragments inside one container, each tab showing a
 * count fetched from the server. onCreate binds the views, sets the title, starts the count
 * request and selects tab 0, and a click on a tab row calls selectTab with its index. selectTab
 * begins a transaction in the transaction field, which hideFragment and the add and show calls
 * then share, so hideFragment may only run after a transaction has been begun. Each fragment is
 * created on first selection and afterwards only hidden and shown, so it keeps its state while the
 * activity lives.
 */
package seldania.seldania.Activity.MePage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Entity.MeCouPonsEntity;
import seldania.seldania.Fragment.Coupons.CanUseFragment;
import seldania.seldania.Fragment.Coupons.OverdueFragment;
import seldania.seldania.Fragment.Coupons.UsingRecordFragment;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

public class MeCouponsActivity extends AppCompatActivity {


    /**
     * Kept so onDestroy can null the views; parseData checks one of them to detect that.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textcanuse)
    TextView textcanuse;
    @BindView(R.id.can_use_one)
    TextView canUseOne;
    @BindView(R.id.can_use_two)
    TextView canUseTwo;
    @BindView(R.id.can_use_three)
    TextView canUseThree;
    @BindView(R.id.view_can_use)
    View viewCanUse;
    @BindView(R.id.rl_coupons_canuse)
    RelativeLayout rlCouponsCanuse;
    @BindView(R.id.textorecord)
    TextView textorecord;
    @BindView(R.id.record_one)
    TextView recordOne;
    @BindView(R.id.record_two)
    TextView recordTwo;
    @BindView(R.id.record_three)
    TextView recordThree;
    @BindView(R.id.view_record)
    View viewRecord;
    @BindView(R.id.rl_coupons_record)
    RelativeLayout rlCouponsRecord;
    @BindView(R.id.textoverdue)
    TextView textoverdue;
    @BindView(R.id.overdue_one)
    TextView overdueOne;
    @BindView(R.id.overdue_two)
    TextView overdueTwo;
    @BindView(R.id.overdue_three)
    TextView overdueThree;
    @BindView(R.id.view_overdue)
    View viewOverdue;
    @BindView(R.id.rl_coupons_using)
    RelativeLayout rlCouponsUsing;
    @BindView(R.id.fl_coupons)
    FrameLayout flCoupons;
    @BindView(R.id.ll_coupons_all)
    LinearLayout llCouponsAll;

    /**
     * Last successful coupon summary; only its three counts are read.
     */
    private MeCouPonsEntity.EntityBean entity;
    private CanUseFragment canUseFragment;
    private UsingRecordFragment usingRecordFragment;
    private OverdueFragment overdueFragment;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state stops the fragment manager from restoring old
        // fragments, so the null checks in selectTab match what is actually attached.
        super.onCreate(null);
        setContentView(R.layout.activity_me_coupons);
        unbinder = ButterKnife.bind(this);
        tiltleSet();
        netData();
        // Selects the first tab at once; the counts arrive later and fill in without changing the
        // selection.
        selectTab(0);

    }

    private void netData() {
        // Sends status 1, page size 1 and page 1; parseData reads only the summary counts from the
        // reply.
        OkHttpUtils.post().url("https://party.example//webapp/myCouPon?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("status", String.valueOf(1))
                .addParams("pageSize", String.valueOf(1))
                .addParams("currentPage", String.valueOf(1))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failure is only logged, and the counts stay unchanged.
                Log.e("TAG", "联网获取优惠券数据失败==" + e);
            }

            @Override
            public void onResponse(String response, int i) {
                parseData(response);
            }
        });
    }

    private void parseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // The message is read before the flag, so a reply without a message field lands in the
            // JSONException handler and changes nothing.
            String message = jsonObject.getString("message");
            if (jsonObject.getBoolean("success")) {

                MeCouPonsEntity meCouPonsEntity = new Gson().fromJson(response, MeCouPonsEntity.class);
                entity = meCouPonsEntity.getEntity();
                // onDestroy nulls the views through unbind, so a reply that arrives after
                // destruction is dropped here.
                if (canUseTwo == null) {
                    return;
                }

                // Each tab's second text gets one count: getNoUserdSum for the first tab,
                // getHasUserdSum for the second and getOverdue for the third.
                canUseTwo.setText(String.valueOf(entity.getNoUserdSum()));
                recordTwo.setText(String.valueOf(entity.getHasUserdSum()));
                overdueTwo.setText(String.valueOf(entity.getOverdue()));


            } else {

                // Shows the server's message when the success flag is false.
                Utils.setToast(this, message);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void selectTab(int position) {

        // A new transaction on each call, since a committed one cannot be reused; hideFragment
        // reaches it through the field.
        transaction = this.getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment and resetting all tab styles first leaves only the chosen
        // tab visible and highlighted.
        hideFragment();
        reSetTab();

        switch (position) {
            case 0:
                // Created and added only on first selection; later calls just show the existing
                // instance.
                if (canUseFragment == null) {
                    canUseFragment = new CanUseFragment();
                    transaction.add(R.id.fl_coupons, canUseFragment);
                }

                textcanuse.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                canUseOne.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                canUseTwo.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                canUseThree.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                viewCanUse.setVisibility(View.VISIBLE);


                transaction.show(canUseFragment);
                break;
            case 1:
                if (usingRecordFragment == null) {
                    usingRecordFragment = new UsingRecordFragment();
                    transaction.add(R.id.fl_coupons, usingRecordFragment);
                }

                textorecord.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                recordOne.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                recordTwo.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                recordThree.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                viewRecord.setVisibility(View.VISIBLE);


                transaction.show(usingRecordFragment);

                break;
            case 2:
                if (overdueFragment == null) {
                    overdueFragment = new OverdueFragment();
                    transaction.add(R.id.fl_coupons, overdueFragment);
                }

                textoverdue.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                overdueOne.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                overdueTwo.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                overdueThree.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_53));
                viewOverdue.setVisibility(View.VISIBLE);


                transaction.show(overdueFragment);
                break;
            // Any other index commits with every fragment hidden and no tab highlighted.
            default:
                break;
        }
        transaction.commit();
    }

    private void hideFragment() {

        if (canUseFragment != null) {
            transaction.hide(canUseFragment);
        }
        if (usingRecordFragment != null) {
            transaction.hide(usingRecordFragment);
        }
        if (overdueFragment != null) {
            transaction.hide(overdueFragment);
        }
    }

    /**
     * Puts all three tabs back to color_33 and makes their underline views invisible, though they
     * still take up space.
     */
    private void reSetTab() {
        textcanuse.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        canUseOne.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        canUseTwo.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        canUseThree.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        viewCanUse.setVisibility(View.INVISIBLE);

        textorecord.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        recordOne.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        recordTwo.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        recordThree.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        viewRecord.setVisibility(View.INVISIBLE);

        textoverdue.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        overdueOne.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        overdueTwo.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        overdueThree.setTextColor(ContextCompat.getColor(MeCouponsActivity.this, R.color.color_33));
        viewOverdue.setVisibility(View.INVISIBLE);

    }

    @OnClick({R.id.iv_back, R.id.rl_coupons_canuse, R.id.rl_coupons_record, R.id.rl_coupons_using})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_coupons_canuse:
                selectTab(0);
                break;
            case R.id.rl_coupons_record:
                selectTab(1);
                break;
            // The rl_coupons_using row selects index 2, which shows the OverdueFragment.
            case R.id.rl_coupons_using:
                selectTab(2);
                break;
        }
    }

    private void tiltleSet() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("优惠券");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; parseData tests canUseTwo for this before it updates any text.
        unbinder.unbind();
    }
}
