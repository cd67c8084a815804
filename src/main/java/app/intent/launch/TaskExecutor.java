package app.intent.launch;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background executor for the download-status broadcasts: one thread, so that they are handled in the
 * order they arrive.
 */
public final class TaskExecutor {
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
}
