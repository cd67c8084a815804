/*
 * Message-digest helpers that turn text or bytes into digests and hex strings. Three private
 * factories each fetch a new MessageDigest through getDigest, so no digest instance is shared
 * between calls. The public methods pick a factory, convert text with a named charset in
 * getBytesWithCharset, and hex-encode with toHexString. hashOrEmpty and hexDigestOfBytes take a
 * separate path: they format the digest through BigInteger and turn errors into an empty string.
 */
package com.xiaomi.onetrack.config2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    private static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String charsetName = Base64DecryptUtils.decrypt(new byte[]{}, 12);

    /**
     * Rethrows an unknown algorithm as an unchecked RuntimeException that carries only the
     * message, so the original exception is not kept as its cause.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestStringBytes(String text) {
        return digestBytes(getBytesWithCharset(text, Base64DecryptUtils.decrypt(new byte[]{}, 94)));
    }

    public static String digestStringHex(String text) {
        return toHexString(digestStringBytes(text), true);
    }

    public static String digestStringHexAlt(String text) {
        return toHexString(digestStringBytesAlt(text), true);
    }

    public static String digestStringHexSecondary(String text) {
        return toHexString(digestStringBytesSecondary(text), true);
    }

    public static byte[] digestStringBytesSecondary(String text) {
        return digestBytesSecondary(getBytesWithCharset(text, Base64DecryptUtils.decrypt(new byte[]{}, 90)));
    }

    /**
     * Uses newSecondaryDigest, while digestBytesSecondary uses newAlternateDigest, so the "Alt"
     * and "Secondary" method names do not match the factory names.
     */
    public static byte[] digestStringBytesAlt(String text) {
        return newSecondaryDigest().digest(getBytesWithCharset(text, HexDecryptUtils.decrypt(new byte[]{}, 89)));
    }

    /**
     * Returns "" for both null and empty text without hashing. Other text is converted with the
     * platform default charset, not a named one.
     */
    public static String hashOrEmpty(String text) {
        return TextUtils.isEmpty(text) ? "" : hexDigestOfBytes(text.getBytes());
    }

    public static String digestToHex(byte[] bytes) {
        return toHexString(digestBytes(bytes), true);
    }

    private static MessageDigest newSecondaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 88));
    }

    public static String digestHexAlt(byte[] bytes) {
        return toHexString(digestBytesSecondary(bytes), true);
    }

    /**
     * Calls MessageDigest.getInstance directly instead of getDigest. The digest is wrapped in a
     * BigInteger with signum 1, so its bytes are read as a non-negative number before formatting.
     * Null input or any exception gives "", and toLowerCase normalises the case of the result.
     */
    public static String hexDigestOfBytes(byte[] bytes) {
        String hex;
        if (bytes != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 239));
                instance.update(bytes);
                hex = String.format(HexDecryptUtils.decrypt(new byte[]{}, 175), new BigInteger(1, instance.digest()));
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 106) + e);
                hex = "";
            }
        } else {
            hex = "";
        }
        return hex.toLowerCase();
    }

    private static MessageDigest newPrimaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 140));
    }

    private static MessageDigest newAlternateDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 28));
    }

    public static byte[] digestBytesSecondary(byte[] bytes) {
        return newAlternateDigest().digest(bytes);
    }

    public static byte[] digestBytes(byte[] bytes) {
        return newPrimaryDigest().digest(bytes);
    }

    public static String toHexString(byte[] bytes, boolean lowerCase) {
        return new String(encodeHex(bytes, lowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS));
    }

    /**
     * Writes the high nibble of each byte, then the low nibble. For 0x3C, (0x3C & 240) >>> 4 = 3
     * and 0x3C & 15 = 12, giving "3c". Masking keeps negative bytes in range, so (byte) -1 gives
     * "ff".
     */
    private static char[] encodeHex(byte[] bytes, char[] digits) {
        char[] out = new char[bytes.length << 1];
        int i = 0;
        for (int j = 0; j < bytes.length; j++) {
            int next = i + 1;
            out[i] = digits[(bytes[j] & 240) >>> 4];
            i = next + 1;
            out[next] = digits[bytes[j] & 15];
        }
        return out;
    }

    /**
     * Returns null both for null text and for an unsupported charset, and callers cannot tell the
     * two apart.
     */
    private static byte[] getBytesWithCharset(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
