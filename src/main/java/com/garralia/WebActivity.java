/*
 * Shows a web page, named by an intent extra, in a WebView and reports through CallbackHolder
 * whether the page's script answered with the accepted value. onCreate binds the view, reads the
 * url and calls setupWebView. setupWebView configures the view, registers JsBridge and loads the
 * page; when no url was passed it shows a language-dependent toast and finishes instead. The page
 * calls JsBridge.showDescription, which sets agreed and notifies the holder. onPause notifies
 * false whenever agreed is still false, so the holder can hear false more than once.
 */
package com.garralia;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;

import sdk.bridge.CallbackHolder;
import app.asset.loader.LogUtils;

public class WebActivity extends AppCompatActivity {

    public WebView webView;
    public String url;
    /**
     * Used only as the log tag in JsBridge.
     */
    public String urlPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 46);
    /**
     * Set only by JsBridge and read by onPause to decide whether to send a false notification.
     */
    public boolean agreed = false;

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        // Js交互
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches JsBridge's annotated methods through this name, and it is registered
        // before loadUrl so the first page can see it.
        webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 21));

        // 自适应屏幕
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        // 加载页面
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // With no url, the toast text is picked by comparing the device locale's language with
            // a fixed code, ignoring case.
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
                Toast.makeText(this, Base64DecryptUtils.decrypt(new byte[]{}, 4), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, HexDecryptUtils.decrypt(new byte[]{}, 216), Toast.LENGTH_SHORT).show();
            }
            // finish does not return, so the WebViewClient below is still installed on a view that
            // was given nothing to load.
            finish();
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same view and reported as handled, so links
                // stay inside this activity.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, a further fixed url is loaded into the same view.
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 107));
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    public final void bindViews() {
        webView = (WebView) findViewById(R.id.qbz);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndn);
        bindViews();

        // This is null when the extra is missing, and setupWebView then closes the activity.
        url = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 6));
        setupWebView();
        // Loading runs asynchronously, so the page's answer through JsBridge arrives after this
        // reset.
        agreed = false;
    }

    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String result) {
            // Called from page script on a thread other than the main thread.
            LogUtils.logDebug(urlPrefix, HexDecryptUtils.decrypt(new byte[]{}, 234) + url + HexDecryptUtils.decrypt(new byte[]{}, 89) + result);
            // Only an exact, case-sensitive match counts as agreement, and any other string,
            // including an empty one, sends false.
            if (result.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
                agreed = true;
                CallbackHolder.getInstance().notify(true);
            } else {
                agreed = false;
                CallbackHolder.getInstance().notify(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen without a recorded agreement counts as a refusal, even if
        // showDescription already sent false.
        if (!agreed) {
            CallbackHolder.getInstance().notify(false);
        }
    }
}
