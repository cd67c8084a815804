package com.miui.zeus.mimo.sdk.ad.splash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the MiMo ad SDK's splash skip countdown (com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView),
 * outside code: a TextView that shows the seconds left.
 */
public class SplashSkipCountDownView extends TextView {

    public SplashSkipCountDownView(Context context) {
        super(context);
    }

    public SplashSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDown(String countDown) {
        setText(countDown);
    }
}
