/*
 * Connects the message screen's views to the activity. It looks up five views by id and attaches
 * click listeners to the back button and the right-hand text; both listeners forward to
 * onViewClicked. The two clickable views are also kept in this class's own fields, so that unbind
 * can detach their listeners after it nulls the activity's fields.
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

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import seldania.seldania.R;

public class MeMessageActivity_ViewBinding<T extends MeMessageActivity> implements Unbinder {
  protected T target;

  /**
   * The back view, kept so that unbind can remove its listener.
   */
  private View view2131296791;

  private View view2131297575;

  @UiThread
  public MeMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296791 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a fast double tap does not call
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131297575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.lvMeMessage = null;
    target.refreshView = null;
    target.tvRight = null;

    // The listeners are removed through the saved views because the target's fields have already
    // been nulled above.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131297575.setOnClickListener(null);
    view2131297575 = null;

    this.target = null;
  }
}
