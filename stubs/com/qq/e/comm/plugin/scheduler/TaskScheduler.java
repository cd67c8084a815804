// Stand-in for the ad SDK's com.qq.e.comm.plugin.scheduler.TaskScheduler (outside code): one of the SDK's start-up steps, whose
// modules are not part of this app; it does nothing.
package com.qq.e.comm.plugin.scheduler;

public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule() {
    }
}
