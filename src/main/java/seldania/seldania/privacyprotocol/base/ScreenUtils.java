/*
 * Returns the screen width and height in pixels from the application's display metrics. Callers
 * need no Context.
 */
package seldania.seldania.privacyprotocol.base;

import seldania.seldania.MyAppliction;

public class ScreenUtils {
    public static int getScreenWidth() {
        return MyAppliction.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyAppliction.getApplication().getResources().getDisplayMetrics().heightPixels;
    }
}
