/*
 * Binds UseCouponActivity's back button, title, coupon list and empty-text views to its fields
 * from the given root view. A back-button click is routed to the activity's onViewClicked.
 * onCreate uses lvList and tvEmpty right after this runs, so all four lookups must succeed. unbind
 * clears the fields and the listener, and it throws if repeated.
 */
package seldania.seldania.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class UseCouponActivity_ViewBinding<T extends UseCouponActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public UseCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and method, when iv_back is absent from the inflated layout.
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
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    // tvEmpty becomes the list's empty view in onCreate, so it has to exist in the same layout.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.lvList = null;
    target.tvEmpty = null;

    // Detached so the view no longer refers to the activity through the listener.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
