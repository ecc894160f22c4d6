/*
 * Looks up the fragment's list, refresh layout and image by id when the binding is created, and
 * nulls those three fields again in unbind. findRequiredViewAsType raises an exception if an id is
 * missing or has another view type.
 */
package seldania.seldania.Fragment.Coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import seldania.seldania.R;

public class UsingRecordFragment_ViewBinding<T extends UsingRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UsingRecordFragment_ViewBinding(T target, View source) {
    // The stored target doubles as the live/cleared flag for unbind.
    this.target = target;

    target.lvMeCoupons = Utils.findRequiredViewAsType(source, R.id.lv_me_coupons, "field 'lvMeCoupons'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCouponsMe = Utils.findRequiredViewAsType(source, R.id.iv_coupons_me, "field 'ivCouponsMe'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvMeCoupons = null;
    target.refreshView = null;
    target.ivCouponsMe = null;

    this.target = null;
  }
}
