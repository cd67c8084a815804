/*
 * Tracks whether the host process is in the foreground by watching activity lifecycle callbacks,
 * and keeps a list of tasks that are pruned when that state flips. attach must be given the
 * Application for the callbacks to be registered. Until a callback fires, isEnabled derives the
 * state once from DeviceInfoUtil. The callbacks remember the hash of the last started or resumed
 * activity, and when that same activity stops the app is treated as backgrounded. Changes to the
 * task list and the pruning are posted through ThreadUtil.post rather than done on the caller's
 * thread.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用进程前后台的状态监听
 */
public class AppForegroundMonitor {

    public Context context;
    /**
     * Hash code of the activity currently held as focused. A value of 0 means none, and that is
     * what makes the next start or resume count as a return to the foreground.
     */
    public int focusedActivityHash;

    public final List<ExpirableTask> tasks = new ArrayList<ExpirableTask>();
    /**
     * Starts as UNKNOWN so isEnabled can fill it lazily. It is volatile so a write made by a
     * lifecycle callback is visible to isEnabled on another thread.
     */
    public volatile int state = State.UNKNOWN;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            int lastHash = focusedActivityHash;
            // A null activity keeps the previous hash. Example: after a stop has cleared the hash
            // to 0, starting activity B sets it to B's hash, and because lastHash was 0,
            // onForeground fires once.
            focusedActivityHash = activity == null ? lastHash : activity.hashCode();
            if (lastHash == 0) {
                onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int lastHash = focusedActivityHash;
            // Resume repeats the start logic. A resume right after a start moves the hash but does
            // not fire onForeground again, since lastHash is no longer 0.
            focusedActivityHash = activity == null ? lastHash : activity.hashCode();
            if (lastHash == 0) {
                onForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A pause only fills an empty hash and never clears it, so a pause alone does not
            // count as going to the background.
            if (focusedActivityHash == 0 && activity != null) {
                focusedActivityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only stopping the activity currently held ends the foreground. Stopping an older
            // activity after a new one has started does nothing, which avoids a false background
            // during transitions between activities.
            if (activity != null && activity.hashCode() == focusedActivityHash) {
                focusedActivityHash = 0;
                onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Lazy holder: the single instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    public static class Holder {
        public static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();
    }

    /**
     * A task is dropped from the list when the matching method returns true at the next foreground
     * or background transition.
     */
    public interface ExpirableTask {
        /**
         * @return 返回true即移除
         */
        boolean isExpiredOnEnable();

        /**
         * @return 返回true即移除
         */
        boolean isExpiredOnDisable();
    }

    public interface DelayedTask extends ExpirableTask {

        void execute();
    }

    /**
     * Values stored in the state field.
     */
    public static class State {
        public static int UNKNOWN = -1;
        public static int DISABLED = 0;
        public static int ENABLED = 1;
    }

    public AppForegroundMonitor() {
    }

    public static AppForegroundMonitor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化监听器
     * 
     * @param context
     *            上下文
     */
    public void attach(Context context) {
        this.context = context;
        // Lifecycle callbacks need an Application. Any other Context is still stored for
        // isEnabled, but the monitor then receives no transitions.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * 约束条件：前台运行时执行任务
     * 
     * @param task
     *            回调任务
     */
    public void addTask(final ExpirableTask task) {
        if (task != null) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    // Adding the same task twice keeps one entry, judged by equals.
                    if (!tasks.contains(task)) {
                        tasks.add(task);
                    }
                }
            });
        }
    }

    /**
     * 约束条件：前台运行时触发、超过指定时间间隔时，回调任务
     * 
     * @param task
     * @return boolean 未处于前台时返回false
     */
    public boolean scheduleTask(final DelayedTask task) {
        // Returns false without queueing anything when the app is not in the foreground, so the
        // caller knows the task will not run.
        if (!isEnabled()) {
            return false;
        } else {
            addTask(task);
        }
        // The delay comes from config, with 2000 as the default.
        long delayed = AdEnvironment.getInstance().getConfigManager()
                .getInt(HexDecryptUtils.decrypt(new byte[]{}, 96), 2000);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the delay elapses, the task is removed from the list and executed whatever
                // the current state is. If a transition already pruned it, the remove changes
                // nothing but execute still runs.
                removeTask(task);
                if (task != null) {
                    task.execute();
                }
            }
        }, delayed);
        return true;
    }

    /**
     * 移除任务
     * 
     * @param task
     *            任务
     */
    public void removeTask(final ExpirableTask task) {
        if (task != null) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    tasks.remove(task);
                }
            });
        }
    }

    /**
     * 是否允许进行任务的调度
     * 
     */
    public boolean isEnabled() {
        if (state == State.UNKNOWN) {
            // Asks DeviceInfoUtil about the process only while the state is unknown; after that,
            // only the lifecycle callbacks change it.
            state = DeviceInfoUtil.isProcessForeground(context) ? State.ENABLED : State.DISABLED;
        }
        return state == State.ENABLED;
    }

    private void onForeground() {
        state = State.ENABLED;
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // Iterator.remove lets expired tasks be dropped while walking the list.
                Iterator<ExpirableTask> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isExpiredOnEnable()) {
                        iterator.remove();
                    }
                }
            }
        });
    }

    private void onBackground() {
        state = State.DISABLED;
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                Iterator<ExpirableTask> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isExpiredOnDisable()) {
                        iterator.remove();
                    }
                }
            }
        });
    }
}
