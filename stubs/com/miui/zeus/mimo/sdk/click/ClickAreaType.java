package com.miui.zeus.mimo.sdk.click;

/**
 * Stand-in for the Mimo ad SDK's ClickAreaType (the first commit doesn't ship it): the part of an ad view
 * that was clicked, kept as a view's tag and handed on with the click.
 */
public enum ClickAreaType {
    TYPE_ADMARK,
    TYPE_BRAND,
    TYPE_BUTTON,
    TYPE_COUNTDOWN,
    TYPE_FORWARD,
    TYPE_ICON,
    TYPE_OTHER,
    TYPE_PICTURE,
    TYPE_SUMMARY,
    TYPE_VIDEO;

    // the text kept in a view's tag
    public String getTag() {
        return name();
    }

    // how the area is named in the log
    public String getDescribe() {
        return name();
    }

    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.name().equals(tag)) {
                return type;
            }
        }
        return null;
    }
}
