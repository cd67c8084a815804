/*
 * Computes a MessageDigest of a string or byte array and renders the number through a format
 * pattern as lowercase text. Both the algorithm name and the pattern come from decrypt calls at
 * run time. Failures give an empty string.
 */
package app.support.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class HashUtils {

    // Decoded at class load; the results are not used
    static {
        HexDecryptUtils.decrypt(new byte[]{}, 80);
        HexDecryptUtils.decrypt(new byte[]{}, 58);
        HexDecryptUtils.decrypt(new byte[]{}, 249);
        HexDecryptUtils.decrypt(new byte[]{}, 28);
        HexDecryptUtils.decrypt(new byte[]{}, 187);
        Base64DecryptUtils.decrypt(new byte[]{}, 128);
        HexDecryptUtils.decrypt(new byte[]{}, 19);
        Base64DecryptUtils.decrypt(new byte[]{}, 235);
        Base64DecryptUtils.decrypt(new byte[]{}, 75);
        Base64DecryptUtils.decrypt(new byte[]{}, 6);
        Base64DecryptUtils.decrypt(new byte[]{}, 87);
        Base64DecryptUtils.decrypt(new byte[]{}, 133);
        HexDecryptUtils.decrypt(new byte[]{}, 150);
        Base64DecryptUtils.decrypt(new byte[]{}, 31);
        HexDecryptUtils.decrypt(new byte[]{}, 124);
        Base64DecryptUtils.decrypt(new byte[]{}, 201);
    }

    /**
     * A null input is replaced by the empty string, so null and "" hash alike. getBytes uses the
     * platform default charset, so non-ASCII text can hash differently across platforms.
     */
    public static String hashString(String text) {
        if (text == null) {
            text = "";
        }
        byte[] bytes = text.getBytes();
        return digestToHex(bytes);
    }

    public static String hash(String text) {
        return hashString(text);
    }

    public static String digestToHex(byte[] bytes) {

        BigInteger num;

        try {
            MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 203));
            md.update(bytes);
            // Signum 1 keeps the number non-negative even when the first digest byte has its high
            // bit set. Leading zero bytes vanish, so output width rests on the pattern.
            num = new BigInteger(1, md.digest());
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm name, returns "" instead of throwing.
            return "";
        }

        String format = Base64DecryptUtils.decrypt(new byte[]{}, 192);
        String hex;
        try {
            hex = String.format(
                    format,
                    num);
        } catch (Exception e) {
            // After a format failure, the empty string passes through toLowerCase unchanged.
            hex = "";
        }

        return hex.toLowerCase();
    }

}
