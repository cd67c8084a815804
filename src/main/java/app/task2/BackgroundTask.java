package app.task2;

import app.support.core.AdLogger;

/**
 * A task whose work may throw: the failure is logged under the task's tag and message.
 */
public abstract class BackgroundTask implements Runnable {

    public final String tag;
    public final String message;

    public BackgroundTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public abstract void doWork() throws Exception;

    @Override
    public void run() {
        try {
            doWork();
        } catch (Throwable e) {
            AdLogger.errorTrace(tag, message, e);
        }
    }
}
