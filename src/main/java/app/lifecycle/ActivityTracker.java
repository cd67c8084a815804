/*
 * Tracks the app's live activities and its foreground/background transitions through a single
 * shared instance. register must be called with the Application to install lifecycle callbacks.
 * Those callbacks record the latest created, started or resumed activity in CurrentActivity, add
 * created activities and remove destroyed ones, and report background and foreground switches to
 * ListenerRegistry. A switch to background is reported with true and a return to foreground with
 * false, once per transition.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.support.core.ActivityUtils;
import app.support.core.DisplayMetrics2.DeviceInfo;
import app.support.core.SdkContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ActivityTracker {
    /**
     * Weak references keep the list from holding activities in memory, and removeActivity prunes
     * stale entries on every add and remove.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * Set when the current activity stops in the main process and cleared on the next resume, so
     * each visibility notification fires once per transition.
     */
    private boolean inBackground;

    public static ActivityTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Memory friendly, choose WeakReference as container.
     * lazy load, there is no need to create instance before we use it
     */
    private static class SingletonHolder {
        /**
         * The nested holder class is initialised by the JVM on the first getInstance call, which
         * creates the instance lazily without locking.
         */
        private static final ActivityTracker instance = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return instance;
        }
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                CurrentActivity.getInstance().setActivity(activity);
                addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                CurrentActivity.getInstance().setActivity(activity);
                if (inBackground) {
                    inBackground = false;
                    // switch from background to front
                    ListenerRegistry.getInstance().notifyVisibility(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                CurrentActivity.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                /**
                 * 以下调用条件：
                 * 1. 当前APP的main进程
                 * 2. 当前Activity栈顶的Activity
                 */
                if (activity != CurrentActivity.getInstance().getActivity()
                        || !DeviceInfo.isMainProcess(SdkContext.getApplication())
                        || inBackground) {
                    // Also returning when already in the background stops repeated stops from
                    // sending notifyVisibility(true) more than once.
                    return;
                }
                inBackground = true;
                ListenerRegistry.getInstance().notifyVisibility(true);
            }
        });
    }

    public void addActivity(Activity activity) {
        // Removing first keeps a recreated or re-added activity from appearing twice.
        removeActivity(activity);
        activities.add(new WeakReference<>(activity));
    }

    public void removeActivity(Activity activity) {
        List<WeakReference<Activity>> removals = new ArrayList<>();
        // Seeding with null makes removeAll also drop any null references, which the loop below
        // skips.
        removals.add(null);
        for (int i = 0; i < activities.size(); ++i) {
            WeakReference<Activity> reference = activities.get(i);
            if (reference == null) {
                continue;
            }
            Activity iterator = reference.get();
            // Entries whose activity ActivityUtils reports as destroyed are pruned along with the
            // target activity.
            if (ActivityUtils.isDestroyed(iterator) || iterator == activity) {
                removals.add(reference);
            }
        }
        // Matches are collected during the loop and removed afterwards, so the index loop never
        // runs over a list that is shrinking.
        activities.removeAll(removals);
    }
}
