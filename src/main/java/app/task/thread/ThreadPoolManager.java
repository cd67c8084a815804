/*
 * A process-wide set of three executors, a two-thread fixed pool, an unbounded cached pool and a
 * single thread, picked per task by a category number. postDelayed and post wrap a Runnable in a
 * Task that sleeps and then runs it on the cached pool. The single instance is created the first
 * time getInstance reaches the nested Holder class.
 */
package app.task.thread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    public ThreadPoolManager() {
        this.fixedPool = Executors.newFixedThreadPool(2);
        this.cachedPool = Executors.newCachedThreadPool();
        this.singlePool = Executors.newSingleThreadExecutor();
    }

    public static ThreadPoolManager getInstance() {
        return Holder.getInstance();
    }

    // 1: single thread, 2: cached pool, 3: fixed pool; other values are ignored.
    public void execute(Task task, int poolCategory) {
        ExecutorService executorService;

        if (poolCategory == 1) {
            executorService = this.singlePool;
        } else if (poolCategory == 2) {
            executorService = this.cachedPool;
        } else if (poolCategory != 3) {
            return;
        } else {
            executorService = this.fixedPool;
        }

        // The single pool runs tasks one at a time in submission order. The fixed pool runs at
        // most two at once and queues the rest.
        executorService.execute(task);
    }

    public void execute(Runnable runnable) {
        this.cachedPool.execute(runnable);
    }

    /**
     * The delay is a sleep on a cached-pool thread, so each pending post holds a thread for its
     * whole delay. An interrupt ends the sleep early, and the runnable still runs. A null runnable
     * is ignored.
     */
    public void postDelayed(Runnable runnable, final long delayMillis) {
        if (runnable != null) {
            Task task = new Task() {

                public void doWork() {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    String prefix = HexDecryptUtils.decrypt(new byte[]{}, 214);
                    String msg = prefix + getPriority();
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 45);

                    LogUtils.logInfo(tag, msg);
                    runnable.run();
                }
            };

            // Seconds since the epoch: 12,345,678 ms divided by 1000 gives 12,345, which becomes
            // the priority that doWork logs.
            task.setPriority(new Long(System.currentTimeMillis() / 1000L).intValue());
            executeCached(task);
        }
    }

    /**
     * A delay of 0 makes sleep return at once, so the runnable still runs asynchronously on a
     * cached thread.
     */
    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void executeCached(Task task) {
        execute(task, 2);
    }

    public static final class Holder {
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

        public static ThreadPoolManager getInstance() {
            return INSTANCE;
        }
    }
}
