// Stand-in for the ad SDK's com.qq.e.comm.plugin.player.PlayerController (outside code).
package com.qq.e.comm.plugin.player;

public interface PlayerController {
    void setAutoPlay(boolean autoPlay);

    void play();

    void pause();

    boolean isPlaying();
}
