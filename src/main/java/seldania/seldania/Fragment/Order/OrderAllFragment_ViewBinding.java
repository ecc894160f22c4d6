/*
 * Connects the fragment's layout to its fields and to the back-icon click. The constructor finds
 * four views by id and assigns them to the fragment, and it routes clicks on the back icon to
 * onViewClicked through ButterKnife's debouncing listener. unbind nulls those fields, removes the
 * click listener and drops the target, so it can run only once.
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

public class OrderAllFragment_ViewBinding<T extends OrderAllFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind can detach the listener it was given.
   */
  private View view2131296791;

  @UiThread
  public OrderAllFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
    // Required lookup: a layout without this id makes the constructor throw, naming the method in
    // the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296791 = view;
    // The debouncing listener ignores rapid repeated clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lvMeMessage = null;
    target.refreshView = null;
    target.ivCourseMe = null;

    // Removing the listener releases its reference to the fragment, which the anonymous class
    // captured through target.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;

    this.target = null;
  }
}
