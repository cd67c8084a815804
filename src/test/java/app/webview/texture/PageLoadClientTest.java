/*
 * Checks that PageLoadClient reports a page as loaded, not failed, when only a subresource answers
 * with an HTTP error. The test calls the WebViewClient callbacks directly, in the order a WebView
 * would: first a 404 for a non-main-frame request, then onPageFinished for the page. It records
 * what the PageEventListener receives.
 */
package app.webview.texture;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageLoadClientTest {

    // A page that loads, whose favicon answers 404, is reported loaded and not failed.
    @Test
    public void pageThatLoadsWithAMissingFaviconIsNotReportedFailed() {
        final List<String> events = new ArrayList<>();
        PageLoadClient client = new PageLoadClient(new PageEventListener() {
            public void OnClicked(String url) {
            }

            public void OnError() {
                events.add("error");
            }

            public void OnPageLoaded() {
                events.add("loaded");
            }
        });
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        webView.setWebViewClient(client);
        // Reset before the first callback, so the client starts this page load from its reset
        // state.
        client.reset();

        client.onReceivedHttpError(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://example.com/favicon.ico");
            }

            // false marks the failing request as a subresource, whose 404 must not count as the
            // page failing.
            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        }, new WebResourceResponse("image/x-icon", "utf-8", 404, "Not Found", null, null));
        client.onPageFinished(webView, "https://example.com/");

        // Exactly one event is expected: no error and no second loaded report.
        assertEquals(Arrays.asList("loaded"), events);
    }
}
