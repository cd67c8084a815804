package com.cash;

import com.domain.DomainSettings;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * Cash withdraw requests to the game server; each answer goes to the status listener of AdSdkCore as
 * (body, code, type).
 */
public class CashManager {

    public static void withdraw(int moneyType, String uid, String aliNick, float money, int security) {
        send("cashMoney", moneyType, "moneyType", moneyType, "uid", uid, "aliNick", aliNick, "money", money,
                "security", security);
    }

    public static void send(String method, final int type, Object... keyValues) {
        AdSdkCore.instance().request(method, new AdSdkCore.Callback() {
            @Override
            public void onResult(int code, String body) {
                DomainSettings.StatusListener listener = AdSdkCore.instance().statusListener;
                if (listener != null) {
                    listener.onStatus(body, code, type);
                }
            }
        }, keyValues);
    }
}
