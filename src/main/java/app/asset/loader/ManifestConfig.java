/*
 * Reads the channel name, app key and app secret from manifest metadata through DeviceInfoUtils.
 * Each getter first tries a plain metadata key and, if that is empty, a key prefixed by
 * withPrefix. getAppKey and getAppSecret return a built-in default when both lookups are empty,
 * while getChannelName returns the second lookup as it is. ConfigLoader uses getAppKey to name its
 * resource.
 */
package app.asset.loader;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ManifestConfig {
    public static String getChannelName(Context context) {
        String metaData = DeviceInfoUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 191));
        return TextUtils.isEmpty(metaData) ? DeviceInfoUtils.getMetaData(context, withPrefix(HexDecryptUtils.decrypt(new byte[]{}, 176))) : metaData;
    }

    public static String getAppKey(Context context) {
        String metaData = DeviceInfoUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 206));
        if (TextUtils.isEmpty(metaData)) {
            metaData = DeviceInfoUtils.getMetaData(context, withPrefix(Base64DecryptUtils.decrypt(new byte[]{}, 43)));
        }
        return TextUtils.isEmpty(metaData) ? Base64DecryptUtils.decrypt(new byte[]{}, 150) : metaData;
    }

    public static String getAppSecret(Context context) {
        String metaData = DeviceInfoUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 162));
        if (TextUtils.isEmpty(metaData)) {
            metaData = DeviceInfoUtils.getMetaData(context, withPrefix(Base64DecryptUtils.decrypt(new byte[]{}, 177)));
        }
        return TextUtils.isEmpty(metaData) ? Base64DecryptUtils.decrypt(new byte[]{}, 217) : metaData;
    }

    /**
     * The prefix is read from CachePathConfig.basePath on every call, so a later change to that
     * field affects later lookups.
     */
    public static String withPrefix(String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(CachePathConfig.basePath);
        sb.append(key);
        return sb.toString();
    }
}
