/*
 * Fills an account row holder's three TextViews from the inflated row by id, and throws if any id
 * is missing or is not a TextView. unbind nulls them again, and a second unbind throws because
 * target is cleared at the end of the first.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class MeAccountActivity$MeAccountAdapter$AccountHolder_ViewBinding<T extends MeAccountActivity.MeAccountAdapter.AccountHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeAccountActivity$MeAccountAdapter$AccountHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The holder's fields are assigned directly from this class, so they must stay visible within
    // the package.
    target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
    target.tvAccountTime = Utils.findRequiredViewAsType(source, R.id.tv_account_time, "field 'tvAccountTime'", TextView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAccountTitle = null;
    target.tvAccountTime = null;
    target.tvAccountMoney = null;

    this.target = null;
  }
}
