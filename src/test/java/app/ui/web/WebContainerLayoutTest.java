/*
 * Builds a WebContainerLayout after giving the ad SDK manager the application, then loads HTML
 * into its WebView. It checks that the HTML is passed through unchanged and that a link navigation
 * is intercepted and opened as an ACTION_VIEW activity.
 */
package app.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.sdk.core.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class WebContainerLayoutTest {

    @Test
    public void adHtmlLoadsHereAndALinkedPageOpensInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.getInstance().applicationOnCreate(app);
        WebContainerLayout layout = new WebContainerLayout(app);
        layout.loadHtml("<a href=\"https://example.com/landing\">go</a>");
        assertEquals("<a href=\"https://example.com/landing\">go</a>",
                shadowOf(layout.webView).getLastLoadDataWithBaseURL().data);

        // Returning true means the WebView does not load the link itself; the layout must start an
        // activity for it instead.
        assertTrue(layout.webViewClient.shouldOverrideUrlLoading(layout.webView, "https://example.com/landing"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/landing", intent.getDataString());
    }
}
