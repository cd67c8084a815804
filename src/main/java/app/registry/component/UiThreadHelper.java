/*
 * Tracks a named event with a Context and string-to-string parameters.
 */
package app.registry.component;

import android.content.Context;

import java.util.HashMap;

public interface UiThreadHelper {

    void trackEvent(Context context, String event, HashMap<String, String> params);
}
