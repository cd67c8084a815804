/*
 * Forwards a permission request to the activity, skipping null or empty input.
 */
package app.asset.loader;

import android.app.Activity;

public class PermissionUtils {

    public static void requestPermissions(Activity activity, String[] permissions) {
        if (activity != null && permissions != null && permissions.length > 0) {
            activity.requestPermissions(permissions, 0);
        }
    }
}
