/*
 * Fills MyOrderActivity's back button, title, TabLayout and ViewPager fields from the given root
 * view, and forwards back-button clicks to its onViewClicked. The activity's onCreate relies on
 * every field being non-null once this constructor has run. unbind nulls all four fields and
 * detaches the click listener, and throws if called again.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public MyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this field and method if the layout has no iv_back view.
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
    // findRequiredViewAsType also throws if the view with this id is not a TabLayout.
    target.tlOrder = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tlOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so reuse is reported rather than repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tlOrder = null;
    target.vpOrder = null;

    // The listener captured target, so it is detached to release the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
