/*
 * Checks that LifecycleDelegate.handleDeepLink turns the query of a link intent without extras
 * into SdkBridge's launch option as JSON. setUp gives AdSplashView a splash class name, and
 * tearDown sets it back to empty. Both clear SdkBridge's deeplink params, so state held in these
 * singletons does not carry between tests.
 */
package sdk.bridge;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ad.splash.AdSplashView;

@RunWith(RobolectricTestRunner.class)
public class LifecycleDelegateTest {

    @Before
    public void setUp() {
        AdSplashView.getInstance().setTextH("com.game.SplashActivity");
        SdkBridge.getInstance().setDeeplinkParams(null);
    }

    @After
    public void tearDown() {
        AdSplashView.getInstance().setTextH("");
        SdkBridge.getInstance().setDeeplinkParams(null);
    }

    @Test
    public void collectsQueryParametersOfAnIntentWithoutExtras() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?from=push"));
        // The component's class is the same name given to setTextH in setUp.
        intent.setComponent(new ComponentName("com.game", "com.game.SplashActivity"));

        new LifecycleDelegate(null).handleDeepLink(intent);

        // The link has a single query pair, from=push, so the option is a one-key JSON object.
        assertEquals("{\"from\":\"push\"}", SdkBridge.getInstance().getLaunchOption());
    }
}
