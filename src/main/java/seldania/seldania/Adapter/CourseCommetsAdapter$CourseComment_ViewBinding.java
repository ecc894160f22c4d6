/*
 * Looks up the avatar, name, content and time views of a course-comment row by id and stores them
 * in the CourseComment fields, and unbind nulls all four and drops the target. The avatar is
 * looked up as a CircleImageView, so the layout's view with that id must be of that type or the
 * lookup throws.
 */
package seldania.seldania.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.CircleImageView;

public class CourseCommetsAdapter$CourseComment_ViewBinding<T extends CourseCommetsAdapter.CourseComment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommetsAdapter$CourseComment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHeadComment = Utils.findRequiredViewAsType(source, R.id.iv_head_comment, "field 'ivHeadComment'", CircleImageView.class);
    target.tvNameComment = Utils.findRequiredViewAsType(source, R.id.tv_name_comment, "field 'tvNameComment'", TextView.class);
    target.tvContentComment = Utils.findRequiredViewAsType(source, R.id.tv_content_comment, "field 'tvContentComment'", TextView.class);
    target.tvTimeComment = Utils.findRequiredViewAsType(source, R.id.tv_time_comment, "field 'tvTimeComment'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // unbind works once per binding, and a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadComment = null;
    target.tvNameComment = null;
    target.tvContentComment = null;
    target.tvTimeComment = null;

    this.target = null;
  }
}
