package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ad.monitor.report.AdStats;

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

    // what was recorded of the view's events, handed on with a click report (nothing is recorded here)
    public AdStats getViewEventInfo() {
        return new AdStats();
    }
}
