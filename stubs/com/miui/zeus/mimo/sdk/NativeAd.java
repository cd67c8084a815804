package com.miui.zeus.mimo.sdk;

import adsdk.core.internal.base.impl.ad.nativead.NativeAdResult;

/**
 * Stand-in for the MiMo ad SDK's native ad facade (com.miui.zeus.mimo.sdk.NativeAd), outside code: here only its
 * listeners, which the project's native loader and presenter (adsdk.core.internal.base.impl.ad.nativead) call.
 */
public class NativeAd {

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdResult result);

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
