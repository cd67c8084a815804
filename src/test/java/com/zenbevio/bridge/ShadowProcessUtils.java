package com.zenbevio.bridge;

import android.content.Context;

import app.asset.loader.ProcessUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs the app in one process, its main one. ProcessUtils reads that process's name through names the
 * code hides (here ""), where the system service it asks for is null; the tests give it the name instead.
 */
@Implements(ProcessUtils.class)
public class ShadowProcessUtils {

    @Implementation
    public static String getCurrentProcessName(Context context) {
        return context.getPackageName();
    }
}
