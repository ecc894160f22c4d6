/*
 * Wraps android.util.Log and drops every call while the public isDebug flag is false. Messages
 * pass through String.valueOf, so a null msg is logged as "null" instead of throwing.
 */
package seldania.seldania.Utils;

import android.util.Log;

/**
 * 日志工具，isDebug为false时不输出
 */
public class LogUtil {
    public static boolean isDebug = true;
    private static final String TAG = "seldania";

    public static void v(String msg) {
        if (isDebug) Log.v(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }
}
