package com.cash;

public class CashConfigLoader {

    // the answer goes to the status listener with type 0
    public static void loadCashConfig() {
        CashManager.send("getCashConfig", 0);
    }
}
