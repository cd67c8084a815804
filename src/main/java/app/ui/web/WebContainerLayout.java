/*
 * Hosts a WebView that shows ad HTML with JavaScript on and a bridge object linked to the ad
 * action callback. The constructor builds the WebView on the application context. loadHtml
 * registers a new bridge before each load, and onDetachedFromWindow stops and destroys the
 * WebView. setTemplateUIControllerAdListener must be called before loadHtml, because the bridge
 * takes the listener at the moment loadHtml builds it.
 */
package app.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import adsdk.internal.core.common.base.ui.web.JavascriptBridge;
import ads.sdk.core.AdSdkManager;
import ads.template.view.TemplateAdHolder;

public class WebContainerLayout extends EventRecordFrameLayout {

    public WebView webView;
    /**
     * Returning true tells the WebView the navigation was handled, so the new URL is never loaded
     * in this view.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // a page the ad's HTML links or redirects to opens in the device's browser, not here with the bridge
            AdSdkManager.getInstance().openUrl(url);
            return true;
        }
    };
    /**
     * Read only when loadHtml builds a bridge; setting it later does not change the callback held
     * by a bridge that already exists.
     */
    public TemplateAdHolder.ActionCallback listener;

    public WebContainerLayout(Context context) {
        super(context);

        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(final Context context) {
        // Using the application context keeps the WebView from holding a reference to the activity
        // that shows this layout.
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);

        webView.getSettings().setJavaScriptEnabled(true);
        // Password saving and file access are turned off, scrollbars are hidden, and the
        // transparent background lets the container show through behind the page.
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(webView, params);
    }

    public void loadHtml(String html) {
        // Null or empty HTML returns early, which leaves the page and bridge from any earlier load
        // in place.
        if (TextUtils.isEmpty(html)) {
            return;
        }

        // Drop previously registered JavaScript interfaces before adding the bridge.
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[0], 0xa0));
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[0], 0xb6));

        webView.removeJavascriptInterface( HexDecryptUtils.decrypt(new byte[0], 0xdf));

        // Each load gets a new bridge built with the current listener.
        JavascriptBridge javascriptBridge = new JavascriptBridge(listener);
        webView.addJavascriptInterface(javascriptBridge, Base64DecryptUtils.decrypt(new byte[0], 0x95));

        // The base URL and history URL are both null; the two middle arguments are the MIME type
        // and the encoding.
        webView.loadDataWithBaseURL(null,
                html, HexDecryptUtils.decrypt(new byte[0], 0x54), Base64DecryptUtils.decrypt(new byte[0], 0x5c), null
        );
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The WebView is taken out of the layout before it is torn down and destroyed.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            // initWebView runs only from the constructor, so after a detach this container has no
            // WebView left, and loadHtml needs one.
            webView = null;
        }
    }

    public void setTemplateUIControllerAdListener(TemplateAdHolder.ActionCallback adListener) {
        listener = adListener;
    }
}
