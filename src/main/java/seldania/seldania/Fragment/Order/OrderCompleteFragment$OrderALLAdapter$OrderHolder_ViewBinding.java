/*
 * Fills the five view fields of one order row holder from its inflated row view, and clears them
 * again on unbind. The constructor looks up each view by id and casts it to the field's type.
 * unbind nulls those fields so the holder no longer references the row's views.
 */
package seldania.seldania.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.NoScrollListView;

public class OrderCompleteFragment$OrderALLAdapter$OrderHolder_ViewBinding<T extends OrderCompleteFragment.OrderALLAdapter.OrderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderCompleteFragment$OrderALLAdapter$OrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout, and the message names the
    // field.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    target.btOrderCancel = Utils.findRequiredViewAsType(source, R.id.bt_order_cancel, "field 'btOrderCancel'", RadioButton.class);
    target.btOrderPay = Utils.findRequiredViewAsType(source, R.id.bt_order_pay, "field 'btOrderPay'", RadioButton.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNumber = null;
    target.tvOrderPay = null;
    target.btOrderCancel = null;
    target.btOrderPay = null;
    target.listView = null;

    this.target = null;
  }
}
