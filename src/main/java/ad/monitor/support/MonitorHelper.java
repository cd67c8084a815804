/*
 * Static shortcuts that get the MonitorManager singleton for a context and ask it for the click
 * handler string or the ad-layout flag.
 */
package ad.monitor.support;

import android.content.Context;

public class MonitorHelper {
    public static String getClickHandler(Context context) {
        return MonitorManager.getInstance(context).getClickHandler();
    }

    public static boolean isAdLayout(Context context) {
        return MonitorManager.getInstance(context).isAdLayout();
    }
}
