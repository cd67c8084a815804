/*
 * Renders an HTML5 template ad into a caller-supplied container and passes its lifecycle to a
 * listener, an event reporter and analytics. render stores the start time, ad, container and
 * listener, then on the main thread clears the container, builds a WebContainerLayout, loads the
 * ad's H5 template and reports the show; a null ad or empty template goes to reportError instead.
 * The callback from createCallback is handed to the view and handles close, click, privacy and
 * permission actions using the fields render set, so render must run before those actions arrive.
 * release unregisters the click handler's receivers and empties the container.
 */
package ads.template.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import adsdk.core.internal.module.base.click.AdClickHandler;
import app.lifecycle.AdInfoCache;
import app.lifecycle.CurrentActivity;
import ad.monitor.report.AdEventReporter;
import app.support.core.ActivityUtils;
import app.support.core.AdLogger;
import app.support.core.SdkContext;
import app.support.core.ThreadUtils;
import app.analytics3.AnalyticsReporter;
import app.ui.web.WebContainerLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

public class TemplateAdHolder {
    public ViewGroup container;
    public BaseAdInfo adInfo;
    public TemplateAd.TemplateAdInteractionListener adListener;
    public AdEventReporter<BaseAdInfo> eventTracker;
    public AdClickHandler<BaseAdInfo> clickHandler;
    /**
     * Wall-clock milliseconds taken when render starts, passed as the start time to
     * AnalyticsReporter.trackAd in both reportError and reportShow.
     */
    public long startTime;
    /**
     * Replaced on every render run and set to null on close; reportEvent reads it for CLICK
     * events.
     */
    public WebContainerLayout renderView;

    /**
     * 构造方法
     */
    public TemplateAdHolder() {
        // Reporter and click handler both use the SDK context rather than an activity, and the
        // click handler shares this same reporter instance.
        Context context = SdkContext.getContext();
        eventTracker = new AdEventReporter<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 8));
        clickHandler = new AdClickHandler<>(context, eventTracker);
    }

    public void render(final BaseAdInfo adInfo, final ViewGroup container, final TemplateAd.TemplateAdInteractionListener listener) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 0));
        this.startTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = adInfo;
        if (adInfo != null) {
            // The launch activity is read from CurrentActivity at call time, before the posted
            // work runs, so it is the activity current when render is called.
            this.adInfo.setLaunchActivity(CurrentActivity.getInstance().getActivity());
        }
        this.adListener = listener;
        // View work runs on the main thread and render returns before it finishes, so success or
        // failure reaches the caller only through the listener.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Existing views are removed before the checks below, so a rejected ad still
                    // leaves the container empty.
                    TemplateAdHolder.this.container.removeAllViews();
                    renderView = new WebContainerLayout(SdkContext.getContext());
                    if (adInfo == null) {
                        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 89));
                        reportError(MimoAdError.ERROR_3008);
                        return;
                    }
                    if (TextUtils.isEmpty(adInfo.getH5Template())) {
                        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 80));
                        reportError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // The callback is attached before loadHtml so actions raised by the template
                    // reach the handlers from createCallback.
                    renderView.setTemplateUIControllerAdListener(createCallback());
                    renderView.loadHtml(adInfo.getH5Template());
                    TemplateAdHolder.this.container.addView(renderView);
                    // The show is reported as soon as the view is added, not when the page
                    // finishes loading.
                    reportShow();
                } catch (Exception e) {
                    // Any exception, such as from a null container, goes straight to the listener
                    // as ERROR_3001, skipping reportError and its analytics record.
                    AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 27), e);
                    if (adListener != null) {
                        adListener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    public void release() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 161));
        // Both fields are null-checked, so release can run before render has set a container.
        if (clickHandler != null) {
            clickHandler.unregisterReceivers();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    public final void reportError(MimoAdError errorType) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 139) + errorType.ERROR_CODE + Base64DecryptUtils.decrypt(new byte[]{}, 77) + errorType.ERROR_MSG;
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 227), msg);
        // adInfo can be null here because render reports a null ad through this method, hence the
        // guarded up ID; logging and analytics happen before the listener is told.
        AnalyticsReporter.trackAd(adInfo == null ? null : adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 239), startTime, Base64DecryptUtils.decrypt(new byte[]{}, 168));
        if (adListener != null) {
            adListener.onAdRenderFailed(errorType.ERROR_CODE, errorType.ERROR_MSG);
        }
    }

    /**
     * Actions the rendered template reports back; onClick receives an area string that
     * ClickAreaType.typeOf turns into a click area type.
     */
    public interface ActionCallback {

        void onClose();

        void onClick(String clickArea);

        void onPrivacyClick();

        void onPermissionClick();
    }

    public final ActionCallback createCallback() {
        return new ActionCallback() {
            @Override
            public void onClose() {
                // Removal and the CLOSE report are posted to the main thread while onAdDismissed
                // is called directly, so the listener may hear of dismissal before the view is
                // gone.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(renderView);
                        renderView = null;
                        reportEvent(AdEvent.CLOSE);
                    }
                });
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onClick(String clickArea) {
                // Clicks the handler rejects are dropped with no report and no listener call;
                // accepted ones are handled, reported as CLICK, then passed to the listener.
                if (!clickHandler.checkClickable(adInfo, ClickAreaType.typeOf(clickArea))) {
                    return;
                }
                clickHandler.handleClick(adInfo, ClickAreaType.typeOf(clickArea));
                reportEvent(AdEvent.CLICK);
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onPrivacyClick() {
                // Privacy and permission links both open in the same web view activity, differing
                // only in which ad URL is passed.
                openWebView(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermissionClick() {
                openWebView(adInfo.getAppPermission());
            }
        };
    }

    public final void openWebView(final String url) {
        try {
            // Returns silently on an empty URL, missing container, or no live activity behind the
            // container; exceptions are logged, not thrown.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (null == container) {
                return;
            }
            // 通过 view 获取真正的 activity
            final Activity activity = ActivityUtils.findActivity(container);
            if (activity == null || ActivityUtils.isDestroyed(activity)) {
                return;
            }
            // The ad is cached under its ID and only that ID goes into the intent, so the ID extra
            // is the key to this cache entry.
            AdInfoCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 180), adInfo.getId());       // 跳转时记得传入key
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 48), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 172));
            activity.startActivity(intent);
            AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 129));
        } catch (Exception e) {
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 71), e);
        }
    }

    public final void reportShow() {
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 5));
        reportEvent(AdEvent.VIEW);
        // adInfo is not null here since render only calls reportShow after its null and template
        // checks; the order is VIEW event, analytics record, then onAdShow.
        AnalyticsReporter.trackAd(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 207), startTime, "");
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    public final void reportEvent(AdEvent event) {
        if (eventTracker == null) {
            return;
        }
        // CLICK is sent asynchronously with view event info taken from renderView; every other
        // event is sent synchronously with the ad alone.
        if (event == AdEvent.CLICK) {
            eventTracker.reportEventAsync(event, adInfo, renderView.getViewEventInfo());
        } else {
            eventTracker.reportEvent(event, adInfo);
        }
    }
}
