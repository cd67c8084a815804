/*
 * Runs posted Runnables one after another on a single background HandlerThread, which is created
 * the first time post is called.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundExecutor {
    private final static String tag = HexDecryptUtils.decrypt(new byte[]{}, 66);
    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 181);

    /**
     * Double-checked under the class lock so concurrent first posts start only one thread. The
     * thread is started before its Looper is read, since getLooper waits until it is ready.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        // Runnables run in posting order on that one thread, so a slow one delays the rest.
        handler.post(runnable);
    }

}
