package ad.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.video.overlay.AdContainer;
import app.video.overlay.AdView;

import java.util.List;

/**
 * 注册专用于处理视频层的回调
 */
public class FeedAdManager$FeedAdLoadListener$ViewRegisterCallback implements AdContainer.AdGroupListener {
    public final FeedAdManager$FeedAdLoadListener listener;
    public final AdView adView;

    public FeedAdManager$FeedAdLoadListener$ViewRegisterCallback(FeedAdManager$FeedAdLoadListener listener, AdView adView) {
        this.listener = listener;
        this.adView = adView;
    }

    @Override
    public void onGroup(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (FeedAdManager.getCurrentAdId(listener.feedAdManager) != listener.adInfo.getId()) {
            FeedAdManager.setCurrentAdId(listener.feedAdManager, listener.adInfo.getId());
            FeedAdManager.invokeRegisterFeedView(listener.feedAdManager, listener.activity, listener.adInfo, adView, viewGroup, clickViews, layoutParams);
        }
    }
}
