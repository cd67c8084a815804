/*
 * Finds the name of the running process and whether it is the app's main process. getProcessName
 * tries three sources in order and moves on whenever one yields an empty string: a reflective
 * static method call, then a command-line file read byte by byte, then ActivityManager's
 * running-process list matched by pid. isMainProcess compares the result with the package name.
 */
package app.asset.loader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {
    public static String getCurrentProcessName(Context context) {
        int myPid = android.os.Process.myPid();
        // getRunningAppProcesses can return null, which is mapped to an empty string.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 3))).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == myPid) {
                return runningAppProcessInfo.processName;
            }
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // The length check rejects the case where both strings are empty.
        return packageName.equals(processName) && processName.length() > 0;
    }

    public static String getProcessName(Context context) {
        String processNameByReflection = getProcessNameByReflection(context);
        if (processNameByReflection.isEmpty()) {
            processNameByReflection = readCmdlineProcessName();
            if (processNameByReflection.isEmpty()) {
                return getCurrentProcessName(context);
            }
        }
        return processNameByReflection;
    }

    public static String getProcessNameByReflection(Context context) {
        try {
            Method declaredMethod = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 203), false, Application.class.getClassLoader()).getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 162));
            declaredMethod.setAccessible(true);
            // invoke(null) calls the method as a static one; any lookup, access or invocation
            // failure is caught below and becomes an empty string.
            Object result = declaredMethod.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
            return "";
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static String readCmdlineProcessName() {
        String path = HexDecryptUtils.decrypt(new byte[]{}, 115);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            byte[] buffer = new byte[256];
            int length = 0;
            while (true) {
                int read = fileInputStream.read();
                // Reading stops at the first zero byte, at end of stream (-1) or after 256 bytes.
                // For example, bytes "app" followed by 0 give "app", and longer names are cut to
                // 256 bytes.
                if (read > 0 && length < 256) {
                    buffer[length] = (byte) read;
                    length++;
                } else {
                    if (length > 0) {
                        return new String(buffer, 0, length, HexDecryptUtils.decrypt(new byte[]{}, 74));
                    }
                    return "";
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        } finally {
            try {
                // This runs on every return path; if opening failed, the stream is still null, and
                // the exception from close is caught and printed.
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
