/*
 * Sends a broadcast carrying a boolean "enabled" extra under one of two actions; both public
 * methods go through send, which silently skips until SdkContext.appContext is set.
 */
package app.analytics3;

import android.content.Context;
import android.content.Intent;

import app.support.core.SdkContext;

/**
 * Tells the app's other processes that the SDK's debug switches changed.
 */
public class BroadcastSender {

    public static final String ACTION_STATE = "app.analytics3.DEBUG_STATE";

    public static final String ACTION_SYNC = "app.analytics3.DEBUG_SYNC";

    public static void sendStateBroadcast(boolean on) {
        send(ACTION_STATE, on);
    }

    public static void sendSyncBroadcast(boolean on) {
        send(ACTION_SYNC, on);
    }

    private static void send(String action, boolean on) {
        Context context = SdkContext.appContext;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("enabled", on);
        context.sendBroadcast(intent);
    }
}
