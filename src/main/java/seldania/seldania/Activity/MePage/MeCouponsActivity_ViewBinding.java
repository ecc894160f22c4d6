/*
 * Binds the coupons screen's views to the activity's fields by looking up each id in the source
 * view and casting it to its widget type. Four clickable views, the back icon and three coupon tab
 * rows, are wired to the activity's single onViewClicked(View) handler through debouncing
 * listeners. The constructor must run once after the layout exists. unbind clears every bound
 * field, detaches the four listeners and nulls the target, so a second unbind throws.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class MeCouponsActivity_ViewBinding<T extends MeCouponsActivity> implements Unbinder {
    protected T target;

    /**
     * Views that carry click listeners, kept here so unbind can still detach them after the
     * matching target fields have been nulled.
     */
    private View ivBackView;
    private View rlCouponsCanuseView;
    private View rlCouponsRecordView;
    private View rlCouponsUsingView;

    @UiThread
    public MeCouponsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception if the id is absent from the layout; the
        // description string names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // A debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread post, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so the one handler can tell the four sources apart by
                // id.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.textcanuse = Utils.findRequiredViewAsType(source, R.id.textcanuse, "field 'textcanuse'", TextView.class);
        target.canUseOne = Utils.findRequiredViewAsType(source, R.id.can_use_one, "field 'canUseOne'", TextView.class);
        target.canUseTwo = Utils.findRequiredViewAsType(source, R.id.can_use_two, "field 'canUseTwo'", TextView.class);
        target.canUseThree = Utils.findRequiredViewAsType(source, R.id.can_use_three, "field 'canUseThree'", TextView.class);
        // Bound as a plain View with no cast, so any widget type at this id is accepted.
        target.viewCanUse = Utils.findRequiredView(source, R.id.view_can_use, "field 'viewCanUse'");
        // Same lookup-cast-listener pattern as the back icon: the row is both a bound field and a
        // click source.
        view = Utils.findRequiredView(source, R.id.rl_coupons_canuse, "field 'rlCouponsCanuse' and method 'onViewClicked'");
        target.rlCouponsCanuse = Utils.castView(view, R.id.rl_coupons_canuse, "field 'rlCouponsCanuse'", RelativeLayout.class);
        rlCouponsCanuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textorecord = Utils.findRequiredViewAsType(source, R.id.textorecord, "field 'textorecord'", TextView.class);
        target.recordOne = Utils.findRequiredViewAsType(source, R.id.record_one, "field 'recordOne'", TextView.class);
        target.recordTwo = Utils.findRequiredViewAsType(source, R.id.record_two, "field 'recordTwo'", TextView.class);
        target.recordThree = Utils.findRequiredViewAsType(source, R.id.record_three, "field 'recordThree'", TextView.class);
        target.viewRecord = Utils.findRequiredView(source, R.id.view_record, "field 'viewRecord'");
        view = Utils.findRequiredView(source, R.id.rl_coupons_record, "field 'rlCouponsRecord' and method 'onViewClicked'");
        target.rlCouponsRecord = Utils.castView(view, R.id.rl_coupons_record, "field 'rlCouponsRecord'", RelativeLayout.class);
        rlCouponsRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three rows (can use, record, overdue) each follow the same layout: label text, three
        // texts, a separator view, then the clickable row.
        target.textoverdue = Utils.findRequiredViewAsType(source, R.id.textoverdue, "field 'textoverdue'", TextView.class);
        target.overdueOne = Utils.findRequiredViewAsType(source, R.id.overdue_one, "field 'overdueOne'", TextView.class);
        target.overdueTwo = Utils.findRequiredViewAsType(source, R.id.overdue_two, "field 'overdueTwo'", TextView.class);
        target.overdueThree = Utils.findRequiredViewAsType(source, R.id.overdue_three, "field 'overdueThree'", TextView.class);
        target.viewOverdue = Utils.findRequiredView(source, R.id.view_overdue, "field 'viewOverdue'");
        view = Utils.findRequiredView(source, R.id.rl_coupons_using, "field 'rlCouponsUsing' and method 'onViewClicked'");
        target.rlCouponsUsing = Utils.castView(view, R.id.rl_coupons_using, "field 'rlCouponsUsing'", RelativeLayout.class);
        rlCouponsUsingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCouponsAll = Utils.findRequiredViewAsType(source, R.id.ll_coupons_all, "field 'llCouponsAll'", LinearLayout.class);
        target.flCoupons = Utils.findRequiredViewAsType(source, R.id.fl_coupons, "field 'flCoupons'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads into a local first so the null check and the clearing below act on one reference;
        // a second call finds null and throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.textcanuse = null;
        target.canUseOne = null;
        target.canUseTwo = null;
        target.canUseThree = null;
        target.viewCanUse = null;
        target.rlCouponsCanuse = null;
        target.textorecord = null;
        target.recordOne = null;
        target.recordTwo = null;
        target.recordThree = null;
        target.viewRecord = null;
        target.rlCouponsRecord = null;
        target.textoverdue = null;
        target.overdueOne = null;
        target.overdueTwo = null;
        target.overdueThree = null;
        target.viewOverdue = null;
        target.rlCouponsUsing = null;
        target.llCouponsAll = null;
        target.flCoupons = null;

        // Listeners are detached through the private fields, because the target's fields for these
        // views were already set to null above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlCouponsCanuseView.setOnClickListener(null);
        rlCouponsCanuseView = null;
        rlCouponsRecordView.setOnClickListener(null);
        rlCouponsRecordView = null;
        rlCouponsUsingView.setOnClickListener(null);
        rlCouponsUsingView = null;

        // Clearing the target is what makes any later unbind call throw.
        this.target = null;
    }
}
