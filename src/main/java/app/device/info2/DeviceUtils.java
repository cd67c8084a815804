package app.device.info2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.asset.loader.DeviceInfoUtils2;
import app.support.core.HashUtils;

import java.util.Locale;

/**
 * Device parameters for ad requests.
 */
public final class DeviceUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    // The five ROM properties: their names are not in the first commit, and an unknown property reads
    // as empty.
    public static String getSystemPropertyA() {
        return "";
    }

    public static String getSystemPropertyB() {
        return "";
    }

    public static String getSystemPropertyC() {
        return "";
    }

    public static String getSystemPropertyD() {
        return "";
    }

    public static String getSystemPropertyE() {
        return "";
    }

    public static String getLocaleString() {
        return Locale.getDefault().toString();
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /** IMEI where it can be read, else the MAC address. */
    public static String getDeviceIdOrMac(Context context) {
        String id = DeviceInfoUtils2.getImei(context);
        return TextUtils.isEmpty(id) ? DeviceInfoUtils2.getMacAddress() : id;
    }

    /** The device id, hashed. */
    public static String getEncryptedDeviceId(Context context) {
        return HashUtils.hashString(getDeviceIdOrMac(context));
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
