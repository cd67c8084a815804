/*
 * Writes logcat entries gated by a static level. Each public method first checks logLevel, then
 * builds a composite tag through buildLogMessage from the base tag, the caller's tag and a label
 * for the current thread. Debug and plain error text go through printChunked, which splits long
 * messages. logError instead appends the stack trace with IP addresses masked and prints it in a
 * single Log.e call. The static block sets the default level and captures the main thread id
 * before any method can run.
 */
package app.intent.launch;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AppLog {
    public static String logTag;
    // 0 = error, 1 = warn, 2 = info, 3 = debug, 4 = verbose
    public static int logLevel;
    /**
     * Captured once so that buildLogMessage can recognise main-thread calls with a single id
     * comparison.
     */
    public static long mainThreadId;

    static {
        // Default 1 lets only warn and error through; debug and debugArgs print nothing until
        // logLevel is raised to 3 or more.
        AppLog.logLevel = 1;
        AppLog.mainThreadId = Looper.getMainLooper().getThread().getId();
        logTag = Base64DecryptUtils.decrypt(new byte[]{}, 246);
    }

    /**
     * Concatenates the base tag, a separator, the caller's tag, fixed pieces and the thread label
     * in that order; the result is passed to Log as the tag, not as message text.
     */
    public static String buildLogMessage(final String tag) {
        String threadName;
        if (AppLog.mainThreadId == Thread.currentThread().getId()) {
            threadName = HexDecryptUtils.decrypt(new byte[]{}, 112);
        }
        else {
            // Threads other than the main one are labelled by name, or by numeric id when the name
            // is empty.
            threadName = (TextUtils.isEmpty(Thread.currentThread().getName()) ? String.valueOf(Thread.currentThread().getId()) : Thread.currentThread().getName());
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(AppLog.logTag);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 208));
        sb.append(tag);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 78));
        if (!TextUtils.isEmpty(null)) {
            sb.append((String) null);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 246));
        }
        if (!TextUtils.isEmpty(null)) {
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 70));
            sb.append((String) null);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 116));
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 143));
        }
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 197));
        sb.append(threadName);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 143));
        return sb.toString();
    }

    public static void debug(final String tag, final String message) {
        if (AppLog.logLevel >= 3) {
            printChunked(buildLogMessage(tag), message, 3);
        }
    }

    // Logcat truncates long entries, so the message is written in 3000-character pieces.
    public static void printChunked(final String tag, final String message, final int level) {
        // Null or empty messages print nothing at any level.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // For a 7000-character message, 7000/3000 = 2 gives i = 0..2 and slices [0,3000),
        // [3000,6000) and [6000,7000). For exactly 6000 characters, i = 2 gives start = end =
        // 6000, and the start < end check skips that empty slice.
        for (int i = 0; i <= message.length() / 3000; ++i) {
            final int start = i * 3000;
            final int end = Math.min(message.length(), (i + 1) * 3000);
            if (start < end) {
                final String substring = message.substring(start, end);
                // Level numbers follow the scale documented on logLevel; any other value prints
                // nothing.
                switch (level) {
                    case 4: {
                        Log.v(tag, substring);
                        break;
                    }
                    case 3: {
                        Log.d(tag, substring);
                        break;
                    }
                    case 2: {
                        Log.i(tag, substring);
                        break;
                    }
                    case 1: {
                        Log.w(tag, substring);
                        break;
                    }
                    case 0: {
                        Log.e(tag, substring);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }

    public static void logError(final String tag, final String message, final Throwable t) {
        // Any non-negative logLevel passes this check, so errors print unless logLevel is set
        // below zero.
        if (AppLog.logLevel >= 0) {
            final String fullTag = buildLogMessage(tag);
            // IP addresses are masked in the stack trace
            final String maskedTrace = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(t)).replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 213));
            final StringBuilder sb = new StringBuilder();
            sb.append(message);
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 207));
            sb.append(maskedTrace);
            // The masked trace is printed in one call rather than through printChunked.
            Log.e(fullTag, sb.toString());
        }
    }

    /**
     * Appends the string form of each non-null argument with no separator between them. The
     * joining is done only when debug output is enabled. An empty array gives an empty message,
     * which printChunked drops.
     */
    public static void debugArgs(final String s, final Object... array) {
        if (AppLog.logLevel >= 3) {
            final StringBuilder sb = new StringBuilder();
            for (int length = array.length, i = 0; i < length; ++i) {
                final Object o = array[i];
                if (o != null) {
                    sb.append(o.toString());
                }
            }
            debug(s, sb.toString());
        }
    }

    /**
     * Error-level counterpart of debug: same tag building and chunking, with no throwable.
     */
    public static void logErrorText(final String tag, final String message) {
        if (AppLog.logLevel >= 0) {
            printChunked(buildLogMessage(tag), message, 0);
        }
    }
}
