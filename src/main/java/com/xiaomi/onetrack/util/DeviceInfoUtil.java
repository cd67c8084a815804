/*
 * Gathers device, ROM, locale and network facts, mostly by forwarding to DeviceUtil and the
 * default Locale, and holds one process-wide disabled flag. isDisabled, isBlocked and isRestricted
 * all return that same flag whatever module name is passed, so setDisabled(true) turns every
 * module off at once. The supported-device check rests on the ROM version property: a non-empty
 * value means supported, and through hasInternationalSetting it also means the system states its
 * region.
 */
package com.xiaomi.onetrack.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.http.NetworkUtils;

import java.util.List;
import java.util.Locale;

/**
 * Device, region and locale facts the events and config requests carry, and the tracker's kill switch
 * (OneTrack.setDisable), which every module checks under its own name.
 */
public class DeviceInfoUtil {

    /**
     * volatile, so a change made on one thread is seen by tracker threads that read it without
     * locking.
     */
    private static volatile boolean disabled = false;

    public static void setDisabled(boolean disable) {
        disabled = disable;
    }

    public static boolean isDisabled(String module) {
        return disabled;
    }

    public static boolean isBlocked(String module) {
        return isDisabled(module);
    }

    public static boolean isRestricted(String module) {
        return isDisabled(module);
    }

    public static boolean isInternational() {
        return DeviceUtil.isInternationalBuild();
    }

    public static boolean isInternationalBuild() {
        return DeviceUtil.isInternationalBuild();
    }

    /** Whether the system itself says which region it is built for (it has a ROM version). */
    public static boolean hasInternationalSetting() {
        return isSupportedDevice();
    }

    /** Whether the system has the vendor ROM whose services give the OAID. */
    public static boolean isSupportedDevice() {
        // A missing property comes back null, FormatUtil turns it into "", isEmpty is true and the
        // device counts as unsupported.
        return !TextUtils.isEmpty(getMiuiVersion());
    }

    public static boolean isForeground() {
        try {
            // Finds this process by pid among the running processes. Only IMPORTANCE_FOREGROUND
            // counts, so a process that is merely visible returns false.
            ActivityManager am = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null held Context, is logged as a warning and ends up as
            // false below.
            Logger.w("DeviceInfoUtil", "isForeground: " + e);
        }
        // Also the result when the process list is null or this pid is not in it.
        return false;
    }

    public static String getDeviceId() {
        return DeviceUtil.getDeviceId(ContextHolder.getContext());
    }

    public static String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    public static String getSystemVersion() {
        return FormatUtil.format(DeviceUtil.getSystemVersionProp());
    }

    public static String getModel() {
        return DeviceUtil.getModel();
    }

    public static String getDevice() {
        return DeviceUtil.getDeviceName();
    }

    public static String getMiuiVersion() {
        return FormatUtil.format(DeviceUtil.getRomVersionProp());
    }

    /**
     * Taken from the default locale's country code, so it follows the user's locale setting, not
     * the SIM or network.
     */
    public static String getRegion() {
        return getCountry();
    }

    public static String getCountry() {
        // Empty when the default locale has only a language, e.g. a locale built from "en" alone.
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType(ContextHolder.getContext()).toString();
    }
}
