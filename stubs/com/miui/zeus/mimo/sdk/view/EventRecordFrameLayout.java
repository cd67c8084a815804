package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ad.monitor.report.AdStats;

/**
 * Stand-in for the Mimo ad SDK's EventRecordFrameLayout (a layout that records touches), which the first commit doesn't ship:
 * a plain FrameLayout with only the members the project calls.
 */
public class EventRecordFrameLayout extends FrameLayout {

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // what was recorded of the view's events, handed on with a click report (nothing is recorded here)
    public AdStats getViewEventInfo() {
        return new AdStats();
    }
}
