// Stand-in for the Mimo ad SDK's post-install popup view, style B (outside code the first commit doesn't ship),
// written from app.popup's calls: a row with a title and open/cancel buttons (and the app icon, whose URL it keeps).
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewB extends LinearLayout {

    private final ImageView icon;
    private final TextView title;
    private final Button openBtn;
    private final Button cancelBtn;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        icon = new ImageView(context);
        addView(icon);
        title = new TextView(context);
        openBtn = new Button(context);
        cancelBtn = new Button(context);
        addView(title);
        addView(openBtn);
        addView(cancelBtn);
    }

    public static ActivatePopupStyleViewB a(Context context) {
        return new ActivatePopupStyleViewB(context);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setImage(String url) {
        icon.setTag(url);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openBtn.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }
}
