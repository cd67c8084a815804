package com.miui.zeus.mimo.sdk.ad.banner;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the MiMo ad SDK's banner templates (com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType), the
 * templates ad.banner.view2.BannerAdPresenter and ads.banner.view.BannerAdView2 tell apart; an ad's template type
 * names one of them, other ads get the first. The SDK's template layouts aren't shipped: no layout id is known (0).
 */
public enum BannerAdTemplateType {
    TEMPLATE_1,
    TEMPLATE_2;

    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        for (BannerAdTemplateType type : values()) {
            if (adInfo != null && type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_1;
    }

    public int getLayoutId(boolean useAppElements) {
        return 0;
    }

    public int getFiveElementsTextColor() {
        return 0xFFFFFFFF;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }
}
