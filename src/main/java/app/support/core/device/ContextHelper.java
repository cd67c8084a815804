/*
 * Prefers the application context, falling back to the given context when that is null.
 */
package app.support.core.device;

import android.content.Context;

public class ContextHelper {

    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
