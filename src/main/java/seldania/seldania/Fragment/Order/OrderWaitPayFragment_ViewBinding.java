/*
 * Connects the fragment's title bar, pull-to-refresh list, refresh layout and empty-list image to
 * its fields. Clicks on the back view are routed through a DebouncingOnClickListener to
 * onViewClicked. unbind reverses this: it clears those fields, detaches the click listener and
 * drops its own target, so a second unbind throws.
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

public class OrderWaitPayFragment_ViewBinding<T extends OrderWaitPayFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener it set, since the back view has no field on the
   * fragment.
   */
  private View ivBackView;

  @UiThread
  public OrderWaitPayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The listener captures the final target parameter, so clicks reach the fragment that was
    // bound even after this.target is cleared, until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lvMeMessage = null;
    target.refreshView = null;
    target.ivCourseMe = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
