/*
 * Holds process-wide static state: the application context, a handler bound to the main looper, a
 * weakly held activity, a tag, a worker handler and a flag. getAppContext throws
 * IllegalStateException rather than return an unset context.
 */
package app.intent.launch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public final class AppGlobals {
    public static Context appContext;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so that keeping it here does not stop the activity from being garbage collected.
     */
    public static WeakReference<Activity> currentActivity;
    public static String tag;
    public static Handler workerHandler;
    public static boolean initialized;

    public static Context getAppContext() {
        if (appContext == null) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 86));
        }
        return appContext;
    }
}
