// Stand-in for the Mimo ad SDK's advertising-id helper (outside code the first commit doesn't ship), written
// from DeviceInfo's call d().c(): no advertising-id service can be reached here, so the id is empty.
package com.miui.zeus.mimo.sdk.utils.clientinfo;

public class AdvertisingIdHelper {

    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    public String c() {
        return "";
    }
}
