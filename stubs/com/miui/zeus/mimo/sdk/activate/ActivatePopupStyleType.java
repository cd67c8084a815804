package com.miui.zeus.mimo.sdk.activate;

import app.popup.DialogPopup;
import app.popup.Popup;
import app.popup.ViewPopup;

/**
 * Stand-in for the MiMo ad SDK's post-install popup styles (com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType),
 * written from ad.pop.cache.PopupManager's calls: the style named by the ad's settings and the project's popup that
 * shows it (style A a dialog, style B a view over the activity).
 */
public enum ActivatePopupStyleType {
    POPUP_A,
    POPUP_B;

    public static ActivatePopupStyleType typeOf(String popStyle) {
        for (ActivatePopupStyleType type : values()) {
            if (type.name().equals(popStyle)) {
                return type;
            }
        }
        return POPUP_A;
    }

    public Popup create() {
        return this == POPUP_A ? new DialogPopup() : new ViewPopup();
    }
}
