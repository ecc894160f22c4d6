/*
 * Binds the purchase screen's views into a BuyNowActivity and routes seven clickable views to its
 * single onViewClicked method. Views that need a click handler are looked up with
 * findRequiredView, cast into a field where one exists, and kept in a private field so unbind can
 * detach the listener later. The other views are looked up and type-checked in one
 * findRequiredViewAsType call. unbind first nulls every target field, then removes each stored
 * listener and clears its reference, and finally drops the target. A second call throws.
 */
package seldania.seldania.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.CircleImageView;

public class BuyNowActivity_ViewBinding<T extends BuyNowActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these private fields holds one view that got a click listener here. They are kept only
   * so unbind can call setOnClickListener(null) on the same objects.
   */
  private View view2131296791;

  private View view2131296342;

  private View view2131296341;

  private View view2131297679;

  private View view2131297678;

  private View view2131296385;

  private View view2131297206;

  @UiThread
  public BuyNowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, then castView checks its type,
    // so a wrong widget type fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296791 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick forwards the
    // clicked view to onViewClicked, which must tell the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    // The Alipay select icon and its enclosing layout both forward to onViewClicked, so a tap on
    // either one reaches the same handler with a different view.
    view = Utils.findRequiredView(source, R.id.alipay_select, "field 'alipaySelect' and method 'onViewClicked'");
    target.alipaySelect = Utils.castView(view, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'onViewClicked'");
    target.alipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WeChat Pay select icon and its layout get the same pair of listeners as the Alipay views
    // above.
    view = Utils.findRequiredView(source, R.id.wxpay_select, "field 'wxpaySelect' and method 'onViewClicked'");
    target.wxpaySelect = Utils.castView(view, R.id.wxpay_select, "field 'wxpaySelect'", ImageView.class);
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_layout, "field 'wxpayLayout' and method 'onViewClicked'");
    target.wxpayLayout = Utils.castView(view, R.id.wxpay_layout, "field 'wxpayLayout'", RelativeLayout.class);
    view2131297678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    // The buy button forwards to the same onViewClicked as the payment options.
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the views only need a typed reference and get no listener.
    target.ivPayAssociator = Utils.findRequiredViewAsType(source, R.id.iv_pay_associator, "field 'ivPayAssociator'", CircleImageView.class);
    target.tvPayAssociator = Utils.findRequiredViewAsType(source, R.id.tv_pay_associator, "field 'tvPayAssociator'", TextView.class);
    target.tvStatesVip = Utils.findRequiredViewAsType(source, R.id.tv_states_vip, "field 'tvStatesVip'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvTestLecturer = Utils.findRequiredViewAsType(source, R.id.tv_test_lecturer, "field 'tvTestLecturer'", TextView.class);
    target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.playTestNum = Utils.findRequiredViewAsType(source, R.id.play_test_num, "field 'playTestNum'", TextView.class);
    target.llTestZong = Utils.findRequiredViewAsType(source, R.id.ll_test_zong, "field 'llTestZong'", LinearLayout.class);
    target.tvMonewyVip = Utils.findRequiredViewAsType(source, R.id.tv_monewy_vip, "field 'tvMonewyVip'", TextView.class);
    target.tvDateVip = Utils.findRequiredViewAsType(source, R.id.tv_date_vip, "field 'tvDateVip'", TextView.class);
    target.llAssociator = Utils.findRequiredViewAsType(source, R.id.ll_associator, "field 'llAssociator'", LinearLayout.class);
    target.llCourseZong = Utils.findRequiredViewAsType(source, R.id.ll_course_zong, "field 'llCourseZong'", LinearLayout.class);
    target.etAccountPay = Utils.findRequiredViewAsType(source, R.id.et_account_pay, "field 'etAccountPay'", EditText.class);
    target.llAcountPay = Utils.findRequiredViewAsType(source, R.id.ll_acount_pay, "field 'llAcountPay'", LinearLayout.class);
    target.tvCoupomNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupom_number, "field 'tvCoupomNumber'", TextView.class);
    target.tvYwCoupon = Utils.findRequiredViewAsType(source, R.id.tv_yw_coupon, "field 'tvYwCoupon'", TextView.class);
    // rl_favorable is bound only for its click: no field of the target receives it, so the stored
    // reference exists only for unbind.
    view = Utils.findRequiredView(source, R.id.rl_favorable, "method 'onViewClicked'");
    view2131297206 = view;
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
    // Reading target once and then clearing it at the end makes unbind a one-time operation. A
    // repeat call finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields keeps the activity from using views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.alipaySelect = null;
    target.alipayLayout = null;
    target.wxpaySelect = null;
    target.wxpayLayout = null;
    target.tvAccount = null;
    target.tvActual = null;
    target.btBuy = null;
    target.ivPayAssociator = null;
    target.tvPayAssociator = null;
    target.tvStatesVip = null;
    target.tvVipTime = null;
    target.tvTestLecturer = null;
    target.testName = null;
    target.playTestNum = null;
    target.llTestZong = null;
    target.tvMonewyVip = null;
    target.tvDateVip = null;
    target.llAssociator = null;
    target.llCourseZong = null;
    target.etAccountPay = null;
    target.llAcountPay = null;
    target.tvCoupomNumber = null;
    target.tvYwCoupon = null;

    // Removing each listener breaks the link from the views back to the target, so the views no
    // longer call onViewClicked on a torn-down activity.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    view2131297678.setOnClickListener(null);
    view2131297678 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131297206.setOnClickListener(null);
    view2131297206 = null;

    this.target = null;
  }
}
