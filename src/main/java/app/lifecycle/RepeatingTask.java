/*
 * Runs an action repeatedly on the main thread. A java.util.Timer fires on its own background
 * thread, and each tick posts the action through SdkContext's main handler. start cancels any
 * previous schedule first, so each instance has at most one live timer and task. stop can be
 * called any number of times.
 */
package app.lifecycle;

import app.support.core.SdkContext;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTask {
    public Timer timer;
    public TimerTask task;

    public RepeatingTask() {
    }

    public final void runOnMainThread(final Runnable action) {
        SdkContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    public void start(final long delay, final long interval, final Runnable action) {
        // stop nulls both fields, so the null checks below always create a fresh Timer and
        // TimerTask; a cancelled Timer cannot be scheduled again.
        stop();
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    if (action != null) {
                        postRunnable(RepeatingTask.this, action);
                    }
                }
            };
        }
        if (timer != null) {
            // delay is the wait before the first run and interval the gap between runs, both in
            // milliseconds. Timer.schedule uses fixed delay, so a late tick pushes the later ones
            // back.
            timer.schedule(task, delay, interval);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public static void postRunnable(RepeatingTask task, Runnable action) {
        task.runOnMainThread(action);
    }
}
