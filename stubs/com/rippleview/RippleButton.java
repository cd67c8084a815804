package com.rippleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the outside ripple button widget (imported by the native and splash ad views; the first commit
 * doesn't ship it): a FrameLayout holding the button's TextView, coloured as told; the ripple is not drawn.
 */
public class RippleButton extends FrameLayout {

    private final TextView buttonView;
    private int ripplesColor;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonView.setBackgroundColor(color);
    }

    public void setRipplesColor(int color) {
        this.ripplesColor = color;
    }
}
