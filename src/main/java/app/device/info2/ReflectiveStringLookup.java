/*
 * Reads a named system property by reflection, falling back to the given default whenever the
 * class or method can't be reached or the call fails.
 */
package app.device.info2;

import java.lang.reflect.Method;

/**
 * Reads system properties through android.os.SystemProperties (hidden API) by reflection.
 */
public final class ReflectiveStringLookup {

    public static String lookup(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            // Any reflection or invocation failure returns def unchanged.
            return def;
        }
    }

    public static String lookupOrEmpty(String key) {
        return lookup(key, "");
    }
}
