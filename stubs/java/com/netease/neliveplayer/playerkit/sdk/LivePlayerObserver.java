// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit), not the real library:
// what a LivePlayer reports, on the main thread.
package com.netease.neliveplayer.playerkit.sdk;

public interface LivePlayerObserver {
    void onPrepared();

    void onStarted();

    void onCompletion();
}
