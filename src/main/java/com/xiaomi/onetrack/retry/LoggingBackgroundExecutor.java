/*
 * Posts Runnables to one lazily started HandlerThread, in the same way as BackgroundExecutor. It
 * also writes debug log lines with the calling thread's id on every post and when the thread is
 * created.
 */
package com.xiaomi.onetrack.retry;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LoggingBackgroundExecutor {

    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 188);

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 36);

    private static Handler handler;

    public static void post(Runnable runnable) {
        // Logs the id of the posting thread, not the background thread that will run the task.
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 145),
                HexDecryptUtils.decrypt(new byte[]{}, 127) + Thread.currentThread().getId());

        ensureHandler();
        handler.post(runnable);
    }

    /**
     * Public, so callers can start the background thread before their first post.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (LoggingBackgroundExecutor.class) {

                if (handler == null) {
                    // Logged only by the call that actually creates the thread, which is at most
                    // once per process unless handler is reset.
                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 96),
                            HexDecryptUtils.decrypt(new byte[]{}, 75) + Thread.currentThread().getId());

                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }
}
