/*
 * Binds ModifyPwdActivity's fields to its layout and sends taps on the back button and the modify
 * button to target.onViewClicked, then clears all of it in unbind. Ten views are looked up and
 * type-checked into the activity's fields. Only the two clickable ones are also kept here so their
 * listeners can be removed. A second unbind throws.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewBtModify;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing iv_back reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The three EditTexts are bound by id only; what each one holds is up to the activity.
    target.etOldOriginal = Utils.findRequiredViewAsType(source, R.id.et_old_original, "field 'etOldOriginal'", EditText.class);
    target.etOneOriginal = Utils.findRequiredViewAsType(source, R.id.et_one_original, "field 'etOneOriginal'", EditText.class);
    target.etTwoOriginal = Utils.findRequiredViewAsType(source, R.id.et_two_original, "field 'etTwoOriginal'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_modify, "field 'btModify' and method 'onViewClicked'");
    target.btModify = Utils.castView(view, R.id.bt_modify, "field 'btModify'", Button.class);
    viewBtModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field tl_again is typed RelativeLayout here, so the view behind R.id.tl_again must be a
    // RelativeLayout or the cast check fails.
    target.tl_again = Utils.findRequiredViewAsType(source, R.id.tl_again, "field 'tl_again'", RelativeLayout.class);
    target.tvModifyNull = Utils.findRequiredViewAsType(source, R.id.tv_modify_null, "field 'tvModifyNull'", TextView.class);
    target.rlOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rlOldPwd'", RelativeLayout.class);
    target.rlWarning = Utils.findRequiredViewAsType(source, R.id.rl_warning, "field 'rlWarning'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target being null means unbind already ran, so a second call stops here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etOldOriginal = null;
    target.etOneOriginal = null;
    target.etTwoOriginal = null;
    target.btModify = null;
    target.tl_again = null;
    target.tvModifyNull = null;
    target.rlOldPwd = null;
    target.rlWarning = null;

    // Only iv_back and bt_modify got listeners, so only those two are detached; the other eight
    // views need just the field nulls above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtModify.setOnClickListener(null);
    viewBtModify = null;

    this.target = null;
  }
}
