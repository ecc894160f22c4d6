/*
 * Finds the back icon and the centered title in the given root view and assigns them to a
 * ClerkMailActivity's fields. The lookup fails at once if either id is missing or has a different
 * widget type. unbind sets both fields to null and clears the stored target.
 */
package seldania.seldania.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class ClerkMailActivity_ViewBinding<T extends ClerkMailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClerkMailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind finds null here and throws
    // instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvCenter = null;

    this.target = null;
  }
}
