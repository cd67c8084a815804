/*
 * Builds flat JSONObject payloads that describe the device, its network state, its identifiers and
 * a given app package, reading values from helper classes and from system Build fields. Each key
 * is produced by a Base64DecryptUtils or HexDecryptUtils call at the moment the entry is inserted,
 * so no key is held as a constant. CachePathConfig.isCacheEnabled() decides which optional fields
 * each builder adds, and it is read again at each check rather than stored. Every builder catches
 * exceptions, logs them through AdLogger and still returns the object with whatever entries were
 * put before the failure.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import app.network.NetworkUtils;
import app.support.core.AdLogger;
import app.support.core.CachePathConfig;
import app.support.core.SdkContext;
import app.support.core.UuidHelper;

import java.util.Locale;

import org.json.JSONObject;

public final class DeviceInfo {

    /**
     * 基础参数
     */
    public static JSONObject getBaseDeviceInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), app.device.info2.DeviceInfo.getScreenMinSize(context));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), app.device.info2.DeviceInfo.getScreenMaxSize(context));
            // The density is cast to int, which truncates toward zero, so a density of 2.75 is
            // stored as 2 and 0.75 as 0.
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 253), (int) app.device.info2.DeviceUtils.getDensity(context));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 15), Build.MODEL);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 87), Build.DEVICE);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), app.device.info2.DeviceUtils.getOsVersion(context));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), app.device.info2.DeviceUtils.getBuildIncremental());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 148), app.device.info2.DeviceUtils.getSystemPropertyD());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 193), CachePathConfig.getCachePath());
            // Lowercasing with Locale.US keeps the result the same whatever the device language
            // is; for example, it avoids the Turkish dotless i for an uppercase I.
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 74), Build.MANUFACTURER.toLowerCase(Locale.US));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), CachePathConfig.isCacheEnabled());
            // Both the key and the value come from decrypt calls, so this entry carries a fixed
            // value that does not depend on the device.
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 9));
            // These two properties are added only when the flag is true, and the same flag was
            // stored two entries earlier, so the payload shows whether they should be present.
            if (CachePathConfig.isCacheEnabled()) {
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 25), app.device.info2.DeviceUtils.getSystemPropertyA());
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 175), app.device.info2.DeviceUtils.getSystemPropertyB());
            }
        } catch (Exception ex) {
            // Any failure, including a JSONException from put, stops collection here, and the
            // method still returns the partly filled object, never null.
            AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 141), ex);
        }
        return jsonObject;
    }

    /**
     * 扩展参数
     */
    public static JSONObject getExtendedDeviceInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 181), app.device.info2.DeviceUtils.getLocaleString());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 32), app.device.info2.DeviceUtils.getLanguage2());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 224), app.device.info2.DeviceUtils.getCountryCode());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 212), app.device.info2.DeviceUtils.getSystemPropertyC());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 229), NetworkUtils.getNetType(context));
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 137), NetworkUtils.getNetStateName(context));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), NetworkUtils.getSimOperator(context));
            // The value from UuidHelper.randomId() is fetched again each time this method runs.
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), UuidHelper.randomId());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 94), SdkContext.isEnabled());
            // The flag selects one of two disjoint sets: when it is true, only the advertising ID
            // and cache size are added; when it is false, eight other device, network and cache
            // entries are added instead.
            if (CachePathConfig.isCacheEnabled()) {
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 108), AdvertisingIdHelper.d().c());
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), CachePathConfig.getCacheSize(context));
            } else {
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 116), app.device.info2.DeviceUtils.getEncryptedDeviceId(context));
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), app.device.info2.DeviceUtils.getDeviceIdOrMac(context));
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), CachePathConfig.getCacheDirectory(context));
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 241), app.asset.loader.DeviceInfoUtils2.getAndroidId(context));
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), NetworkUtils.getLocalIpBase64());
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), CachePathConfig.getCacheSizeLimit(context));
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 40), CachePathConfig.getCacheFileName(context));
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 177), CachePathConfig.getCacheVersion(context));
            }
            // The user agent is put after the branch, so it is present in both cases unless an
            // earlier put threw.
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 68), app.device.info2.DeviceUtils.getUserAgent());
        } catch (Exception ex) {
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 198), ex);
        }
        return jsonObject;
    }

    /**
     * Returns null, not an empty object, when the context is null or the package name is null or
     * empty, so callers must check the result.
     */
    public static JSONObject getPackageDeviceInfo(Context mContext, String packageName) {
        if (mContext == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), app.device.info2.DeviceUtils.getSystemPropertyE());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 113), packageName);
            // The version code is looked up for the given package name, which need not be the
            // calling app's own.
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 224), app.device.info2.DeviceInfo.getPackageVersionCode(mContext, packageName));
        } catch (Exception ex) {
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 248), ex);
        }
        return jsonObject;
    }

    /**
     * Describes the running app itself by passing in the context's own package name; a null
     * context returns null before getPackageName could be called.
     */
    public static JSONObject getAppDeviceInfo(Context mContext) {
        if (mContext == null) {
            return null;
        }
        return getPackageDeviceInfo(mContext, mContext.getPackageName());
    }

}
