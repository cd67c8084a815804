package com.xiaomi.ad.mediation.bannermimo;

/** Stand-in for the Xiaomi mediation ad SDK's loaded banner (com.xiaomi.ad.mediation.bannermimo.MMBannerAd). */
public interface MMBannerAd {

    interface AdBannerActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();
    }

    void show(AdBannerActionListener listener);
}
