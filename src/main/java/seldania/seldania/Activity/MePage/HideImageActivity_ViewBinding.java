/*
 * Binds HideImageActivity's views and clicks from its layout and releases them in unbind.
 * Twenty-one views are looked up by R.id constants and assigned to the activity's fields, and none
 * of them gets a listener here. Eighteen further views are looked up by bare numeric id only to
 * attach a debounced listener that calls target.onViewClicked. Each of those eighteen is held in a
 * private field named after its id so unbind can detach the listener, since the activity keeps no
 * reference to them. unbind may be called only once.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class HideImageActivity_ViewBinding<T extends HideImageActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to refuse a second call.
   */
  protected T target;

  /**
   * Each of these eighteen fields carries the same number that its findRequiredView call uses. The
   * field name, the lookup and the matching pair of lines in unbind must change together.
   */
  private View view2131296791;

  private View view2131297210;

  private View view2131297211;

  private View view2131297575;

  private View view2131296974;

  private View view2131296955;

  private View view2131296945;

  private View view2131296903;

  private View view2131296958;

  private View view2131296919;

  private View view2131296939;

  private View view2131296912;

  private View view2131296940;

  private View view2131296930;

  private View view2131296943;

  private View view2131296954;

  private View view2131297619;

  /**
   * The last of the click-only views. Adding one means a new field here, a lookup with a listener
   * in the constructor, and two lines in unbind.
   */
  private View view2131297205;

  @UiThread
  public HideImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Unlike in the sibling binders, ivBack is only assigned here and gets no listener from this
    // class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredViewAsType fails at once if the id is missing from the layout or the view is not
    // a RelativeLayout, and names 'rlHideImage' in the message.
    target.rlHideImage = Utils.findRequiredViewAsType(source, R.id.rl_hide_image, "field 'rlHideImage'", RelativeLayout.class);
    target.ivHideImage = Utils.findRequiredViewAsType(source, R.id.iv_hide_image, "field 'ivHideImage'", ImageView.class);
    // The field name rlHideUsre matches the rl_hide_usre id as written; renaming either side alone
    // breaks the binding.
    target.rlHideUsre = Utils.findRequiredViewAsType(source, R.id.rl_hide_usre, "field 'rlHideUsre'", RelativeLayout.class);
    target.rlHidePwd = Utils.findRequiredViewAsType(source, R.id.rl_hide_pwd, "field 'rlHidePwd'", RelativeLayout.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJobNum = Utils.findRequiredViewAsType(source, R.id.tv_job_num, "field 'tvJobNum'", TextView.class);
    // The id tv_Id_num has mixed case and must match the layout exactly, while the field is
    // tvIdNum.
    target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_Id_num, "field 'tvIdNum'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvGeneralBranch = Utils.findRequiredViewAsType(source, R.id.tv_general_branch, "field 'tvGeneralBranch'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'tvDuty'", TextView.class);
    target.tvIsadmin = Utils.findRequiredViewAsType(source, R.id.tv_isadmin, "field 'tvIsadmin'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSerialNum = Utils.findRequiredViewAsType(source, R.id.tv_serial_num, "field 'tvSerialNum'", TextView.class);
    // The last field binding; everything after this only attaches listeners.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // findRequiredView looks for a view whose id equals this number. No R.id name ties it to the
    // layout, so a layout change that alters the id makes this lookup fail with "method
    // 'onViewClicked'" when the screen opens.
    view = Utils.findRequiredView(source, 2131296791, "method 'onViewClicked'");
    view2131296791 = view;
    // All eighteen listeners forward to the same onViewClicked, which must tell them apart by the
    // id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, passed through unchanged.
        target.onViewClicked(p0);
      }
    });
    // The same pattern repeats for each remaining number: look it up, keep the reference in the
    // field of the same name, and attach the forwarding listener.
    view = Utils.findRequiredView(source, 2131297210, "method 'onViewClicked'");
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297211, "method 'onViewClicked'");
    view2131297211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297575, "method 'onViewClicked'");
    view2131297575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296974, "method 'onViewClicked'");
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296955, "method 'onViewClicked'");
    view2131296955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296945, "method 'onViewClicked'");
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296903, "method 'onViewClicked'");
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296958, "method 'onViewClicked'");
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296919, "method 'onViewClicked'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296939, "method 'onViewClicked'");
    view2131296939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296912, "method 'onViewClicked'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296940, "method 'onViewClicked'");
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296930, "method 'onViewClicked'");
    view2131296930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296943, "method 'onViewClicked'");
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296954, "method 'onViewClicked'");
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups run in order, so a missing id here throws after every earlier field and listener has
    // already been set on the activity.
    view = Utils.findRequiredView(source, 2131297619, "method 'onViewClicked'");
    view2131297619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The constructor finishes only if all eighteen lookups succeed, because any missing id throws
    // and the remaining lines do not run.
    view = Utils.findRequiredView(source, 2131297205, "method 'onViewClicked'");
    view2131297205 = view;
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
    // A repeated unbind throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, so the activity holds no views after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlHideImage = null;
    target.ivHideImage = null;
    target.rlHideUsre = null;
    target.rlHidePwd = null;
    target.tvUser = null;
    target.tvName = null;
    target.tvJobNum = null;
    target.tvIdNum = null;
    target.tvPhone = null;
    target.tvBirthday = null;
    target.tvGeneralBranch = null;
    target.tvBranch = null;
    target.tvGroup = null;
    target.tvEmail = null;
    target.tvDuty = null;
    target.tvIsadmin = null;
    target.tvMoney = null;
    target.tvSerialNum = null;
    target.tvRight = null;

    // Each listener captured target. Removing it stops the view from keeping the activity
    // reachable, and nulling the field drops this binder's own reference.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131297211.setOnClickListener(null);
    view2131297211 = null;
    view2131297575.setOnClickListener(null);
    view2131297575 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296930.setOnClickListener(null);
    view2131296930 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    view2131297619.setOnClickListener(null);
    view2131297619 = null;
    view2131297205.setOnClickListener(null);
    view2131297205 = null;

    // Cleared last, so the check at the top rejects any later unbind.
    this.target = null;
  }
}
