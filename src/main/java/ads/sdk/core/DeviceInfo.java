package ads.sdk.core;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own event channel (events go on to Umeng's agent) and its time marks: the time this process
 * started and the time the app was first installed.
 */
public class DeviceInfo {

    public static final long startTimeMillis = System.currentTimeMillis();
    public static int mode;

    public static void configure(int mode) {
        DeviceInfo.mode = mode;
    }

    public static long getStartTimeMillis() {
        return startTimeMillis;
    }

    public static long getInstallTime() {
        Context context = AdSdkManager.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return startTimeMillis;
        }
    }

    public static void record(String eventName) {
        MobclickAgent.onEvent(AdSdkManager.getInstance().getContext(), eventName);
    }

    public static void trackEvent(String eventName) {
        record(eventName);
    }

    public static void recordWithParams(String eventName, Map<String, String> params) {
        MobclickAgent.onEventObject(AdSdkManager.getInstance().getContext(), eventName, new HashMap<String, Object>(params));
    }
}
