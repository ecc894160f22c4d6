/*
 * Connects DownloadCourseActivity's annotated fields and its click handler to the views of the
 * inflated layout, and undoes the connection on unbind. The constructor looks up each view by id
 * and fails if a required view is missing or has the wrong type. It sends clicks on the back arrow
 * and on the right header text to onViewClicked. unbind clears the fields and listeners and may
 * run only once.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class DownloadCourseActivity_ViewBinding<T extends DownloadCourseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewIvBack;

  private View viewTvRight;

  @UiThread
  public DownloadCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.elvDownload = Utils.findRequiredViewAsType(source, R.id.elv_download, "field 'elvDownload'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.elvDownload = null;

    // Removing the listeners drops their references to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
