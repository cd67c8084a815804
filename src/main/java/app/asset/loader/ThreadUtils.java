/*
 * Runs the task at once when called on the main looper's thread, and otherwise hands it to
 * MainThread.post2.
 */
package app.asset.loader;

import android.os.Looper;

public class ThreadUtils {
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThread.post2(runnable);
        }
    }
}
