// Stand-in for the ad SDK's com.qq.e.comm.plugin.player.PlayerHost (outside code): the SDK's video player is not
// part of this app, so no context hosts one.
package com.qq.e.comm.plugin.player;

import android.content.Context;

public class PlayerHost {
    public static PlayerHost from(Context context) {
        return null;
    }

    public PlayerController getController() {
        return null;
    }
}
