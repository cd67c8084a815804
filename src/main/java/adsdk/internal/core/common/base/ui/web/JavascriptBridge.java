package adsdk.internal.core.common.base.ui.web;

import android.webkit.JavascriptInterface;

import ads.template.view.TemplateAdHolder;

/**
 * The object an H5 template ad's page calls (added to app.ui.web.WebContainerLayout's WebView): hands the page's
 * close, click, privacy and permission actions on to the template's callback.
 */
public class JavascriptBridge {

    public final TemplateAdHolder.ActionCallback callback;

    public JavascriptBridge(TemplateAdHolder.ActionCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onClose() {
        if (callback != null) {
            callback.onClose();
        }
    }

    @JavascriptInterface
    public void onClick(String clickArea) {
        if (callback != null) {
            callback.onClick(clickArea);
        }
    }

    @JavascriptInterface
    public void onPrivacyClick() {
        if (callback != null) {
            callback.onPrivacyClick();
        }
    }

    @JavascriptInterface
    public void onPermissionClick() {
        if (callback != null) {
            callback.onPermissionClick();
        }
    }
}
