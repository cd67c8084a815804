/*
 * Bridges native code and Java logging: gUvbslPYBomzfjo forwards type, format and message to a
 * single static Callback set through setCallback. The other methods are native declarations with
 * no Java body.
 */
package com.selnodor;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class oethte {
    /**
     * One static slot: each setCallback replaces the previous callback, and setting null makes
     * later log calls fall back to Log.e.
     */
    private static Callback callback;

    public interface Callback {
        void onLog(int type, String format, String msg);
    }

    // Forwards to the registered callback, or logs an error when none is set
    public static void gUvbslPYBomzfjo(int type, String format, String msg) {
        if (callback != null) {
            callback.onLog(type, format, msg);
        } else {
            // The caller's type, format and msg are dropped in this branch; only the two fixed
            // strings are logged.
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 46));
        }
    }

    public static void setCallback(Callback callback) {
        oethte.callback = callback;
    }

    /**
     * Calling any native method before a library implementing it is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void ExqgvxvQgegRoHlXjmQU();

    public static native void GBoGjR(int first, int second);

    public static native void HMWuQSRjCzeqASlUB(int index, float value);

    public static native void KLzqHN(int value);

    public static native void SkpFyGwvXkfSzzxL(int value);

    public static native void YGEkpD();

    public static native void YxSzYSMVWhrhbARj(String first, String second, String third, String fourth);

    public static native void mrjeVR();

    public static native void unIkKDcTrLUYILK();

    public static native void vehpKxljuxdJZLXTj();

    public static native void zFmsUgABRpWjSNABK(int first, int second);
}
