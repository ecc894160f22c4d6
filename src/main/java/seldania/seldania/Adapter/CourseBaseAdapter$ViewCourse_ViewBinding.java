/*
 * Connects the nine child views of a CourseBaseAdapter course row to the matching ViewCourse
 * fields by id, and unbind sets them all back to null. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if the id is missing from the row or the view has
 * another type. The row layout must therefore contain every id listed. After unbind the target
 * reference is gone, and calling unbind again throws.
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

public class CourseBaseAdapter$ViewCourse_ViewBinding<T extends CourseBaseAdapter.ViewCourse> implements Unbinder {
  protected T target;

  @UiThread
  public CourseBaseAdapter$ViewCourse_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBargainingCourse = Utils.findRequiredViewAsType(source, R.id.iv_bargaining_course, "field 'ivBargainingCourse'", ImageView.class);
    // Some field names differ from their ids, courseImage1 for courseImage and currentPrice1 for
    // currentPrice, so renaming either side means updating this mapping.
    target.courseImage1 = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage1'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.Money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'Money'", TextView.class);
    target.currentPrice1 = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice1'", LinearLayout.class);
    target.freePrice = Utils.findRequiredViewAsType(source, R.id.freePrice, "field 'freePrice'", LinearLayout.class);
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.courseNum, "field 'courseNum'", TextView.class);
    target.LlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'LlCourse'", LinearLayout.class);
    target.tvTypeCourse = Utils.findRequiredViewAsType(source, R.id.tv_type_course, "field 'tvTypeCourse'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBargainingCourse = null;
    target.courseImage1 = null;
    target.titleText = null;
    target.Money = null;
    target.currentPrice1 = null;
    target.freePrice = null;
    target.courseNum = null;
    target.LlCourse = null;
    target.tvTypeCourse = null;

    this.target = null;
  }
}
