/*
 * Decides per token whether the device falls inside a configured sampling percentage, and stores
 * or removes a saved device identifier to match. checkSample is the entry point and calls exactly
 * one of the two private helpers. Both helpers write to app-private shared preferences through the
 * shared environment's application context. The single instance is created lazily with
 * double-checked locking.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;

public class SamplingController {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile SamplingController instance;

    public static SamplingController getInstance() {
        if (instance == null) {
            synchronized (SamplingController.class) {
                if (instance == null) {
                    instance = new SamplingController();
                }
            }
        }
        return instance;
    }

    /**
     * 检查当前用户是否被命中采样
     *
     * @param token 用来计算采样百分比的标识
     */
    public void checkSample(String token) {
        try {
            int sampling = AdEnvironment
                    .getInstance()
                    .getConfig()
                    .getInt(Base64DecryptUtils.decrypt(new byte[0],155), 0);
            // Buckets the token into 0..99 by hash; a sampling value of 0 (the default) samples
            // nobody and 100 samples every non-empty token. E.g. a hash remainder of 34 is sampled
            // when sampling is 35 or more. Null or empty tokens always lead to clearing.
            if (!TextUtils.isEmpty(token) && Math.abs(token.hashCode() % 100) < sampling) {
                //被采样上
                saveIdentifier();
            } else {
                //未被采样上，清空可能存储的标识
                clearIdentifier();
            }

        } catch (Exception e) {
            // Any failure while reading config or writing preferences is only logged; whatever was
            // stored before stays as it was.
            Logger.log(HexDecryptUtils.decrypt(new byte[0],87) + e.getMessage(), new Object[0]);
        }

    }

    /**
     * 清空保存的标识
     */
    private void clearIdentifier() {
        SharedPreferences.Editor editor = AdEnvironment
                .getInstance()
                .getContext()
                .getApplicationContext()
                .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[0],247), Context.MODE_PRIVATE).edit();
        editor.remove(HexDecryptUtils.decrypt(new byte[0],218));
        // apply() writes to disk asynchronously, but the removal is visible to in-memory readers
        // at once.
        editor.apply();
    }

    /**
     * 被采样上时，保存标识
     */
    private void saveIdentifier() {
        SharedPreferences.Editor editor = AdEnvironment
                .getInstance()
                .getContext()
                .getApplicationContext()
                .getSharedPreferences(HexDecryptUtils.decrypt(new byte[0],77), Context.MODE_PRIVATE).edit();
        String deviceId = DeviceInfoUtil.getImei();
        editor.putString(HexDecryptUtils.decrypt(new byte[0],94), deviceId);
        editor.apply();
    }
}
