// Stand-in for com.reyun.tracking.sdk.Tracking, the Reyun tracking SDK (outside code): a plain stand-in
// that reports nothing anywhere; it prints what it is given. Its device id is the app-info facade's id.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

import com.reyun.tracking.utils.az;

import java.util.Map;

public class Tracking {

    private static final String TAG = "Tracking";

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        Log.i(TAG, "init " + appKey + " " + channelId);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getDeviceId() {
        return az.wzGJzsoiCyJsJuEguqo();
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register " + accountId);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        Log.i(TAG, "event " + eventName + " " + params);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        Log.i(TAG, "payment " + transactionId + " " + amount);
    }

    public static void exitSdk() {
    }
}
