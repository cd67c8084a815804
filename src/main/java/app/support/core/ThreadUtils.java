/*
 * Adds two static handles on ThreadPoolManager's cached pool; EXECUTOR is the same pool as
 * cachedPool, typed only as Executor.
 */
package app.support.core;

import app.task.thread.ThreadPoolManager;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

// runOnMainThread comes from app.asset.loader.ThreadUtils; the pools are ThreadPoolManager's
public class ThreadUtils extends app.asset.loader.ThreadUtils {
    public static final ExecutorService cachedPool = ThreadPoolManager.getInstance().cachedPool;
    public static final Executor EXECUTOR = cachedPool;
}
