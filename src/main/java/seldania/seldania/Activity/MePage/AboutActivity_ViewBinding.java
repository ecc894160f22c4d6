/*
 * Connects AboutActivity to its layout. Each required view is looked up by id in source, cast and
 * stored in the activity's fields, and the back view gets a debouncing listener that calls
 * onViewClicked. unbind clears the fields and that listener, and may be called only once.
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

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can later remove the back view's listener.
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", TextView.class);
    target.tvAboutContent = Utils.findRequiredViewAsType(source, R.id.tv_about_content, "field 'tvAboutContent'", TextView.class);
    target.tvAboutContact = Utils.findRequiredViewAsType(source, R.id.tv_about_contact, "field 'tvAboutContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvAboutVersion = null;
    target.tvAboutContent = null;
    target.tvAboutContact = null;

    // Removing the listener drops the click handler's reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
