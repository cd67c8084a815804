/*
 * Tracks the most recently set Activity through one shared instance. It holds the Activity weakly,
 * so the Activity can still be collected, and getActivity returns null once it has been collected
 * or if none was set.
 */
package app.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class CurrentActivity {
    public static class Holder {
        public static final CurrentActivity instance = new CurrentActivity();

        public static CurrentActivity getInstance() {
            return instance;
        }
    }

    public static CurrentActivity getInstance() {
        return Holder.getInstance();
    }

    public WeakReference<Activity> activityRef;

    public CurrentActivity() {

    }

    public void setActivity(Activity activity) {
        Activity target = getActivity();
        // A new reference is made only when the stored activity is gone or differs from the
        // argument, so repeated calls with the same activity keep the existing reference.
        if (target == null || target != activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }
}
