// Stand-in for the billing SDK's static bridge (outside code that can't be had). There is no billing here:
// every order is answered unpaid (failed) to the pay handler that was set, and no trade id is given.
package com.pay.bridge;

import app.config.ConfigSettings;
import app.config.PaySdkManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PaySdkBridge {

    // How the billing ends an order: it fails. Package-private: nothing outside this package can swap it.
    static Cashier cashier = new Cashier();

    static class Cashier {
        void charge(ConfigSettings order) {
            order.setRotation(1);
        }
    }

    private static PaySdkManager.PayHandler handler;
    private static PaySdkManager.PayResultCallback listener;

    public static int getDefaultPayType2() {
        return 0;
    }

    public static int getMarketType2() {
        return 0;
    }

    public static int getVersionCode() {
        return 0;
    }

    public static void setCallback(PaySdkManager.PayHandler payHandler) {
        handler = payHandler;
    }

    public static void setListener(PaySdkManager.PayResultCallback payResultCallback) {
        listener = payResultCallback;
    }

    public static void startPay(int id, int order, int payType, String orderId, String extra) {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(id));
        map.put("offset", String.valueOf(order));
        map.put("placement", String.valueOf(payType));
        map.put("badge", orderId);
        map.put("description", extra);
        answer(new ConfigSettings(map));
    }

    public static void startPayWithJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (Exception e) {
            map.clear();
        }
        answer(new ConfigSettings(map));
    }

    private static void answer(ConfigSettings order) {
        cashier.charge(order);
        if (listener != null) {
            if (order.getHeadline().length() > 0) {
                listener.onTradeId(order);
            }
            listener.onDone();
        }
        if (handler != null) {
            handler.onPayResult(order);
        }
    }
}
