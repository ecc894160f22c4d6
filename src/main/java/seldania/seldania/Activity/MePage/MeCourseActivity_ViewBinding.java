/*
 * Binds MeCourseActivity's back icon, title, list, pull layout and placeholder image by id. The
 * back icon's debounced click calls the activity's no-argument onViewClicked. unbind nulls those
 * fields, detaches the listener and clears the target, so a repeated call throws.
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

public class MeCourseActivity_ViewBinding<T extends MeCourseActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  @UiThread
  public MeCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvMeCourse = Utils.findRequiredViewAsType(source, R.id.lv_me_course, "field 'lvMeCourse'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.lvMeCourse = null;
    // Once these are null, the activity's network callbacks find refreshView or ivCourseMe null
    // and return without updating the screen.
    target.refreshView = null;
    target.ivCourseMe = null;

    // Detached through the private field, since target.ivBack was already nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
