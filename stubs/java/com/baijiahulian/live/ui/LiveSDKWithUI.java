// Stand-in for the Baijiayun live-class SDK (com.baijiahulian), not the real library: there is no
// live-class platform here, so entering a room reports an error to the listener, on the main thread.
package com.baijiahulian.live.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.livecore.context.LPConstants;

public class LiveSDKWithUI {
    public interface LiveSDKEnterRoomListener {
        void onError(String message);
    }

    public static void enterRoom(Context context, String code, String name, LPConstants.LPUserType type, String avatar, LiveSDKEnterRoomListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("no live-class platform: room " + code + " not entered"));
    }
}
