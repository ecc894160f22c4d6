/*
 * Binds the views of a CourseDetailsActivity layout into the activity's fields and sends clicks on
 * five views to its one onViewClicked handler. The constructor looks up each id under the given
 * source view, casts it to the widget type the field expects and stores it on the target. For the
 * five clickable views it also keeps the uncast View in a private field, so the listener can be
 * removed later. unbind() undoes all of this: it nulls every target field, detaches the five
 * listeners and clears target, so a binding can be unbound only once.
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
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.Course96k.SampleControlVideo;
import seldania.seldania.R;
import seldania.seldania.View.MyViewPage;

/**
 * T lets a subclass of CourseDetailsActivity reuse this binding; the activity's fields are
 * assigned directly, so they must not be private.
 */
public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
  /**
   * The bound activity; set to null at the end of unbind(), which is how a second unbind() call is
   * detected.
   */
  protected T target;

  /**
   * This and the next four View fields hold the views that got click listeners, so unbind() can
   * reach them without looking them up again.
   */
  private View btCourseBuyView;

  private View ivBack1View;

  private View start2View;

  private View imgRotateView;

  private View ibInformationView;

  /**
   * Every lookup throws when its id is absent from source or the view has another type, so the
   * inflated layout must contain all these ids. The quoted description string only appears in that
   * error message.
   */
  @UiThread
  public CourseDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each click-bound view, which needs its uncast View kept as well
    // as its typed field.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseSourPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_sour_price, "field 'tvCourseSourPrice'", TextView.class);
    // The lookup and the cast are split so the same View can be stored in btCourseBuyView and
    // given a listener. The combined lookup used for the other fields returns only the typed
    // field.
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    btCourseBuyView = view;
    // Clicks on all five bound views go to the same onViewClicked(View), so the activity has to
    // tell them apart by the clicked view, for example by its id. The debouncing listener drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBargaining = Utils.findRequiredViewAsType(source, R.id.ll_bargaining, "field 'llBargaining'", LinearLayout.class);
    target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    // The field name follows the layout id tv_course_111 as it stands; renaming either side means
    // editing this line too.
    target.tvCourse111 = Utils.findRequiredViewAsType(source, R.id.tv_course_111, "field 'tvCourse111'", TextView.class);
    target.scrollviewCourse = Utils.findRequiredViewAsType(source, R.id.scrollview_course, "field 'scrollviewCourse'", ScrollView.class);
    target.rlBottomCourse = Utils.findRequiredViewAsType(source, R.id.rl_bottom_course, "field 'rlBottomCourse'", RelativeLayout.class);
    // Field name and id differ here (rlCourseComment1 versus rl_course_comment), so a search by
    // field name will not find the id.
    target.rlCourseComment1 = Utils.findRequiredViewAsType(source, R.id.rl_course_comment, "field 'rlCourseComment1'", RelativeLayout.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.btComments = Utils.findRequiredViewAsType(source, R.id.bt_comments, "field 'btComments'", Button.class);
    // The player widget is the app's own SampleControlVideo type, so the view at detail_player
    // must be that class or a subclass, or the cast check throws.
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
    // start2 and img_rotate below are wired the same way as the buy button: typed field, kept View
    // and a debounced click forwarding to onViewClicked.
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
    // ib_information is bound for its click only; the target has no field for it, so
    // ibInformationView is the only reference to it.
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
   * Calling this a second time throws IllegalStateException, because target is cleared at the end.
   * Subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and all the field clears work on one reference before the
    // field itself is cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each field assigned in the constructor is nulled, so the activity stops holding views after
    // unbinding.
    target.ivBack = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.tvTitle = null;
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
    target.tvCoursePrice = null;
    target.tvCourseSourPrice = null;
    target.btCourseBuy = null;
    target.llBargaining = null;
    target.tvFloorPrice = null;
    target.tvOriginalPrice = null;
    target.tvCourse111 = null;
    target.scrollviewCourse = null;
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

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target. Nulling the field then drops the view from this binding.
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

    // Marks the binding as cleared; any later unbind() fails on the check above.
    this.target = null;
  }
}
