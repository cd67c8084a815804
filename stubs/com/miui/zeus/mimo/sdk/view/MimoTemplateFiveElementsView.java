package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the Mimo ad SDK's MimoTemplateFiveElementsView (the app's five elements row of a template), which the first commit doesn't ship:
 * a plain LinearLayout with only the members the project calls.
 */
public class MimoTemplateFiveElementsView extends LinearLayout {

    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
