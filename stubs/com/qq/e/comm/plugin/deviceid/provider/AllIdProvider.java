// Stand-in for the ad SDK's com.qq.e.comm.plugin.deviceid.provider.AllIdProvider (outside code): the SDK's
// collection of every device id is not rebuilt; it collects and answers nothing.
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.DeviceIdType;

public class AllIdProvider implements DeviceIdType.Provider {

    public void collect(Context context, boolean force) {
    }

    @Override
    public String getId(Context context) {
        return null;
    }
}
