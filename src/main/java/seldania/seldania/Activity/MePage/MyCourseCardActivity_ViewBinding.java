/*
 * Wires a MyCourseCardActivity to its layout: it stores the back button, title and both card input
 * fields, and hooks two click targets. The back button and the submit button both call the same
 * onViewClicked, which tells them apart by view id. The submit button has no field on the
 * activity; its view is only kept here so its listener can be removed. unbind nulls the four
 * fields, detaches both listeners and may be called once.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class MyCourseCardActivity_ViewBinding<T extends MyCourseCardActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewBtCard;

  @UiThread
  public MyCourseCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This one lookup serves both the ivBack field and its click handler. A missing view throws
    // with this description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that comes before the previous click's handling has
    // finished on the main thread, so a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCardCode = Utils.findRequiredViewAsType(source, R.id.et_card_code, "field 'etCardCode'", EditText.class);
    target.etCardPwd = Utils.findRequiredViewAsType(source, R.id.et_card_pwd, "field 'etCardPwd'", EditText.class);
    // Only the listener is needed for bt_card, so the view is not cast to a type or stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.bt_card, "method 'onViewClicked'");
    viewBtCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbind; target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etCardCode = null;
    target.etCardPwd = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // anonymous classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtCard.setOnClickListener(null);
    viewBtCard = null;

    this.target = null;
  }
}
