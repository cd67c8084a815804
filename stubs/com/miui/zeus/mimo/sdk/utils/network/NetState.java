package com.miui.zeus.mimo.sdk.utils.network;

/**
 * Stand-in for the MiMo ad SDK's network states (com.miui.zeus.mimo.sdk.utils.network.NetState), as
 * app.network.NetworkUtils tells them apart.
 */
public enum NetState {
    NONE,
    WIFI,
    MN2G,
    MN3G,
    MN4G
}
