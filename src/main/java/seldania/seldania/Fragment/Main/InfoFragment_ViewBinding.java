/*
 * Binds the views of an InfoFragment layout to the fragment's fields and routes clicks on two of
 * them to the fragment. The constructor looks up each view by id under the given source view,
 * assigns it to the target and attaches debounced click listeners. unbind() reverses this by
 * nulling the fields and removing the listeners, and may run only once per binding instance.
 */
package seldania.seldania.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import seldania.seldania.R;

public class InfoFragment_ViewBinding<T extends InfoFragment> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind() can detach the click listener; the target's own field is nulled
     * separately.
     */
    private View ivMainSrarchView;
    private View ivNewsView;
    @UiThread
    public InfoFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // A missing id makes the lookup throw, and the quoted description names the field and
        // method in that error.
        View view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
        target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", LinearLayout.class);
        ivMainSrarchView = view;
        // ButterKnife's debouncing drops extra clicks that arrive before the first one has been
        // handled, across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
        target.ivNews = Utils.castView(view1, R.id.iv_news, "field 'ivNews'", ImageView.class);
        ivNewsView = view1;
        // Both views call the same handler, so the target must tell them apart by the passed view.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are only bound to fields and get no listeners.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        target.bgImage = Utils.findRequiredViewAsType(source, R.id.home_bg_image, "field 'bgImage'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() fails here because the target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivMainSrarch = null;
        target.ivNews = null;
        target.ivLogo = null;
        target.banner = null;
        target.rvContent = null;
        target.refreshView = null;
        target.tvPrompt = null;
        target.bgImage = null;
        target.titleView = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the fragment reachable.
        ivMainSrarchView.setOnClickListener(null);
        ivMainSrarchView = null;
        ivNewsView.setOnClickListener(null);
        ivNewsView = null;

        this.target = null;
    }
}
