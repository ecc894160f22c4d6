/*
 * Connects KpointDetailsActivity to its layout. The constructor looks up every required view by id
 * in source, casts it to the field's type and stores it in the activity. The back and buy views
 * get debouncing click listeners that both call onViewClicked, which tells them apart by view id.
 * unbind reverses all of this exactly once.
 */
package seldania.seldania.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class KpointDetailsActivity_ViewBinding<T extends KpointDetailsActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  /**
   * The two clickable views are kept separately so unbind can detach their listeners after the
   * activity fields are nulled.
   */
  private View viewBtKpointBuy;

  @UiThread
  public KpointDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivKpointLogo = Utils.findRequiredViewAsType(source, R.id.iv_kpoint_logo, "field 'ivKpointLogo'", ImageView.class);
    target.tvKpointName = Utils.findRequiredViewAsType(source, R.id.tv_kpoint_name, "field 'tvKpointName'", TextView.class);
    target.tvKpointPrice = Utils.findRequiredViewAsType(source, R.id.tv_kpoint_price, "field 'tvKpointPrice'", TextView.class);
    target.tlKpoint = Utils.findRequiredViewAsType(source, R.id.tl_kpoint, "field 'tlKpoint'", TabLayout.class);
    target.vpKpoint = Utils.findRequiredViewAsType(source, R.id.vp_kpoint, "field 'vpKpoint'", ViewPager.class);
    // The buy button is fetched as a plain View first so it can take the click listener, then cast
    // into btKpointBuy; a missing or wrongly typed view fails here during binding.
    view = Utils.findRequiredView(source, R.id.bt_kpoint_buy, "field 'btKpointBuy' and method 'onViewClicked'");
    target.btKpointBuy = Utils.castView(view, R.id.bt_kpoint_buy, "field 'btKpointBuy'", Button.class);
    viewBtKpointBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivKpointLogo = null;
    target.tvKpointName = null;
    target.tvKpointPrice = null;
    target.tlKpoint = null;
    target.vpKpoint = null;
    target.btKpointBuy = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtKpointBuy.setOnClickListener(null);
    viewBtKpointBuy = null;

    this.target = null;
  }
}
