/*
 * Connects DuesActivity's annotated fields and its click handler to views in the inflated layout.
 * The constructor looks up each id in source, casts the view and stores it in the target's field.
 * For the back, edit and select-all views it also attaches a listener that forwards to
 * onViewClicked. unbind reverses this once: it nulls the target's fields, detaches the three
 * listeners and forgets the target, so a second call throws.
 */
package seldania.seldania.Activity.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class DuesActivity_ViewBinding<T extends DuesActivity> implements Unbinder {
  protected T target;

  /**
   * The three View fields keep the clickable views so that unbind can detach their listeners after
   * the target's fields are cleared.
   */
  private View view2131296791;

  private View view2131297470;

  private View view2131297434;

  @UiThread
  public DuesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup fails here with the quoted description,
    // rather than leaving a field null to fail later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296791 = view;
    // DebouncingOnClickListener drops a click that comes right after another one. It passes the
    // clicked view to onViewClicked, whose switch reads its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    view2131297470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_all, "field 'tv_check_all' and method 'onViewClicked'");
    target.tv_check_all = Utils.castView(view, R.id.tv_check_all, "field 'tv_check_all'", TextView.class);
    view2131297434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at the end, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvCenter = null;
    target.tv_edit = null;
    target.tv_check_all = null;
    target.tlTitle = null;
    target.vpContent = null;

    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131297470.setOnClickListener(null);
    view2131297470 = null;
    view2131297434.setOnClickListener(null);
    view2131297434 = null;

    this.target = null;
  }
}
