/*
 * A centered, full-width dialog built from dialog_update with a confirm button and a cancel
 * button. Cancel or a touch outside closes it. Confirm calls the listener passed to the
 * constructor and leaves the dialog open, so closing it is up to the listener.
 */
package seldania.seldania.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import seldania.seldania.R;

public class UpApkDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnListener listener;


    /**
     * listener may be null; the confirm button then does nothing.
     */
    public UpApkDialog(Context context, OnListener listener) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(this);
        findViewById(R.id.versionchecklib_version_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.versionchecklib_version_dialog_cancel:
                dismiss();
                break;
            case R.id.versionchecklib_version_dialog_commit:
                if (listener != null)
                    listener.onClick();
                break;
        }

    }

    @Override
    public void show() {
        // The window adjustments come after super.show(), which creates the dialog on first show.
        // MATCH_PARENT width replaces the style's width, and the 20 padding on each side is in raw
        // pixels, not dp.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(20, 0, 20, 0);
        getWindow().setAttributes(attributes);
    }

    /**
     * Called for the confirm button only; cancel never reaches it.
     */
    public interface OnListener {
        void onClick();
    }
}
