/*
 * Connects InfoDetailActivity's annotated fields to views found under a source view and sends
 * clicks back to the activity. The constructor looks up each required view by id, casts it to the
 * field's type, and gives back, share and like a DebouncingOnClickListener that calls
 * target.onViewClicked. unbind undoes this by nulling every field, removing the three listeners
 * and dropping target, so a second call throws.
 */
package seldania.seldania.Activity.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import seldania.seldania.R;
import seldania.seldania.View.BaseTenCentWebView;

public class InfoDetailActivity_ViewBinding<T extends InfoDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * These three fields keep the clickable back, share and like views so that unbind can remove
   * their listeners.
   */
  private View view2131296791;

  private View view2131296868;

  private View view2131296829;

  @UiThread
  public InfoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, for the failure
    // reported when the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296791 = view;
    // All three clickable views route to the single onViewClicked method, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are only looked up and cast to their field types.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", BaseTenCentWebView.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.m_webView, "field 'mWeb'", WebView.class);
    target.m_tencentweb_rela = Utils.findRequiredViewAsType(source, R.id.m_tencentweb_rela, "field 'm_tencentweb_rela'", RelativeLayout.class);
    target.m_web_rela = Utils.findRequiredViewAsType(source, R.id.m_web_rela, "field 'm_web_rela'", RelativeLayout.class);
    target.tvInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_info_time, "field 'tvInfoTime'", TextView.class);
    target.tvInfoUnit = Utils.findRequiredViewAsType(source, R.id.tv_info_unit, "field 'tvInfoUnit'", TextView.class);
    target.tvInfoAudience = Utils.findRequiredViewAsType(source, R.id.tv_info_audience, "field 'tvInfoAudience'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivShare = null;
    target.ivLike = null;
    target.tvCenter = null;
    target.tvInfoTitle = null;
    target.wvContent = null;
    target.mWeb = null;
    target.m_tencentweb_rela = null;
    target.m_web_rela = null;
    target.tvInfoTime = null;
    target.tvInfoUnit = null;
    target.tvInfoAudience = null;
    target.tv_like_count = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold a
    // callback into the activity.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;

    this.target = null;
  }
}
