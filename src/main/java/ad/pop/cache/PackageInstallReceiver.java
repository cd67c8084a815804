/*
 * Handles package-added broadcasts by taking the installed package name from the intent's data URI
 * and removing the matching ad that PopupManager.addPendingPackage registered. If the ad's
 * download started no more than maxDownloadAgeMillis before now, it is passed to
 * PopupManager.enqueuePopup with the current time as its timestamp.
 */
package ad.pop.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.support.core.AdLogger;
import app.support.core.TimeConstants;

public class PackageInstallReceiver extends BroadcastReceiver {

    /**
     * Upper bound on the time from download start to install, taken from TimeConstants.hourMillis.
     */
    public static final long maxDownloadAgeMillis = TimeConstants.hourMillis;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // For a data URI such as "package:com.example.app", the scheme-specific part is the bare
        // package name.
        String pkgName = uri.getSchemeSpecificPart();
        if (!TextUtils.isEmpty(pkgName)) {
            String data = HexDecryptUtils.decrypt(new byte[]{}, 168);
            AdLogger.info(data, pkgName);
            // Removing rather than reading means each registered ad is used by one install at
            // most; a reinstall of the same package finds nothing.
            BaseAdInfo adInfo = PopupManager.getInstance().removePendingPackage(pkgName);
            if (adInfo == null) {
                return;
            }
            long now = System.currentTimeMillis();
            long downloadStartTime = adInfo.getDownloadStartTime();
            long duration = now - downloadStartTime;
            // A download started at 1000 is dropped once now exceeds 1000 plus the limit; an age
            // exactly equal to the limit still passes.
            if (duration > maxDownloadAgeMillis) {
                return;
            }
            PopupManager.getInstance().enqueuePopup(adInfo, now);
        }
    }
}
