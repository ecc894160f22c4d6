// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit), not the real library: a
// recording player; as it plays nothing, the recording has length 0 and completes right after start.
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;

public class VodPlayer extends LivePlayer {
    public VodPlayer(Context context, String url) {
        super(context, url);
    }

    @Override
    public void start() {
        super.start();
        main.post(() -> {
            state = "completed";
            for (LivePlayerObserver o : observers) o.onCompletion();
        });
    }

    public void seekTo(long position) {
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }
}
