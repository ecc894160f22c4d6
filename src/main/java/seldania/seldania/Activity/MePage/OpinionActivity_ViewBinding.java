/*
 * Connects an OpinionActivity to the views in its layout and later breaks that link again. The
 * constructor looks up each required view by id under the given root, checks its type, and stores
 * it on the target. It also gives the back image and the submit button a debounced click listener,
 * which passes the clicked view to target.onViewClicked. unbind must follow the constructor once:
 * it nulls the target's view fields, detaches both listeners and clears the stored target, so a
 * second call throws.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.AnFQNumEditText;

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the back image's click listener.
   */
  private View view2131296791;

  /**
   * Kept so that unbind can remove the submit button's click listener.
   */
  private View view2131296399;

  @UiThread
  public OpinionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing, so
    // a layout without this view fails at bind time and not on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'etOpinion'", AnFQNumEditText.class);
    target.etEmailNumber = Utils.findRequiredViewAsType(source, R.id.et_email_number, "field 'etEmailNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_opinion, "field 'btOpinion' and method 'onViewClicked'");
    target.btOpinion = Utils.castView(view, R.id.bt_opinion, "field 'btOpinion'", Button.class);
    view2131296399 = view;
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
    // A null target means unbind already ran, and a repeated call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etOpinion = null;
    target.etEmailNumber = null;
    target.btOpinion = null;

    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;

    this.target = null;
  }
}
