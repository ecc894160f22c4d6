/*
 * Binds the four chat-row views of a LiveViewHolder by resource id and clears them again. The
 * constructor fills the holder's fields from a row view, and unbind() nulls them and drops the
 * holder, so each binding can be cleared only once.
 */
package seldania.seldania.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.CircleImageView;

public class LiveMessageAdapter$LiveViewHolder_ViewBinding<T extends LiveMessageAdapter.LiveViewHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public LiveMessageAdapter$LiveViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view has a different type.
    target.ivChat = Utils.findRequiredViewAsType(view, R.id.iv_chat, "field 'ivChat'", CircleImageView.class);
    target.tvChatName = Utils.findRequiredViewAsType(view, R.id.tv_chat_name, "field 'tvChatName'", TextView.class);
    target.tvChatTime = Utils.findRequiredViewAsType(view, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
    target.tvChatContent = Utils.findRequiredViewAsType(view, R.id.tv_chat_content, "field 'tvChatContent'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // A second unbind finds target already null and throws instead of clearing again.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.ivChat = null;
    target.tvChatName = null;
    target.tvChatTime = null;
    target.tvChatContent = null;
    this.target = null;
  }
}
