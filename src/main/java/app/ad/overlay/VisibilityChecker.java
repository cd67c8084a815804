package app.ad.overlay;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

/**
 * Posted on a handler by the ad views: looks every half second whether the ad's view is on screen and tells the
 * listener once when it is (the ad's exposure).
 */
public class VisibilityChecker implements Runnable {

    public interface VisibilityListener {
        void onAdShow();
    }

    public final Handler handler;
    public final View view;
    public final VisibilityListener listener;

    public VisibilityChecker(Handler handler, View view, VisibilityListener listener) {
        this.handler = handler;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            if (listener != null) {
                listener.onAdShow();
            }
        } else {
            handler.postDelayed(this, 500);
        }
    }
}
