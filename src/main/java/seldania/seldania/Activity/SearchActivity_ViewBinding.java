/*
 * Fills twelve fields of a SearchActivity from the given root view. These are the back icon, the
 * search input box and its container, the recommended-course area, the flow layout, the results
 * list and several labels. Only the clear-all icon gets a click handler here, and it forwards to
 * the activity's onViewClicked. The back icon and the search-click views are stored as fields
 * without listeners, so any behaviour for them must be set up by the activity itself. unbind nulls
 * all twelve fields and detaches the one listener, and it may run only once.
 */
package seldania.seldania.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.FlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View viewIvAllDelet;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_back is only stored; unlike other screens, no click listener is attached to it here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlSrarchEdittext = Utils.findRequiredViewAsType(source, R.id.rl_srarch_edittext, "field 'rlSrarchEdittext'", RelativeLayout.class);
    target.llRecommendCourse = Utils.findRequiredViewAsType(source, R.id.ll_recommend_course, "field 'llRecommendCourse'", LinearLayout.class);
    target.tvTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_text_search, "field 'tvTextSearch'", TextView.class);
    // The field is typed ImageButton, so castView throws if the iv_all_delet view in the layout is
    // any other kind of view.
    view = Utils.findRequiredView(source, R.id.iv_all_delet, "field 'ivAllDelet' and method 'onViewClicked'");
    target.ivAllDelet = Utils.castView(view, R.id.iv_all_delet, "field 'ivAllDelet'", ImageButton.class);
    // Kept because it is the only view here with a listener to detach in unbind.
    viewIvAllDelet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // FlowLayout is the app's own view class, so the view at ll_flowlayout must be that exact
    // type.
    target.llFlowlayout = Utils.findRequiredViewAsType(source, R.id.ll_flowlayout, "field 'llFlowlayout'", FlowLayout.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.rlSearchClick = Utils.findRequiredViewAsType(source, R.id.rl_search_click, "field 'rlSearchClick'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Resource ids are matched exactly, including the capital S in tv_Search_click.
    target.tvSearchClick = Utils.findRequiredViewAsType(source, R.id.tv_Search_click, "field 'tvSearchClick'", TextView.class);
    target.tvNoTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_text_search, "field 'tvNoTextSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rlSrarchEdittext = null;
    target.llRecommendCourse = null;
    target.tvTextSearch = null;
    target.ivAllDelet = null;
    target.llContent = null;
    target.llFlowlayout = null;
    target.lvSearch = null;
    target.rlSearchClick = null;
    target.etSearch = null;
    target.tvSearchClick = null;
    target.tvNoTextSearch = null;

    // Only this view had a listener set, so it is the only one to clear.
    viewIvAllDelet.setOnClickListener(null);
    viewIvAllDelet = null;

    this.target = null;
  }
}
