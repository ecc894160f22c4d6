/*
 * Binds the three views of a BasicAdapter row holder to its fields by id and clears them again on
 * unbind. The constructor must run before unbind, and a second unbind call throws because the
 * target reference is dropped after the first.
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

public class BasicAdapter$ViewHolder_ViewBinding<T extends BasicAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BasicAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.basicImage = Utils.findRequiredViewAsType(source, R.id.basic_image, "field 'basicImage'", ImageView.class);
    target.basicTitle = Utils.findRequiredViewAsType(source, R.id.basic_title, "field 'basicTitle'", TextView.class);
    target.llBasic = Utils.findRequiredViewAsType(source, R.id.ll_basic, "field 'llBasic'", LinearLayout.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once, and throwing stops a second call from passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.basicImage = null;
    target.basicTitle = null;
    target.llBasic = null;

    this.target = null;
  }
}
