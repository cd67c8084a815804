package com.balance;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * Balance reports to the game server; each answer goes to the event listener of AdSdkCore.
 */
public class BalanceReporter {

    public static void reportBalance(int num, int money) {
        AdSdkCore.instance().request("reportBalance", AdSdkCore.instance().eventCallback(num + "," + money),
                "num", num, "money", money);
    }
}
