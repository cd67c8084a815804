/*
 * Runs background tasks on one shared thread pool whose sizes come from the processor count. The
 * constructor builds the pool, so getInstance or any new ExecutorManager sets the static executor
 * before execute can use it. Work that overflows both the bounded queue and the extra threads goes
 * to RejectedTaskHandler, which logs it and drops it.
 */
package analytics.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorManager {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount;
    /**
     * Threads above corePoolSize start only once workQueue is full, and they exit after 60 idle
     * seconds.
     */
    public static final int maxPoolSize = corePoolSize * 2;
    /**
     * Queue capacity equals corePoolSize, so with 4 processors, 4 core threads run, 4 tasks wait,
     * 4 extra threads start, and a 13th concurrent task is rejected.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(corePoolSize);
    public static ExecutorService executor;
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Each thread name is the prefix from Base64DecryptUtils.decrypt followed by a counter
            // that starts at 1.
            return new Thread(r, Base64DecryptUtils.decrypt(new byte[] {},
                    0xce) + threadCount.getAndIncrement());
        }
    };

    public static ExecutorManager instance;

    public static ExecutorManager getInstance(){
        if (instance == null){
            instance = new ExecutorManager();
        }
        return instance;
    }

    public ExecutorManager(){
        createExecutor();
    }

    public final void createExecutor() {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS, workQueue, threadFactory, new RejectedTaskHandler()){
            @Override
            public void execute(Runnable command) {
                super.execute(command);
            }
        };
    }

    public void execute(Runnable r){
        executor.execute(r);
    }

    // Logs rejected tasks instead of throwing
    public static class RejectedTaskHandler implements RejectedExecutionHandler {

        public RejectedTaskHandler() {}

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // The rejected task is never run or retried, and only a debug log records it.
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[] {},
                    0x15), HexDecryptUtils.decrypt(new byte[] {},
                                    0x9c));
        }
    }
}
