/*
 * Fills the six view fields of a record row holder from the row view passed in, looking up each by
 * id and checking its type. unbind nulls them again. No listeners are set, so unbind only clears
 * fields, and calling it twice throws because the stored target is already null.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class RecordActivity$RecourdAdapter$RecordHolder_ViewBinding<T extends RecordActivity.RecourdAdapter.RecordHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecordActivity$RecourdAdapter$RecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches only under the row view given to the constructor, not the whole screen,
    // so every recycled row gets its own set of views.
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvOrderAss = Utils.findRequiredViewAsType(source, R.id.tv_order_ass, "field 'tvOrderAss'", TextView.class);
    target.tvTimeAss = Utils.findRequiredViewAsType(source, R.id.tv_time_ass, "field 'tvTimeAss'", TextView.class);
    target.tvMoneyAss = Utils.findRequiredViewAsType(source, R.id.tv_money_ass, "field 'tvMoneyAss'", TextView.class);
    target.tvDataAss = Utils.findRequiredViewAsType(source, R.id.tv_data_ass, "field 'tvDataAss'", TextView.class);
    target.imagePmg = Utils.findRequiredViewAsType(source, R.id.image_pmg, "field 'imagePmg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGold = null;
    target.tvOrderAss = null;
    target.tvTimeAss = null;
    target.tvMoneyAss = null;
    target.tvDataAss = null;
    target.imagePmg = null;

    this.target = null;
  }
}
