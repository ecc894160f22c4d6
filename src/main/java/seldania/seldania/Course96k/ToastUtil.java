/*
 * Shows a toast using the application as its context, so callers pass no Context; calls made off
 * the main thread are handed to the main looper.
 */
package seldania.seldania.Course96k;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import seldania.seldania.MyAppliction;

/**
 * 不需要Context的提示，用Application显示，任何线程都可调用
 */
public class ToastUtil {

    public static void show(final String msg, final int duration) {
        // A null message shows nothing and posts nothing.
        if (msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyAppliction.getApplication(), msg, duration).show();
        } else {
            // From a worker thread, the toast appears only once the main thread runs this posted
            // task.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyAppliction.getApplication(), msg, duration).show();
                }
            });
        }
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }
}
