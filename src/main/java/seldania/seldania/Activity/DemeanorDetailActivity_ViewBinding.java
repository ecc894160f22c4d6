/*
 * Binds the views of a DemeanorDetailActivity layout to the activity's fields and sends clicks on
 * five views to its one onViewClicked handler. The constructor finds each id under source, casts
 * it to its widget type and assigns it to the target. For the clickable views it also keeps the
 * uncast View so the listener can be removed. unbind() nulls the same fields, detaches those
 * listeners and clears target, so it works only once per binding. Compared with
 * CourseDetailsActivity it binds tv_center and tv_praise and has no price, bargaining or
 * scroll-view fields.
 */
package seldania.seldania.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.Course96k.SampleControlVideo;
import seldania.seldania.R;
import seldania.seldania.View.MyViewPage;

/**
 * T may be DemeanorDetailActivity or a subclass; the target's fields are written directly, so they
 * need non-private access.
 */
public class DemeanorDetailActivity_ViewBinding<T extends DemeanorDetailActivity> implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null and uses that to reject a repeat call.
   */
  protected T target;

  /**
   * These five View fields hold only the views given click listeners, so unbind() can remove those
   * listeners.
   */
  private View btCourseBuyView;

  private View ivBack1View;

  private View start2View;

  private View imgRotateView;

  private View ibInformationView;

  /**
   * All lookups are required: a missing id or a view of another type throws, and the quoted text
   * names the field in that error.
   */
  @UiThread
  public DemeanorDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup and its cast, so the same object can be stored
    // and given a listener.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", MyViewPage.class);
    target.courseTablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'courseTablayout'", TabLayout.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.layerImage = Utils.findRequiredViewAsType(source, R.id.layerImage, "field 'layerImage'", ImageView.class);
    target.playVideostart = Utils.findRequiredViewAsType(source, R.id.playVideostart, "field 'playVideostart'", ImageView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseData = Utils.findRequiredViewAsType(source, R.id.tv_course_data, "field 'tvCourseData'", TextView.class);
    target.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
    // The field is named tv_praise, not camel case like the rest; that exact name must exist on
    // the activity.
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    // The buy button is bound both as a typed field and as a click source, so it uses a separate
    // lookup and cast instead of the combined call.
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    btCourseBuyView = view;
    // Every click listener here calls the same onViewClicked with the tapped view, so the
    // activity's handler has to branch on which view it got.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomCourse = Utils.findRequiredViewAsType(source, R.id.rl_bottom_course, "field 'rlBottomCourse'", RelativeLayout.class);
    // The field rlCourseComment1 is bound to the id rl_course_comment; the names differ, so
    // renaming one does not rename the other.
    target.rlCourseComment1 = Utils.findRequiredViewAsType(source, R.id.rl_course_comment, "field 'rlCourseComment1'", RelativeLayout.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.btComments = Utils.findRequiredViewAsType(source, R.id.bt_comments, "field 'btComments'", Button.class);
    // detail_player must inflate as SampleControlVideo or a subclass, or the type check throws.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", SampleControlVideo.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.ttTitle = Utils.findRequiredViewAsType(source, R.id.tt_title, "field 'ttTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_1, "field 'ivBack1' and method 'onViewClicked'");
    target.ivBack1 = Utils.castView(view, R.id.iv_back_1, "field 'ivBack1'", ImageView.class);
    ivBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.start2, "field 'start2' and method 'onViewClicked'");
    target.start2 = Utils.castView(view, R.id.start2, "field 'start2'", ImageView.class);
    start2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ttPauseTime = Utils.findRequiredViewAsType(source, R.id.tt_pause_time, "field 'ttPauseTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.ttAllTime = Utils.findRequiredViewAsType(source, R.id.tt_all_time, "field 'ttAllTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_rotate, "field 'imgRotate' and method 'onViewClicked'");
    target.imgRotate = Utils.castView(view, R.id.img_rotate, "field 'imgRotate'", ImageView.class);
    imgRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    target.rrParent = Utils.findRequiredViewAsType(source, R.id.rr_parent, "field 'rrParent'", RelativeLayout.class);
    // ib_information has no field on the activity; it is looked up only to attach the click
    // listener, and ibInformationView is its only reference.
    view = Utils.findRequiredView(source, R.id.ib_information, "method 'onViewClicked'");
    ibInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if already unbound. Overrides must call super because of the
   * CallSuper rule.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the checks and field clears use one reference before the field is
    // reset.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears every field set in the constructor so the activity no longer holds its views after
    // unbinding.
    target.ivBack = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.tvCenter = null;
    target.viewpageFragment = null;
    target.courseTablayout = null;
    target.courseImage = null;
    target.layerImage = null;
    target.playVideostart = null;
    target.ivCollection = null;
    target.playAllLayout = null;
    target.tvCourseTitle = null;
    target.tvCourseData = null;
    target.tvPurchase = null;
    target.tv_praise = null;
    target.btCourseBuy = null;
    target.rlBottomCourse = null;
    target.rlCourseComment1 = null;
    target.etComments = null;
    target.btComments = null;
    target.detailPlayer = null;
    target.surfaceView = null;
    target.ttTitle = null;
    target.ivBack1 = null;
    target.llTitle = null;
    target.start2 = null;
    target.ttPauseTime = null;
    target.seekBar = null;
    target.ttAllTime = null;
    target.imgRotate = null;
    target.llBar = null;
    target.rrParent = null;

    // Each click view loses its listener, which captures target, and then its reference here is
    // dropped.
    btCourseBuyView.setOnClickListener(null);
    btCourseBuyView = null;
    ivBack1View.setOnClickListener(null);
    ivBack1View = null;
    start2View.setOnClickListener(null);
    start2View = null;
    imgRotateView.setOnClickListener(null);
    imgRotateView = null;
    ibInformationView.setOnClickListener(null);
    ibInformationView = null;

    // Final step: a null target is what makes a later unbind() fail.
    this.target = null;
  }
}
