package ad.request.queue;

import static org.junit.Assert.assertEquals;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ad.sdk.core.common.base.request.splash.SplashLauncher;
import app.ad.error.ErrorInfo;
import app.network.response.ItemListResponse;
import app.network.response.RequestInfo;
import app.support.core.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class AdRequestQueueTest {

    @Before
    public void setUp() {
        // the SDK's context, which the missing SDK facade's init would set
        SdkContext.appContext = null;
        SdkContext.init(RuntimeEnvironment.getApplication());
    }

    // The ad server's address is a hidden string (empty here), so no request can be sent: each of more requests
    // than run at once must still reach its loader's callback, the waiting ones as the others finish.
    @Test
    public void everyRequestReachesItsCallbackAlsoBeyondTenAtOnce() throws Exception {
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();
        for (int i = 0; i < 12; i++) {
            final RequestInfo info = new RequestInfo();
            info.name = "tag" + i;
            info.payload = "1";
            info.executor = new AdLoadCallback() {
                @Override
                public void onAdsLoaded(List<BaseAdInfo> baseAdInfos) {
                    results.add("loaded " + info.name);
                }

                @Override
                public void onAdsFailed(ErrorInfo errorInfo) {
                    results.add("failed");
                }
            };
            SplashLauncher.getInstance().startSplash(info);
        }
        for (int i = 0; i < 12; i++) {
            assertEquals("failed", results.poll(10, TimeUnit.SECONDS));
        }
    }

    // The answer's items become ad records (Gson, by field name); the ad set's refresh settings are copied into each.
    @Test
    public void itemsOfTheAnswerBecomeAdRecordsWithTheRefreshSettings() throws Exception {
        ItemListResponse response = ItemListResponse.create("{}");
        response.code = 0;
        response.items = new JSONArray("[{\"id\":7,\"packageName\":\"com.example.shop\"},{\"id\":8}]");
        // the settings' keys are hidden strings (empty here)
        response.data = new JSONObject("{\"\":30}");

        List<BaseAdInfo> ads = new AdRequestQueue().parseAds(response);

        assertEquals(2, ads.size());
        assertEquals(7, ads.get(0).getId());
        assertEquals("com.example.shop", ads.get(0).getPackageName());
        assertEquals(30, ads.get(1).refreshInterval);
        assertEquals(30, ads.get(1).circulationMaxTime);
    }
}
