/*
 * Applies shared PopupWindow settings and optional dimming. A transparent background together with
 * outside-touchable lets a tap outside close the popup. When dim is set and the context is an
 * Activity, the window alpha drops to 0.5 and a dismiss listener sets it back to 1.
 */
package seldania.seldania.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗的公共设置：点外面可关闭；dim为true时弹窗显示期间页面变暗，关闭后恢复
 */
public class PopupWindowUtils {

    public void popupWindow(Context context, PopupWindow popupWindow, boolean dim) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // A non-Activity context skips dimming even when dim is true, since there is no window to
        // change.
        if (!dim || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        // The dimming happens when this method runs, not when the popup shows, so call it right
        // before showing. The dismiss listener set here replaces any the caller set earlier.
        backgroundAlpha(activity, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
    }

    private void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
