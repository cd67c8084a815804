/*
 * Reports one ad event with an optional package name, building and sending the action on the
 * shared worker executor so the caller's thread does not wait.
 */
package ad.monitor.report;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.support.core.ThreadPools;

public class AdEventTracker extends AnalyticsTracker {

    public AdEventTracker(Context context, String trackerId) {
        super(context, trackerId);
    }

    public void trackEvent(final AdEvent event, final String pkg) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Null stats leaves the counter parameters out of the action.
                AdAction action = buildAction(sourceId, event, null, pkg);
                trackAction(action);
            }
        });
    }
}
