package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the Mimo ad SDK's EventRecordRelativeLayout (a layout that records touches), which the first commit doesn't ship:
 * a plain RelativeLayout with only the members the project calls.
 */
public class EventRecordRelativeLayout extends RelativeLayout {

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
