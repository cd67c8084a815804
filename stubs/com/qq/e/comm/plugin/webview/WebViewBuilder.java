// Stand-in for the ad SDK's com.qq.e.comm.plugin.webview.WebViewBuilder (outside code): makes a plain WebView.
package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.webkit.WebView;

public class WebViewBuilder {
    private final Context context;

    public WebViewBuilder(Context context) {
        this.context = context;
    }

    public WebViewHolder build() {
        return new WebViewHolder(new WebView(context));
    }
}
