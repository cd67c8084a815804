/*
 * Keeps an activity's requested screen orientation in step with the device sensor while letting
 * the caller force a switch. The constructor creates an OrientationEventListener, but it reports
 * nothing until setEnabled(true). Readings count only while a system setting read through
 * Settings.System equals 1. toggleOrientation switches between portrait and landscape and sets
 * pending, and the listener then uses the next reading in a matching band to confirm that switch
 * instead of rotating again. The callback hears of every switch, and release stops the listener
 * and drops the activity.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public class OrientationLocker {
    /**
     * Weak, so the locker itself does not keep the activity alive. It is null after release.
     */
    public WeakReference<Activity> activityRef;
    public OrientationCallback callback;
    /**
     * 0 is portrait, 1 is landscape and 2 is reverse landscape, matching the orientation last
     * requested.
     */
    public int currentOrientation;
    public boolean enabled;
    /**
     * Set when a portrait reading confirms a pending switch and cleared by a toggle to portrait.
     * While set, landscape readings can also confirm a pending switch.
     */
    public boolean flipped;
    /**
     * Set when a landscape or reverse-landscape reading confirms a pending switch and cleared by a
     * toggle to landscape.
     */
    public boolean locked;
    /**
     * Becomes 1 after a sensor-driven switch to portrait and 0 after either landscape switch.
     */
    public int lastOrientation;
    public OrientationEventListener orientationListener;
    /**
     * True from toggleOrientation until a matching sensor reading confirms the forced orientation.
     */
    public boolean pending;

    public interface OrientationCallback {
        void onLandscape();

        void onPortrait();

        void onReverseLandscape();
    }

    public OrientationLocker(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // The listener gets the application context rather than the activity.
        initListener(activity.getApplicationContext());
    }

    private void initListener(Context context) {
        // Only the constructor calls this, so exactly one listener is created.
        if (this.orientationListener == null) {
            this.orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // The setting defaults to 0 when absent, which ignores every reading.
                    if (Settings.System.getInt(context.getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 9), 0) == 1) {
                        // Portrait band 0–30 or 330 and up. While pending after a toggle to
                        // landscape (current 1, not locked), portrait readings are ignored. After
                        // a toggle to portrait, the first one confirms without requesting
                        // anything.
                        if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                            if (OrientationLocker.this.pending) {
                                if (OrientationLocker.this.currentOrientation > 0 && !OrientationLocker.this.locked) {
                                    return;
                                }
                                OrientationLocker.this.flipped = true;
                                OrientationLocker.this.pending = false;
                                OrientationLocker.this.currentOrientation = 0;
                                return;
                            }
                            if (OrientationLocker.this.currentOrientation <= 0) {
                                return;
                            }
                            OrientationLocker.this.lastOrientation = 1;
                            if (OrientationLocker.this.callback != null) {
                                OrientationLocker.this.callback.onPortrait();
                            }
                            // If the activity is gone, the callback has already fired but
                            // currentOrientation is left unchanged.
                            if (OrientationLocker.this.activityRef == null || OrientationLocker.this.activityRef.get() == null) {
                                return;
                            }
                            OrientationLocker.this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            OrientationLocker.this.currentOrientation = 0;
                        } else if (orientation >= 240 && orientation <= 300) {
                            if (OrientationLocker.this.pending) {
                                if (OrientationLocker.this.currentOrientation != 1 && !OrientationLocker.this.flipped) {
                                    return;
                                }
                                OrientationLocker.this.locked = true;
                                OrientationLocker.this.pending = false;
                                OrientationLocker.this.currentOrientation = 1;
                                return;
                            }
                            if (OrientationLocker.this.currentOrientation == 1) {
                                return;
                            }
                            OrientationLocker.this.lastOrientation = 0;
                            if (OrientationLocker.this.callback != null) {
                                OrientationLocker.this.callback.onLandscape();
                            }
                            if (OrientationLocker.this.activityRef == null || OrientationLocker.this.activityRef.get() == null) {
                                return;
                            }
                            OrientationLocker.this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            OrientationLocker.this.currentOrientation = 1;
                        } else {
                            // Only 61–119 counts as reverse landscape. Readings of 31–60, 121–239
                            // and 301–329 fall between bands and are ignored, as is -1, which
                            // OrientationEventListener sends when the device lies flat.
                            if (orientation <= 60 || orientation >= 120) {
                                return;
                            }
                            // Confirms only when the current value is already 2 or flipped is set,
                            // and it sets current to 2 without requesting any orientation.
                            if (OrientationLocker.this.pending) {
                                if (OrientationLocker.this.currentOrientation != 2 && !OrientationLocker.this.flipped) {
                                    return;
                                }
                                OrientationLocker.this.locked = true;
                                OrientationLocker.this.pending = false;
                                OrientationLocker.this.currentOrientation = 2;
                                return;
                            }
                            if (OrientationLocker.this.currentOrientation == 2) {
                                return;
                            }
                            OrientationLocker.this.lastOrientation = 0;
                            if (OrientationLocker.this.callback != null) {
                                OrientationLocker.this.callback.onReverseLandscape();
                            }
                            if (OrientationLocker.this.activityRef == null || OrientationLocker.this.activityRef.get() == null) {
                                return;
                            }
                            OrientationLocker.this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            OrientationLocker.this.currentOrientation = 2;
                        }
                        OrientationLocker.this.pending = false;
                    }
                }
            };
        }
    }

    /**
     * Later toggles only log, and sensor switches stop before requesting an orientation, because
     * activityRef is now null. Calling setEnabled(true) would still restart the listener.
     */
    public void release() {
        if (this.orientationListener != null) {
            this.orientationListener.disable();
            this.activityRef = null;
        }
    }

    public void setCallback(OrientationCallback orientationCallback) {
        this.callback = orientationCallback;
    }

    /**
     * Throws if called after the listener was never created, but the constructor always creates
     * it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            this.orientationListener.enable();
        } else {
            this.orientationListener.disable();
        }
    }

    /**
     * Sets pending before switching, so the sensor confirms the new pose rather than undoing it.
     * From portrait it requests landscape and clears locked. From 1 or 2 it requests portrait and
     * clears flipped. If the activity has been collected, pending is set but nothing else changes.
     */
    public void toggleOrientation() {
        if (this.activityRef == null) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 190));
            return;
        }
        this.pending = true;
        if (this.currentOrientation == 0) {
            if (!(this.activityRef == null || this.activityRef.get() == null)) {
                this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (this.callback != null) {
                    this.callback.onLandscape();
                }
                this.currentOrientation = 1;
                this.locked = false;
            }
        } else if (!(this.activityRef == null || this.activityRef.get() == null)) {
            this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (this.callback != null) {
                this.callback.onPortrait();
            }
            this.currentOrientation = 0;
            this.flipped = false;
        }
    }
}
