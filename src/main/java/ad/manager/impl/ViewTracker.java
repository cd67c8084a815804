/*
 * Contract for objects that expose an Activity and handle view clicks.
 */
package ad.manager.impl;

import android.app.Activity;
import android.view.View;

public interface ViewTracker {
    Activity getActivity();

    void trackClick(View view, String extra);
}
