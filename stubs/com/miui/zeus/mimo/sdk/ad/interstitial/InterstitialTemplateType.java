package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the MiMo ad SDK's interstitial templates (com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType),
 * the templates the project's code tells apart; an ad's template type names one of them.
 */
public enum InterstitialTemplateType {
    TEMPLATE_GH,
    TEMPLATE_DEFAULT_GH,
    TEMPLATE_CD,
    TEMPLATE_DEFAULT_CD,
    TEMPLATE_CD_HORIZONTAL,
    TEMPLATE_DEFAULT_CD_HORIZONTAL;

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        for (InterstitialTemplateType type : values()) {
            if (adInfo != null && type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return null;
    }

    // whether the template shows the app's icon, which the interstitial loader then caches
    public boolean isNeedDownloadAppIconResource() {
        return true;
    }
}
