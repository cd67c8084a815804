/*
 * Activity checks: whether an activity is gone, and which activity a view belongs to, found by
 * unwrapping its context.
 */
package app.support.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ActivityUtils {

    public static boolean isDestroyed(Activity activity) {
        // A null activity counts as destroyed too.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    // the Activity a view lives in, or null
    public static Activity findActivity(View view) {
        Context context = view == null ? null : view.getContext();
        // Walks base contexts while they are wrappers; a chain ending in a non-wrapper context
        // gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
