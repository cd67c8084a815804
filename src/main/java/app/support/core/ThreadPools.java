/*
 * Shared executors: ThreadPoolManager's fixed pool for background work, and one single-thread
 * scheduler that runs scheduled tasks in sequence.
 */
package app.support.core;

import app.task.thread.ThreadPoolManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPools {
    public static final Executor workerExecutor = ThreadPoolManager.getInstance().fixedPool;
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
}
