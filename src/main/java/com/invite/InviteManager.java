/*
 * Turns each invite action into one named request to the game server through AdSdkCore. Every
 * public method passes a fixed method name and its arguments to send as alternating key/value
 * pairs. send registers a callback that echoes the method name back with the answer, so one
 * listener can tell the invite replies apart.
 */
package com.invite;

import com.log.LogSdk;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * Invite requests to the game server; each answer goes to the log listener of AdSdkCore as (code, body, method).
 */
public class InviteManager {

    public static void adReport(int type) {
        send("inviteADReport", "type", type);
    }

    public static void bindWX(String openId, String unionId, String nickname, String country) {
        send("inviteBindWX", "openId", openId, "unionId", unionId, "nickname", nickname, "country", country);
    }

    public static void fetchDevoteList(int page, int limit) {
        send("getInviteDevoteList", "page", page, "limit", limit);
    }

    public static void fetchDrawList(int page, int limit) {
        send("getInviteDrawList", "page", page, "limit", limit);
    }

    public static void fetchInviteInfo() {
        send("getInviteInfo");
    }

    public static void getRankInfo() {
        send("inviteGetRankInfo");
    }

    public static void login() {
        send("inviteLogin");
    }

    public static void passReport(int hasNickname) {
        send("invitePassReport", "hasNickname", hasNickname);
    }

    public static void share() {
        send("inviteShare");
    }

    public static void visit() {
        send("inviteVisit");
    }

    public static void withDraw(int redType, float countScore) {
        send("inviteWithDraw", "redType", redType, "countScore", countScore);
    }

    /**
     * keyValues must alternate name then value; for example, fetchDrawList(2, 20) sends "page", 2,
     * "limit", 20, and methods without parameters pass an empty array.
     */
    public static void send(final String method, Object... keyValues) {
        AdSdkCore.instance().request(method, new AdSdkCore.Callback() {
            @Override
            public void onResult(int code, String body) {
                // The listener is read when the answer arrives, not when the request goes out, so
                // one set or cleared in between is the one used; with none set the answer is
                // dropped.
                LogSdk.Callback listener = AdSdkCore.instance().logListener;
                if (listener != null) {
                    listener.onLog(code, body, method);
                }
            }
        }, keyValues);
    }
}
