/*
 * Fires an ACTION_DIAL intent with no number set, so the dialer opens empty. If no app handles it,
 * the ActivityNotFoundException is caught and a toast is shown instead.
 */
package seldania.seldania.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * 全局入口
 */
public class GlobalUtils {
    /**
     * 联系客服：打开拨号界面；设备不能拨号时提示
     */
    public static void startAdvisory(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.setToast(context, "当前设备不能拨号，请通过电脑端联系客服");
        }
    }
}
