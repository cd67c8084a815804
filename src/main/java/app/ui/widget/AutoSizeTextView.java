/*
 * Refits the text size after every layout using the bounds given to the setters. Starting at the
 * maximum, it shrinks the size in 1px steps on a copy of the paint until the text fits or the
 * minimum is reached, then applies that size in pixels.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that takes the largest size between mMinTextSize and mMaxTextSize (pixels) at which it
 * fits its width, less mMargin on each side.
 */
public class AutoSizeTextView extends TextView {

    private float mMaxTextSize;
    private float mMinTextSize;
    private int mMargin;

    public AutoSizeTextView(Context context) {
        super(context);
    }

    public void setmMaxTextSize(float maxTextSize) {
        mMaxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
    }

    public void setmMargin(int margin) {
        mMargin = margin;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText(right - left);
    }

    /**
     * Skips while the maximum is unset or the margins leave no room. Example: width 300, margin
     * 10, max 40 and min 12 give 280px of room; sizes 40, 39, 38 and so on are tried, stopping at
     * the first that fits or at 12.
     */
    private void fitText(int width) {
        int available = width - 2 * mMargin;
        if (available <= 0 || mMaxTextSize <= 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        while (size > mMinTextSize && paint.measureText(getText().toString()) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // The size is set only when it changes because setTextSize requests a new layout, which
        // would call back into onLayout on every pass.
        if (getTextSize() != size) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
