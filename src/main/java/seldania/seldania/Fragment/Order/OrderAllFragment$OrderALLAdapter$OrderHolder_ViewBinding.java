/*
 * Binds the six views of one order row to the fields of an OrderHolder and clears them again. The
 * constructor looks each view up by id under the row view and assigns it to the holder, and
 * ButterKnife's required lookup throws if an id is missing or its view has the wrong type. unbind
 * sets every field back to null and drops the target.
 */
package seldania.seldania.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.NoScrollListView;

public class OrderAllFragment$OrderALLAdapter$OrderHolder_ViewBinding<T extends OrderAllFragment.OrderALLAdapter.OrderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAllFragment$OrderALLAdapter$OrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message when this lookup fails.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.btOrderCancel = Utils.findRequiredViewAsType(source, R.id.bt_order_cancel, "field 'btOrderCancel'", RadioButton.class);
    target.btOrderPay = Utils.findRequiredViewAsType(source, R.id.bt_order_pay, "field 'btOrderPay'", RadioButton.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
    target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
    target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check with target already null, so it throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNumber = null;
    target.btOrderCancel = null;
    target.btOrderPay = null;
    target.listView = null;
    target.rgOrder = null;
    target.tvOrderPay = null;

    // Clearing the target last makes this binding unusable after unbind.
    this.target = null;
  }
}
