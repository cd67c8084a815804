/*
 * Formats bytes as two-symbol hex text and hashes strings with MessageDigest. hashString digests
 * with one algorithm and formats each byte through Integer.toHexString. hashQuietly digests with
 * another algorithm name and formats through bytesToHex, which maps each byte's high and low
 * nibble through NIBBLE_SYMBOLS. Failures are swallowed: hashString returns an empty string, and
 * hashQuietly returns whatever result held at that point, the copied input or null.
 */
package app.asset.loader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class HashUtils {
    /**
     * Sixteen symbols indexed by nibble value 0 to 15; byteToHex picks two of them per byte.
     */
    public static final String[] NIBBLE_SYMBOLS = {Base64DecryptUtils.decrypt(new byte[]{}, 88),
            HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 62),
            HexDecryptUtils.decrypt(new byte[]{}, 244),
            Base64DecryptUtils.decrypt(new byte[]{}, 165),
            Base64DecryptUtils.decrypt(new byte[]{}, 145),
            HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 244),
            Base64DecryptUtils.decrypt(new byte[]{}, 248),
            HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 76),
            Base64DecryptUtils.decrypt(new byte[]{}, 175),
            HexDecryptUtils.decrypt(new byte[]{}, 225),
            Base64DecryptUtils.decrypt(new byte[]{}, 247),
            Base64DecryptUtils.decrypt(new byte[]{}, 250),
            Base64DecryptUtils.decrypt(new byte[]{}, 142)};

    public static String byteToHex(byte b) {
        int i = b;
        // Java bytes are signed, so this shifts them into 0..255; for example, -1 becomes 255, and
        // both indexes are then 15.
        if (i < 0) {
            i += 256;
        }
        StringBuilder sb = new StringBuilder();
        String[] symbols = NIBBLE_SYMBOLS;
        // For example, 0xA7 is 167: 167 / 16 = 10 and 167 % 16 = 7 select symbols 10 and 7.
        sb.append(symbols[i / 16]);
        sb.append(symbols[i % 16]);
        return sb.toString();
    }

    public static String hashString(String value) {
        try {
            byte[] algorithm = new byte[3];
            algorithm[0] = 4;
            algorithm[1] = 64;
            algorithm[2] = 117;
            MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(algorithm, 73));
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            digest.update(value.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // The OR forces an eight-digit hex string, and substring(6) keeps the last two
                // digits; for example, byte 0x05 gives "ffffff05" and then "05", which keeps the
                // leading zero.
                sb.append(Integer.toHexString(b & 0xff | 0xffffff00).substring(6));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            stringBuffer.append(byteToHex(bytes[i]));
        }
        return stringBuffer.toString();
    }

    public static String hashQuietly(String value) {
        String result = null;
        try {
            result = new String(value);
            MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 81));
            digest.update(result.getBytes());
            result = bytesToHex(digest.digest());
        } catch (Exception ignored) {
        }
        return result;
    }
}
