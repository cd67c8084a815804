/*
 * Drives the controls layered over an interstitial video ad. It inflates a layout into a parent,
 * finds the countdown, mute, close, brand, summary, ad-mark, button and icon views, and wires
 * their clicks. It then registers itself as the video view's listener, so playback progress
 * updates the countdown and decides when skipping is allowed. Start, pause and resume events and
 * ad clicks go on to the optional listener given through setVideoListener. inflateAndBind must run
 * before bindAdInfo or setMute, because those dereference views it assigns. Most playback steps do
 * nothing when AdTemplateUtils.isSupportedTemplate is true for the ad.
 */
package app.interstitial.video.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import ad.monitor.report.AdEventReporter;
import app.network.BitmapUtils;
import app.support.core.AdTemplateUtils;
import app.support.core.LayoutSizeHelper;
import app.support.core.ResourceIds;
import app.support.core.ViewUtils;

public class InterstitialOverlayView implements a_2.iIiii1ii_2 {
    public Context context;
    public BaseAdInfo adInfo;
    public InterstitialVideoView videoView;
    public View adView;
    public ViewGroup adContainer;
    public ImageView closeButton;
    public ImageView muteButton;
    public TextView countdownText;
    public TextView brandText;
    public TextView summaryText;
    public TextView adMarkText;
    public TextView buttonText;
    public ImageView iconImage;
    public InterstitialVideoView.d_2 videoListener;
    /**
     * Both timing fields are written only by the progress callback a(int, int) and read by
     * isSkipButtonVisible; onVideoStart sets playPositionMs back to 0.
     */
    public long durationMs;
    public long playPositionMs;
    public AdEventReporter<BaseAdInfo> eventTracker;

    public InterstitialOverlayView(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView = videoView;
        this.adInfo = adInfo;
        // The reporter is used only to report AdEvent.SKIP when the countdown is clicked while
        // skipping is allowed.
        this.eventTracker = new AdEventReporter<>(context, HexDecryptUtils.decrypt(new byte[]{}, 115));
    }

    public void setVideoListener(InterstitialVideoView.d_2 videoListener) {
        this.videoListener = videoListener;
    }

    public final void releaseVideo() {
        // Supported templates keep their video untouched here. Unlike the click handlers, this
        // path checks videoView for null.
        if (this.videoView != null && !AdTemplateUtils.isSupportedTemplate(this.adInfo)) {
            this.videoView.k();
            this.videoView.p();
        }

    }

    @Override
    public void e() {
        // The null check lets this callback arrive before inflateAndBind has assigned the mute
        // button.
        if (this.muteButton != null) {
            this.muteButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        // Ends through finishAd directly, so the skip mode that handleSkip consults plays no part
        // here.
        this.finishAd();
    }

    @Override
    public void b(boolean mute) {
        // setMute dereferences muteButton, so this callback needs inflateAndBind to have run
        // first.
        this.setMute(mute);
    }

    @Override
    public void onVideoStart() {
        // Resetting the position restarts the 5000 ms rule in isSkipButtonVisible for each new
        // playback.
        this.playPositionMs = 0L;
        if (this.videoListener != null) {
            this.videoListener.onVideoStart();
        }

    }

    @Override
    public void onVideoResume() {
        if (this.videoListener != null) {
            this.videoListener.onVideoResume();
        }

    }

    @Override
    public void onVideoEnd() {
        // A natural end goes through handleSkip, so the skip mode decides between hiding the video
        // and calling finishAd.
        this.handleSkip();
    }

    @Override
    public void onVideoPause() {
        if (this.videoListener != null) {
            this.videoListener.onVideoPause();
        }

    }

    @Override
    public void d() {
    }

    // Updates the remaining-seconds countdown, with the skip suffix once skipping is allowed
    @Override
    public void a(int positionMs, int totalMs) {
        if (AdTemplateUtils.isSupportedTemplate(this.adInfo)) {
            return;
        }
        this.playPositionMs = positionMs;
        this.durationMs = totalMs;

        // The subtraction is clamped so an overshooting position shows 0. Example: totalMs 15000
        // and positionMs 3400 leave 11600 ms, 11.6 s, rounded to 12 and shown as "12"; the second
        // round leaves a whole number unchanged.
        long remainMs = Math.max(totalMs - positionMs, 0L);
        long remainSec = Math.round(remainMs / 1000.0);
        String text = String.valueOf(Math.round((double) remainSec));

        if (this.isSkipButtonVisible()) {
            // The suffix is appended only while isSkipButtonVisible holds, so the same view shows
            // a plain countdown before that point.
            text += HexDecryptUtils.decrypt(new byte[]{}, 35);
        }

        countdownText.setText(text);
    }


    public final boolean isSkipButtonVisible() {
        if (AdTemplateUtils.isSupportedTemplate(this.adInfo)) {
            return false;
        } else if (this.adInfo != null) {
            long position = this.playPositionMs;
            long total = this.durationMs;
            long lazy = 5L;
            // The flag turns true only past 5000 ms: a position of 6000 gives true and exactly
            // 5000 gives false. It is passed to isShowSkipButton together with the position, the
            // total and the value 5.
            boolean ignoreTimeRule = this.playPositionMs > 5000L;
            return this.adInfo.isShowSkipButton(position, total, lazy, ignoreTimeRule);
        } else {
            return false;
        }
    }

    // Skip mode 0 closes the video directly; any other case finishes the ad
    public final void handleSkip() {
        int skipMode = BaseAdInfo.getSkipMode(this.adInfo, 5);
        // Supported templates always reach finishAd, even with skip mode 0.
        if (skipMode == 0 && !AdTemplateUtils.isSupportedTemplate(this.adInfo)) {
            if (this.videoView != null) {
                this.videoView.k();
                this.videoView.setVisibility(View.GONE);
            }

            if (this.videoListener != null) {
                this.videoListener.a();
            }
        } else {
            this.finishAd();
        }
    }

    /**
     * The listener hears onVideoEnd before the video is released. adInfo is dereferenced without a
     * null check, so it must be set.
     */
    public final void finishAd() {
        if (this.videoListener != null) {
            this.videoListener.onVideoEnd();
        }

        this.releaseVideo();
        if (this.adInfo.rewardAutoSkip()) {
            if (this.videoListener != null) {
                // Runs only when rewardAutoSkip is true, passing null in place of a clicked view.
                this.videoListener.a(null);
            }
        }

    }

    public void inflateAndBind(ViewGroup parent) {
        // The guard makes repeat calls keep the first inflated views and listeners.
        if (this.adView != null) return;

        // The layout resource is picked from the ad's template type through LayoutSizeHelper.
        this.adView = ViewUtils.inflateLayoutWithParent(this.context,
                LayoutSizeHelper.resolveRatioId(this.adInfo.getTemplateType()), parent);

        this.adContainer = (ViewGroup) ViewUtils.findViewWithClickArea(
                this.adView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 19)), ClickAreaType.TYPE_OTHER);

        this.countdownText = (TextView) ViewUtils.findViewWithClickArea(this.adView,
                ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 40)), ClickAreaType.TYPE_COUNTDOWN);
        // The mute and close buttons are looked up with plain findView and carry no click-area
        // type, unlike the other views.
        this.muteButton = (ImageView) ViewUtils.findView(this.adView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 199)));
        this.brandText = (TextView) ViewUtils.findViewWithClickArea(this.adView,
                ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 230)), ClickAreaType.TYPE_BRAND);
        this.summaryText = (TextView) ViewUtils.findViewWithClickArea(this.adView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 212)), ClickAreaType.TYPE_SUMMARY);
        this.adMarkText = (TextView) ViewUtils.findViewWithClickArea(this.adView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 43)), ClickAreaType.TYPE_ADMARK);
        this.buttonText = (TextView) ViewUtils.findViewWithClickArea(this.adView,
                ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 45)), ClickAreaType.TYPE_BUTTON);
        this.iconImage = (ImageView) ViewUtils.findViewWithClickArea(this.adView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 172)), ClickAreaType.TYPE_ICON);
        this.closeButton = (ImageView) ViewUtils.findView(this.adView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 144)));

        // The new mute state is the inverse of the video view's current f field. setMute then
        // updates both the video and the button.
        this.muteButton.setOnClickListener(v -> {
            boolean isMute = !InterstitialOverlayView.this.videoView.f;
            InterstitialOverlayView.this.setMute(isMute);
        });

        // The countdown doubles as a skip control: when skipping is allowed it runs handleSkip and
        // reports SKIP, otherwise the click goes to the listener like an ad-area click.
        this.countdownText.setOnClickListener(v -> {
            if (InterstitialOverlayView.this.isSkipButtonVisible()) {
                InterstitialOverlayView.this.handleSkip();
                InterstitialOverlayView.this.eventTracker.reportEvent(AdEvent.SKIP, InterstitialOverlayView.this.adInfo);
            } else if (InterstitialOverlayView.this.videoListener != null) {
                InterstitialOverlayView.this.videoListener.a(v);
            }

        });

        // Matches the skip-mode-0 branch of handleSkip, without reporting a skip event and without
        // checking isSkipButtonVisible.
        this.closeButton.setOnClickListener(v -> {
            InterstitialOverlayView.this.videoView.k();
            InterstitialOverlayView.this.videoView.setVisibility(View.GONE);
            if (InterstitialOverlayView.this.videoListener != null) {
                InterstitialOverlayView.this.videoListener.a();
            }

        });

        // Registering here routes the progress, start, pause, resume and end callbacks above into
        // this object.
        this.videoView.setOnVideoAdListener(this);

        // Set click listeners
        this.setClickListener(this.adContainer, this.createAdClickListener());
        this.setClickListener(this.brandText, this.createAdClickListener());
        this.setClickListener(this.summaryText, this.createAdClickListener());
        this.setClickListener(this.adMarkText, this.createAdClickListener());
        this.setClickListener(this.buttonText, this.createAdClickListener());
        this.setClickListener(this.iconImage, this.createAdClickListener());
    }

    public final View.OnClickListener createAdClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InterstitialOverlayView.this.videoListener != null) {
                    // The clicked view is passed on so the listener can tell which area was
                    // tapped.
                    InterstitialOverlayView.this.videoListener.a(v);
                }

            }
        };
    }

    public final void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }

    }

    public void bindAdInfo(BaseAdInfo adInfo) {
        // Texts come from the parameter, not the adInfo field, so a different ad object can be
        // shown.
        this.brandText.setText(adInfo.getBrand());
        this.summaryText.setText(adInfo.getSummary());
        this.buttonText.setText(adInfo.getButtonName());
        this.adMarkText.setText(adInfo.getAdMark());
        // Runs after the button text is set so fitting measures the final label.
        ViewUtils.fitTextOnLayout(this.buttonText);
        String iconPath = adInfo.getIconLocalPath();
        if (!TextUtils.isEmpty(iconPath)) {
            // The icon is decoded only when a local path exists; otherwise the layout's own image
            // stays.
            Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath, BitmapUtils.getOptions());
            // The bitmap goes through BitmapUtil.a with 30 dp converted to pixels for this context
            // and HalfType.ALL.
            iconBitmap = BitmapUtil.a(iconBitmap, BitmapUtils.dpToPx(this.context, 30), BitmapUtil.HalfType.ALL);
            this.iconImage.setImageBitmap(iconBitmap);
        }

    }

    public void setMute(boolean mute) {
        this.videoView.setMute(mute);
        // Selected means sound on, so the button state is always the inverse of the mute flag.
        this.muteButton.setSelected(!mute);
    }
}
