/*
 * Runs start-up setup in a fixed order: relaxes the VM StrictMode policy, installs the crash
 * handler, registers the context on the activity stack when it is an Activity, and starts X5
 * initialisation. The static x5Started flag is shared by all instances, so only the first call in
 * a process starts X5, while the other steps repeat on every call.
 */
package seldania.seldania.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 启动时(及隐私弹窗点击后)初始化：崩溃记录、页面栈、X5内核。可重复调用，X5只初始化一次
 */
public class InitSdk {
    private static boolean x5Started;
    private final Context context;

    public InitSdk(Context context) {
        this.context = context;
    }

    public void initSdk() {
        if (Build.VERSION.SDK_INT >= 24) {
            //允许 file:// 地址(安装下载的apk)
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        CrashHandler.getInstance().init(context);
        ActivityManage activityManage = ActivityManage.getInstance();
        if (context instanceof Activity) {
            activityManage.addActivity((Activity) context);
        }
        initX5();
    }

    private void initX5() {
        if (x5Started) {
            return;
        }
        // The flag is set before the asynchronous init starts, so a second call that arrives while
        // X5 is still loading returns early.
        x5Started = true;
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.e("InitSdk", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }
}
