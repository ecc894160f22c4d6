/*
 * Wires the views of the login layout into a LoginPageActivity. The constructor looks up each id
 * in the given root view, casts it to the field's type and stores it on the target. For each of
 * the seven clickable ids it also installs a debounced listener that forwards to onViewClicked.
 * unbind() reverses this by clearing the fields and detaching the listeners, and it may run only
 * once per binding.
 */
package seldania.seldania.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import seldania.seldania.R;

/**
 * T accepts LoginPageActivity or any subclass of it as the target.
 */
public class LoginPageActivity_ViewBinding<T extends LoginPageActivity> implements Unbinder {

    protected T target;

    /**
     * Keeps each clickable view so unbind can still detach its listener after the target's field
     * has been cleared.
     */
    private View viewIvBack;
    private View viewLlForgetPwd;
    private View viewBtLogin;
    private View viewTvRegistered;
    private View viewLlWeibo;
    private View viewLlWeixin;
    private View viewLlQq;

    @UiThread
    public LoginPageActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws with the given description if the id is absent, and castView
        // then checks the type, so a layout change to another widget class fails here at bind time
        // rather than later.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it
        // has handled, so a fast double tap starts one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in a single call.
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_forget_pwd, "field 'LlForgetPwd' and method 'onViewClicked'");
        target.LlForgetPwd = Utils.castView(view, R.id.ll_forget_pwd, "field 'LlForgetPwd'", RelativeLayout.class);
        viewLlForgetPwd = view;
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
        view = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onViewClicked'");
        target.tvRegistered = Utils.castView(view, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
        viewTvRegistered = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weibo, "field 'llWeibo' and method 'onViewClicked'");
        target.llWeibo = Utils.castView(view, R.id.ll_weibo, "field 'llWeibo'", LinearLayout.class);
        viewLlWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
        target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
        viewLlWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
        target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
        viewLlQq = view;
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
        // A second unbind is rejected with IllegalStateException, because target is nulled at the
        // end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target's fields are cleared first, so the activity keeps no view references; then
        // the listeners are removed from the kept views.
        target.ivBack = null;
        target.tvCenter = null;
        target.ivHead = null;
        target.etUser = null;
        target.etPwd = null;
        target.LlForgetPwd = null;
        target.btLogin = null;
        target.tvRegistered = null;
        target.llWeibo = null;
        target.llWeixin = null;
        target.llQq = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlForgetPwd.setOnClickListener(null);
        viewLlForgetPwd = null;
        viewBtLogin.setOnClickListener(null);
        viewBtLogin = null;
        viewTvRegistered.setOnClickListener(null);
        viewTvRegistered = null;
        viewLlWeibo.setOnClickListener(null);
        viewLlWeibo = null;
        viewLlWeixin.setOnClickListener(null);
        viewLlWeixin = null;
        viewLlQq.setOnClickListener(null);
        viewLlQq = null;

        this.target = null;
    }
}
