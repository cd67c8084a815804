/*
 * For packages listed in a config JSON keyed by ad id, looks up each package's first install time
 * on the device and reports it to ReportManager as event 1006. loadInstallTimes parses the config
 * and fills the shared installTimes map, which maps ad id to install time, with 0 when the package
 * is not installed. It then hands a stack of package and time pairs to scheduleReports, which
 * sends one report per second on its own scheduled executor until the stack is empty.
 * reportPackageEvent is the direct route for a single package and resolves its install time on the
 * spot.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.SlotInfo;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.core.config.ConfigManager;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallTimeReporter {

    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 137);
    /**
     * A concurrent map, so getInstallTimesJson can read it while loadInstallTimes writes. Entries
     * are overwritten by ad id and never removed.
     */
    public static final Map<String, Long> installTimes = new ConcurrentHashMap<String, Long>();

    public static JSONObject getInstallTimesJson() {
        // Builds a JSON object from the entries present at call time.
        return new JSONObject(installTimes);
    }

    public static void loadInstallTimes(final Context context) {
        ConfigManager manager = AdEnvironment.getInstance().getConfigManager();
        // Uses a built-in default when the config key is absent. Malformed JSON is caught below,
        // which leaves the map untouched and schedules nothing.
        String json = manager.getString(HexDecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 35));
        try {
            JSONObject packageJson = new JSONObject(json);
            // This local stack shadows the static map of the same name; the qualified
            // InstallTimeReporter.installTimes below refers to the map.
            Stack<Pair<String, Long>> installTimes = new Stack<Pair<String, Long>>();
            Iterator<String> it = packageJson.keys();
            while (it.hasNext()) {
                String adId = it.next();
                String packageName = packageJson.optString(adId);
                long firstInstallTime = getFirstInstallTime(context, packageName);
                Logger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 249),
                        adId, packageName, firstInstallTime);
                InstallTimeReporter.installTimes.put(adId, firstInstallTime);
                // Pushing onto a stack means the reports go out in the reverse of the key
                // iteration order.
                installTimes.push(new Pair<String, Long>(packageName, firstInstallTime));
            }
            scheduleReports(context, installTimes);
        } catch (JSONException e) {
            Logger.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 212), e);
        }
    }

    public static void scheduleReports(final Context context, final Stack<Pair<String, Long>> stack) {
        if (stack != null && !stack.empty()) {
            // A new single-thread executor is created on each call, and the task itself shuts it
            // down once the stack is drained.
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            // 每秒上报一条，队列为空后停止
            executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // With an initial delay of 0 and a period of 1 second, three pairs are
                    // reported at 0 s, 1 s and 2 s. The run at 3 s finds the stack empty and shuts
                    // the executor down.
                    if (stack.empty()) {
                        executor.shutdown();
                    } else {
                        Pair<String, Long> pair = stack.pop();
                        String packageName = pair.first;
                        long firstInstallTime = pair.second;
                        // Batch reports carry no slot info or trace id.
                        reportInstallEvent(context, packageName, firstInstallTime,
                                null, null);
                    }
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }

    public static void reportInstallEvent(Context context, String packageName, long firstInstallTime,
                                          SlotInfo slotInfo, String traceId) {
        // A null context or an empty package name sends nothing.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        JSONObject eventParam = new JSONObject();
        try {
            eventParam.put(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 95));
            eventParam.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), DeviceIdType.IMEI.getId(context));
            eventParam.put(HexDecryptUtils.decrypt(new byte[]{}, 138), packageName);
            eventParam.put(HexDecryptUtils.decrypt(new byte[]{}, 143), System.currentTimeMillis() + "");
            eventParam.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), firstInstallTime + "");
            // The flag separates an installed package (time > 0) from one that was not found,
            // where getFirstInstallTime left 0.
            final String monitorFlag = firstInstallTime > 0 ? HexDecryptUtils.decrypt(new byte[]{}, 32) : HexDecryptUtils.decrypt(new byte[]{}, 153);
            eventParam.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), monitorFlag);
            // Event code 1006 identifies this report to ReportManager, together with the optional
            // slot and trace id.
            ReportManager.report(1006, eventParam, slotInfo, traceId);
        } catch (JSONException e) {
            Logger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 133), e);
        }
    }


    public static long getFirstInstallTime(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        long firstInstallTime = 0;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // firstInstallTime is in milliseconds since the epoch. A package that is not installed
            // throws NameNotFoundException and leaves the result at 0.
            firstInstallTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return firstInstallTime;
    }

    public static void reportPackageEvent(Context context, String packageName,
                                          SlotInfo slotInfo, String traceId) {
        reportInstallEvent(context, packageName, getFirstInstallTime(context, packageName),
                slotInfo, traceId);
    }
}
