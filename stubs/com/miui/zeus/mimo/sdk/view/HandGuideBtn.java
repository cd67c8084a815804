package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Mimo ad SDK's HandGuideBtn (the hand-guide animation over the button), which the first commit doesn't ship:
 * a plain FrameLayout with only the members the project calls.
 */
public class HandGuideBtn extends FrameLayout {

    public HandGuideBtn(Context context) {
        super(context);
    }

    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
