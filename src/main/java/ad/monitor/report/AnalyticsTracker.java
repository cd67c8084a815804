/*
 * Builds ad actions and sends them to two analytics sinks. buildAction creates an action for the
 * event name, with the request id when present. It then adds common device and app parameters,
 * optional AdStats counters, the event name and an optional package. trackAction sends the
 * finished action to the Analytics tracker named by trackerId and to OneTrack. The constructor
 * initialises OneTrack before any tracking call can use it.
 */
package ad.monitor.report;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.ad.common.onetrack.OneTrackHelper;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import app.network.NetworkUtils;
import app.device.info2.DeviceInfo;

public class AnalyticsTracker {

    public Context appContext;
    public Analytics analytics;
    public String sourceId;
    public String trackerId;

    /**
     * sourceId starts equal to trackerId, and AdEventTracker passes it to buildAction as the
     * request id.
     */
    public AnalyticsTracker(Context context, String trackerId) {
        this.appContext = context.getApplicationContext();
        this.analytics = Analytics.getInstance(context);
        OneTrackHelper.getInstance().init(context);
        this.trackerId = trackerId;
        this.sourceId = trackerId;
    }

    public void trackAction(AdAction adAction) {
        // The same action goes to both sinks in turn, and the OneTrack call reuses the action's
        // event and params fields.
        analytics.getTracker(this.trackerId).track(Base64DecryptUtils.decrypt(new byte[]{}, 64), adAction);
        OneTrackHelper.getInstance().track(adAction.event, adAction.params);
    }

    /**
     * Adds the network state name, host package name, app version code and name, and the current
     * time in milliseconds to every built action.
     */
    public void addCommonParams(Action action) {
        String packageName = appContext.getPackageName();
        String netState = NetworkUtils.getNetStateName(appContext);
        action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 115), netState).addParam(HexDecryptUtils.decrypt(new byte[]{}, 117), packageName).addParam(HexDecryptUtils.decrypt(new byte[]{}, 14), DeviceInfo.getAppVersionCode(appContext)).addParam(HexDecryptUtils.decrypt(new byte[]{}, 177), DeviceInfo.getAppVersionName(appContext)).addParam(HexDecryptUtils.decrypt(new byte[]{}, 218), System.currentTimeMillis());
    }

    public AdAction buildAction(String reqId, AdEvent event, AdStats stats, String pkg) {
        AdAction action;
        // A null or empty request id uses the single-argument factory, so the action still carries
        // the event name without a request id.
        if (TextUtils.isEmpty(reqId)) {
            action = Actions.newAdAction(event.name());
        } else {
            action = Actions.newAdAction(reqId, event.name());
        }
        addCommonParams(action);
        if (stats != null) {
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 141), stats.retryCount).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 61), stats.clickCount).addParam(HexDecryptUtils.decrypt(new byte[]{}, 179), stats.errorCode).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 21), stats.displayCount).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 166), stats.pageIndex).addParam(HexDecryptUtils.decrypt(new byte[]{}, 188), stats.skipCount);
        }
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 206), event.name());
        if (!TextUtils.isEmpty(pkg)) {
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 241), pkg);
        }
        return action;
    }
}
