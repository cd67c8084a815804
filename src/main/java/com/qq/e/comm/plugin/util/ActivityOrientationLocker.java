/*
 * Temporarily pins activities to the orientation they are shown in, then later gives each one back
 * the orientation it had requested. lockOrientation works on activities whose request lets the
 * system choose. It maps the current configuration and display rotation to a fixed portrait or
 * landscape value and records the original request in lockedActivities. restoreOrientations
 * replays each recorded request and empties the map, so it must follow lockOrientation on the same
 * instance. The Safely variants log an IllegalStateException instead of throwing it.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ActivityOrientationLocker {
    /**
     * Only activities requesting one of these free-rotating values get locked; one already fixed
     * to an orientation is left alone.
     */
    public static final Set<Integer> sSupportedOrientations;
    static {
        Set<Integer> supportedOrientations = new HashSet<Integer>(
                Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            supportedOrientations.add(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }

        sSupportedOrientations = Collections.unmodifiableSet(supportedOrientations);
    }

    /**
     * Weak keys let a destroyed activity be collected before restore, dropping its entry; the map
     * is per instance and unsynchronized.
     */
    public Map<Activity, Integer> lockedActivities = new WeakHashMap<Activity, Integer>(1);

    /**
     * Below this level the reverse constants are never chosen, so locking falls back to plain
     * portrait or landscape.
     */
    private boolean supportsSensorRotation() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    public void lockOrientationSafely(Activity activity) {
        try {
            lockOrientation(activity);
        } catch (IllegalStateException e) {
            GDTLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 215), e);
        }
    }

    public void restoreOrientationSafely() {
        try {
            restoreOrientations();
        } catch (IllegalStateException e) {
            GDTLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 67), e);
        }
    }

    /**
     * Pins the activity to its current orientation if it requested one of the supported
     * orientations, and remembers the original request for restoring it later.
     */
    public void lockOrientation(Activity activity) {
        int requestedOrientation = activity.getRequestedOrientation();
        if (!sSupportedOrientations.contains(requestedOrientation)) {
            return;
        }

        int currentOrientation = activity.getResources().getConfiguration().orientation;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 17)
                + (currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                ? Base64DecryptUtils.decrypt(new byte[]{}, 219) : Base64DecryptUtils.decrypt(new byte[]{}, 48))
                + HexDecryptUtils.decrypt(new byte[]{}, 112)
                + rotation, new Object[0]);
        // Example: landscape at ROTATION_270 gives REVERSE_LANDSCAPE and at ROTATION_90 plain
        // LANDSCAPE; portrait treats ROTATION_90 and ROTATION_180 as reversed.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (supportsSensorRotation() && (rotation == Surface.ROTATION_180
                    || rotation == Surface.ROTATION_270)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (supportsSensorRotation() && (rotation == Surface.ROTATION_180
                    || rotation == Surface.ROTATION_90)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Locking an already locked activity returns early at the membership check, because its
        // request is now fixed, so the first recorded original survives.
        lockedActivities.put(activity, requestedOrientation);
    }

    public void restoreOrientations() {
        if (lockedActivities == null) {
            GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 105));
            return;
        }

        // More than one entry only logs a warning; every entry is still restored.
        if (lockedActivities.size() > 1) {
            GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 215));
        }
        for (Activity activity : lockedActivities.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(lockedActivities.get(activity));
            }
        }
        // Cleared so a second restore does nothing until the next lock.
        lockedActivities.clear();
    }

}
