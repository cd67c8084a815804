/*
 * When the landing page's script reports a download start, runs the base handling, then stamps a
 * copy of the held ad info with the current time and queues it with the popup manager as a pending
 * package.
 */
package ad.download.js;

import android.content.Context;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.pop.cache.PopupManager;

public class DownloadJsCallee extends LPJsCallee {

    public BaseAdInfo adInfo;
    public DownloadJsCallee(Context context, WebView webView, BaseAdInfo adInfo) {
        super(context, webView);
        this.adInfo = adInfo;
    }

    @Override
    public void downloadStart(String url) {
        super.downloadStart(url);
        BaseAdInfo copy = copyAdInfo(adInfo);
        if (copy != null) {
            copy.setDownloadStartTime(System.currentTimeMillis());
        }
        PopupManager.getInstance().addPendingPackage(copy);
    }

    /**
     * Null input yields null, so downloadStart skips the timestamp and queues null.
     */
    public final BaseAdInfo copyAdInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.cloneByJson();
    }
}
