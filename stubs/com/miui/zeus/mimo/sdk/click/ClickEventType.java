package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the Mimo ad SDK's ClickEventType (outside code the first commit doesn't ship): what a click on an
 * area of an ad does, as adsdk.core.internal.module.base.click.AdClickHandler asks it. The stand-in's ads carry no
 * per-area click settings, so every area gets the default handling.
 */
public enum ClickEventType {
    CLICK_DISABLE,
    CLICK_AUTO_DOWNLOAD,
    CLICK_NO_AUTO_DOWNLOAD,
    DEFAULT;

    public static ClickEventType typeOf(ClickAreaType clickAreaType, BaseAdInfo adInfo) {
        return DEFAULT;
    }
}
