/*
 * ButterKnife binding for WebViewActivity: it finds the five required views by id and casts them
 * into the activity's fields, with no click listeners; the activity sets its own. unbind nulls
 * those fields and throws if called a second time.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.BaseWebView;

public class WebViewActivity_ViewBinding <T extends WebViewActivity> implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or the view is of a
    // different type.
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.m_web, "field 'mWeb'", BaseWebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.web_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.web_share, "field 'share'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.web_topbar, "field 'topBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeb = null;
    target.back = null;
    target.title = null;
    target.share = null;
    target.topBar = null;

    this.target = null;
  }
}
