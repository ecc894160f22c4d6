/*
 * Attaches the six view fields of a package child-row holder to widgets in the row's layout, and
 * releases them in unbind. The constructor resolves each id under the source view and throws if
 * one is missing or has another widget type. unbind nulls the fields and then the target, so a
 * repeated call throws.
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

public class MeCourseAdapter$MeCoursePackage$PackageViewHolder_ViewBinding<T extends MeCourseAdapter.MeCoursePackage.PackageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeCourseAdapter$MeCoursePackage$PackageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // courseImage, titleText, tvBrowse and llCourse use the same ids as the course row, but they
    // are searched only within this child row's own view tree.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run for this holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.titleText = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.tvBrowse = null;
    target.llCourse = null;

    this.target = null;
  }
}
