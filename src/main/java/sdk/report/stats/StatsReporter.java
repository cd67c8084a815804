package sdk.report.stats;

import ad.manager.impl.AdInfo;
import ads.sdk.core.DeviceInfo;
import app.asset.loader.MmkvStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The mediation ads' statistics on the SDK's event channel (ads.sdk.core.DeviceInfo): each ad shown, under its ad
 * type with the ad's parameters, and the ad source's start once a day.
 */
public class StatsReporter {

    public static final String KEY_DAY = "stats_daily_day";

    public static void reportAdInfo(AdInfo adInfo) {
        DeviceInfo.recordWithParams(adInfo.getAdType(), adInfo.getParamMap());
    }

    public static void reportDaily() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!day.equals(MmkvStore.getString(KEY_DAY, ""))) {
            MmkvStore.putString(KEY_DAY, day);
            DeviceInfo.record(KEY_DAY);
        }
    }
}
