// Stand-in for the Mimo ad SDK's post-install popup view, style A (outside code the first commit doesn't ship),
// written from app.popup's calls: a row with a title and open/cancel buttons.
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewA extends LinearLayout {

    private final TextView title;
    private final Button openBtn;
    private final Button cancelBtn;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        title = new TextView(context);
        openBtn = new Button(context);
        cancelBtn = new Button(context);
        addView(title);
        addView(openBtn);
        addView(cancelBtn);
    }

    public static ActivatePopupStyleViewA a(Context context) {
        return new ActivatePopupStyleViewA(context);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openBtn.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }
}
