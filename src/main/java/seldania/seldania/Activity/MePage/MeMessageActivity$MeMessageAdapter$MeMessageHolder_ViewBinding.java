/*
 * Binds the six views of one message row onto a holder and later clears them. The constructor
 * looks each view up in the inflated row by id. ButterKnife.bind in the holder's constructor
 * creates this binding for the holder. unbind nulls every holder field, so the holder no longer
 * references the row's views.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class MeMessageActivity$MeMessageAdapter$MeMessageHolder_ViewBinding<T extends MeMessageActivity.MeMessageAdapter.MeMessageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeMessageActivity$MeMessageAdapter$MeMessageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not the given class;
    // the quoted text names the field in that error.
    target.tvMeTime = Utils.findRequiredViewAsType(source, R.id.tv_me_time, "field 'tvMeTime'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvMssageTitle = Utils.findRequiredViewAsType(source, R.id.tv_mssage_title, "field 'tvMssageTitle'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.rlFlag = Utils.findRequiredViewAsType(source, R.id.rl_flag, "field 'rlFlag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: the first call clears target at its end, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMeTime = null;
    target.ivNew = null;
    target.ivPrompt = null;
    target.tvMssageTitle = null;
    target.tvMessageContent = null;
    target.rlFlag = null;

    this.target = null;
  }
}
