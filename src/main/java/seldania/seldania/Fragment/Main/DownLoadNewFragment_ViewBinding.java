/*
 * Fills DownLoadNewFragment's four bound view fields from the layout and clears them again on
 * unbind. A view that is missing from the layout or has another type makes the constructor throw,
 * and a second unbind throws because target is already null.
 */
package seldania.seldania.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import seldania.seldania.R;

public class DownLoadNewFragment_ViewBinding<T extends DownLoadNewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DownLoadNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvTitle'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target once, so the null check and the clearing below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Clearing target marks the binding as used up; the next unbind call fails at the check above.
    this.target = null;
  }
}
