/*
 * Finds the Activity behind a Context or View, checks whether an Activity can still be used, and
 * reads two device-level switches. findActivityFromView and findActivityFromGroup both use
 * findActivityFromContext to unwrap each candidate Context. They try the root view first and scan
 * its children only after that. bringAppToFront and isGlobalSettingEnabled take the Context and
 * config from the AdEnvironment singleton, so that environment must be set up before either runs.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;

import java.util.List;

public class ActivityUtil {

    /**
     * Follows getBaseContext down the ContextWrapper chain until it reaches an Activity. A Context
     * that is not a wrapper, including null, ends the walk with null, so an application Context
     * yields null.
     */
    public static Activity findActivityFromContext(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return findActivityFromContext(((ContextWrapper) context).getBaseContext());
        }
    }

    public static Activity findActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        Activity ret = null;
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }

        // The root view's own Context is tried first; the child scan runs only when that fails and
        // the root is a ViewGroup.
        Activity root = findActivityFromContext(rootView.getContext());
        if (root != null) {
            ret = root;
        } else if (rootView instanceof ViewGroup) {
            Activity child = findActivityFromGroup((ViewGroup) rootView);
            if (child != null) {
                ret = child;
            }
        }
        return ret;
    }

    /**
     * Children are checked in index order and null children are skipped. The first child whose
     * Context unwraps to an Activity is returned. The first child that is itself a ViewGroup ends
     * the scan with whatever the search inside it finds. Null comes back when neither case occurs.
     */
    public static Activity findActivityFromGroup(ViewGroup vg) {
        if (vg == null) {
            return null;
        }
        Activity ret = null;
        int childCount = vg.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = vg.getChildAt(i);
            if (child == null) {
                continue;
            }
            Activity c = findActivityFromContext(child.getContext());
            if (c != null) {
                return c;
            }
            if (child instanceof ViewGroup) {
                return findActivityFromGroup((ViewGroup) child);
            }
        }
        return ret;
    }

    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // A config value of 0 turns this off; a missing value defaults to 1, which leaves it on.
        boolean bring2FrontEnabled = AdEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 118), 1) != 0;
        if (!bring2FrontEnabled) {
            return;
        }
        try {
            Context context = AdEnvironment.getInstance().getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 78)) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 167));
            // At most 20 running tasks are inspected. The first whose top Activity has this app's
            // package is moved to the front together with the home task, and the loop stops there.
            // Any exception is logged rather than thrown.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);
            if (tasks != null) {
                for (ActivityManager.RunningTaskInfo t : tasks) {
                    if (context.getPackageName().equals(t.topActivity.getPackageName())) {
                        am.moveTaskToFront(t.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 249), e);
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // isDestroyed exists only from API 17, so older versions can check isFinishing alone; a
        // null Activity never counts as alive.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing();
        } else {
            // API level 17
            return !activity.isFinishing() && !activity.isDestroyed();
        }
    }

    public static boolean isGlobalSettingEnabled() {
        Context context = AdEnvironment.getInstance().getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        } else {
            // Below API 17 this is always false. Otherwise it is true only when the global setting
            // reads exactly 1, and 0 is used when the setting is absent.
            return Settings.Global.getInt(context.getContentResolver(),
                    HexDecryptUtils.decrypt(new byte[]{}, 179),
                    0) == 1;
        }
    }

}
