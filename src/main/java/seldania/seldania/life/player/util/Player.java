package seldania.seldania.life.player.util;

import android.content.Context;

import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions;

/**
 * The NetEase player's SDK options for this app (no dynamic loading of its native libraries).
 */
public class Player {
    private SDKOptions config;

    public Player(Context context) {
    }

    public void initPlayer() {
        config = new SDKOptions();
    }

    public SDKOptions getConfig() {
        return config;
    }
}
