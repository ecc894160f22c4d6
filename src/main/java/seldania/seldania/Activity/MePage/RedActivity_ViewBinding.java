/*
 * Connects a RedActivity to its views. The constructor looks up each required view by id in the
 * source view, casts it into the matching field on the target, and routes clicks on the back,
 * search and news images to the target's onViewClicked through a debouncing listener. unbind
 * reverses this by clearing every bound field and click listener and then dropping the target, so
 * a second unbind throws. The constructor must run on the UI thread before the activity reads any
 * bound field.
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
import seldania.seldania.View.BaseWebView;

public class RedActivity_ViewBinding<T extends RedActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners even after
   * the target's fields have been set to null.
   */
  private View view2131230948;

  private View view2131230855;

  private View view2131230873;

  @UiThread
  public RedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the source, so
    // every id bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230948 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick, so
    // all three images share one guarded path into onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
    target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound for field access only and get no click listener.
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.m_web, "field 'mWeb'", BaseWebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so unbinding twice fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivMainSrarch = null;
    target.ivNews = null;
    target.ivPrompt = null;
    target.tvCenter = null;
    target.tvPrompt = null;
    target.mWeb = null;

    // Listeners are removed through the stored views because the target's fields are already null
    // at this point.
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131230873.setOnClickListener(null);
    view2131230873 = null;

    this.target = null;
  }
}
