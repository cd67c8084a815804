/*
 * Robolectric tests of AdEventReporter. buildAction makes an AdAction for an event,
 * reportMonitorUrls attaches the ad's monitor URLs for that event, and reportEvent sends the
 * action to the tracker, which the test observes through the log. The ad() helper gives one real
 * click URL plus an empty one, and a single view URL.
 */
package ad.monitor.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    private static BaseAdInfo ad() {
        BaseAdInfo ad = new BaseAdInfo();
        // The empty second entry is expected to be dropped: the click action keeps only the first
        // URL.
        ad.clickMonitorUrls = Arrays.asList("http://127.0.0.1/click?n=1", "");
        ad.viewMonitorUrls = Collections.singletonList("http://127.0.0.1/view");
        return ad;
    }

    @Test
    public void eachEventCarriesItsOwnMonitorUrls() {
        AdEventReporter<BaseAdInfo> reporter = new AdEventReporter<>(RuntimeEnvironment.getApplication(), "ad_tracker");
        BaseAdInfo ad = ad();

        // Click passes a new AdStats while view and video start pass null, so both stats cases
        // run. VIDEO_START has no list in ad() and must end with an empty, non-null monitorUrls.
        AdAction click = reporter.buildAction(reporter.sourceId, AdEvent.CLICK, new AdStats(), null);
        reporter.reportMonitorUrls(click, AdEvent.CLICK, new AdStats(), ad);
        AdAction view = reporter.buildAction(reporter.sourceId, AdEvent.VIEW, null, null);
        reporter.reportMonitorUrls(view, AdEvent.VIEW, null, ad);
        AdAction start = reporter.buildAction(reporter.sourceId, AdEvent.VIDEO_START, null, null);
        reporter.reportMonitorUrls(start, AdEvent.VIDEO_START, null, ad);

        // event holds the enum constant's name, "CLICK".
        assertEquals("CLICK", click.event);
        assertEquals(Collections.singletonList("http://127.0.0.1/click?n=1"), click.monitorUrls);
        assertEquals(ad.viewMonitorUrls, view.monitorUrls);
        assertTrue(start.monitorUrls.isEmpty());
        // the tracker's id is the action's request id
        assertEquals("ad_tracker", click.params.get("requestId"));
    }

    @Test
    public void reportedEventReachesTheTracker() throws InterruptedException {
        new AdEventReporter<BaseAdInfo>(RuntimeEnvironment.getApplication(), "ad_tracker").reportEvent(AdEvent.VIEW, ad());

        // The log is polled up to 50 times at 100 ms, about 5 s in all, for an analytics entry
        // that starts with the tracker id and names VIEW. This way a delivery made on another
        // thread is still caught.
        boolean tracked = false;
        for (int i = 0; i < 50 && !tracked; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XiaomiAnalytics")) {
                tracked |= item.msg.startsWith("ad_tracker ") && item.msg.contains(" VIEW ");
            }
            Thread.sleep(100);
        }
        assertTrue(tracked);
    }
}
