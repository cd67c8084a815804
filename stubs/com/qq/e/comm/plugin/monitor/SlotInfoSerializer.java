// Stand-in for the ad SDK's com.qq.e.comm.plugin.monitor.SlotInfoSerializer (outside code).
package com.qq.e.comm.plugin.monitor;

import com.qq.e.comm.plugin.ad.SlotInfo;

public class SlotInfoSerializer {
    public static String serialize(SlotInfo slotInfo) {
        return String.valueOf(slotInfo);
    }
}
