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
        TaskCallback taskCallback = this.callback;
        if (taskCallback != null) {
            taskCallback.onStart(this);
        }

        doWork();
        TaskCallback taskCallback2 = this.callback;
        if (taskCallback2 != null) {
            taskCallback2.onEnd(this);
        }
    }
}
