package ads.sdk.core.host.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.sdk.core.ReportPolicy;
import app.registry.ComponentRegistry;
import app.registry.ServiceCallbacks;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    @Test
    public void initReachesThePluginServicesAndReplaysTheActivityResumedBeforeIt() {
        List<String> calls = new ArrayList<>();
        ServiceCallbacks registered = ComponentRegistry.serviceCallbacks;
        ComponentRegistry.serviceCallbacks = new ServiceCallbacks() {
            public void onActivityResume(Activity activity) { calls.add("resume"); }
            public void onActivityDestroy(Activity activity) { calls.add("destroy"); }
            public void onApplicationCreate(Application application) { calls.add("create"); }
            public void onActivityPause(Activity activity) { calls.add("pause"); }
            public void onActivityCreate(Activity activity) { calls.add("activity"); }
            public void onInit(Context context) { calls.add("init"); }
            public void onAttachBaseContext(Application application, Context context) { calls.add("attach"); }
            public void prepare() { calls.add("prepare"); }
        };
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            AdInfo.enabled = false;
            AdInfo.activityCreated(activity);
            AdInfo.activityResumed(activity);
            assertEquals("[]", calls.toString());

            AdInfo.init2(app, new ReportPolicy.PolicyBuilder().build());
            AdInfo.activityPaused(activity);
            assertEquals("[init, activity, resume, pause]", calls.toString());
        } finally {
            ComponentRegistry.serviceCallbacks = registered;
        }
    }
}
