/*
 * Connects ForgetPwdActivity's annotated fields and its onViewClicked handler to the views in the
 * layout, and reverses that in unbind. Six views are looked up and cast into the activity's
 * fields. The back button and both forget buttons also get a debounced listener that forwards to
 * that one handler, which switches on the clicked view's id. The three clickable views are also
 * held here so unbind can detach their listeners, and unbind works only once.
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

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewBtForgetCode;

  private View viewBtForgetNext;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView then checks that the found view
    // is an ImageView and fails, naming the field, if it is not.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in a single call, for views that
    // need no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etForgetPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'etForgetPhone'", EditText.class);
    target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_forget_code, "field 'btForgetCode' and method 'onViewClicked'");
    target.btForgetCode = Utils.castView(view, R.id.bt_forget_code, "field 'btForgetCode'", Button.class);
    viewBtForgetCode = view;
    // The listener captures target, not this binder, so clicks keep reaching the activity until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_forget_next, "field 'btForgetNext' and method 'onViewClicked'");
    target.btForgetNext = Utils.castView(view, R.id.bt_forget_next, "field 'btForgetNext'", Button.class);
    viewBtForgetNext = view;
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
    // Throws on a second call; this.target being null is the only record that unbinding happened.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etForgetPhone = null;
    target.etForgetCode = null;
    target.btForgetCode = null;
    target.btForgetNext = null;

    // Clearing the listeners breaks the view-to-activity link that the anonymous listeners create.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtForgetCode.setOnClickListener(null);
    viewBtForgetCode = null;
    viewBtForgetNext.setOnClickListener(null);
    viewBtForgetNext = null;

    this.target = null;
  }
}
