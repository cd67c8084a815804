/*
 * Reads integer switches from the environment config. For report strings, it hands them to the AMS
 * client and sends the processed result as a GET request. The three switch-off checks treat a
 * missing setting as off, since each defaults to 0.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.tencent.ams.sdk.base.core.AmsClient;

public class SwitchUtils {
    public static void handleReport(String str) {
        // The report setting defaults to 1, so reporting happens unless it is configured as 0, and
        // null or empty strings are skipped; the client is initialized again on every call, before
        // process.
        if (AdEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[0],70), 1) != 0 && !TextUtils.isEmpty(str)) {
            AmsClient.getInstance().init(AdEnvironment.getInstance().getContext(), AdEnvironment.getInstance().getConfig().getObject(Base64DecryptUtils.decrypt(new byte[0],161)));
            HttpRequester.requestGet(AmsClient.getInstance().process(str));
        }
    }

    public static boolean isSwitchOff() {
        return AdEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[0],195), 0) == 0;
    }

    public static boolean isSecondSwitchOff() {
        return AdEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0],183), 0) == 0;
    }

    public static boolean isThirdSwitchOff() {
        return AdEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[0],148), 0) == 0;
    }
}
