/*
 * Shows at most one splash overlay at a time over the given activity and drives the ad session's
 * callbacks through its life: loaded, shown, a seconds-left tick, then closed once the timeout
 * runs out and the view is removed. The overlay field is the guard: while it is set, further calls
 * return at once, and only the timer's finish clears it. Call it on the main thread, since it adds
 * views and CountDownTimer needs a Looper.
 */
package sdk.bridge;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.manager.impl.AdSessionManager;
import app.ad.splash.AdSplashView;
import app.toast.AdViewUtil;

/**
 * The hot splash: when the game comes back with the ad config loaded, the splash view is laid over the current
 * activity for the splash timeout; its states (loaded, shown, seconds left, closed) go to the ad session's splash
 * callbacks.
 */
public class SplashLauncher {

    private static SplashLauncher instance;

    public View overlay;

    public static synchronized SplashLauncher getInstance() {
        if (instance == null) {
            instance = new SplashLauncher();
        }
        return instance;
    }

    public void showSplashOverlay(Activity activity) {
        if (activity == null || overlay != null) {
            return;
        }
        final List<AdSessionManager.AdCallback> callbacks;
        AdSessionManager manager = AdSessionManager.getSharedInstance();
        // The list is copied under its lock so the loops below run outside it. Callbacks added
        // after this point get none of this splash's events.
        synchronized (manager.callbacks) {
            callbacks = new ArrayList<>(manager.callbacks);
        }
        overlay = AdSplashView.getInstance().createView(activity, false);
        for (AdSessionManager.AdCallback callback : callbacks) {
            callback.onAdLoaded();
        }
        activity.addContentView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        for (AdSessionManager.AdCallback callback : callbacks) {
            callback.onAdShow();
        }
        new CountDownTimer(AdSplashView.getInstance().getTimeout(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (AdSessionManager.AdCallback callback : callbacks) {
                    // Rounds the remaining milliseconds up to whole seconds: 4001 ms gives 5 and
                    // 4000 gives 4, so the count never shows 0 while time remains.
                    callback.onAdProgress((int) ((millisUntilFinished + 999) / 1000));
                }
            }

            @Override
            public void onFinish() {
                AdViewUtil.removeFromParent(overlay);
                // Clearing the field lets the next call create a new overlay.
                overlay = null;
                for (AdSessionManager.AdCallback callback : callbacks) {
                    callback.onAdClosed();
                }
            }
        }.start();
    }
}
