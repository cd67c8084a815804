/*
 * Static probes of device and process state: foreground status, screen and keyguard state, battery
 * plugging and charging, screen size, local IPv4 address, carrier type, a cached low-end flag,
 * memory and free external storage. isProcessForeground tries the running-task check first. If
 * that throws, it parses a per-process file through readFileContents and one of two parsers, and
 * falls back to isRestricted if that fails too. Many helpers swallow their own failures and return
 * false, 0, null or an empty string. cachedLowEndResult is the only shared state.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceInfoUtil {

    /**
     * Null until isLowEndDevice first runs, then holds its answer for the process lifetime;
     * unsynchronized, so concurrent first calls may each compute it.
     */
    public static Boolean cachedLowEndResult;

    public static boolean isProcessForeground(Context context) {
        // Any exception here, including the IllegalStateException for a null context or empty task
        // list, falls through to the file checks rather than returning.
        try {
            return isForegroundApp(context);
        } catch (SecurityException e) {
            GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 108), new Object[0]);
        } catch (Exception e) {
            GDTLogger.e(e.getMessage(), e);
        }
        int currentPid = android.os.Process.myPid();
        // Whether this path exists picks which per-process file and parser is used; an IOException
        // from either leads on to isRestricted.
        if (new File(HexDecryptUtils.decrypt(new byte[]{}, 49)).exists()) {
            try {
                return checkRemoteBlock(currentPid);
            } catch (IOException e) {
                GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 119), new Object[0]);
            }
        } else {
            try {
                return checkRemoteSwitch(currentPid);
            } catch (IOException e) {
                GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 115), new Object[0]);
            }
        }
        return isRestricted(context);
    }

    // Reads a per-process file and checks that its 41st field is zero.
    public static boolean checkRemoteSwitch(int currentPid) throws IOException {
        boolean fieldIsZero = true;
        String line = DeviceInfoUtil.readFileContents(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 70), Integer.valueOf(currentPid)));
        GDTLogger.report(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 211), new Object[]{line});
        if (TextUtils.isEmpty(line)) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 226));
        }
        // Index 40 needs at least 41 pieces, so a short line becomes an IOException instead of an
        // index error.
        String[] split = line.split(HexDecryptUtils.decrypt(new byte[]{}, 127));
        if (split == null || split.length <= 40) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 202));
        }
        // A non-numeric field throws NumberFormatException, which the IOException handlers in
        // isProcessForeground do not catch.
        if (Integer.parseInt(split[40]) != 0) {
            fieldIsZero = false;
        }
        return fieldIsZero;
    }

    // Reads a per-process file and checks that it contains neither of two markers.
    public static boolean checkRemoteBlock(int currentPid) throws IOException {
        boolean noMarker = true;
        // A missing file surfaces as FileNotFoundException from readFileContents, which is itself
        // an IOException.
        String line = DeviceInfoUtil.readFileContents(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 111), Integer.valueOf(currentPid)));
        GDTLogger.report(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 61), new Object[]{line});
        if (TextUtils.isEmpty(line)) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 163));
        }
        // Either marker anywhere in the content gives false.
        if (line.contains(HexDecryptUtils.decrypt(new byte[]{}, 215)) || line.contains(Base64DecryptUtils.decrypt(new byte[]{}, 10))) {
            noMarker = false;
        }
        return noMarker;
    }

    /**
     * Joins all lines with a decoded separator between lines but not after the last; an empty file
     * returns an empty string.
     */
    public static String readFileContents(String path) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), EncodingConstants.CHARSET));
            String lineSeparator = "";
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                builder.append(lineSeparator);
                builder.append(line);
                // Assigned only after the first append, which keeps the separator off the front of
                // the result.
                lineSeparator = HexDecryptUtils.decrypt(new byte[]{}, 202);
            }
            return builder.toString();
        } finally {
            // Closes the reader even when reading throws; an exception from close itself still
            // propagates.
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Compares only the top task's top activity package with this app's package; a null top
     * activity counts as background.
     */
    public static boolean isForegroundApp(Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 48));
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 37));
        String packageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo == null || tasksInfo.isEmpty()) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 107));
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = tasksInfo.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        if (componentName != null && packageName.equals(componentName.getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isRestricted(Context context) {
        return false;
    }

    public static boolean isScreenOff(Context context) {
        // From API 20, true only if every display reports STATE_OFF; two displays with one off
        // give false. A null context, a missing service, a failed getDisplays or an empty array
        // all give false.
        boolean allOff = true;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 40));
                if (displayManager != null) {
                    Display[] displays = null;
                    try {
                        displays = displayManager.getDisplays();
                    } catch (Exception e) {
                    }
                    if (displays != null && displays.length > 0) {
                        int off = 0;
                        for (Display display : displays) {
                            if (display != null && display.getState() == Display.STATE_OFF) {
                                off++;
                            }
                        }
                        if (off != displays.length) {
                            allOff = false;
                        }
                        return allOff;
                    }
                }
            } else {
                // Before API 20 the answer is the inverse of PowerManager.isScreenOn.
                PowerManager powerManager = (PowerManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 196));
                if (powerManager != null) {
                    if (powerManager.isScreenOn()) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isKeyguardLocked(Context context) {
        // A null context or missing service gives false.
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 56));
            if (keyguardManager != null) {
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    public static Intent getBatteryStatusIntent(Context context) {
        Intent intent = null;
        if (context != null) {
            try {
                // Registering a null receiver returns the current sticky broadcast for the filter
                // without keeping a receiver; a missing broadcast or any exception gives null.
                intent = context.registerReceiver(null, new IntentFilter(HexDecryptUtils.decrypt(new byte[]{}, 184)));
            } catch (Exception e) {
                intent = null;
            }
        }
        return intent;
    }

    public static boolean isPluggedIn(Intent intent) {
        if (intent != null) {
            int plugged = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 131), -1);
            // A missing extra reads as -1 and counts as unplugged; only 1 and 2 count as plugged.
            if (plugged == 2 || plugged == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isBatteryCharging(Intent intent) {
        if (intent != null) {
            int cstatus = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 212), -1);
            // Only status values 2 and 5 count; a missing extra reads as -1 and gives false.
            if (cstatus == 2 || cstatus == 5) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager wm = (WindowManager) AdEnvironment.getInstance().getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 139));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // From API 17 real metrics include areas such as system bars; earlier releases report the
        // app-visible size. The pair holds height first, then width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return new Pair<>(Integer.valueOf(metrics.heightPixels), Integer.valueOf(metrics.widthPixels));
    }

    @SuppressLint({"MissingPermission"})
    public static String getImei() {
        return (String) gdtadv.getobjresult(265, 1);
    }

    public static String intToIp(int ip) {
        // The lowest byte comes first, so 0x0100A8C0 gives 192, 168, 0 and 1 joined by three
        // decoded separators.
        return (ip & 255) + HexDecryptUtils.decrypt(new byte[]{}, 134) + ((ip >> 8) & 255)
                + HexDecryptUtils.decrypt(new byte[]{}, 188) + ((ip >> 16) & 255)
                + Base64DecryptUtils.decrypt(new byte[]{}, 217) + ((ip >> 24) & 255);
    }

    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            // A null enumeration skips the search; otherwise the break ends it when interfaces run
            // out.
            while (nis != null) {
                if (!nis.hasMoreElements()) {
                    break;
                }
                Enumeration<InetAddress> ias = nis.nextElement().getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    // Returns the first non-loopback, non-IPv6 address in enumeration order; with
                    // none found, or on SocketException, a decoded default is returned.
                    if (!ia.isLoopbackAddress() && !(ia instanceof Inet6Address)) {
                        return ia.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 156) + e.toString(), new Object[0]);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 34);
    }

    public static int getOperatorType(Context context) {
        String operatorCode = getNetworkOperator(context);
        if (!TextUtils.isEmpty(operatorCode)) {
            // Matching one of three groups of decoded codes gives 1, 2 or 3; an empty code or one
            // in no group gives 0.
            if (operatorCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 170)) || operatorCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 240)) || operatorCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 41)) || operatorCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
                return 1;
            }
            if (operatorCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 3)) || operatorCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                return 2;
            }
            if (operatorCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195)) || operatorCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 147))) {
                return 3;
            }
        }
        return 0;
    }

    public static String getNetworkOperator(Context context) {
        String operator = "";
        // A null context, a missing service or any exception gives the empty string; otherwise the
        // manager's value is returned as is.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 59));
            if (tm != null) {
                return tm.getNetworkOperator();
            }
        } catch (Exception e) {
            GDTLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 166), e);
        }
        return operator;
    }

    public static boolean isLowEndDevice() {
        if (cachedLowEndResult == null) {
            // Seeded with false before parsing, so a JSONException leaves a cached false and later
            // calls never retry.
            cachedLowEndResult = Boolean.valueOf(false);
            try {
                JSONObject deviceConfig = new JSONObject(AdEnvironment.getInstance().getSdkConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 152)));
                // optInt returns 0 for a missing key, and SDK_INT is at least 1, so a missing
                // level never marks the device low end.
                boolean equal = Build.VERSION.SDK_INT <= deviceConfig.optInt(Base64DecryptUtils.decrypt(new byte[]{67, 51, 115, 83, 82, 67, 70, 84, 73, 69, 107, 109, 83, 65, 61, 61, 10}, 106));
                cachedLowEndResult = Boolean.valueOf(equal);
                if (!equal) {
                    int totalMemory = getTotalMemoryMb(AdEnvironment.getInstance().getContext());
                    // Checked only when the level test fails; with a minimum of 2048 and a 1536 MB
                    // total the device is low end, while a missing minimum of 0 never triggers it.
                    int minMemoryInMb = deviceConfig.optInt(HexDecryptUtils.decrypt(new byte[]{}, 182));
                    if (totalMemory < minMemoryInMb) {
                        cachedLowEndResult = Boolean.valueOf(true);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return cachedLowEndResult.booleanValue();
    }

    // Checks the class of the outermost frame of the main thread's stack.
    public static boolean hasExpectedMainThreadRoot() {
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            // The last element is the bottom of the stack, where the thread began; true only if
            // its class name equals a decoded string.
            StackTraceElement element = stackTrace[stackTrace.length - 1];
            if (element != null) {
                String className = element.getClassName();
                if (Base64DecryptUtils.decrypt(new byte[]{}, 183).equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getTotalMemoryMb(Context context) {
        int totalMemoryMb = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 50));
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Divides bytes by 1024 twice, so 3221225472 gives 3072; before API 16 available
            // rather than total memory is used. A missing service gives 0.
            totalMemoryMb = (int) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? memoryInfo.totalMem : memoryInfo.availMem) / 1024 / 1024);
        }
        return totalMemoryMb;
    }

    public static long getAvailableExternalStorage() {
        String mounted = Base64DecryptUtils.decrypt(new byte[]{}, 83);
        try {
            if (mounted.equals(Environment.getExternalStorageState())) {
                File path = Environment.getExternalStorageDirectory();
                if (path != null && path.exists()) {
                    StatFs stat = new StatFs(path.getPath());
                    long blockSize = (long) stat.getBlockSize();
                    // Both factors are longs before multiplying, so large volumes don't overflow
                    // int; a wrong storage state, a missing directory or any Throwable gives 0.
                    return ((long) stat.getAvailableBlocks()) * blockSize;
                }
            }
        } catch (Throwable th) {
        }
        return 0;
    }
}
