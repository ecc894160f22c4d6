/*
 * Connects FindFragment's annotated fields to views in its inflated layout and later undoes that
 * connection. The constructor finds each required view by id, casts it to the field's type and
 * assigns it. For the search and messages icons it also installs a debouncing click listener that
 * forwards to onViewClicked. Those two views are kept in fields so that unbind can detach their
 * listeners. unbind nulls every bound field and then the target, so it can run only once.
 */
package seldania.seldania.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;

import seldania.seldania.R;
import seldania.seldania.View.NoScrollGridView;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  private View view2131296832;

  private View view2131296855;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the description text if the id is absent from the layout, so a layout missing any
    // of these views cannot bind.
    view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
    target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    view2131296832 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field; it gets no click handler.
    target.ivSrarch = Utils.findRequiredViewAsType(source, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gvRecommend'", NoScrollGridView.class);
    target.gvHot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gvHot'", NoScrollGridView.class);
    target.findPullSl = Utils.findRequiredViewAsType(source, R.id.find_pull_sl, "field 'findPullSl'", PullableScrollView.class);
    target.findPullRl = Utils.findRequiredViewAsType(source, R.id.find_pull_rl, "field 'findPullRl'", PullToRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMainSrarch = null;
    target.ivSrarch = null;
    target.ivNews = null;
    target.tvCenter = null;
    target.headView = null;
    target.gvRecommend = null;
    target.gvHot = null;
    target.findPullSl = null;
    target.findPullRl = null;

    // The listeners are removed so the views no longer hold the fragment after the view is
    // destroyed.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;

    this.target = null;
  }
}
