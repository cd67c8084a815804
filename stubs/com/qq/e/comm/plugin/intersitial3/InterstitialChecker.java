// Stand-in for the ad SDK's com.qq.e.comm.plugin.intersitial3.InterstitialChecker (outside code): the SDK's
// interstitial ads are not part of this app, so no placement has them enabled.
package com.qq.e.comm.plugin.intersitial3;

public class InterstitialChecker {
    public static boolean isEnabled(String placementId) {
        return false;
    }
}
