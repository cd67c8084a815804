package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.List;

/** Stand-in for the Xiaomi mediation ad SDK's loaded feed ad (com.xiaomi.ad.mediation.feedad.MMFeedAd). */
public interface MMFeedAd {

    interface FeedAdInteractionListener {
        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);
    }

    interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoError(MMAdError error);

        void onVideoCompleted();

        void onVideoPause();

        void onVideoResume();

        void onProgressUpdate(long position, long duration);

        void onVideoLoaded(int duration);
    }

    Bitmap getAdLogo();

    String getCTAText();

    String getBrand();

    String getTitle();

    String getDescription();

    MMAdImage getIcon();

    List<MMAdImage> getImageList();

    View getVideoView(Context context);

    void destroy();

    void registerView(Context context, ViewGroup container, ViewGroup adView, List<View> clickViews,
                      List<View> creativeViews, FrameLayout.LayoutParams params,
                      FeedAdInteractionListener listener, FeedAdVideoListener videoListener);
}
