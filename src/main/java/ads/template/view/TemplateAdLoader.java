/*
 * Requests a template ad for a tag id through the splash launcher, keeps the first ad returned and
 * hands it to a holder that renders it into a caller's container. loadAd stores the listener and
 * builds the request, and its callback routes results to handleLoadSuccess or handleLoadFailure,
 * which both report to that stored listener. showAd renders whatever adInfo holds when it is
 * called, so it relies on an earlier successful load.
 */
package ads.template.view;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.support.core.AdLogger;
import app.ad.error.ErrorInfo;
import app.network.response.RequestInfo;
import ad.request.queue.AdLoadCallback;
import ad.sdk.core.common.base.request.splash.SplashLauncher;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * 模板广告加载器
 */
public class TemplateAdLoader {
    /**
     * Set only by handleLoadSuccess; it stays null until a load succeeds, and each later success
     * replaces it.
     */
    public BaseAdInfo adInfo;
    public TemplateAdHolder renderer = new TemplateAdHolder();
    public TemplateAd.TemplateAdLoadListener loadListener;

    public void loadAd(String tagId, TemplateAd.TemplateAdLoadListener listener) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 132));

        // Stored before the request starts because the callback reports through this field, not
        // through the parameter.
        loadListener = listener;

        RequestInfo request = new RequestInfo();
        request.version = 1;
        request.name = tagId;
        request.payload = String.valueOf(0);

        request.executor = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                // A null or empty list and, below, a null first element both end as ERROR_2001.
                if (ads == null || ads.size() <= 0) {
                    handleLoadFailure(new ErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }

                // Only the first ad is used; any further entries are ignored.
                BaseAdInfo adInfo = ads.get(0);

                if (adInfo == null) {
                    handleLoadFailure(new ErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }

                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 112));

                // Runs before handleLoadSuccess, so a matching listener gets the weight data
                // before onAdLoaded.
                reportDspWeight(adInfo);

                handleLoadSuccess(adInfo);
            }

            @Override
            public void onAdsFailed(ErrorInfo errInfo) {
                String err = Base64DecryptUtils.decrypt(new byte[]{}, 247) + errInfo.getErrorCode();
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 109), err);

                handleLoadFailure(errInfo);
            }
        };

        SplashLauncher.getInstance().startSplash(request);
    }

    public final void handleLoadSuccess(BaseAdInfo adInfo) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 4));

        this.adInfo = adInfo;
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
    }

    public final void handleLoadFailure(ErrorInfo errInfo) {
        String err = Base64DecryptUtils.decrypt(new byte[]{}, 26) + errInfo.getErrorCode()
                + HexDecryptUtils.decrypt(new byte[]{}, 248)
                + errInfo.getErrorMessage();
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 17), err);

        // With no listener set, the failure is only logged.
        if (loadListener != null)
        loadListener.onAdLoadFailed(errInfo.getErrorCode(), errInfo.getErrorMessage());
    }

    public void showAd(ViewGroup container, TemplateAd.TemplateAdInteractionListener listener) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 185));

        // adInfo is passed as it stands and is null if no load has succeeded yet.
        renderer.render(adInfo, container, listener);
    }

    /**
     * 通过反射把 DSP 权重 json 传给加载监听器
     */
    public final void reportDspWeight(BaseAdInfo adInfo) {
        // Without weight data there is nothing to pass on, so the method returns.
        if (adInfo.getDspWeight() == null) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 80));
            return;
        }

        try {
            // Only a listener whose class string contains the decrypted text is called; the method
            // is looked up by name with a JSONArray parameter. Any exception, including a null
            // loadListener, is caught and logged with its trace, so the load still reaches
            // handleLoadSuccess.
            if (loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
                Class<?> aClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 211));
                Method method = aClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 72), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            AdLogger.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 117), e);
        }
    }

    public void destroy() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 165));
        // destroy releases only the holder; adInfo and loadListener keep their values.
        if (renderer != null) {
            renderer.release();
        }
    }
}
