/*
 * Detaches views from their parents, and tests whether a context is an activity still usable for
 * UI.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdViewUtil {

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can remove a child; null or detached views are left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeView(View view) {
        removeFromParent(view);
    }

    // a context that is a live Activity
    public static boolean isValidActivity(Context context) {
        // Activity.isDestroyed exists only from API 17.
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }
}
