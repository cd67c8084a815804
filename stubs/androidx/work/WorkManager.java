// Stand-in for WorkManager (androidx.work, served only as an AAR): a OneTimeWorkRequest runs its worker on a
// background thread at once; unique work whose name is still running is kept (KEEP) or stopped and replaced;
// cancelling by tag stops the running workers that carry it.
package androidx.work;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkManager {

    private static WorkManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Running> unique = new ConcurrentHashMap<>();

    private static final class Running {
        final OneTimeWorkRequest request;
        volatile ListenableWorker worker;

        Running(OneTimeWorkRequest request) {
            this.request = request;
        }
    }

    WorkManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context);
        }
        return instance;
    }

    public void enqueue(OneTimeWorkRequest request) {
        run(null, new Running(request));
    }

    /**
     * APPEND acts as REPLACE here and stops the running work, unlike WorkManager, which runs the
     * new request after it.
     */
    public void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        Running old = unique.get(name);
        if (old != null) {
            if (policy == ExistingWorkPolicy.KEEP) {
                return;
            }
            stop(old);
        }
        Running running = new Running(request);
        unique.put(name, running);
        run(name, running);
    }

    /**
     * Only unique work is tracked, so work from enqueue() is not cancelled, unlike WorkManager.
     */
    public void cancelAllWorkByTag(String tag) {
        for (Map.Entry<String, Running> e : unique.entrySet()) {
            if (e.getValue().request.tags.contains(tag)) {
                unique.remove(e.getKey(), e.getValue());
                stop(e.getValue());
            }
        }
    }

    private static void stop(Running running) {
        ListenableWorker worker = running.worker;
        if (worker != null && !worker.stopped) {
            worker.stopped = true;
            worker.onStopped();
        }
    }

    private void run(String name, Running running) {
        executor.execute(() -> {
            try {
                OneTimeWorkRequest request = running.request;
                running.worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.inputData));
                // The returned Result is dropped, so retry() is never rescheduled, unlike
                // WorkManager's backoff.
                running.worker.startWork().get();
            } catch (Exception ignored) {
                // the work failed
            } finally {
                if (name != null) {
                    unique.remove(name, running);
                }
            }
        });
    }
}
