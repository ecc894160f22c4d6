/*
 * Looks up the comment list and its refresh layout by id when the binding is created, and nulls
 * both fields in unbind. findRequiredViewAsType raises an exception if either id is missing or has
 * another view type.
 */
package seldania.seldania.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import seldania.seldania.R;

public class CourseCommentsFragment_ViewBinding<T extends CourseCommentsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommentsFragment_ViewBinding(T target, View source) {
    // The stored target marks the bindings as live until unbind clears it.
    this.target = target;

    target.lvCourserComments = Utils.findRequiredViewAsType(source, R.id.lv_courser_comments, "field 'lvCourserComments'", PullableListView.class);
    target.commentsRefresh = Utils.findRequiredViewAsType(source, R.id.comments_refresh, "field 'commentsRefresh'", PullToRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCourserComments = null;
    target.commentsRefresh = null;

    this.target = null;
  }
}
