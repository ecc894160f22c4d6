// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit), not the real library:
// whether the native libraries are loaded at run time.
package com.netease.neliveplayer.playerkit.sdk.model;

public class DynamicLoadingConfig {
    public boolean isDynamicLoading;
}
