/*
 * Provides string and byte encode/decode helpers and an info lookup. Each one forwards to
 * gdtadv.getobjresult with its own numeric selector and casts the object that comes back. The
 * class also holds two static strings, read once from the ad configuration when the class loads.
 * Because the static initializer runs before any method here, rawValue keeps the configured string
 * exactly as read, and effectiveValue replaces it with a built-in value when it is null or empty.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class NativeCryptoBridge {
    public static final String formattedValue = String.format(Base64DecryptUtils.decrypt(new byte[0], 212), new Object[0]);

    public static final String rawValue;
    public static final String effectiveValue;

    public static String decodeString(String s) {
        return (String)gdtadv.getobjresult(263, 1, s);
    }

    /**
     * The result is cast to byte[], so a different return type from getobjresult fails here with
     * ClassCastException. The declared crypto exceptions are checked, so callers must handle them.
     */
    public static byte[] decryptBytes(byte[] b) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[])gdtadv.getobjresult(264, 1, new Object[]{b});
    }

    public static String encodeString(String s) {
        return (String)gdtadv.getobjresult(261, 1, s);
    }

    public static byte[] encryptBytes(byte[] b) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[])gdtadv.getobjresult(262, 1, new Object[]{b});
    }

    public static String fetchInfo() {
        return (String)gdtadv.getobjresult(260, 1);
    }

    static {
        // Both final fields are assigned exactly once in this block. rawValue is set before the
        // fallback is applied, so it can still be empty.
        String value = AdEnvironment.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[0], 182));
        rawValue = value;
        // Fall back to a built-in value when the configured one is empty
        if(TextUtils.isEmpty(value)) {
            value = HexDecryptUtils.decrypt(new byte[]{-60}, 245);
        }
        effectiveValue = value;
    }
}
