/*
 * Shows a non-cancelable, full-width dialog that asks the user to accept the service agreement and
 * privacy policy. initView inflates the layout, colors the quoted policy titles inside the body
 * text, wires clicks to onClick and sizes the window. The cancel button ends the app. Clicks on
 * the body text or the accept button are passed to the optional OnDialogListener by view id.
 * Accepting also closes the dialog.
 */
package seldania.seldania.privacyprotocol;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import seldania.seldania.R;

public class DialogProtocol implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View mRootView;
    private TextView mProtocolContendTv;
    private TextView mProtocolCancel;
    private TextView mProtocolEnter;
    private OnDialogListener dialogListener;
    /**
     * This text is both concatenated into protocolCotent and searched for there, so the two fields
     * must stay consistent.
     */
    private String protocol = "《用户协议》和《隐私政策》";
    private String protocolCotent = "请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于:为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在\"系统设置\"中查看、变更、删除个人信息并管理你的授权。你可阅读" + protocol + "了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";

    public DialogProtocol(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        mDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog);
        mRootView = mDialog.getLayoutInflater().inflate(R.layout.dialog_protocol, null, false);
        mProtocolContendTv = mRootView.findViewById(R.id.protocol_contend_tv);
        mProtocolCancel = mRootView.findViewById(R.id.protocol_cancel);
        mProtocolEnter = mRootView.findViewById(R.id.protocol_enter);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColor(R.color.color_53));
        SpannableStringBuilder spannableString = new SpannableStringBuilder(protocolCotent);
        // Because protocolCotent is built by concatenating protocol, indexOf finds it and start is
        // never -1.
        int start = protocolCotent.indexOf(protocol);
        spannableString.setSpan(colorSpan, start, start + protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocolContendTv.setText(spannableString);

        mProtocolContendTv.setOnClickListener(this);
        mProtocolCancel.setOnClickListener(this);
        mProtocolEnter.setOnClickListener(this);

        initLayoutParams();

    }

    private void initLayoutParams() {
        mDialog.setContentView(mRootView);
        // With both back-press and outside-touch cancel turned off, the dialog closes only through
        // the two buttons.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // -1 is the value of MATCH_PARENT, so the dialog spans the screen width.
        attributes.width = -1;

        mDialog.getWindow().setAttributes(attributes);
        mDialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // The process exits here, so the listener is never told about a cancel click.
        if (R.id.protocol_cancel == v.getId()){
            dismiss();
            System.exit(0);//直接退出APP
            return;
        }
        // Receives the body-text id or the accept id; the caller decides what a tap on the body
        // text does.
        if(dialogListener != null) {
            dialogListener.onDialogListener(v.getId());
        }
        // Only accept dismisses the dialog; tapping the body text leaves it open.
        if (v.getId() == R.id.protocol_enter)
        dismiss();
    }

    private int getColor(@ColorRes int color) {
        // Uses the application context for the color lookup, so the result does not depend on the
        // Activity theme.
        return ContextCompat.getColor(mContext.getApplicationContext(), color);
    }

    public void show() {
        if (!mDialog.isShowing()) mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }

    /**
     * Returns this so the call can be chained after the constructor, before show().
     */
    public DialogProtocol setDialogListener(OnDialogListener listener) {
        this.dialogListener = listener;
        return this;
    }
    public interface OnDialogListener{
        void onDialogListener(int id);
    }
}
