/*
 * Binds the lv_kpoint ListView into CourseKpointFragment.lvKpoint through ButterKnife and clears
 * that field again on unbind.
 */
package seldania.seldania.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class CourseKpointFragment_ViewBinding<T extends CourseKpointFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseKpointFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if lv_kpoint is missing from source or is not a ListView.
    target.lvKpoint = Utils.findRequiredViewAsType(source, R.id.lv_kpoint, "field 'lvKpoint'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvKpoint = null;

    this.target = null;
  }
}
