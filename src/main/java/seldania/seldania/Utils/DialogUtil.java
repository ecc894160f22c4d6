/*
 * Builds centered dialogs from one layout whose confirm and cancel buttons carry the update-check
 * library's ids, so the same view can be handed to that library or wired up here. create sets up
 * the window, inflates the layout, fills in the title and message and sets the width. The public
 * methods then either return the dialog unshown with its buttons retagged, or attach dismiss
 * listeners and show it.
 */
package seldania.seldania.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import seldania.seldania.R;

/**
 * 居中的提示对话框(布局 util_dialog，确定/取消按钮的id即升级库新版本对话框要的id)
 */
public class DialogUtil {

    /**
     * 给升级库用的对话框，不在这里显示，按钮也由升级库处理。
     * failed为false：新版本提示，按钮id为 versionchecklib_version_dialog_commit/_cancel；
     * failed为true：下载失败重试，按钮id为 versionchecklib_failed_dialog_retry/_cancel
     */
    public static Dialog showDoubleButtonDialog(Context context, String msg, boolean failed) {
        Dialog dialog = create(context, "提示", msg);
        TextView ok = (TextView) dialog.findViewById(R.id.versionchecklib_version_dialog_commit);
        View cancel = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
        ok.setText(failed ? "重试" : "更新");
        // For a failed download the two buttons get the retry ids, so the library finds them under
        // its failed-dialog lookup. The ok and cancel references taken above still point at the
        // same views.
        if (failed) {
            ok.setId(R.id.versionchecklib_failed_dialog_retry);
            cancel.setId(R.id.versionchecklib_failed_dialog_cancel);
        }
        return dialog;
    }

    /**
     * 显示确定/取消对话框，两个按钮都关闭对话框，确定再调用onOk
     */
    public static void showDoubleButtonDialog(Context context, String title, String msg, final View.OnClickListener onOk) {
        final Dialog dialog = create(context, title, msg);
        dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onOk receives the confirm button as its view argument; with a null onOk the
                // button only closes the dialog.
                dialog.dismiss();
                if (onOk != null) {
                    onOk.onClick(v);
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示只有"确定"的提示，点确定关闭
     */
    public static void showSingleButtonDialog(Context context, String title, String msg) {
        final Dialog dialog = create(context, title, msg);
        // GONE, unlike INVISIBLE, frees the cancel button's space in the layout.
        dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static Dialog create(Context context, String title, String msg) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because requestWindowFeature throws once content has
        // been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.util_dialog);
        ((TextView) dialog.findViewById(R.id.util_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.util_dialog_message)).setText(msg);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 80% of the screen width, e.g. 864 px on a 1080 px wide display; the height
            // stays at the window default.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
        return dialog;
    }
}
