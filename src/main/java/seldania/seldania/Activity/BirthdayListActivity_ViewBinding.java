/*
 * Looks up four required views in the given root, by id and type, and stores them in a
 * BirthdayListActivity's fields. A missing view or a view of the wrong type fails at bind time.
 * unbind nulls those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package seldania.seldania.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class BirthdayListActivity_ViewBinding<T extends BirthdayListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BirthdayListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'title'", TextView.class);
    target.birthdayHeader = Utils.findRequiredViewAsType(source, R.id.birthday_header, "field 'birthdayHeader'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that were already cleared, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.birthdayHeader = null;
    target.listview = null;

    this.target = null;
  }
}
