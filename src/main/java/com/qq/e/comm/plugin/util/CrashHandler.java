/*
 * Records uncaught exceptions and reports them on a later run. installCrashHandler wraps whatever
 * default handler is installed, so each uncaught throwable first goes to saveCrash and then to the
 * previous handler, or ends the process if there is none; it then reports any crash text left on
 * disk earlier. saveCrash writes the stack trace to a cache file. If the crash falls within three
 * seconds of the time that scheduleReinstall stored in lastCrashTime, saveCrash also bumps a
 * counter in shared preferences.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportParams2;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

public class CrashHandler {
    /**
     * Epoch milliseconds set only by scheduleReinstall; while it is still 0, saveCrash's
     * three-second window cannot match a real clock value.
     */
    public static long lastCrashTime;

    public static void reinstallCrashHandler() {
        installCrashHandler();
    }

    public static File getCrashFile() {
        // The directory sits under the app cache dir and is created if absent; if creation fails,
        // null is returned and callers skip both saving and reporting.
        File file = new File(AdEnvironment.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 172));
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        return new File(file, HexDecryptUtils.decrypt(new byte[]{}, 41));
    }

    public static void saveCrash(Throwable th) {
        File crashFile = getCrashFile();
        if (crashFile != null) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            String stackTrace = stringWriter.toString();
            if (!TextUtils.isEmpty(stackTrace)) {
                // Only traces containing a decrypted marker substring are written; others are
                // dropped, but the crash-window check below still runs.
                if (stackTrace.contains(HexDecryptUtils.decrypt(new byte[]{}, 15))) {
                    FileUtil.writeString(crashFile, stackTrace);
                }
            }
            // Example: a reinstall scheduled at t=10000 and a crash at t=12500 gives 2500, which
            // is at most 3000, so the crash is counted.
            if (System.currentTimeMillis() - lastCrashTime <= 3000) {
                incrementCrashCount();
            }
        }
    }

    public static void onCrash(Throwable th) {
        saveCrash(th);
    }

    public static void scheduleReinstall() {
        // Proceeds only when this setting, which defaults to 0, is non-zero.
        if (AdEnvironment.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 206), 0) != 0) {
            lastCrashTime = System.currentTimeMillis();
            // The task is delayed 1000 ms and then sleeps another 1000 ms, so the handler is
            // reinstalled about two seconds after scheduling.
            ThreadPoolUtil.BACKGROUND_EXECUTOR.schedule(new Runnable() {
                                      @Override
                                      public void run() {
                                          SystemClock.sleep(1000);
                                          CrashHandler.reinstallCrashHandler();
                                      }
                                  }, 1000,
                    TimeUnit.MILLISECONDS);
        }
    }

    public static void installCrashHandler() {
        // Captured so the new handler can delegate to it; each call wraps whatever handler is
        // default at that moment, including one installed by an earlier call.
        final Thread.UncaughtExceptionHandler call = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                                         @Override
                                         public void uncaughtException(Thread thread, Throwable tr) {
                                             CrashHandler.onCrash(tr);
                                             if (null != call) {
                                                 call.uncaughtException(thread, tr);
                                             } else {
                                                 // With no earlier handler to defer to, the process
                                                 // is ended directly once the crash has been saved.
                                                 Process.killProcess(Process.myPid());
                                                 System.exit(1);
                                             }
                                         }
                                     }
        );
        // Sends a trace saved by a previous run as soon as the handler is in place.
        reportSavedCrash();
    }


    public static void reportSavedCrash() {
        File crashFile = getCrashFile();
        if (crashFile != null) {
            if (crashFile.exists()) {
                String readFileToString = FileUtil.readString(crashFile);
                // The file is removed before reporting, so the same trace is not read again on the
                // next install.
                crashFile.delete();
                if (!TextUtils.isEmpty(readFileToString)) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 23) + readFileToString);
                    ReportParams2 reportParams2 = new ReportParams2();
                    reportParams2.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), readFileToString);
                    ReportManager.reportNow(9120017, new ReportParams(), Integer.valueOf(0), reportParams2);
                }
            }
        }
    }

    public static void incrementCrashCount() {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 239));
        // Reads a stored count (0 if absent) and writes that value plus one with commit(), which
        // persists synchronously before the handler goes on.
        SharedPreferences sharedPreferences = AdEnvironment.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 143), Context.MODE_PRIVATE);
        final int crashCount = sharedPreferences.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 144), 0);
        sharedPreferences.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 168), crashCount + 1).commit();
    }
}
