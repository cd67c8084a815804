package ad.splash;

import ad.manager.impl.AdInfo;

/**
 * 销毁广告
 */
public class FeedAdManager$FeedAdLoadListener$DestroyAdCallback implements AdInfo.DestroyCallback {
    public final FeedAdManager$FeedAdLoadListener listener;

    public FeedAdManager$FeedAdLoadListener$DestroyAdCallback(FeedAdManager$FeedAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        FeedAdManager$FeedAdLoadListener loadListener = listener;
        loadListener.feedAdManager.destroyAd(loadListener.adInfo);
    }
}
