/*
 * Logs through android.util.Log, filtering by a shared verbosity threshold and decorating every
 * tag with a prefix, optional extra and user tags, and the calling thread. Each level method
 * compares level against its own rank (error 0, warn 1, info 2, debug 3) and builds the tag with
 * buildTag. Plain messages go through printChunked, which splits long text into 3000-character
 * pieces. The Trace variants append a stack trace via formatWithStack and log it in a single call.
 * All settings are mutable statics shared by every caller.
 */
package app.support.core;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdLogger {

    /**
     * [ERROR,WARNING,INFO,DEBUG,VERBOSE] [0,1,2,3,4] 想要打印几类消息时,直接设置level为该类别
     */
    public static int level = 1;
    /**
     * Volatile so a tag set on one thread is seen by buildTag on other threads; it is appended
     * only when non-empty.
     */
    public static volatile String userTag;

    public static String extraTag;

    /**
     * Captured once at class load so buildTag can recognise the main thread by comparing ids.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();
    public static String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 220);
    private static final int CHUNK_SIZE = 3000;

    public static void setDebugEnabled(boolean enable) {
        // 1000 exceeds every rank, so all levels print; disabling restores the default of 1, which
        // still lets errors and warnings through.
        level = enable ? 1000 : 1;
    }

    public static void debug(String tag, String msg) {
        if (level >= 3) {
            printChunked(buildTag(tag), msg, 3);
        }
    }

    public static void errorTrace(String tag, String msg, Throwable throwable) {
        if (level >= 0) {
            Log.e(buildTag(tag), formatWithStack(msg, throwable));
        }
    }

    public static void debugTrace(String tag, String msg, Throwable throwable) {
        if (level >= 3) {
            Log.d(buildTag(tag), formatWithStack(msg, throwable));
        }
    }

    // Splits long messages into CHUNK_SIZE pieces; level uses the 0..4 scale above
    public static void printChunked(String tag, String msg, int level) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        int msgLen = msg.length();
        // Example: a 6500-character message gives chunkCount 2, and the loop over i = 0..2 logs
        // [0,3000), [3000,6000) and [6000,6500).
        int chunkCount = msgLen / CHUNK_SIZE;

        for (int i = 0; i <= chunkCount; i++) {
            int start = i * CHUNK_SIZE;
            int end = Math.min(msgLen, (i + 1) * CHUNK_SIZE);
            // When the length is an exact multiple, such as 6000, the last pass has start == end
            // == 6000 and is skipped, so no empty line is logged.
            if (start < end) {
                String chunk = msg.substring(start, end);
                switch (level) {
                    case 4:
                        Log.v(tag, chunk);
                        break;
                    case 3:
                        Log.d(tag, chunk);
                        break;
                    case 2:
                        Log.i(tag, chunk);
                        break;
                    case 1:
                        Log.w(tag, chunk);
                        break;
                    case 0:
                        Log.e(tag, chunk);
                        break;
                    // A level outside 0..4 logs nothing.
                    default:
                        break;
                }
            }
        }
    }

    public static void warn(String tag, String msg) {
        if (level >= 1) {
            printChunked(buildTag(tag), msg, 1);
        }
    }

    public static String formatWithStack(String msg, Throwable throwable) {
        // Substrings matching an IP address pattern in the stack trace text are replaced before
        // the message is built.
        String stackTrace = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(throwable))
                .replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 186));
        return msg + HexDecryptUtils.decrypt(new byte[]{}, 220) + stackTrace;
    }

    public static void debugAll(String tag, Object... param) {
        // A null array returns early. Null elements are skipped and the others are joined with no
        // separator, then passed to debug, which checks the level again.
        if (level < 3 || param == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object one : param) {
            if (one != null) {
                sb.append(one.toString());
            }
        }

        debug(tag, sb.toString());
    }

    public static String buildTag(String action) {
        String threadName;
        if (mainThreadId == Thread.currentThread().getId()) {
            threadName = Base64DecryptUtils.decrypt(new byte[]{}, 247);
        } else {
            // A thread with an empty name is labelled by its numeric id.
            threadName = TextUtils.isEmpty(Thread.currentThread().getName()) ?
                    String.valueOf(Thread.currentThread().getId()) : Thread.currentThread().getName();
        }
        StringBuilder sb = new StringBuilder();
        // Tag layout: prefix and action, then the optional extraTag and userTag segments, then the
        // thread label, with separator constants between them.
        sb.append(logPrefix).append(Base64DecryptUtils.decrypt(new byte[]{}, 32)).append(action).append(HexDecryptUtils.decrypt(new byte[]{}, 191));
        if (!TextUtils.isEmpty(extraTag)) {
            sb.append(extraTag).append(HexDecryptUtils.decrypt(new byte[]{}, 157));
        }
        if (!TextUtils.isEmpty(userTag)) {
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 149)).append(userTag).append(Base64DecryptUtils.decrypt(new byte[]{}, 229)).append(HexDecryptUtils.decrypt(new byte[]{}, 233));
        }
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 113)).append(threadName).append(Base64DecryptUtils.decrypt(new byte[]{}, 81));
        return sb.toString();
    }

    public static void warnTrace(String tag, String msg, Throwable throwable) {
        if (level >= 1) {
            Log.w(buildTag(tag), formatWithStack(msg, throwable));
        }
    }

    public static void info(String tag, String msg) {
        if (level >= 2) {
            printChunked(buildTag(tag), msg, 2);
        }
    }

    public static void error(String tag, String msg) {
        if (level >= 0) {
            printChunked(buildTag(tag), msg, 0);
        }
    }

    /**
     * Short alias that behaves exactly like error.
     */
    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void infoTrace(String tag, String msg, Throwable throwable) {
        if (level >= 2) {
            Log.i(buildTag(tag), formatWithStack(msg, throwable));
        }
    }
}
