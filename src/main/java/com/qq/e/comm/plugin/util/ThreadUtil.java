/*
 * Hands tasks to the main thread's looper through one shared Handler made when the class loads.
 */
package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

// runs tasks on the main thread
public class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // The delay counts from the moment of posting, and the task still runs on the main thread.
        MAIN.postDelayed(runnable, delayMillis);
    }
}
