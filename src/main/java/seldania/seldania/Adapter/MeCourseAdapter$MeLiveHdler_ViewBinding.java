/*
 * Attaches the five view fields of a live-course row holder, including the ivGif image, to the row
 * view's widgets, and sets them all back to null on unbind.
 */
package seldania.seldania.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class MeCourseAdapter$MeLiveHdler_ViewBinding<T extends MeCourseAdapter.MeLiveHdler> implements Unbinder {
  protected T target;

  @UiThread
  public MeCourseAdapter$MeLiveHdler_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source tree or resolves to a different
    // widget class.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is single-use: the target is cleared last, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.ivGif = null;
    target.titleText = null;
    target.tvCourseTime = null;
    target.llCourse = null;

    this.target = null;
  }
}
