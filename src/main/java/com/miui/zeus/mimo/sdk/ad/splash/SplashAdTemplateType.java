/*
 * Chooses the splash layout from the activity's current orientation. typeOf returns
 * TEMPLATE_HORIZONTAL for landscape and TEMPLATE otherwise, and each constant looks up its own
 * layout resource by name.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;

import app.support.core.ActivityUtils;
import app.support.core.ResourceIds;

/**
 * 开屏广告模板类型
 */
public enum SplashAdTemplateType {
    /**
     * 标准模板
     */
    TEMPLATE {
        @Override
        public int getLayoutId() {
            return ResourceIds.getLayoutId("mimo_splash_view_ad_template");
        }

        public int getAppElementsTextColor() {
            return Color.parseColor("");
        }
    },
    /**
     * 横屏标准模板
     */
    TEMPLATE_HORIZONTAL {
        @Override
        public int getLayoutId() {
            return ResourceIds.getLayoutId("mimo_splash_view_ad_template_horizontal");
        }
    };

    public abstract int getLayoutId();

    public static SplashAdTemplateType typeOf(Activity activity) {
        // A null or destroyed activity never has its configuration read; it falls back to the
        // horizontal template.
        if (activity == null || ActivityUtils.isDestroyed(activity)) {
            return TEMPLATE_HORIZONTAL;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        // Every orientation other than landscape, including portrait and undefined, selects
        // TEMPLATE.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return TEMPLATE;
        }
        return TEMPLATE_HORIZONTAL;
    }
}
