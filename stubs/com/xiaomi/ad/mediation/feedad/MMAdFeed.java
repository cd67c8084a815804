package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

/**
 * Stand-in for the Xiaomi mediation ad SDK's feed ad loader (com.xiaomi.ad.mediation.feedad.MMAdFeed), an ad network
 * that can't be had: a load fills no ad and answers with the error listener.
 */
public class MMAdFeed {

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> list);
    }

    public MMAdFeed(Activity activity, String tagId) {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        listener.onFeedAdLoadError(MMAdError.noFill());
    }
}
