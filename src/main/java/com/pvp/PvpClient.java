/*
 * Turns each PvP action into one named request to the game server through AdSdkCore. Each public
 * method fixes a method name and hands its arguments as alternating key/value pairs to send, whose
 * callback echoes that name with the answer.
 */
package com.pvp;

import com.progress.ProgressSdk;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * PvP requests to the game server; each answer goes to the progress listener of AdSdkCore as (code, body, method).
 */
public class PvpClient {

    public static void adReport(int type) {
        send("pvpAdReport", "type", type);
    }

    public static void bindWX(String openId, String unionId, String nick) {
        send("pvpBindWX", "openId", openId, "unionId", unionId, "nick", nick);
    }

    public static void gameStart(String uuid) {
        send("pvpGameStart", "uuid", uuid);
    }

    public static void login(String openId, String unionId, String nick) {
        send("pvpLogin", "openId", openId, "unionId", unionId, "nick", nick);
    }

    public static void receiveAward(String orderId) {
        send("pvpReceiveAward", "orderId", orderId);
    }

    public static void ticketReport(int source, int day) {
        send("pvpTicketReport", "source", source, "day", day);
    }

    public static void withDraw(String orderId) {
        send("pvpWithDraw", "orderId", orderId);
    }

    public static void withDrawList(int page, int limit) {
        send("pvpWithDrawList", "page", page, "limit", limit);
    }

    /**
     * For example, withDrawList(1, 10) sends "page", 1, "limit", 10; the method name is final so
     * the anonymous callback can hold it.
     */
    public static void send(final String method, Object... keyValues) {
        AdSdkCore.instance().request(method, new AdSdkCore.Callback() {
            @Override
            public void onResult(int code, String body) {
                // Looked up at answer time, so only the listener then set receives it; if none is
                // set, nothing happens.
                ProgressSdk.ProgressListener listener = AdSdkCore.instance().progressListener;
                if (listener != null) {
                    listener.onProgress(code, body, method);
                }
            }
        }, keyValues);
    }
}
