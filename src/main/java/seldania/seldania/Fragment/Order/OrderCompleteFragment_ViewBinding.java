/*
 * Attaches the fragment's four views and its back-button handler after the layout is inflated, and
 * removes both on unbind. The constructor looks up each required id, throwing if one is missing.
 * It also wires iv_back to onViewClicked through a debounced listener. unbind nulls the fields,
 * removes that listener and nulls target, so it can run only once.
 */
package seldania.seldania.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import seldania.seldania.R;
import seldania.seldania.View.TitleBar;

public class OrderCompleteFragment_ViewBinding<T extends OrderCompleteFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View view2131296791;

  @UiThread
  public OrderCompleteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Thrown by any second unbind of this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lvMeMessage = null;
    target.refreshView = null;
    target.ivCourseMe = null;

    view2131296791.setOnClickListener(null);
    view2131296791 = null;

    this.target = null;
  }
}
