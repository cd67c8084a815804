package com.xiaomi.onetrack.event3;

import android.content.Context;
import android.os.Build;

/**
 * Holds the application Context and the tracker's identity (app id, channel) set when the tracker is created.
 */
public class ContextHolder {

    private static Context appContext;
    private static String appId = "";
    private static String channel = "";

    public static void init(Context context, String id, String appChannel) {
        appContext = context.getApplicationContext();
        appId = id;
        channel = appChannel;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    /** The build type of the system the app runs on (user, userdebug, eng). */
    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getAppVersion() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Package and version of the app that sends the request. */
    public static String getClientInfo() {
        return appContext.getPackageName() + "/" + getAppVersion();
    }
}
