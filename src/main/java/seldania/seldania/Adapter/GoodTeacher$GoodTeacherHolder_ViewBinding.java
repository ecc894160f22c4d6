/*
 * Binds the four views of a teacher row holder by id when it is constructed, and clears them on
 * unbind. The ButterKnife.bind call in GoodTeacherHolder reaches this class through its
 * constructor, passing the holder and the row view.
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

public class GoodTeacher$GoodTeacherHolder_ViewBinding<T extends GoodTeacher.GoodTeacherHolder> implements
    Unbinder {
  protected T target;

  @UiThread
  public GoodTeacher$GoodTeacherHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. It throws if the id is
    // missing or the type differs, naming the quoted field in the message.
    target.ivHeadTeacher = Utils.findRequiredViewAsType(source, R.id.iv_head_teacher, "field 'ivHeadTeacher'", CircleImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherNumber = Utils.findRequiredViewAsType(source, R.id.tv_teacher_number, "field 'tvTeacherNumber'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadTeacher = null;
    target.tvTeacherName = null;
    target.tvTeacherNumber = null;
    target.tvIntroduce = null;

    this.target = null;
  }
}
