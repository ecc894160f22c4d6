// Stand-in for the NetEase live player SDK (com.netease.neliveplayer), not the real library: there
// are no native libraries to load, so they are always ready.
package com.netease.neliveplayer.sdk;

public class NELivePlayer {
    public static boolean isDynamicLoadReady() {
        return true;
    }
}
