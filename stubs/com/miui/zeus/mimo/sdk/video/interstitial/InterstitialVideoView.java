package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import c.a.a.a.a.n.a_2;

/**
 * Stand-in for the MiMo ad SDK's interstitial video view, which the first commit doesn't ship: a plain FrameLayout
 * that plays nothing, with only the members app.interstitial.video.overlay.InterstitialOverlayView calls, under the
 * SDK's short names.
 */
public class InterstitialVideoView extends FrameLayout {

    // the overlay's listener: a() the video was closed, a(View) the ad was clicked
    public interface d_2 {
        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoEnd();

        void a();

        void a(View view);
    }

    // whether the sound is off
    public boolean f;
    public a_2.iIiii1ii_2 videoAdListener;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    public InterstitialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMute(boolean mute) {
        f = mute;
    }

    public void setOnVideoAdListener(a_2.iIiii1ii_2 listener) {
        videoAdListener = listener;
    }

    // stops the video
    public void k() {
    }

    // releases the player
    public void p() {
    }
}
