// Stand-in for the X5 WebView's QbSdk (com.tencent.smtt), not the real library: there is no X5 core
// to load, the system WebView serves, so init reports done at once with "X5 core not used" (false).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
