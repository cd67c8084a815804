// Stand-in for the ad SDK's log helper (outside code the first commit doesn't ship): info lines go to logcat.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
