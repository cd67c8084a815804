/*
 * Reports clicks and exposures for one bound native ad view and passes them on to the caller's
 * interaction listener. The constructor builds an event reporter, a click handler over that
 * reporter, and a main-looper handler. setAdInfo supplies the ad, bindView attaches the click
 * listener and posts a visibility check, and cancel undoes both. Events are reported against
 * whatever adInfo holds when they fire.
 */
package adsdk.core.internal.base.impl.ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adsdk.core.internal.module.base.click.AdClickHandler;
import app.ad.overlay.VisibilityChecker;
import app.lifecycle.CurrentActivity;
import ad.monitor.report.AdEventReporter;
import app.support.core.AdLogger;
import app.support.core.SdkContext;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

/*
 * 信息流广告展示和绑定
 */

public class NativeAdPresenter {

    public BaseAdInfo adInfo;
    public AdEventReporter<BaseAdInfo> adLoader;
    public AdClickHandler<BaseAdInfo> wrappedLoader;
    /**
     * Bound to the main looper, so the visibility check posted in bindView runs on the UI thread.
     */
    public Handler handler;
    public View adView;
    public VisibilityChecker exposureTask;
    public NativeAd.NativeAdInteractionListener interactionListener;

    public NativeAdPresenter() {
        Context context = SdkContext.getContext();
        adLoader = new AdEventReporter<>(context, HexDecryptUtils.decrypt(new byte[]{}, 180));
        wrappedLoader = new AdClickHandler<>(context, adLoader);
        handler = new Handler(Looper.getMainLooper());
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * May be called before bindView; exposureTask is then null, and only the click handler's
     * receivers are unregistered.
     */
    public void cancel() {
        if (wrappedLoader != null) {
            wrappedLoader.unregisterReceivers();
        }
        if (exposureTask != null) {
            handler.removeCallbacks(exposureTask);
        }
    }

    public void bindView(View view, NativeAd.NativeAdInteractionListener interactionListener) {
        this.adView = view;
        this.interactionListener = interactionListener;
        bindClickListener();
        // On show, the current activity is stored on the ad, when an ad is set, before the view
        // event is reported.
        exposureTask = new VisibilityChecker(handler, view, new VisibilityChecker.VisibilityListener() {
            @Override
            public void onAdShow() {
                if (adInfo != null) {
                    adInfo.setLaunchActivity(CurrentActivity.getInstance().getActivity());
                }
                onAdShown();
            }
        });
        handler.removeCallbacks(exposureTask);
        handler.post(exposureTask);
    }

    /**
     * Does nothing if no view is set. Each click reports CLICK, hands the ad to the click handler,
     * then tells the listener, in that order.
     */
    public final void bindClickListener() {
        if (null == adView) return;
        adView.requestFocus();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportEvent(AdEvent.CLICK);
                wrappedLoader.handleClick(adInfo, null);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }
        });
    }

    /**
     * Every event goes through the one reporter built in the constructor, with the ad held at call
     * time, which is null if setAdInfo was never called.
     */
    public final void reportEvent(AdEvent adEvent) {
        AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 179), new Object[]{});
        adLoader.reportEvent(adEvent, adInfo);
    }

    /**
     * Reports the view event first, then notifies the listener if one was given to bindView.
     */
    public final void onAdShown() {
        reportEvent(AdEvent.VIEW);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }
}
