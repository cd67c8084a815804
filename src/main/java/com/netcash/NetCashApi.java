/*
 * Turns each wallet, coin and withdraw action into one named request to the game server through
 * AdSdkCore. Each public method only picks a method name and the argument keys, then calls send,
 * which passes the pairs to AdSdkCore.request. The callback echoes the method name with the code
 * and body, so a single listener can route every net-cash answer. No state is kept here; order
 * between calls is up to the caller and the server.
 */
package com.netcash;

import com.error.ErrorSdk;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * Net-cash (wallet, coins, withdraw) requests to the game server; each answer goes to the error listener
 * of AdSdkCore as (code, body, method).
 */
public class NetCashApi {

    public static void awardCoins(int coins) {
        send("netCashAwardCoins", "coins", coins);
    }

    public static void bindAl(String authCode) {
        send("netCashBindAL", "authCode", authCode);
    }

    /**
     * Sends the same four keys as wxLogin; only the method name differs, so the server alone
     * decides how binding and login differ.
     */
    public static void bindWx(String authCode, String type, String recordId, String prizeSource) {
        send("netCashBindWX", "authCode", authCode, "type", type, "recordId", recordId, "prizeSource", prizeSource);
    }

    public static void customWithDraw(String awardType, float amount) {
        send("netCashCustomWithDraw", "awardType", awardType, "amount", amount);
    }

    public static void enterWallet() {
        send("netCashEnterWallet");
    }

    public static void getCoins() {
        send("netCashGetCoins");
    }

    /**
     * subType is a float here and in getRequireWithDraw, but an int in limitWithdraw,
     * withDrawCoins and withdraw, so the boxed value the server gets differs in type between these
     * calls.
     */
    public static void getNewWithDraw(String awardType, String date, float subType) {
        send("netCashGetNewWithDraw", "awardType", awardType, "date", date, "subType", subType);
    }

    public static void getPiggly() {
        send("netCashGetPiggly");
    }

    public static void getPigglyInfo() {
        send("netCashGetPigglyInfo");
    }

    public static void getRecordRequire(String awardType) {
        send("netCashGetRecordRequire", "awardType", awardType);
    }

    public static void getRequireWithDraw(String awardType, String date, float subType) {
        send("netCashGetRequireWithDraw", "awardType", awardType, "date", date, "subType", subType);
    }

    public static void getUserInfo(String userId, String isNew) {
        send("netCashGetUserInfo", "userId", userId, "isNew", isNew);
    }

    public static void getWithDrawConfig() {
        send("netCashGetWithDrawConfig");
    }

    public static void limitWithdraw(String awardType, int subType, float amount) {
        send("netCashLimitWithdraw", "awardType", awardType, "subType", subType, "amount", amount);
    }

    public static void login() {
        send("netCashLogin");
    }

    /**
     * requireRedeem and startPrize go as ints; prizeSource is passed through as given, so a null
     * goes into the pairs unchanged.
     */
    public static void quickAward(int startPrize, String prizeSource, int requireRedeem) {
        send("netCashQuickAward", "startPrize", startPrize, "prizeSource", prizeSource, "requireRedeem", requireRedeem);
    }

    public static void wxLogin(String authCode, String type, String recordId, String prizeSource) {
        send("netCashWXLogin", "authCode", authCode, "type", type, "recordId", recordId, "prizeSource", prizeSource);
    }

    public static void withDrawCoins(String awardType, int subType, float amount) {
        send("netCashWithDrawCoins", "awardType", awardType, "subType", subType, "amount", amount);
    }

    public static void withdraw(String awardType, int subType, float amount) {
        send("netCashWithdraw", "awardType", awardType, "subType", subType, "amount", amount);
    }

    /**
     * keyValues alternate key and value, e.g. withdraw("a", 1, 0.3f) sends "awardType", "a",
     * "subType", 1, "amount", 0.3f; the final method name is captured for the callback.
     */
    public static void send(final String method, Object... keyValues) {
        AdSdkCore.instance().request(method, new AdSdkCore.Callback() {
            @Override
            public void onResult(int code, String body) {
                // The error listener is read only when the answer arrives, so the listener current
                // at that moment gets it, and with no listener the answer is discarded.
                ErrorSdk.ErrorListener listener = AdSdkCore.instance().errorListener;
                if (listener != null) {
                    listener.onError(code, body, method);
                }
            }
        }, keyValues);
    }
}
