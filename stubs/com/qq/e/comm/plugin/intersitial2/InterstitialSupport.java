// Stand-in for the ad SDK's com.qq.e.comm.plugin.intersitial2.InterstitialSupport (outside code): the SDK's
// interstitial ads are not part of this app.
package com.qq.e.comm.plugin.intersitial2;

public class InterstitialSupport {
    public static boolean isSupported(String placementId) {
        return false;
    }
}
