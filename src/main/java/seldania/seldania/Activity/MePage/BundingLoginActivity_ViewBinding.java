/*
 * Connects the views of BundingLoginActivity's layout to its annotated fields and routes clicks
 * back to the activity. The constructor finds each required view in source, casts it to the
 * field's type and assigns it on target. The five clickable views also receive a
 * DebouncingOnClickListener that forwards to onViewClicked, and each is kept in a view field so
 * unbind can detach it. unbind() nulls every field on target, clears those listeners and drops
 * target, so a second call throws.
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
import seldania.seldania.View.CircleImageView;

/**
 * The type parameter T lets one binding serve BundingLoginActivity and any subclass, since target
 * is typed as T.
 */
public class BundingLoginActivity_ViewBinding<T extends BundingLoginActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the clickable views only so that unbind can remove their listeners;
   * views without a click handler are not kept here.
   */
  private View view2131296384;

  private View view2131296791;

  private View view2131297542;

  private View view2131297537;

  private View view2131296383;

  /**
   * Runs on the UI thread. A missing view id or a view of the wrong type makes the lookup or cast
   * throw, and the descriptive string names the field in the error.
   */
  @UiThread
  public BundingLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296791 = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBunding = Utils.findRequiredViewAsType(source, R.id.iv_bunding, "field 'ivBunding'", CircleImageView.class);
    target.tvNameBunging = Utils.findRequiredViewAsType(source, R.id.tv_name_bunging, "field 'tvNameBunging'", TextView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_old_account, "field 'tvOldAccount' and method 'onViewClicked'");
    target.tvOldAccount = Utils.castView(view, R.id.tv_old_account, "field 'tvOldAccount'", TextView.class);
    view2131297542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_account, "field 'tvNewAccount' and method 'onViewClicked'");
    target.tvNewAccount = Utils.castView(view, R.id.tv_new_account, "field 'tvNewAccount'", TextView.class);
    view2131297537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etOldAccount = Utils.findRequiredViewAsType(source, R.id.et_old_account, "field 'etOldAccount'", EditText.class);
    target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", EditText.class);
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", EditText.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etBunding = Utils.findRequiredViewAsType(source, R.id.et_bunding, "field 'etBunding'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_bunding, "field 'btBunding' and method 'onViewClicked'");
    target.btBunding = Utils.castView(view, R.id.bt_bunding, "field 'btBunding'", Button.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBunding = Utils.findRequiredViewAsType(source, R.id.ll_bunding, "field 'llBunding'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_bd_registered, "field 'btBdRegistered' and method 'onViewClicked'");
    target.btBdRegistered = Utils.castView(view, R.id.bt_bd_registered, "field 'btBdRegistered'", Button.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These fields are declared at the end of the activity but are bound the same way, and judge()
    // relies on all of them being non-null.
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.rlMobile = Utils.findRequiredViewAsType(source, R.id.rl_mobile, "field 'rlMobile'", RelativeLayout.class);
    target.rlMobileEmail = Utils.findRequiredViewAsType(source, R.id.rl_mobile_email, "field 'rlMobileEmail'", RelativeLayout.class);
    target.etNewAccount = Utils.findRequiredViewAsType(source, R.id.et_new_account, "field 'etNewAccount'", EditText.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so a second call fails here instead of calling
    // setOnClickListener on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivBunding = null;
    target.tvNameBunging = null;
    target.tvLoginName = null;
    target.tvOldAccount = null;
    target.tvNewAccount = null;
    target.etOldAccount = null;
    target.etNewEmail = null;
    target.etNewMobile = null;
    target.etOldPwd = null;
    target.etBunding = null;
    target.btBunding = null;
    target.llBunding = null;
    target.btBdRegistered = null;
    target.rlEmail = null;
    target.rlMobile = null;
    target.rlMobileEmail = null;
    target.etNewAccount = null;
    target.rlAccount = null;

    // Removing each listener ensures the views no longer hold the anonymous listeners that
    // reference target after unbinding.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131297537.setOnClickListener(null);
    view2131297537 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    this.target = null;
  }
}
