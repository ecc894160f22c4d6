/*
 * ButterKnife binding for SystemSetActivity. The constructor finds each required view in source,
 * casts it into the activity's matching field, and for the six clickable ids installs a debouncing
 * listener that forwards to onViewClicked. unbind clears those fields and listeners. Each instance
 * can be unbound once, because a second call finds target already null and throws.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.SlideSwitchButton;

public class SystemSetActivity_ViewBinding <T extends SystemSetActivity> implements Unbinder {
  /**
   * Activity being bound; it is set to null at the end of unbind, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * The clickable views are kept separately so unbind can detach their listeners after the
   * activity's fields have been nulled.
   */
  private View ivBackClickView;
  private View rlRemoveClickView;
  private View rlFeedbackClickView;
  private View rlUpdateClickView;
  private View rlAboutClickView;
  private View btWifiClickView;

  @UiThread
  public SystemSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so each accepted click calls
    // onViewClicked once with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_title and tv_digital take no clicks, so they are only looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDigital = Utils.findRequiredViewAsType(source, R.id.tv_digital, "field 'tvDigital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_remove, "field 'rlRemove' and method 'onViewClicked'");
    target.rlRemove = Utils.castView(view, R.id.rl_remove, "field 'rlRemove'", RelativeLayout.class);
    rlRemoveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    rlUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch is wired both here and through SlideSwitchButton's own listener, but
    // onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.bt_wifi, "field 'btWifi' and method 'onViewClicked'");
    target.btWifi = Utils.castView(view, R.id.bt_wifi, "field 'btWifi'", SlideSwitchButton.class);
    btWifiClickView = view;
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
    // Guards against a second unbind, which would otherwise hit the click-view fields already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDigital = null;
    target.rlRemove = null;
    target.rlFeedback = null;
    target.tvUpdate = null;
    target.rlUpdate = null;
    target.rlAbout = null;
    target.btWifi = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    rlRemoveClickView.setOnClickListener(null);
    rlRemoveClickView = null;
    rlFeedbackClickView.setOnClickListener(null);
    rlFeedbackClickView = null;
    rlUpdateClickView.setOnClickListener(null);
    rlUpdateClickView = null;
    rlAboutClickView.setOnClickListener(null);
    rlAboutClickView = null;
    btWifiClickView.setOnClickListener(null);
    btWifiClickView = null;

    this.target = null;
  }
}
