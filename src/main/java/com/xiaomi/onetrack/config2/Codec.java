package com.xiaomi.onetrack.config2;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.onetrack.util.ConfigPrefs;

import java.security.SecureRandom;

/**
 * Base64 text of binary values (keys, encrypted rows and cache lines) and the local key that encrypts
 * the event store and the request file cache: made once per install and kept in the prefs.
 */
public class Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static synchronized byte[] getKeyBytes() {
        String stored = ConfigPrefs.getLocalKey();
        if (!TextUtils.isEmpty(stored)) {
            return decode(stored);
        }
        byte[] key = new byte[8];
        new SecureRandom().nextBytes(key);
        ConfigPrefs.setLocalKey(encode(key));
        return key;
    }
}
