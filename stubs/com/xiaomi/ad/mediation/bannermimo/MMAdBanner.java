package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

/**
 * Stand-in for the Xiaomi mediation ad SDK's banner loader (com.xiaomi.ad.mediation.bannermimo.MMAdBanner), an ad
 * network that can't be had: a load fills no ad and answers with the error listener.
 */
public class MMAdBanner {

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }

    public MMAdBanner(Activity activity, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        listener.onBannerAdLoadError(MMAdError.noFill());
    }
}
