/*
 * Replaces a view's touch handling with a listener that calls a click callback only for short,
 * nearly motionless taps. On ACTION_DOWN it records the raw screen position and the time. On
 * ACTION_UP it compares the movement with the scaled touch slop and the elapsed time with the tap
 * timeout. attachClickListener is the variant that consumes every event.
 */
package app.lifecycle;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TapClickHelper {

    public static void attachClickListener(View view, View.OnClickListener clickListener) {
        attachTapListener(view, true, clickListener);
    }

    public static void attachTapListener(View view, boolean consumeEvent, View.OnClickListener clickListener) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            // The value -1 means not yet read; the slop is fetched from the view's context on the
            // first event and cached for later events.
            private int touchSlop = -1;
            private float downX;
            private float downY;
            private long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchSlop < 0) {
                    touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float moveX = Math.abs(event.getRawX() - downX);
                    float moveY = Math.abs(event.getRawY() - downY);
                    float tapTime = Math.abs(System.currentTimeMillis() - downTime);
                    // With a slop of 8, lifting 5 px from the down point within the tap timeout
                    // fires the click, while 8 px or more in either axis does not.
                    if (moveX < touchSlop && moveY < touchSlop
                            && tapTime < ViewConfiguration.getTapTimeout()) {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                }
                // The same value is returned for every action, so passing true stops the view's
                // own touch handling, and the down event is consumed and the up event still
                // reaches this listener.
                return consumeEvent;
            }
        });
    }
}
