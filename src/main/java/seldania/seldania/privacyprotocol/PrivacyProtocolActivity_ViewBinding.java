/*
 * Connects PrivacyProtocolActivity's annotated fields to views in its layout and routes
 * back-control clicks to its onClick method. The constructor looks up the required views, casts
 * them, assigns them and installs a click listener. unbind reverses all of this and can be called
 * only once.
 */
package seldania.seldania.privacyprotocol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class PrivacyProtocolActivity_ViewBinding<T extends PrivacyProtocolActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View view2131297420;

  @UiThread
  public PrivacyProtocolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    // findRequiredView throws if the layout has no tv_back, and the message names both the field
    // and the method that need it.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.tv_back, "field 'ivBack'", TextView.class);
    view2131297420 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;
    target.ivBack = null;

    view2131297420.setOnClickListener(null);
    view2131297420 = null;

    this.target = null;
  }
}
