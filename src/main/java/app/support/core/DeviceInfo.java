/*
 * Extends Build to compute boolean traits of the running build once, in a static initializer. It
 * reads Build fields and system string values fetched through ReflectiveStringLookup. Each trait
 * is a fixed regex, equality, suffix or substring test against a constant, and the results are
 * kept in final statics so later reads do no lookups.
 */
package app.support.core;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.info2.ReflectiveStringLookup;

public class DeviceInfo extends Build {
    public static final boolean incrementalMatches;
    public static final boolean isReleaseBuild;
    public static final boolean isPhysicalDevice;
    public static final boolean isCompatRom;

    static {
        // False when INCREMENTAL is null or empty; otherwise the whole string must match the
        // constant regex.
        incrementalMatches = !TextUtils.isEmpty(VERSION.INCREMENTAL) &&
            VERSION.INCREMENTAL.matches(HexDecryptUtils.decrypt(new byte[]{}, 129));
        // A release build needs TYPE to equal the constant and incrementalMatches to be false.
        isReleaseBuild = Base64DecryptUtils.decrypt(new byte[]{}, 76).equals(TYPE) && !incrementalMatches;
        // True if either looked-up value ends with its constant; the lookups fall back to an empty
        // string.
        isPhysicalDevice = ReflectiveStringLookup.lookup(HexDecryptUtils.decrypt(new byte[]{}, 56), "").endsWith(HexDecryptUtils.decrypt(new byte[]{}, 41)) ||
            ReflectiveStringLookup.lookup(HexDecryptUtils.decrypt(new byte[]{}, 177), "").endsWith(HexDecryptUtils.decrypt(new byte[]{}, 228));
        String value = ReflectiveStringLookup.lookupOrEmpty(Base64DecryptUtils.decrypt(new byte[]{}, 188));
        Base64DecryptUtils.decrypt(new byte[]{}, 72).equals(value);
        isCompatRom = ReflectiveStringLookup.lookup(Base64DecryptUtils.decrypt(new byte[]{}, 75), "").contains(HexDecryptUtils.decrypt(new byte[]{}, 73));
        hasFeatureFlag();
    }

    /**
     * Unlike the final fields, this performs the lookup again on every call.
     */
    public static boolean hasFeatureFlag() {
        String base = ReflectiveStringLookup.lookupOrEmpty(HexDecryptUtils.decrypt(new byte[]{}, 156));
        return base.contains(Base64DecryptUtils.decrypt(new byte[]{}, 158));
    }
}
