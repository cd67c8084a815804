// Stand-in for the ad SDK's com.qq.e.comm.plugin.splash.SplashChecker (outside code): whether a request is for
// the SDK's splash ad, which is not part of this app.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdRequest;

public class SplashChecker {
    public static boolean matches(AdRequest request) {
        return false;
    }
}
