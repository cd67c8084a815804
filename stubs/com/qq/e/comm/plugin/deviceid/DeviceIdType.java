// Stand-in for the ad SDK's device id types (com.qq.e.comm.plugin.device / deviceid.DeviceIdType, outside code;
// one enum). IMEI comes from the SDK's native library, which can't be had (its stand-in answers null);
// ANDROIDID is read from the system settings; ALLID collects nothing.
package com.qq.e.comm.plugin.deviceid;

import android.content.Context;
import android.provider.Settings;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;

public enum DeviceIdType {
    IMEI, ANDROIDID, ALLID;

    public interface Provider {
        String getId(Context context);
    }

    public String getId(Context context) {
        return getProvider().getId(context);
    }

    public String get(Context context) {
        return getId(context);
    }

    public Provider getProvider() {
        switch (this) {
            case IMEI:
                return new Provider() {
                    @Override
                    public String getId(Context context) {
                        return null;
                    }
                };
            case ANDROIDID:
                return new Provider() {
                    @Override
                    public String getId(Context context) {
                        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                };
            default:
                return new AllIdProvider();
        }
    }
}
