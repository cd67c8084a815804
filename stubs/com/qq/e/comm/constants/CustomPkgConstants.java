// Stand-in for the ad SDK's com.qq.e.comm.constants.CustomPkgConstants (outside code): no custom component
// names are configured, so every getter answers null and callers use their defaults.
package com.qq.e.comm.constants;

public class CustomPkgConstants {

    public static String getDownLoadServiceName() {
        return null;
    }

    public static String getADActivityName() {
        return null;
    }

    public static String getLandscapeADActivityName() {
        return null;
    }

    public static String getPortraitADActivityName() {
        return null;
    }

    public static String getRewardvideoLandscapeADActivityName() {
        return null;
    }

    public static String getRewardvideoPortraitADActivityName() {
        return null;
    }
}
