// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit), not the real library: logging.
package com.netease.neliveplayer.playerkit.common.log;

public class LogUtil {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
