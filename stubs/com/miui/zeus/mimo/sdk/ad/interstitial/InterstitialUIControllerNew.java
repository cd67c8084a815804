package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the MiMo ad SDK's newer interstitial screen controller, which the first commit doesn't ship: a plain
 * stand-in that shows nothing, with only the members ad.interstitial.ui.InterstitialAdWrapper calls, under the SDK's
 * short names.
 */
public class InterstitialUIControllerNew {

    // the video's frame shown before it plays
    public void a(Bitmap thumbnail) {
    }

    // shows the ad over the activity
    public void a(Activity activity, BaseAdInfo adInfo, InterstitialAd.InterstitialAdInteractionListener listener) {
    }
}
