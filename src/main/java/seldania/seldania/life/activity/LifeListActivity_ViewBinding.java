/*
 * Connects LifeListActivity to its layout. The constructor looks up four views by id, stores them
 * in the activity's fields and routes their clicks to the activity's onClick; unbind undoes all of
 * it. The source view must contain every one of the four ids, since each lookup is required.
 */
package seldania.seldania.life.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.DropDownMenu;

public class LifeListActivity_ViewBinding<T extends LifeListActivity> implements Unbinder {
    protected T target;

    private View tvRightView;
    private View tvCenterView;
    private View lifeDropDownMenuView;
    private View ivBackView;

    @UiThread
    public LifeListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is absent, naming the field and method in the message;
        // castView then checks that the view has the expected type.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        tvRightView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_center, "field 'tvCenter' and method 'onClick'");
        target.tvCenter = Utils.castView(view, R.id.tv_center, "field 'tvCenter'", TextView.class);
        tvCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.life_dropDownMenu, "field 'mLifeDropDownMenu' and method 'onClick'");
        target.mLifeDropDownMenu = Utils.castView(view, R.id.life_dropDownMenu, "field 'mLifeDropDownMenu'", DropDownMenu.class);
        lifeDropDownMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvRight = null;
        target.tvCenter = null;
        target.mLifeDropDownMenu = null;
        target.ivBack = null;

        // Listeners are removed as well as fields, because each view would otherwise keep a
        // listener that holds the activity.
        tvRightView.setOnClickListener(null);
        tvRightView = null;

        tvCenterView.setOnClickListener(null);
        tvCenterView = null;

        lifeDropDownMenuView.setOnClickListener(null);
        lifeDropDownMenuView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
