// Stand-in for the ad SDK's public settings com.qq.e.comm.managers.setting.GlobalSetting (outside code).
// Nothing in the app grants the privacy strategy or sets extra user data, so it answers no and empty.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {

    public static boolean isAgreePrivacyStrategy() {
        return false;
    }

    public static Map<String, String> getExtraUserData() {
        return new HashMap<String, String>();
    }
}
