package com.domain;

public class DomainSettings {
    public static int domainType;

    public static void applyDomainType(int type) {
        domainType = type;
    }

    // answers of the cash withdraw and cash config requests
    public interface StatusListener {
        void onStatus(String message, int arg3, int arg4);
    }
}
