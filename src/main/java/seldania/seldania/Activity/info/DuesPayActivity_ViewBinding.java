/*
 * Connects DuesPayActivity's annotated fields and its click handler to the views of its layout.
 * The constructor finds each id in source and stores the cast view in the target. The back,
 * search, news, confirm and confirmation-toggle views also get a listener that forwards to
 * onViewClicked. The prompt icon, title, prompt text, list, total and hint are only assigned.
 * unbind runs once: it nulls all eleven fields, detaches the five listeners and then forgets the
 * target.
 */
package seldania.seldania.Activity.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.MyListView;

public class DuesPayActivity_ViewBinding<T extends DuesPayActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the five View fields holds one clickable view, so unbind can remove its listener even
   * after the target's fields are nulled.
   */
  private View view2131296791;

  private View view2131296832;

  private View view2131296855;

  private View view2131297439;

  private View view2131297437;

  @UiThread
  public DuesPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, fails here with the quoted description, which
    // names the field and the handler that need the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296791 = view;
    // Every listener calls the same onViewClicked, which tells the views apart by id; the
    // debouncing base class ignores a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
    target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    // The cast is to MyListView, so the layout has to declare that class under this id; a plain
    // ListView there would fail the cast.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", MyListView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131297439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_click_affirm, "field 'tv_click_affirm' and method 'onViewClicked'");
    target.tv_click_affirm = Utils.castView(view, R.id.tv_click_affirm, "field 'tv_click_affirm'", TextView.class);
    view2131297437 = view;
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
    // The first unbind sets target to null at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivMainSrarch = null;
    target.ivNews = null;
    target.ivPrompt = null;
    target.tvCenter = null;
    target.tvPrompt = null;
    target.lvContent = null;
    target.tvTotal = null;
    target.tvConfirm = null;
    target.tvHint = null;
    target.tv_click_affirm = null;

    // Each listener holds a reference to the target, so listeners are cleared before the
    // references are dropped and the views no longer point back at the activity.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131297439.setOnClickListener(null);
    view2131297439 = null;
    view2131297437.setOnClickListener(null);
    view2131297437 = null;

    this.target = null;
  }
}
