// Stand-in for the string-decrypt library (outside code that can't be had): it decodes nothing and
// hands back the bytes it is given as text, so the code's hidden strings stay hidden.
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public class Base64DecryptUtils {

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
