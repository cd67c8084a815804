/*
 * Symmetric encryption helpers built on javax.crypto Cipher and SecretKeySpec, plus a
 * character-shuffling hash. encryptBytes and decryptBytes take raw key bytes. The string wrappers
 * turn the key string into its default-charset bytes, run the cipher, and carry the ciphertext as
 * URL-safe unwrapped Base64 or as hex. One static KeyGenerator, set up when the class loads, backs
 * generateKey. Each cipher call builds its own Cipher, and failures are logged and returned as
 * null.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtils {
    /**
     * Stays null if getInstance or init threw in the static block, and generateKey then fails with
     * a NullPointerException.
     */
    private static KeyGenerator keyGenerator;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 250));
            keyGenerator.init(128);
        } catch (Exception e) {
            String tag = Logger.createTag(HexDecryptUtils.decrypt(new byte[]{}, 72));
            Logger.error(tag, HexDecryptUtils.decrypt(new byte[]{}, 241), e);
        }
    }

    private static final String salt = Base64DecryptUtils.decrypt(new byte[]{}, 126);
    private static final String keyAlgorithm = HexDecryptUtils.decrypt(new byte[]{}, 143);
    private static final String cipherName = Base64DecryptUtils.decrypt(new byte[]{}, 95);

    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Builds a new key spec and Cipher on each call. On failure it logs the exception, then logs a
     * second entry with the data and key lengths, and returns null.
     */
    public static byte[] decryptBytes(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 133));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 223));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 251), e);
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 155) + data.length + HexDecryptUtils.decrypt(new byte[]{}, 21) + key.length);
            return null;
        }
    }

    /**
     * Reads two hex digits per byte, high digit first: "0aff" gives 0*16+10 = 10 and 15*16+15 =
     * 255, stored as (byte) -1. Null or empty input yields null. An odd trailing digit is dropped,
     * and a non-hex digit throws NumberFormatException.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            int pos = i * 2;
            int next = pos + 1;
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(pos, next), 16) * 16) + Integer.parseInt(hex.substring(next, pos + 2), 16));
        }
        return bytes;
    }

    /**
     * Decodes with the same URL_SAFE | NO_WRAP flags encryptToBase64 uses. If decryption returns
     * null, the String constructor receives it, so the caller gets a NullPointerException rather
     * than null.
     */
    public static String decryptBase64ToString(String data, String key) {
        return new String(decryptBytesWithKeyString(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP), key));
    }

    private static byte[] encryptStringToBytes(String data, String key) {
        return encryptBytes(data.getBytes(), key.getBytes());
    }

    public static byte[] encryptBytes(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 168));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 169));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.createTag(HexDecryptUtils.decrypt(new byte[]{}, 44)), HexDecryptUtils.decrypt(new byte[]{}, 126), e);
            return null;
        }
    }

    /**
     * Shared decrypt step for the Base64 and hex entry points. A null key makes stringToBytes
     * return null, the key spec rejects it, and the error is logged and null returned.
     */
    private static byte[] decryptBytesWithKeyString(byte[] data, String key) {
        try {
            byte[] keyBytes = stringToBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, HexDecryptUtils.decrypt(new byte[]{}, 16));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 41));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.createTag(Base64DecryptUtils.decrypt(new byte[]{}, 237)), HexDecryptUtils.decrypt(new byte[]{}, 180), e);
            return null;
        }
    }

    private static byte[] stringToBytes(String str) {
        if (str != null) {
            return str.getBytes();
        }
        return null;
    }

    public static String decryptHexToString(String hex, String key) {
        return new String(decryptBytesWithKeyString(hexToBytes(hex), key));
    }

    /**
     * URL_SAFE | NO_WRAP keeps the output on one line with no '+' or '/'.
     */
    public static String encryptToBase64(String data, String key) {
        return Base64.encodeToString(encryptStringToBytes(data, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encryptToHex(String data, String key) {
        return IoUtils.bytesToHex(encryptStringToBytes(data, key));
    }

    /**
     * Appends KeyStoreRsaCipher.defaultString, which is always empty, so the input is used
     * unchanged and null becomes "null". For each i, the loop swaps position i with any j whose
     * character is larger; the last index is never used as j. The reordered text is then hashed by
     * DigestUtils.hashOrEmpty, and "" is returned on an exception.
     */
    public static String sortAndHash(String str) {
        String result = "";
        try {
            char[] charArray = (str + KeyStoreRsaCipher.defaultString).toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char c = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = c;
                    }
                }
            }
            result = DigestUtils.hashOrEmpty(new String(charArray));
            return result;
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 110), "" + Base64DecryptUtils.decrypt(new byte[]{}, 215));
            return result;
        }
    }
}
