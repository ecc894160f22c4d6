/*
 * On any broadcast, shows a dialog that cannot be cancelled. Its layout is login_socket and its
 * prompt says the account was used on another device. The cancel button dismisses the dialog and
 * ends the process. The confirm button clears Constants.ID, caches "0" under a fixed preference
 * key and opens LoginPageActivity in a new task.
 */
package seldania.seldania.soket;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.SPCacheUtils;


public class OfflineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        final AlertDialog alterDialog = builder.create();
        // A receiver context has no activity window, so the dialog gets a system window type
        // before show.
        alterDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        alterDialog.show();

        Window window = alterDialog.getWindow();
        // This is set after show because showing an AlertDialog installs its own content, which
        // would replace a view set earlier.
        window.setContentView(R.layout.login_socket);
        Button bt_cancel = (Button) window.findViewById(R.id.bt_socket_cancel);
        Button bt_determine = (Button) window.findViewById(R.id.bt_socket_determine);
        TextView tv_prompt = (TextView) window.findViewById(R.id.tv_prompt);
        tv_prompt.setText("您的账号在另一台移动设备上登录，密码可能泄露建议修改");

        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams wl = window.getAttributes();
        // An alpha of 0.9 makes the whole dialog window slightly translucent.
        wl.alpha = 0.9f;
        window.setAttributes(wl);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alterDialog.dismiss();
                // System.exit ends the whole process, not only the dialog or one activity.
                System.exit(0);
            }
        });
        bt_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                alterDialog.dismiss();
                // With ID reset to 0, a later LoginSocket connect sends the userId "0".
                Constants.ID = 0;
                SPCacheUtils.putString(context,"http://hjdj.sptce.cn//webapp/login?&account=&password=ID",String.valueOf(0));
                intent.setClass(context, LoginPageActivity.class);
                // The flag is required because context is the receiver's and not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

}
