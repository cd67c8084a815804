package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.os.SystemClock;

// the SDK session: when it started, and whether a session task (ThreadLogTask) is running; execute() logs it
public class SessionInfo {

    public static volatile Context context;
    public static volatile long startTime;
    public static volatile boolean inProgress;

    public static void init(Context ctx) {
        context = ctx;
        startTime = SystemClock.elapsedRealtime();
    }

    public static void setInProgress(boolean value) {
        inProgress = value;
    }

    public static void execute() {
        Logger.log("session", startTime, SystemClock.elapsedRealtime() - startTime, inProgress);
    }
}
