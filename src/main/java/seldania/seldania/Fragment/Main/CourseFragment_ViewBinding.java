/*
 * Binds CourseFragment's seven annotated view fields from the inflated layout and clears them
 * again on unbind. Each lookup in the constructor throws if its id is missing or has another type,
 * naming the field in the message. unbind works once; a second call throws.
 */
package seldania.seldania.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import seldania.seldania.R;
import seldania.seldania.View.ListPopuScreenMenuView;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field, so a missing or mistyped view is reported by field
    // name.
    target.tv_nullList = Utils.findRequiredViewAsType(source, R.id.tv_nullList, "field 'tv_nullList'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvTitle'", TextView.class);
    target.ivSrarch = Utils.findRequiredViewAsType(source, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", LinearLayout.class);
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.mMenuView, "field 'mMenuView'", ListPopuScreenMenuView.class);
    target.lvCourseRefresh = Utils.findRequiredViewAsType(source, R.id.lv_course_refresh, "field 'lvCourseRefresh'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_nullList = null;
    target.tvTitle = null;
    target.ivSrarch = null;
    target.include = null;
    target.mMenuView = null;
    target.lvCourseRefresh = null;
    target.refreshView = null;

    this.target = null;
  }
}
