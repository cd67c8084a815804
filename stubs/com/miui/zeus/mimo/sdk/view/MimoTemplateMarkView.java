package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the Mimo ad SDK's MimoTemplateMarkView (the ad mark of a template), which the first commit doesn't ship:
 * a plain LinearLayout with only the members the project calls.
 */
public class MimoTemplateMarkView extends LinearLayout {

    public MimoTemplateMarkView(Context context) {
        super(context);
    }

    public MimoTemplateMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
