package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the Xiaomi mediation ad SDK's splash ad (com.xiaomi.ad.mediation.splashad.MMAdSplash), an ad network
 * that can't be had: a load fills no ad and answers with onError.
 */
public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String tagId) {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        listener.onError(MMAdError.noFill());
    }
}
