/*
 * Attaches the nine view fields of a course-row holder to widgets in its row view, and releases
 * them in unbind. The constructor looks up each id under the given source view. unbind sets every
 * field to null and then clears the target, so a second call throws. Both the constructor and
 * unbind are annotated to run on the UI thread.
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
import seldania.seldania.View.NoScrollListView;

public class MeCourseAdapter$MeCourseHdler_ViewBinding<T extends MeCourseAdapter.MeCourseHdler> implements Unbinder {
  protected T target;

  @UiThread
  public MeCourseAdapter$MeCourseHdler_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source view's tree by id and throws if the id is absent or the
    // widget is not of the named class; the quoted field name appears in that error message.
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.lvMYKpoint = Utils.findRequiredViewAsType(source, R.id.lv_MY_Kpoint, "field 'lvMYKpoint'", NoScrollListView.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    // viewPackage is only needed as a plain View, so it is fetched without a type check.
    target.viewPackage = Utils.findRequiredView(source, R.id.view_package, "field 'viewPackage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target is the marker left by an earlier unbind, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_publish = null;
    target.tvBrowse = null;
    target.courseImage = null;
    target.titleText = null;
    target.llCourse = null;
    target.lvMYKpoint = null;
    target.llPackage = null;
    target.tvPackage = null;
    target.viewPackage = null;

    this.target = null;
  }
}
