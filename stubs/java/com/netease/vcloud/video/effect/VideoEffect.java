// Stand-in for the NetEase video effects (com.netease.vcloud), not the real library: filter names.
package com.netease.vcloud.video.effect;

public class VideoEffect {
    public enum FilterType { clean }
}
