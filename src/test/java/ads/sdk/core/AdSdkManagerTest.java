/*
 * Robolectric tests that drive the shared AdSdkManager singleton and check what the rest of the
 * SDK receives. The first test stores a config and registers a counting adapter on the shared
 * CardManager. It then makes the host app's lifecycle calls in order and checks the application,
 * activity, config values and adapter counts. The second test serves a word list from a local HTTP
 * server and polls filterWords until masking appears. Both tests use the same singletons, so state
 * left by one test is visible to the other.
 */
package ads.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.adconfig.AdCallbackRegistry;
import com.sun.net.httpserver.HttpServer;

import ad.manager.core.impl.AdAdapter;
import ad.manager.impl.AdInfo;
import ad.manager.impl.CardManager;
import app.asset.loader.PrefUtils;
import app.loader.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import sdk.core.service.engine.api.AdSdkCore;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    /**
     * Counts only resume and pause. A value of exactly 1 for each then shows that one activity
     * resume and one pause reached every registered adapter once.
     */
    public static class CountingAdapter extends AdAdapter {
        public int resumed;
        public int paused;

        @Override
        public String getName() {
            return "counting";
        }

        @Override
        public void checkAD(AdInfo adInfo) {
        }

        @Override
        public void onResume() {
            resumed++;
        }

        @Override
        public void onPause() {
            paused++;
        }
    }

    @Test
    public void lifecycleReachesTheAdaptersAndTheKeptConfigIsLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.init(app);
        // Stored under the config store's prefix and key before the SDK starts, so the later
        // assertions on "switch" and "kept_banner" show that start-up read this JSON back.
        PrefUtils.putString3(ConfigStore.PREFIX, ConfigStore.KEY_CONFIG,
                "{\"switch\":\"on\",\"positions\":[{\"name\":\"kept_banner\",\"adType\":\"banner\"}]}");
        CountingAdapter adapter = new CountingAdapter();
        // Added to the singleton's adapter list and never removed here, so it stays registered
        // after the test ends.
        CardManager.getInstance4().adapters.add(adapter);
        AdSdkManager sdk = AdSdkManager.getInstance();

        // The host order is attach, then application create, then the activity's create, resume
        // and pause; the assertions below rely on that full sequence having run.
        sdk.applicationAttachBaseContext(app, app);
        sdk.applicationOnCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        sdk.activityOnCreate(activity);
        sdk.activityOnResume(activity);
        sdk.activityOnPause(activity);

        assertSame(app, CardManager.getInstance4().getApplication());
        assertNotNull(AdCallbackRegistry.getPosition("kept_banner"));
        assertEquals("on", sdk.getConfig("switch"));
        // A key absent from the config yields an empty string, not null.
        assertEquals("", sdk.getConfig("missing"));
        assertSame(activity, sdk.getCurrentActivity());
        assertSame(activity, CardManager.getInstance4().getCurrentActivity());
        assertEquals(1, adapter.resumed);
        assertEquals(1, adapter.paused);
    }

    @Test
    public void wordFilterComesFromTheGameServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress() to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "[\"bad\",\"worse\"]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Points the core at the local server, so updateWordFilter fetches the JSON array of
            // "bad" and "worse".
            AdSdkCore.instance().setSystemUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            AdSdkManager sdk = AdSdkManager.getInstance();
            sdk.updateWordFilter();
            String filtered = "";
            // Polls up to 50 times, 100 ms apart (about 5 s), until a star appears. The list can
            // arrive after updateWordFilter returns, so one immediate check could see unfiltered
            // text.
            for (int i = 0; i < 50 && !filtered.contains("*"); i++) {
                Thread.sleep(100);
                filtered = sdk.filterWords("a bad and worse day");
            }
            // Each listed word becomes as many stars as it has letters: "bad" gives three and
            // "worse" gives five, while other words stay as they are.
            assertEquals("a *** and ***** day", filtered);
        } finally {
            // Runs in finally with no delay, so the port is released even when the assertion
            // fails.
            server.stop(0);
        }
    }
}
