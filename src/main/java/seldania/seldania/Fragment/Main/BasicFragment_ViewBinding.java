/*
 * Attaches six views of BasicFragment's layout to its fields and sends clicks on the search icon
 * to the fragment's setClick. The constructor looks up each view by resource id and casts it; the
 * icon is looked up once and used for both the field and the listener. unbind nulls the fields,
 * then takes the listener off the icon through a reference kept here, so it works after the
 * fragment's field is cleared.
 */
package seldania.seldania.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;

import seldania.seldania.R;
import seldania.seldania.View.MyRecyclerView;

public class BasicFragment_ViewBinding<T extends BasicFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.iv_srarch because unbind nulls that field before removing the listener.
   */
  private View ivSrarchView;

  @UiThread
  public BasicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    View view;
    // The view is fetched and cast in separate steps because the same object also receives the
    // click listener; the text names both uses for the not-found error message.
    view = Utils.findRequiredView(source, R.id.iv_srarch, "field 'iv_srarch' and method 'setClick'");
    target.iv_srarch = Utils.castView(view, R.id.iv_srarch, "field 'iv_srarch'", ImageView.class);
    ivSrarchView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap leads to at
    // most one setClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    target.rvMyrecycle = Utils.findRequiredViewAsType(source, R.id.rv_myrecycle, "field 'rvMyrecycle'", MyRecyclerView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCenter = null;
    target.iv_srarch = null;
    target.rvMyrecycle = null;
    target.loadmoreView = null;
    target.refreshView = null;
    target.titleBar = null;

    // Removing the listener means a later click cannot call into the fragment through a target
    // this binding no longer holds.
    ivSrarchView.setOnClickListener(null);
    ivSrarchView = null;

    // With target null, a second unbind throws at the check above.
    this.target = null;
  }
}
