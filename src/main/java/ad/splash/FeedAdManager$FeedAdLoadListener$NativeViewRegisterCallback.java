package ad.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.video.overlay.AdContainer;
import app.video.overlay.AdView;
import app.video.overlay.OverlayView;

import java.util.List;

/**
 * 注册视图
 */
public class FeedAdManager$FeedAdLoadListener$NativeViewRegisterCallback implements AdContainer.AdLayoutListener {
    public final FeedAdManager$FeedAdLoadListener listener;
    public final AdView adView;

    public FeedAdManager$FeedAdLoadListener$NativeViewRegisterCallback(FeedAdManager$FeedAdLoadListener listener, AdView adView) {
        this.listener = listener;
        this.adView = adView;
    }

    @Override
    public void onLayout(OverlayView overlayView,
                         List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (FeedAdManager.getCurrentAdId(listener.feedAdManager) != listener.adInfo.getId()) {
            FeedAdManager.setCurrentAdId(listener.feedAdManager, listener.adInfo.getId());
            FeedAdManager.invokeRegisterFeedView(listener.feedAdManager, listener.activity, listener.adInfo, adView,
                    (ViewGroup) overlayView.getContentView(), clickViews, layoutParams);
        }
    }
}
