package com.umeng.analytics.game;

import android.content.Context;

/**
 * Stand-in for Umeng's game analytics agent (com.umeng.analytics.game.UMGameAgent): nothing to start here.
 */
public class UMGameAgent {

    public static void init(Context context) {
    }
}
