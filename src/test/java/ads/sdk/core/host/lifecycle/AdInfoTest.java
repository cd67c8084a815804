/*
 * Checks that the lifecycle host AdInfo holds activity events while disabled and replays them once
 * init2 runs. A recording ServiceCallbacks is swapped into ComponentRegistry so each call is
 * captured as a name. The original is restored in finally, so later tests see the real callbacks.
 */
package ads.sdk.core.host.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.sdk.core.ReportPolicy;
import app.registry.ComponentRegistry;
import app.registry.RecordingServiceCallbacks;
import app.registry.ServiceCallbacks;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    @Test
    public void initReachesThePluginServicesAndReplaysTheActivityResumedBeforeIt() {
        RecordingServiceCallbacks recorder = new RecordingServiceCallbacks();
        ServiceCallbacks registered = ComponentRegistry.serviceCallbacks;
        ComponentRegistry.serviceCallbacks = recorder;
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            // While disabled, the created and resumed events reach no service, as the empty record
            // right after shows.
            AdInfo.enabled = false;
            AdInfo.activityCreated(activity);
            AdInfo.activityResumed(activity);
            assertEquals("[]", recorder.calls.toString());

            // init2 records init, then replays the held activity and its resume; the pause that
            // follows passes straight through.
            AdInfo.init2(app, new ReportPolicy.PolicyBuilder().build());
            AdInfo.activityPaused(activity);
            assertEquals("[init, activity, resume, pause]", recorder.calls.toString());

            // without a report policy the rest of the start still runs
            recorder.calls.clear();
            AdInfo.enabled = false;
            AdInfo.activityResumed(activity);
            // With a null policy, init does not appear in the record, but the activity and resume
            // held since enabled was reset are still replayed.
            AdInfo.init2(app, null);
            assertEquals("[activity, resume]", recorder.calls.toString());
        } finally {
            ComponentRegistry.serviceCallbacks = registered;
        }
    }
}
