/*
 * Binds DistributionActivity's views from the inflated layout, wires their clicks, and undoes both
 * in unbind. The constructor finds each required view in source and stores six of them straight
 * into the activity's fields. The back button and three share buttons all go to the single
 * target.onViewClicked, which must tell them apart by view id. Each clickable view is also kept
 * here so unbind can strip its listener; unbind may run only once, after which the binder holds
 * nothing.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class DistributionActivity_ViewBinding<T extends DistributionActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared to null in unbind; null is the marker that unbind has
   * already run.
   */
  protected T target;

  private View viewIvBack;

  /**
   * The share buttons have no field on the activity, so these private references are the only way
   * unbind can reach them to clear their listeners.
   */
  private View viewBtShareWx;

  private View viewBtShareQq;

  private View viewBtShareWb;

  @UiThread
  public DistributionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the layout has no such id, so a renamed or deleted view
    // shows up when the screen opens rather than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debounced listener collapses a quick burst of taps into one call. It captures target, so
    // the view keeps the activity reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivInviteLogo = Utils.findRequiredViewAsType(source, R.id.iv_invite_logo, "field 'ivInviteLogo'", ImageView.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    target.tvInviteContent = Utils.findRequiredViewAsType(source, R.id.tv_invite_content, "field 'tvInviteContent'", TextView.class);
    target.tvInviteUrl = Utils.findRequiredViewAsType(source, R.id.tv_invite_url, "field 'tvInviteUrl'", TextView.class);
    // Only a listener is attached here; the description string names just the method because no
    // activity field receives this view.
    view = Utils.findRequiredView(source, R.id.bt_share_wx, "method 'onViewClicked'");
    viewBtShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share_qq, "method 'onViewClicked'");
    viewBtShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share_wb, "method 'onViewClicked'");
    viewBtShareWb = view;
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
    // A second call throws rather than passing silently, since every field below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivInviteLogo = null;
    target.tvInviteTitle = null;
    target.tvInviteContent = null;
    target.tvInviteUrl = null;

    // Both steps are needed: the field nulls release the views from the activity, and removing the
    // listeners breaks each view's link back to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtShareWx.setOnClickListener(null);
    viewBtShareWx = null;
    viewBtShareQq.setOnClickListener(null);
    viewBtShareQq = null;
    viewBtShareWb.setOnClickListener(null);
    viewBtShareWb = null;

    this.target = null;
  }
}
