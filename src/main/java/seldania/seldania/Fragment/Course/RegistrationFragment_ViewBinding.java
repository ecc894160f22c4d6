/*
 * Attaches nine views from a course registration layout to the matching fields of a
 * RegistrationFragment, then detaches them again. The constructor looks up each view by resource
 * id under the given source view and casts it to the field's type. unbind sets every one of those
 * fields to null and drops the target reference, so it must come after construction and can
 * succeed only once.
 */
package seldania.seldania.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import seldania.seldania.R;

public class RegistrationFragment_ViewBinding<T extends RegistrationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RegistrationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an IllegalStateException if the id is absent
    // from the source or the view has another type; the quoted field name is only used in that
    // error text.
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.lvCourserComments = Utils.findRequiredViewAsType(source, R.id.lv_courser_comments, "field 'lvCourserComments'", PullableListView.class);
    target.commentsRefresh = Utils.findRequiredViewAsType(source, R.id.comments_refresh, "field 'commentsRefresh'", PullToRefreshLayout.class);
    target.btSigninCode = Utils.findRequiredViewAsType(source, R.id.bt_signin_code, "field 'btSigninCode'", Button.class);
    target.btSignupNow = Utils.findRequiredViewAsType(source, R.id.bt_signup_now, "field 'btSignupNow'", Button.class);
    target.tvSigned = Utils.findRequiredViewAsType(source, R.id.tv_Signed, "field 'tvSigned'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.time_end = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'time_end'", TextView.class);
    target.llRegistration = Utils.findRequiredViewAsType(source, R.id.ll_registration, "field 'llRegistration'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding views after its layout is gone; any of
    // its code touching these fields later sees null.
    target.qrCode = null;
    target.lvCourserComments = null;
    target.commentsRefresh = null;
    target.btSigninCode = null;
    target.btSignupNow = null;
    target.tvSigned = null;
    target.ll_time = null;
    target.time_end = null;
    target.llRegistration = null;

    this.target = null;
  }
}
