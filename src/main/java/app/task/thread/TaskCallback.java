/*
 * Hooks a Task calls on its own worker thread just before and just after doWork.
 */
package app.task.thread;

public interface TaskCallback {
    void onStart(Task task);

    void onEnd(Task task);
}
