/*
 * WebView client that lets navigation run while a page is loading. Once the page has finished, it
 * blocks further navigation and reports each target URL to the listener instead. reset starts a
 * new load, and onPageFinished clears loading and sends OnPageLoaded once per reset. Only
 * main-frame load errors and HTTP errors reach OnError.
 */
package app.webview.texture;

import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageLoadClient extends WebViewClient {
    /**
     * Both flags start false, so before the first reset every navigation is intercepted.
     */
    public boolean loading;
    public boolean pageLoaded;
    public PageEventListener listener;

    public PageLoadClient(PageEventListener pageEventListener) {
        this.listener = pageEventListener;
    }

    public void reset() {
        loading = true;
        pageLoaded = false;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        loading = false;
        super.onPageFinished(webview, url);
        // onPageFinished can fire more than once per load; this guard reports only the first call
        // after a reset.
        if (!pageLoaded) {
            pageLoaded = true;
            listener.OnPageLoaded();
        }
    }

    @Override
    public void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webreserror) {
        super.onReceivedError(webview, webresourcerequest, webreserror);
        // Failures of sub-resources such as images or scripts are ignored; only the main document
        // counts.
        if (webresourcerequest.isForMainFrame()) {
            listener.OnError();
        }
    }

    @Override
    public void onReceivedHttpError(WebView webview, WebResourceRequest webresourcerequest, WebResourceResponse webresourceresponse) {
        super.onReceivedHttpError(webview, webresourcerequest, webresourceresponse);
        if (webresourcerequest.isForMainFrame()) {
            listener.OnError();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest webresourcerequest) {
        if (loading) {
            return false;
        }
        // This overload exists from API 24 on. With the version checks, only one overload reports
        // on a given SDK, so a click is not sent twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            listener.OnClicked(webresourcerequest.getUrl().toString());
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (loading) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            listener.OnClicked(url);
        }
        return true;
    }
}
