/*
 * Wraps the OneTrack SDK behind a lazily created process-wide singleton. init builds the SDK
 * configuration, creates the OneTrack instance from the application context and sets its global
 * switches. track forwards each event to that instance and then logs the event name. init has to
 * run before track, because oneTrack stays null until then.
 */
package com.xiaomi.ad.common.onetrack;

import sdk.core.config.settings.SdkSettings;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.Map;

/**
 * OneTrack SDK 封装类
 */
public class OneTrackHelper {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile OneTrackHelper instance;

    public OneTrack oneTrack;

    public static OneTrackHelper getInstance() {
        if (instance == null) {
            synchronized (OneTrackHelper.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new OneTrackHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);
        Configuration configuration = new Configuration
                .Builder()
                .setExceptionCatcherEnable(true)
                .setMode(OneTrack.Mode.SDK)
                .setChannel(Base64DecryptUtils.decrypt(new byte[]{}, 210))
                .setAutoTrackActivityAction(false) // Activity 自动打点
                .setAppId(Base64DecryptUtils.decrypt(new byte[]{}, 67))
                .build();
        // The application context is used so the SDK does not keep an Activity alive; calling init
        // again replaces oneTrack with a new instance.
        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        // 设置是否输出Debug信息
        OneTrack.setDebugMode(SdkSettings.getInstance().debugMode);
        // 设置是否禁用OneTrack(true:禁用 false:不禁用)
        OneTrack.setDisable(false);
        // 设置是否测试模式
        OneTrack.setTestMode(false);
        MLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 104));
    }

    /**
     * Throws NullPointerException if init has not run yet, since oneTrack is still null.
     */
    public void track(String eventName, Map<String, Object> map) {
        oneTrack.track(eventName, map);
        String s = Base64DecryptUtils.decrypt(new byte[]{}, 3) + eventName;
        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 5), s);
    }
}
