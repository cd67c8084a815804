// Stand-in for the ad network's landing-page SDK (outside code that can't be had): it keeps the debug
// switch that SdkContext hands on, and nothing else.
package com.miui.zeus.landingpage.sdk;

public class LandingPageSDK {

    public static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
