// Stand-in for the ad SDK's com.qq.e.comm.plugin.env.ContextChecker (outside code): a context is supported once
// there is one.
package com.qq.e.comm.plugin.env;

import android.content.Context;

public class ContextChecker {
    public static boolean isSupported(Context context) {
        return context != null;
    }
}
