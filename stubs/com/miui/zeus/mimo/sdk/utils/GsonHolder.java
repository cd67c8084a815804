package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

/**
 * Stand-in for the MiMo ad SDK's shared Gson (com.miui.zeus.mimo.sdk.utils.GsonHolder).
 */
public class GsonHolder {

    private static final Gson gson = new Gson();

    public static Gson b() {
        return gson;
    }
}
