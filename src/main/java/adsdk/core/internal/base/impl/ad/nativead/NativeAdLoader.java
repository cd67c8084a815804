/*
 * Loads one native ad and hands it to the caller's listener, then binds the caller's view for
 * click and exposure handling. loadAd stores the listener and submits a request through the shared
 * launcher. The request's callbacks move both success and failure onto the main thread, where
 * handleLoadResult takes the first ad, gives it to the presenter and wraps it in a result for the
 * listener. The presenter built in the constructor is shared by loading, bindView and destroy, and
 * its ad is set only on a successful load.
 */
package adsdk.core.internal.base.impl.ad.nativead;

import android.view.View;

import ad.request.queue.AdLoadCallback;
import ad.sdk.core.common.base.request.splash.SplashLauncher;
import app.network.response.RequestInfo;
import app.support.core.AdLogger;
import app.support.core.ThreadUtils;
import app.ad.error.ErrorInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class NativeAdLoader {

    /**
     * Replaced on each loadAd call, so only the most recent caller is notified.
     */
    public NativeAd.NativeAdLoadListener loadListener;
    public NativeAdPresenter presenter;

    public NativeAdLoader() {
        presenter = new NativeAdPresenter();
    }

    public void loadAd(String name, NativeAd.NativeAdLoadListener listener) {
        this.loadListener = listener;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.version = 1;
        requestInfo.name = name;
        requestInfo.payload = String.valueOf(1);
        // Both callbacks post to the main thread, so listener methods run there, whatever thread
        // delivers the result.
        requestInfo.executor = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> ads) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleLoadResult(ads);
                    }
                });
            }

            @Override
            public void onAdsFailed(final ErrorInfo error) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyLoadFailed(error);
                    }
                });
            }
        };
        SplashLauncher.getInstance().startSplash(requestInfo);
    }

    public final void handleLoadResult(List<BaseAdInfo> ads) {
        // A null or empty list is reported as an ERROR_2001 failure instead of being left
        // unanswered.
        if (ads == null || ads.size() <= 0) {
            notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
            return;
        }
        // Only the first ad is used; any further ads in the list are ignored.
        BaseAdInfo adInfo = ads.get(0);
        if (adInfo != null) {
            // Runs before onAdLoadSuccess, so a listener that accepts the DSP weights gets them
            // before the result.
            invokeDspCallback(adInfo);
            presenter.setAdInfo(adInfo);
            NativeAdResult adResult = new NativeAdResult();
            adResult.setAdInfo(adInfo);
            if (this.loadListener != null) {
                this.loadListener.onAdLoadSuccess(adResult);
            }
        } else {
            notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
        }
    }

    public void bindView(View view, NativeAd.NativeAdInteractionListener interactionListener) {
        presenter.bindView(view, interactionListener);
    }

    /**
     * Logs and returns when the ad has no DSP weight. Otherwise it goes on only if the listener's
     * class description contains a given string. It then loads a class by name, looks up a method
     * on it that takes a JSONArray, and invokes that method on the listener with the weights. Any
     * exception is logged and swallowed, so loading still reaches the success callback.
     */
    public final void invokeDspCallback(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 103));
            return;
        }
        // 通过反射把 DSP 权重交给匹配的监听器
        try {
            if (!loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 107)))
                return;
            Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 127));
            Method method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 238), JSONArray.class);
            method.setAccessible(true);
            method.invoke(loadListener, adInfo.getDspWeight());
        } catch (Exception e) {
            AdLogger.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 20), e);
        }
    }

    /**
     * Passes on the error's code and message; with no listener, the failure is dropped.
     */
    public final void notifyLoadFailed(ErrorInfo error) {
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * Releases the presenter's receivers and pending exposure check; the stored listener is kept.
     */
    public void destroy() {
        if (presenter != null)
            presenter.cancel();
    }
}
