// Stand-in for the Mimo ad SDK's post-install popup view, style B (outside code the first commit doesn't ship),
// written from app.popup's calls: style A's title and open/cancel buttons, after the app icon, whose URL it keeps.
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.widget.ImageView;

public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {

    private final ImageView icon;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        icon = new ImageView(context);
        addView(icon, 0);
    }

    public static ActivatePopupStyleViewB a(Context context) {
        return new ActivatePopupStyleViewB(context);
    }

    public void setImage(String url) {
        icon.setTag(url);
    }
}
