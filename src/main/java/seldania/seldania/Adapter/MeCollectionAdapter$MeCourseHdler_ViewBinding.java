/*
 * Binds the seven course-row views of a MeCourseHdler by resource id and clears them on unbind.
 * The constructor assigns each holder field from the row view. unbind() sets them all to null and
 * forgets the holder, so a binding can be cleared only once.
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

public class MeCollectionAdapter$MeCourseHdler_ViewBinding<T extends MeCollectionAdapter.MeCourseHdler>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public MeCollectionAdapter$MeCourseHdler_ViewBinding(T target, View view)
  {
    this.target = target;
    target.tv_publish = Utils.findRequiredViewAsType(view, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(view, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(view, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(view, R.id.titleText, "field 'titleText'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(view, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.llPackage = Utils.findRequiredViewAsType(view, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    // viewPackage is looked up as a plain View, so only its presence is checked, not its type.
    target.viewPackage = Utils.findRequiredView(view, R.id.view_package, "field 'viewPackage'");
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // If unbind already ran, target is null and a second call throws instead of clearing again.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.tv_publish = null;
    target.tvBrowse = null;
    target.courseImage = null;
    target.titleText = null;
    target.llCourse = null;
    target.llPackage = null;
    target.viewPackage = null;
    this.target = null;
  }
}
