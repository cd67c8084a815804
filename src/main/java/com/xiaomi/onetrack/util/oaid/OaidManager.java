/*
 * Looks up the device's OAID and caches it in a process-wide singleton, making at most three
 * lookup attempts. getOaid must run off the main thread. It returns the cached value if one is
 * non-empty. Otherwise it asks DeviceIdUtils on devices that DeviceInfoUtil reports as supported,
 * or else tries the provider helper and then the settings helper. Every lookup attempt counts
 * toward the limit, whether or not it succeeds; once the limit is reached, the stored value is
 * returned, even if empty, without querying again.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceIdUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.EnvironmentUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.helpers.OaidProviderHelper;
import com.xiaomi.onetrack.util.oaid.helpers.OaidSettingsHelper;

public class OaidManager {
    private static final String TAG = "";
    /**
     * The field is volatile so the double-checked locking in getInstance cannot hand out a partly
     * constructed object.
     */
    private static volatile OaidManager instance;
    private final int maxFailCount = 3;
    private volatile String oaid = "";
    private volatile boolean initialized = false;
    /**
     * Counts every lookup attempt, not only failures: each branch that queries a source increments
     * it, including the branches that succeed.
     */
    private volatile int failCount = 0;

    private boolean isFailLimitReached() {
        return this.failCount >= this.maxFailCount;
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    /**
     * On the main thread this throws IllegalStateException when debug logging is enabled;
     * otherwise it logs a warning and returns an empty string without touching the cache.
     */
    public String getOaid(Context context) {
        String result;
        synchronized (this.oaid) {
            if (EnvironmentUtils.isMainThread()) {
                if (Logger.debugEnabled) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 92));
                }
                Logger.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 150));
                return "";
            }
            if (this.oaid != null && !this.oaid.equals("")) {
                result = this.oaid;
            } else if (isFailLimitReached()) {
                Logger.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 184));
                result = this.oaid;
            } else if (DeviceInfoUtil.isSupportedDevice()) {
                // The result is stored even when it is empty or null, so a later call tries again
                // until three attempts have been used.
                this.oaid = DeviceIdUtils.getOaid(context);
                this.failCount++;
                result = this.oaid;
            } else {
                String helperOaid = new OaidProviderHelper().getOaid(context);
                if (helperOaid == null || helperOaid.equals("")) {
                    // The settings helper is asked only when the provider helper returns null or
                    // an empty string.
                    helperOaid = new OaidSettingsHelper().getOaid(context);
                }
                if (helperOaid == null || helperOaid.equals("")) {
                    this.failCount++;
                    result = this.oaid;
                } else {
                    this.oaid = helperOaid;
                    this.failCount++;
                    result = helperOaid;
                }
            }
        }
        return result;
    }
}
