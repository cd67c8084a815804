package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the Mimo ad SDK's MimoTemplateScoreView (the star score of a template), which the first commit doesn't ship:
 * a plain LinearLayout with only the members the project calls.
 */
public class MimoTemplateScoreView extends LinearLayout {

    public MimoTemplateScoreView(Context context) {
        super(context);
    }

    public MimoTemplateScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
