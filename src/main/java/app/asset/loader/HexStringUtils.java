/*
 * Converts strings to and from Base642 text: toHex and encode both encode the default-charset
 * bytes, and fromHex decodes, giving an empty string when decoding yields null.
 */
package app.asset.loader;

public final class HexStringUtils {
    public static String toHex(String text) {
        return Base642.encode(text.getBytes());
    }

    public static String encode(String text) {
        return toHex(text);
    }

    public static String fromHex(String text) {
        byte[] decode = Base642.decode(text);
        return decode != null ? new String(decode) : "";
    }
}
