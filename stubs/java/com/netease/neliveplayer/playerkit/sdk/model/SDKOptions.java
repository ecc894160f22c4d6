// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit), not the real library: SDK options.
package com.netease.neliveplayer.playerkit.sdk.model;

public class SDKOptions {
    public DynamicLoadingConfig dynamicLoadingConfig;
}
