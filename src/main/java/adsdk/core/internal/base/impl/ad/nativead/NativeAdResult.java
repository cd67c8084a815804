package adsdk.core.internal.base.impl.ad.nativead;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * The native ad that NativeAdLoader hands its load listener.
 */
public class NativeAdResult {

    public BaseAdInfo adInfo;

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
