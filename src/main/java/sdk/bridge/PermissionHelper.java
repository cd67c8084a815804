/*
 * Whether the calling process or this app holds the permission; the Context must not be null.
 */
package sdk.bridge;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHelper {
    public static boolean isGranted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
