/*
 * Builds an Intent that opens a given string through an app chosen for this device's manufacturer,
 * using configuration that is loaded once and shared. loadConfig parses a JSON array from
 * settings, or from a built-in Base64 fallback when the setting is empty. It stores in the static
 * config the first entry whose manufacturer list contains Build.MANUFACTURER. isFlagSet and
 * matchesFlag load that config lazily. openDeepLink runs only after isFlagSet passes, formats the
 * string into the entry's URI template, and returns the first per-package intent the
 * PackageManager can resolve.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.core.AdEnvironment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkHelper {

    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 223);
    public static volatile DeepLinkConfig config;

    /**
     * Returns null when str is empty, when no bit of flags overlaps the config flags, or when no
     * listed package resolves. A true isFlagSet guarantees config is non-null before it is read
     * here; for example, flags 4 against config flags 6 gives 4 & 6 = 4, so the lookup proceeds.
     */
    public static Intent openDeepLink(Context context, String str, long flags) {
        if (TextUtils.isEmpty(str) || !isFlagSet(flags)) {
            return null;
        }
        DeepLinkConfig config = DeepLinkHelper.config;
        String[] packageNames = config.packageNames;
        String uriFormat = config.uriFormat;
        Logger.logFormatted(HexDecryptUtils.decrypt(new byte[]{}, 252),
                HexDecryptUtils.decrypt(new byte[]{}, 181), packageNames, uriFormat);

        if (packageNames == null || packageNames.length <= 0) {
            return null;
        }

        Intent intent = null;
        // Packages are tried in listed order, and a later one is used only when earlier ones
        // resolve nothing. Empty entries are skipped, and an empty uriFormat skips every package,
        // so the result is null.
        for (String packageName : packageNames) {
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(uriFormat)) {
                continue;
            }
            intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 246),
                    Uri.parse(String.format(uriFormat, str)));
            intent.setPackage(packageName);
            // Lets the caller start the intent from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = resolveIntent(context, intent);
            if (intent != null) {
                break;
            }
        }
        return intent;
    }

    /**
     * Returns the same intent only if some activity matches it under MATCH_DEFAULT_ONLY, meaning
     * it accepts the default category; otherwise returns null.
     */
    public static Intent resolveIntent(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null ? intent : null;
    }

    // True if any of the given bits is set in this device's config flags
    public static boolean isFlagSet(long flags) {
        // Zero or negative arguments return false without touching config.
        if (flags > 0) {
            if (config == null) {
                loadConfig();
            }
            return config != null && (flags & config.flags) > 0;
        }
        return false;
    }

    /**
     * Sets bits 0 through 3, giving the value 15.
     */
    public static long getDefaultFlags() {
        return 1L << 3 |
               1L << 2 |
               1L << 1 |
               1L << 0;
    }

    /**
     * True only when config flags equal exactly 4, so config flags of 12 give false.
     */
    public static boolean isFlag4Enabled() {
        return matchesFlag(1L << 2);
    }

    public static boolean isFlag8Enabled() {
        return matchesFlag(1L << 3);
    }

    // True if this device's config flags equal the given value exactly
    public static boolean matchesFlag(long flags) {
        if (flags > 0) {
            if (config == null) {
                loadConfig();
            }
            return config != null && config.flags == flags;
        }
        return false;
    }

    /**
     * If no entry matches the manufacturer, config stays null, and every later isFlagSet or
     * matchesFlag call parses the JSON again. Malformed JSON is logged and leaves config
     * unchanged.
     */
    public static void loadConfig() {
        String str = AdEnvironment.getInstance().getSettings()
                .getString(Base64DecryptUtils.decrypt(new byte[]{}, 72));
        if (TextUtils.isEmpty(str)) {
            byte[] bArr = Base64.decode(HexDecryptUtils.decrypt(new byte[]{}, 6), 0);
            if (bArr != null) {
                str = new String(bArr, EncodingConstants.DEFAULT_CHARSET);
            }
        }
        try {
            JSONArray jSONArray = new JSONArray(str);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    // Each array element fills a fresh object, and only a matching one is
                    // published, so other code never sees a half-filled entry.
                    DeepLinkConfig config = new DeepLinkConfig();
                    config.manufacturers = optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 17));

                    String packageName = optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 61));
                    // optString returns an empty string rather than null, so split always runs. An
                    // empty value yields one empty name, which openDeepLink skips.
                    if (packageName != null) {
                        config.packageNames = packageName.split(HexDecryptUtils.decrypt(new byte[]{}, 100));
                    }

                    config.uriFormat = optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 24),
                            HexDecryptUtils.decrypt(new byte[]{}, 7));
                    // A missing key gives 0, so isFlagSet is never true for that entry.
                    config.flags = optJSONObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 201));

                    if (!TextUtils.isEmpty(config.manufacturers)) {
                        for (String manufacturer : config.manufacturers.split(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                            // The manufacturer match ignores case.
                            if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                                // Assigned to the volatile field only after every field is set, so
                                // any thread that reads the reference sees the complete entry.
                                DeepLinkHelper.config = config;
                                return;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.log(logTag, e.getMessage());
        }
    }

    /**
     * One parsed entry. It holds a separated manufacturer list, package names tried in order, a
     * String.format template taking the deep-link string as its single argument, and a bit mask of
     * enabled features.
     */
    public static class DeepLinkConfig {
        public String manufacturers;
        public String[] packageNames;
        public String uriFormat;
        public long flags;

        public DeepLinkConfig() {}
    }
}
