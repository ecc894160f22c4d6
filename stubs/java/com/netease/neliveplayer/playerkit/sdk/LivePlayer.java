// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit), not the real library: a
// live-stream player that plays and draws nothing. It keeps the url it is made with (field "url")
// and its state, and start reports prepared and started to the registered observers.
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LivePlayer {
    /** "idle", "started", "completed" or "stopped". */
    volatile String state = "idle";
    protected final String url;
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected final List<LivePlayerObserver> observers = new CopyOnWriteArrayList<>();

    public LivePlayer(Context context, String url) {
        this.url = url;
    }

    public void registerPlayerObserver(LivePlayerObserver observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    public void start() {
        state = "started";
        main.post(() -> {
            for (LivePlayerObserver o : observers) o.onPrepared();
            for (LivePlayerObserver o : observers) o.onStarted();
        });
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
        state = "stopped";
    }
}
