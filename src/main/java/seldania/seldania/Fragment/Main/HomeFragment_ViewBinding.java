/*
 * Connects a HomeFragment instance to the views of its layout and releases them again. The
 * constructor looks up each required view by id in the source view, casts it and stores it in a
 * field of the target. The search and news views also get debounced click listeners that forward
 * to target.onClick. unbind is meant to follow the constructor once: it nulls each field that was
 * set, detaches both listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package seldania.seldania.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;

import seldania.seldania.R;
import seldania.seldania.View.HorizontalScrollViewPager;
import seldania.seldania.View.NoScrollGridView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the search view's click listener.
   */
  private View view2131296832;

  /**
   * Kept only so unbind can remove the news view's click listener.
   */
  private View view2131296855;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws with the field and method
    // named in this description, so a layout change fails at binding time instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onClick'");
    target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    view2131296832 = view;
    // The debouncing listener ignores further taps until the current click has been handled, so a
    // rapid double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onClick'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one call; a view of a different class
    // than the one given fails here.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", HorizontalScrollViewPager.class);
    target.gvHomeFree = Utils.findRequiredViewAsType(source, R.id.gv_home_free, "field 'gvHomeFree'", NoScrollGridView.class);
    target.gvHomeHot = Utils.findRequiredViewAsType(source, R.id.gv_home_hot, "field 'gvHomeHot'", NoScrollGridView.class);
    target.gvHomeGood = Utils.findRequiredViewAsType(source, R.id.gv_home_good, "field 'gvHomeGood'", NoScrollGridView.class);
    target.homeScrollview = Utils.findRequiredViewAsType(source, R.id.home_scrollview, "field 'homeScrollview'", PullableScrollView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", GridView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local lets the null check catch a repeated unbind.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivMainSrarch = null;
    target.ivNews = null;
    target.tvCenter = null;
    target.vpHome = null;
    target.gvHomeFree = null;
    target.gvHomeHot = null;
    target.gvHomeGood = null;
    target.homeScrollview = null;
    target.refreshView = null;
    target.gvGridview = null;
    target.tvPrompt = null;

    // Removing the listeners drops the anonymous classes that capture target, so the old views no
    // longer hold the fragment.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;

    // Clearing target last is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
