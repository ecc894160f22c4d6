/*
 * Returns the screen width and height in pixels as a Point, read from the context's resource
 * display metrics.
 */
package seldania.seldania.Utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceUtils {
    /**
     * 屏幕宽高(像素)
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
