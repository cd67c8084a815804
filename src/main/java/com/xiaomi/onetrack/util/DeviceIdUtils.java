package com.xiaomi.onetrack.util;

import android.content.Context;

/**
 * OAID on devices whose ROM has the vendor's id service (DeviceInfoUtil.isSupportedDevice). That service's name
 * is not known to this project, so no id is read: the caller gets "", as on any device without the service.
 */
public class DeviceIdUtils {

    public static String getOaid(Context context) {
        return "";
    }
}
