/*
 * Reports ad events off the calling thread. Each event becomes an AdAction, the monitor URLs that
 * match the event type are attached, and the action goes to trackAction. For click events only,
 * each monitor URL is rewritten first: a JSON object held in one query parameter has each
 * non-empty value replaced by a number taken from AdStats, picked by which marker substring the
 * value contains. The object is then re-encoded and written back into the URL. Other event types
 * pass their URL lists through unchanged, and buildAction, trackAction, sourceId and appContext
 * come from AnalyticsTracker.
 */
package ad.monitor.report;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.support.core.AdLogger;
import app.support.core.ThreadPools;
import app.device.info2.DeviceInfo;
import app.network.UrlParamUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * T fixes which ad info type supplies the monitor URL lists and the pass-back value used to build
 * each action.
 */
public class AdEventReporter<T extends BaseAdInfo> extends AnalyticsTracker {

    public AdEventReporter(Context context, String trackerId) {
        super(context, trackerId);
    }

    /**
     * Returns null, not an empty list, when either argument is null. Empty or null entries are
     * dropped, so the result can be shorter than the input, and the order of the rest is kept.
     */
    public final List<String> convertUrls(AdStats adStats, List<String> list) {
        if (adStats == null || list == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            if (!TextUtils.isEmpty(url)) {
                result.add(replaceParamsInUrl(url, adStats));
            }
        }
        return result;
    }

    public final String replaceParamsInUrl(String url, AdStats adStats) {
        String paramJson;
        Map map;
        String encodedParams;
        int convertedValue;
        try {
            // A URL that fails to parse, or that lacks this parameter, leaves paramJson null, and
            // the URL is then returned unchanged.
            paramJson = Uri.parse(url).getQueryParameter(Base64DecryptUtils.decrypt(new byte[0], 136));
        } catch (Exception e) {
            paramJson = null;
        }
        if (TextUtils.isEmpty(paramJson)) {
            return url;
        }
        try {
            // The parameter must be a flat JSON object with string values, or parsing throws and
            // the original URL is returned. LinkedHashMap keeps the key order of the JSON in the
            // rewritten object.
            map = (Map) new Gson().fromJson(paramJson, new TypeToken<LinkedHashMap<String, String>>() {  } .getType());
        } catch (Exception e) {
            map = null;
        }
        if (map == null) {
            return url;
        }
        LinkedHashMap replacedParams = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry != null) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                // Entries with an empty key or an empty value are left out of the rewritten
                // object, not copied through.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // Markers are tested in this order and the first match wins, so a value
                    // holding two markers takes the earlier field. Each chosen AdStats field goes
                    // through DeviceInfo.pxToDp with the app context before it is written.
                    if (value.contains(HexDecryptUtils.decrypt(new byte[0], 74))) {
                        convertedValue = DeviceInfo.pxToDp(this.appContext, adStats.pageIndex);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[0], 15))) {
                        convertedValue = DeviceInfo.pxToDp(this.appContext, adStats.skipCount);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[0], 7))) {
                        convertedValue = DeviceInfo.pxToDp(this.appContext, adStats.eventCount);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[0], 219))) {
                        convertedValue = DeviceInfo.pxToDp(this.appContext, adStats.durationSeconds);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[0], 44))) {
                        convertedValue = DeviceInfo.pxToDp(this.appContext, adStats.retryCount);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[0], 209))) {
                        convertedValue = DeviceInfo.pxToDp(this.appContext, adStats.clickCount);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[0], 251))) {
                        convertedValue = DeviceInfo.pxToDp(this.appContext, adStats.errorCode);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[0], 74))) {
                        convertedValue = DeviceInfo.pxToDp(this.appContext, adStats.displayCount);
                    } else {
                        // A value with no known marker still keeps its key, written as the string
                        // -999.
                        convertedValue = -999;
                    }
                    replacedParams.put(key, String.valueOf(convertedValue));
                }
            }
        }
        try {
            // The rewritten map is serialized with the shared Gson instance and URL-encoded; if
            // that throws, the parameter is replaced with an empty string rather than stopping the
            // rewrite.
            encodedParams = URLEncoder.encode(GsonHolder.b().toJson(replacedParams), HexDecryptUtils.decrypt(new byte[0], 118));
        } catch (Exception e) {
            encodedParams = "";
        }
        // UrlParamUtils.replaceParam writes the encoded object under the parameter name given by
        // the key-93 string. For example, one entry whose value holds the first marker, with
        // pageIndex converting to 12, becomes that key mapped to "12".
        return UrlParamUtils.replaceParam(url, HexDecryptUtils.decrypt(new byte[0], 93), encodedParams);
    }

    /**
     * Passes no stats. For a click, convertUrls then gets null stats and returns null, so no click
     * monitor URLs are attached.
     */
    public void reportEvent(AdEvent adEvent, T adInfo) {
        reportEventAsync(adEvent, adInfo, null);
    }

    /**
     * The work runs on ThreadPools.workerExecutor, so the caller returns at once and never sees a
     * failure. If adInfo is null, the pass-back is null and no monitor URLs are added.
     */
    public void reportEventAsync(final AdEvent adEvent, final T adInfo, final AdStats adStats) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdAction buildAction = AdEventReporter.this.buildAction(AdEventReporter.this.sourceId, adEvent, adStats, adInfo != null ? adInfo.getAdPassBack() : null);
                // Monitor URLs are attached to the same action before trackAction is called with
                // it.
                AdEventReporter.this.reportMonitorUrls(buildAction, adEvent, adStats, adInfo);
                AdEventReporter.this.trackAction(buildAction);
            }
        });
    }

    /**
     * Only CLICK lists are rewritten with stats. VIEW, VIDEO_START, VIDEO_PAUSE and VIDEO_FINISH
     * lists are used as given, and any other event attaches nothing. eventName is used only in the
     * log line.
     */
    public void reportMonitorUrls(AdAction adAction, AdEvent adEvent, AdStats adStats, T adInfo) {
        List<String> monitorUrls;
        if (adInfo != null) {
            String eventName = "";
            if (adEvent == AdEvent.CLICK) {
                String name = HexDecryptUtils.decrypt(new byte[0], 68);
                monitorUrls = convertUrls(adStats, adInfo.getClickMonitorUrls());
                eventName = name;
            } else if (adEvent == AdEvent.VIEW) {
                String name = HexDecryptUtils.decrypt(new byte[0], 110);
                monitorUrls = adInfo.getViewMonitorUrls();
                eventName = name;
            } else if (adEvent == AdEvent.VIDEO_START) {
                String name = HexDecryptUtils.decrypt(new byte[0], 175);
                monitorUrls = adInfo.getPlayMonitorUrls();
                eventName = name;
            } else if (adEvent == AdEvent.VIDEO_PAUSE) {
                String name = HexDecryptUtils.decrypt(new byte[0], 64);
                monitorUrls = adInfo.getStopMonitorUrls();
                eventName = name;
            } else if (adEvent == AdEvent.VIDEO_FINISH) {
                String name = Base64DecryptUtils.decrypt(new byte[0], 195);
                monitorUrls = adInfo.getFinishMonitorUrls();
                eventName = name;
            } else {
                monitorUrls = null;
            }
            // A null or empty list is neither logged nor attached.
            if (monitorUrls != null && monitorUrls.size() > 0) {
                AdLogger.info(HexDecryptUtils.decrypt(new byte[0], 218), Base64DecryptUtils.decrypt(new byte[0], 8) + eventName + HexDecryptUtils.decrypt(new byte[0], 184) + GsonHolder.b().toJson(monitorUrls));
                adAction.addAdMonitor(monitorUrls);
            }
        }
    }
}
