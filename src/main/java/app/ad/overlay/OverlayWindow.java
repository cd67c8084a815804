/*
 * Adds a view across the top of its activity's window and schedules its removal after showMillis;
 * removeOverlay also cancels that pending removal, so an early call leaves no stray callback
 * behind. showOverlay does nothing when the view's context is not an Activity.
 */
package app.ad.overlay;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view shown over the top of its activity's window for a while (app.popup.ViewPopup), then taken away.
 */
public class OverlayWindow {

    public final View view;
    public final long showMillis;
    /**
     * A single fixed instance, so removeCallbacks in removeOverlay finds and cancels exactly the
     * task that showOverlay posted.
     */
    public final Runnable removeTask = new Runnable() {
        @Override
        public void run() {
            removeOverlay();
        }
    };

    public OverlayWindow(View view, long showMillis) {
        this.view = view;
        this.showMillis = showMillis;
    }

    public static OverlayWindow create(View view, long showMillis) {
        return new OverlayWindow(view, showMillis);
    }

    public void showOverlay() {
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        ViewGroup decorView = (ViewGroup) ((Activity) view.getContext()).getWindow().getDecorView();
        // Full width, wrapped height, pinned to the top by gravity inside the decor view's frame.
        decorView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.postDelayed(removeTask, showMillis);
    }

    public void removeOverlay() {
        view.removeCallbacks(removeTask);
        // The parent check makes a repeated call harmless once the view is already gone.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
