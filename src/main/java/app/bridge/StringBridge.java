/*
 * Passes a string straight to ManifestConfig.withPrefix and returns its result.
 */
package app.bridge;

import app.asset.loader.ManifestConfig;

public class StringBridge {
    public static String convert(String str) {
        return ManifestConfig.withPrefix(str);
    }
}
