/*
 * Shows a login prompt dialog as soon as this activity is created, centered and as wide as the
 * screen. Cancel closes the dialog and ends the whole process with System.exit. Confirm sets
 * Constants.ID to 0, stores "0" in the SharedPreferences cache under a fixed key and opens
 * LoginPageActivity. onDestroy dismisses the dialog if it is still showing, so its window is not
 * left attached to a destroyed activity.
 */
package seldania.seldania.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.SPCacheUtils;

public class ForceDialogActivity extends AppCompatActivity {
    //弹出登录对话框
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_dialog);

        // The dialog must exist before setDialog() runs, since that method configures and shows
        // this field.
        dialog = new Dialog(this, R.style.my_dialog);
        setDialog();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void setDialog() {
        View viewed = LayoutInflater.from(this).inflate(R.layout.login_socket, null);
        Button btCancel = (Button) viewed.findViewById(R.id.bt_socket_cancel);
        Button btDetermine = (Button) viewed.findViewById(R.id.bt_socket_determine);

        dialog.setContentView(viewed);
        dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部不消失
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // measure(0, 0) passes unspecified size specs, so the measured height is the layout's
        // natural height. That height becomes the window's height below.
        viewed.measure(0, 0);
        lp.alpha = 0.9f;
        // The window width is the full display width in pixels rather than the layout's own width.
        lp.width = ForceDialogActivity.this.getResources().getDisplayMetrics().widthPixels;
        lp.height = viewed.getMeasuredHeight();
        dialogWindow.setAttributes(lp);
        dialog.show();

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Ends the process at once; no other activity gets a chance to finish.
                System.exit(0);//直接退出
            }
        });
        btDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                dialog.dismiss();
                // Resets the login id both in memory and in the cached preference.
                Constants.ID = 0;
                SPCacheUtils.putString(ForceDialogActivity.this,
                        "http://hjdj.sptce.cn//webapp/login?&account=&password=ID", String.valueOf(0));
                intent.setClass(ForceDialogActivity.this, LoginPageActivity.class);
                // This activity does not call finish() here, so it stays in the back stack under
                // the login page.
                startActivity(intent);
            }
        });

    }
}
