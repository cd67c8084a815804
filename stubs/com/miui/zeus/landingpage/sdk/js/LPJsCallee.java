// Stand-in for the landing-page SDK's JavaScript callee (outside code the first commit doesn't ship), written
// from DownloadJsCallee: it keeps the context and web view; a download the page starts is not run here.
package com.miui.zeus.landingpage.sdk.js;

import android.content.Context;
import android.webkit.WebView;

public class LPJsCallee {

    public final Context context;
    public final WebView webView;

    public LPJsCallee(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void downloadStart(String url) {
    }
}
