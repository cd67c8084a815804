package app.ad.sdk.lib.core.report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.support.core.AdLogger;

/**
 * Opens an installed app that an ad advertised, by the ad's deep link (or the app's launcher activity), when the ad
 * carries validation info for the launch. False when it can't: the caller then falls back to its intent launcher.
 */
public class ReportSender {

    public final Context context;

    public ReportSender(Context context) {
        this.context = context;
    }

    public boolean tryOpen(String validationInfo, String packageName, String deeplink) {
        if (context == null || TextUtils.isEmpty(validationInfo) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Intent intent;
            if (TextUtils.isEmpty(deeplink)) {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent == null) {
                    return false;
                }
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
                intent.setPackage(packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdLogger.errorTrace("ReportSender", deeplink, e);
            return false;
        }
    }
}
