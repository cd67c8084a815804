package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the MiMo ad SDK's feed video view, which the first commit doesn't ship: a plain FrameLayout that plays
 * nothing, with only the members the project's feed view (ad.feed.view.FeedAdView) calls, under the SDK's short names.
 */
public class FeedVideoView extends FrameLayout {

    // the view's events: a(View) a click on the ad, a() its close
    public interface f {
        void a(View view);

        void a();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    public f listener;
    public BaseAdInfo adInfo;
    public boolean muted;

    public FeedVideoView(Context context) {
        super(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoMute(boolean mute) {
        muted = mute;
    }

    // binds the ad to show
    public void a(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInteractionListener(f listener) {
        this.listener = listener;
    }

    // resumes the video
    public void l() {
    }

    // pauses the video
    public void i() {
    }
}
