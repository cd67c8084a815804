package app.asset.loader;

import android.os.Handler;
import android.os.Looper;

// The main-thread helper: runs work on the main Looper. post2/postDelayed2 are the same calls
// under the names some callers use.
public class MainThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void post2(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }
}
