package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the MiMo ad SDK's reward video templates (com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType),
 * the templates ad.reward.cache.RewardAdLoader tells apart; an ad's template type names one of them, other ads get
 * the default one.
 */
public enum RewardTemplateType {
    TEMPLATE_DEFAULT,
    TEMPLATE_6,
    TEMPLATE_6_HORIZONTAL;

    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        for (RewardTemplateType type : values()) {
            if (type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_DEFAULT;
    }

    public boolean isNeedDownloadAppIconResource() {
        return true;
    }
}
