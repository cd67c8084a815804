package com.domain;

public class DomainSettings {
    public static int domainType;

    public static void applyDomainType(int type) {
        domainType = type;
    }

    // answers of the cash withdraw and cash config requests
    public interface StatusListener {
        void onStatus(String body, int code, int type);
    }
}
