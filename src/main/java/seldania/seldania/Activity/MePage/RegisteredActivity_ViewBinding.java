/*
 * Connects a RegisteredActivity to its views. The constructor looks up each required view by id in
 * the source view and casts it into the matching field on the target: the five text inputs, the
 * two buttons and the four section layouts. Clicks on the code button and the register button are
 * forwarded to the target's onViewClicked through a debouncing listener. unbind clears every bound
 * field and both listeners and then drops the target, so it may run only once. The constructor
 * must run on the UI thread before the activity uses any bound field.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  protected T target;

  /**
   * The two button views are kept here so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View view2131230777;

  private View view2131230776;

  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description if the id is missing from the source, so the
    // layout must contain all eleven ids.
    target.etUserZh = Utils.findRequiredViewAsType(source, R.id.et_user_zh, "field 'etUserZh'", EditText.class);
    target.etUserSj = Utils.findRequiredViewAsType(source, R.id.et_user_sj, "field 'etUserSj'", EditText.class);
    target.etUserYx = Utils.findRequiredViewAsType(source, R.id.et_user_yx, "field 'etUserYx'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.et_validation, "field 'etValidation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_validation, "field 'btValidation' and method 'onViewClicked'");
    target.btValidation = Utils.castView(view, R.id.bt_validation, "field 'btValidation'", Button.class);
    view2131230777 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then hands the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The register button reuses the local view variable, which is safe because the previous view
    // is already saved in its own field.
    view = Utils.findRequiredView(source, R.id.bt_registered, "field 'btRegistered' and method 'onViewClicked'");
    target.btRegistered = Utils.castView(view, R.id.bt_registered, "field 'btRegistered'", Button.class);
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The section layouts get no listener; the activity only changes their visibility.
    target.ll_number = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'll_number'", LinearLayout.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.ll_validation = Utils.findRequiredViewAsType(source, R.id.ll_validation, "field 'll_validation'", LinearLayout.class);
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserZh = null;
    target.etUserSj = null;
    target.etUserYx = null;
    target.etPwd = null;
    target.etValidation = null;
    target.btValidation = null;
    target.btRegistered = null;
    target.ll_number = null;
    target.ll_email = null;
    target.ll_validation = null;
    target.ll_account = null;

    // Listeners are detached through the saved views because target.btValidation and
    // target.btRegistered are already null here.
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;

    this.target = null;
  }
}
