/*
 * Fills a recycled coupon row holder's seven view fields from its item layout and clears them
 * again on unbind. findRequiredViewAsType fails with an exception when an id is missing from the
 * layout or the view is of another type. The constructor must run first, because unbind uses the
 * stored target both for the fields it clears and as its marker of whether bindings are still
 * live.
 */
package seldania.seldania.Fragment.Coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class UsingRecordFragment$MeCouPonsAdapter$RecordViewHolder_ViewBinding<T extends UsingRecordFragment.MeCouPonsAdapter.RecordViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UsingRecordFragment$MeCouPonsAdapter$RecordViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind can clear the same holder later; a null target means the bindings are
    // already gone.
    this.target = target;

    target.tvRecordMoney = Utils.findRequiredViewAsType(source, R.id.tv_record_money, "field 'tvRecordMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.rlCoupons = Utils.findRequiredViewAsType(source, R.id.rl_coupons, "field 'rlCoupons'", RelativeLayout.class);
    target.tvStates = Utils.findRequiredViewAsType(source, R.id.tv_states, "field 'tvStates'", TextView.class);
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecordMoney = null;
    target.tvMoney = null;
    target.tvNumber = null;
    target.tvData = null;
    target.rlCoupons = null;
    target.tvStates = null;
    target.llCoupons = null;

    // Clearing the reference makes unbind a one-shot operation.
    this.target = null;
  }
}
