// Stand-in for com.reyun.tracking.utils.az, a class of the Reyun tracking SDK (outside code) that the
// code uses as its app-info facade. Written from its callers: each value is worked out from Android
// (package, version, Settings, manifest meta-data, battery, audio, network, clock). Values the platform
// doesn't hand to apps (IMEI, IMSI, OAID) and those whose meaning the callers don't tell are empty.
package com.reyun.tracking.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import app.asset.loader.DeviceInfoUtils;

import java.util.UUID;

public class az {

    private static Context context() {
        return ActivityThread.currentApplication();
    }

    private static String meta(String name) {
        return DeviceInfoUtils.getMetaData(context(), name);
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("reyun.az", Context.MODE_PRIVATE);
    }

    // config value set by BsGpmxDznWBUKl, else the meta-data of that name, else the default
    public static String GuWMCWKoeMomPi(String key, String defaultValue) {
        String value = prefs().getString("cfg." + key, null);
        if (value == null) {
            value = meta(key);
        }
        return value.isEmpty() ? defaultValue : value;
    }

    public static void BsGpmxDznWBUKl(String key, String value) {
        prefs().edit().putString("cfg." + key, value).apply();
    }

    // app id
    public static String WpgQbB() {
        return meta("appid");
    }

    // project id
    public static String bMgcUmdcvkZrWecR() {
        return meta("prjid");
    }

    // app key (signs requests)
    public static String fmGQjIVjABnhoO() {
        return meta("appkey");
    }

    // channel
    public static String oMCZYb() {
        return meta("channel");
    }

    public static String pIvrPwElYLQ() {
        return meta("buychannel");
    }

    public static String AZPtphnMFYswMQsXzQm() {
        return meta("buyuserid");
    }

    public static String ljRL() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }

    public static String NiKLxYRclZyDc() {
        return context().getPackageName();
    }

    public static String GtwiIT() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // 1 when the app is debuggable
    public static int pDAOgAyeNF() {
        return (context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    public static String ueCcJmzlcezezfsV() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // a random id kept for the install (also what the init call makes)
    public static synchronized String wzGJzsoiCyJsJuEguqo() {
        String uuid = prefs().getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs().edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String FqqLme() {
        return wzGJzsoiCyJsJuEguqo();
    }

    public static String FyfCbUyQIIpj() {
        return wzGJzsoiCyJsJuEguqo();
    }

    public static long zxYvyzkvkvPKoITokm() {
        return SystemClock.elapsedRealtime();
    }

    public static int ZYQVfMukMrGBljfQ() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery != null && battery.isCharging() ? 1 : 0;
    }

    public static int cRLyYOYnly() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static int oFpsJCk() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    // 0 none, 1 Wi-Fi, 2 mobile or other
    public static int rljQFtruZogDXkWJko() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String ceTBYSWhlDxHMqsO() {
        try {
            WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
            String ssid = wifi.getConnectionInfo().getSSID();
            return ssid == null ? "" : ssid;
        } catch (Exception e) {
            return "";
        }
    }

    public static int BitItT() {
        try {
            Class.forName("com.huawei.system.BuildEx");
            return 1;
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String MzgmDKZgCmxYAIpBZu() {
        return Build.MANUFACTURER;
    }

    public static String nGIJk() {
        return "";
    }

    public static String myyFQLlMjz() {
        return "";
    }

    public static String syTXiKVlso() {
        return "";
    }

    public static String fWYHJHomeX() {
        return "";
    }

    public static String zlJCHKGhjigJP() {
        return "";
    }

    public static String nRnxPm() {
        return "";
    }

    public static String kgNpvpvjRk() {
        return "";
    }

    public static String KxMArTqKVwVOrlKZPJ(String s) {
        return "";
    }

    public static String tVIDTWjiLZMmxTU() {
        return "";
    }

    public static String xiUDsGbyOYzLY() {
        return "";
    }

    public static String RoPsTpCwNVW() {
        return "";
    }

    public static String TddMcVtLfmNeZdOGMTM() {
        return wzGJzsoiCyJsJuEguqo();
    }

    public static void SyAJrqxBTwQjzWbl() {
    }

    public static String ktrMDt() {
        return "";
    }

    public static String nHQDEgRlxb() {
        return "";
    }

    public static String Udhx() {
        return "";
    }

    public static String TsbbWK() {
        return "";
    }
}
