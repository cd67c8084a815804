// Stand-in for the ad SDK's com.qq.e.comm.plugin.webview.WebViewHolder (outside code): a WebView and its user agent.
package com.qq.e.comm.plugin.webview;

import android.webkit.WebView;

public class WebViewHolder {
    private final WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }

    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    public void destroy() {
        webView.destroy();
    }
}
