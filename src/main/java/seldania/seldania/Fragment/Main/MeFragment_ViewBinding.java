/*
 * Connects MeFragment to its layout through ButterKnife. The constructor looks up 19 views into
 * the fragment's fields and attaches click listeners to 17 views, all of which call the single
 * target.onViewClicked with the clicked view. Eleven views get both a field and a listener, eight
 * get only a field, and six get only a listener. unbind reverses this: it nulls the 19 fields,
 * detaches all 17 listeners and drops target, after which a second unbind throws. onViewClicked
 * must tell taps apart by the view it receives.
 */
package seldania.seldania.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null also marks the binding as
   * already released.
   */
  protected T target;

  /**
   * These 17 view fields keep the views that got click listeners, so unbind can detach the
   * listeners even where the fragment holds no field for that view.
   */
  private View viewRlMeMessage;

  private View viewRlMeCollection;

  private View viewIvHead;

  private View viewRlMeAccount;

  private View viewTvMeName;

  private View viewRlMePersonalSet;

  private View viewRlMeSystemSet;

  private View viewRlMeLive;

  private View viewRlMeCourse;

  /**
   * Backs rl_me_downble, which has a listener but no fragment field, so this is the only reference
   * to that view kept here.
   */
  private View viewRlMeDownble;

  private View viewRlMeOrder;

  private View viewBtLogin;

  private View viewIvNews;

  private View viewRlMeVip;

  private View viewRlMeDistribution;

  private View viewRlMeCoupons;

  private View viewRlMeCard;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that names this description if iv_news is
    // absent from source, and castView throws if the view is not an ImageView. Either failure
    // stops binding before any later view is set.
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    viewIvNews = view;
    // DebouncingOnClickListener is ButterKnife's listener that ignores rapid repeat taps. A tap
    // that gets through reaches doClick, which forwards the view, so onViewClicked sees p0 with
    // the id iv_news here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCenter is a field only; no listener is set on it.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    // The head image and the name text both route to onViewClicked, so a tap on either one arrives
    // with its own id, iv_head or tv_me_name.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_name, "field 'tvMeName' and method 'onViewClicked'");
    target.tvMeName = Utils.castView(view, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    viewTvMeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are fields only and get no click handling here.
    target.tvMePersonalCenter = Utils.findRequiredViewAsType(source, R.id.tv_me_personal_center, "field 'tvMePersonalCenter'", TextView.class);
    target.tvLever1 = Utils.findRequiredViewAsType(source, R.id.tv_lever_1, "field 'tvLever1'", TextView.class);
    target.ivMeDownload = Utils.findRequiredViewAsType(source, R.id.iv_me_download, "field 'ivMeDownload'", ImageView.class);
    // rl_me_live through rl_me_card are RelativeLayout rows that each get both a field and a
    // listener. A missing id stops binding at that row.
    view = Utils.findRequiredView(source, R.id.rl_me_live, "field 'rlMeLive' and method 'onViewClicked'");
    target.rlMeLive = Utils.castView(view, R.id.rl_me_live, "field 'rlMeLive'", RelativeLayout.class);
    viewRlMeLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_course, "field 'rlMeCourse' and method 'onViewClicked'");
    target.rlMeCourse = Utils.castView(view, R.id.rl_me_course, "field 'rlMeCourse'", RelativeLayout.class);
    viewRlMeCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_order, "field 'rlMeOrder' and method 'onViewClicked'");
    target.rlMeOrder = Utils.castView(view, R.id.rl_me_order, "field 'rlMeOrder'", RelativeLayout.class);
    viewRlMeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_distribution, "field 'rlMeDistribution' and method 'onViewClicked'");
    target.rlMeDistribution = Utils.castView(view, R.id.rl_me_distribution, "field 'rlMeDistribution'", RelativeLayout.class);
    viewRlMeDistribution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_vip, "field 'rlMeVip' and method 'onViewClicked'");
    target.rlMeVip = Utils.castView(view, R.id.rl_me_vip, "field 'rlMeVip'", RelativeLayout.class);
    viewRlMeVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_coupons, "field 'rlMeCoupons' and method 'onViewClicked'");
    target.rlMeCoupons = Utils.castView(view, R.id.rl_me_coupons, "field 'rlMeCoupons'", RelativeLayout.class);
    viewRlMeCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_card, "field 'rlMeCard' and method 'onViewClicked'");
    target.rlMeCard = Utils.castView(view, R.id.rl_me_card, "field 'rlMeCard'", RelativeLayout.class);
    viewRlMeCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The prompt views and titleBar are fields only and get no listeners.
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.ivPromptMessage = Utils.findRequiredViewAsType(source, R.id.iv_prompt_message, "field 'ivPromptMessage'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    // From here on the description names only the method. These six rows get a listener but no
    // field in MeFragment, so each view is held only in this binding.
    view = Utils.findRequiredView(source, R.id.rl_me_message, "method 'onViewClicked'");
    viewRlMeMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_collection, "method 'onViewClicked'");
    viewRlMeCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_account, "method 'onViewClicked'");
    viewRlMeAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_personal_set, "method 'onViewClicked'");
    viewRlMePersonalSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_system_set, "method 'onViewClicked'");
    viewRlMeSystemSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_me_downble is the last listener bound. If any earlier lookup threw, none of the later
    // listeners exist.
    view = Utils.findRequiredView(source, R.id.rl_me_downble, "method 'onViewClicked'");
    viewRlMeDownble = view;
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
    // A null target means unbind already ran, so a second call throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all 19 fields the constructor set, so MeFragment no longer holds these views after
    // unbinding.
    target.ivNews = null;
    target.tvCenter = null;
    target.ivHead = null;
    target.tvMeName = null;
    target.btLogin = null;
    target.tvMePersonalCenter = null;
    target.tvLever1 = null;
    target.ivMeDownload = null;
    target.rlMeLive = null;
    target.rlMeCourse = null;
    target.rlMeOrder = null;
    target.rlMeDistribution = null;
    target.rlMeVip = null;
    target.rlMeCoupons = null;
    target.rlMeCard = null;
    target.ivPrompt = null;
    target.tvPrompt = null;
    target.ivPromptMessage = null;
    target.titleBar = null;

    // Each stored view loses its listener before its reference is dropped; otherwise the view
    // would keep an anonymous listener that still points at the fragment.
    viewRlMeMessage.setOnClickListener(null);
    viewRlMeMessage = null;
    viewRlMeCollection.setOnClickListener(null);
    viewRlMeCollection = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewRlMeAccount.setOnClickListener(null);
    viewRlMeAccount = null;
    viewTvMeName.setOnClickListener(null);
    viewTvMeName = null;
    viewRlMePersonalSet.setOnClickListener(null);
    viewRlMePersonalSet = null;
    viewRlMeSystemSet.setOnClickListener(null);
    viewRlMeSystemSet = null;
    viewRlMeLive.setOnClickListener(null);
    viewRlMeLive = null;
    viewRlMeCourse.setOnClickListener(null);
    viewRlMeCourse = null;
    viewRlMeDownble.setOnClickListener(null);
    viewRlMeDownble = null;
    viewRlMeOrder.setOnClickListener(null);
    viewRlMeOrder = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewIvNews.setOnClickListener(null);
    viewIvNews = null;
    viewRlMeVip.setOnClickListener(null);
    viewRlMeVip = null;
    viewRlMeDistribution.setOnClickListener(null);
    viewRlMeDistribution = null;
    viewRlMeCoupons.setOnClickListener(null);
    viewRlMeCoupons = null;
    viewRlMeCard.setOnClickListener(null);
    viewRlMeCard = null;

    // Cleared last, so it also marks the binding as released for the check at the top.
    this.target = null;
  }
}
