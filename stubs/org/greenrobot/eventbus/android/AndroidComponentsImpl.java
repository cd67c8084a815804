package org.greenrobot.eventbus.android;

import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

import java.util.logging.Level;

/**
 * Stand-in for EventBus's Android parts (org.greenrobot.eventbus.android.AndroidComponentsImpl, shipped only in the
 * eventbus Android archive), which eventbus-java looks for when it runs on Android: logs to the Android log, and
 * the main thread is the main looper's.
 */
public class AndroidComponentsImpl extends AndroidComponents {

    public AndroidComponentsImpl() {
        super(new Logger() {
            @Override
            public void log(Level level, String msg) {
                Log.i("EventBus", msg);
            }

            @Override
            public void log(Level level, String msg, Throwable th) {
                Log.i("EventBus", msg, th);
            }
        }, new MainThreadSupport() {
            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper() == Looper.myLooper();
            }

            @Override
            public Poster createPoster(EventBus eventBus) {
                return new HandlerPoster(eventBus, Looper.getMainLooper());
            }
        });
    }
}
