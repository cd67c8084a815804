/*
 * A Runnable base class that wraps doWork with optional TaskCallback notices before and after it.
 * priority is a plain int carried with the task, which ThreadPoolManager fills with a time in
 * seconds.
 */
package app.task.thread;

public abstract class Task implements Runnable {
    public int priority = 0;
    public TaskCallback callback;

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public abstract void doWork();

    public void run() {
        if (this.callback != null) {
            this.callback.onStart(this);
        }

        // If doWork throws, onEnd is skipped.
        doWork();
        if (this.callback != null) {
            this.callback.onEnd(this);
        }
    }
}
