/*
 * Provides a single shared config object that getConfigValues loads in a fixed order: the
 * in-memory cache first, then the copy stored in prefs (decrypted with KeyStoreRsaCipher), then a
 * network fetch. fetchConfig makes a fresh AES key and sends it RSA-encrypted. It decrypts the
 * returned payload with that key, wraps it with the account value in a new JSON object, caches
 * that object, and stores it encrypted together with a timestamp. getConfigValues then copies two
 * fields from whichever config it got into a shared two-slot array.
 */
package com.xiaomi.onetrack.config2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.ConfigProvider;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * Returned by fetchConfig when the device check restricts fetching, and never cached, so every
     * caller gets this same mutable instance.
     */
    public static final JSONObject EMPTY_JSON;
    private static final String HEX_STRING_117;
    private static final String BASE64_STRING_168;
    private static final String HEX_STRING_44;
    private static final String BASE64_STRING_125;

    static {
        EMPTY_JSON = new JSONObject();
        HEX_STRING_117 = HexDecryptUtils.decrypt(new byte[]{}, 117);
        BASE64_STRING_168 = Base64DecryptUtils.decrypt(new byte[]{}, 168);
        HEX_STRING_44 = HexDecryptUtils.decrypt(new byte[]{}, 44);
        BASE64_STRING_125 = Base64DecryptUtils.decrypt(new byte[]{}, 125);
    }

    /**
     * Null until loadConfig reads a stored config or fetchConfig finishes a successful fetch.
     */
    private JSONObject cachedConfig = null;
    /**
     * The same array is overwritten and returned by every getConfigValues call, so an array a
     * caller got earlier changes on later calls.
     */
    private String[] configValues = new String[2];
    /**
     * Taken once at construction and used only as the KeyStore context when stored config is
     * encrypted or decrypted.
     */
    private Context appContext = ContextHolder.getContext();

    private ConfigManager() {
    }

    /**
     * The holder class is initialized on first use, so the instance is built lazily and the JVM's
     * class-init locking makes it thread-safe.
     */
    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Logs only when debug is on, with one message when both slots are non-empty and another
     * otherwise.
     */
    private void logConfigStatus() {
        if (Logger.debugEnabled) {
            if (!TextUtils.isEmpty(configValues[0]) && !TextUtils.isEmpty(configValues[1])) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 236));
            } else {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 107));
            }
        }
    }

    /**
     * A stored config is promoted into the cache, so storage is read once. Restricted or failed
     * fetches leave the cache null, so later calls retry storage and then the network.
     */
    private JSONObject loadConfig() {
        JSONObject config = cachedConfig;
        if (config == null && (config = readStoredConfig()) != null) {
            cachedConfig = config;
        }
        return config == null ? fetchConfig() : config;
    }

    /**
     * An empty stored string, or any decrypt or parse error, yields null, which sends loadConfig
     * on to a network fetch.
     */
    private JSONObject readStoredConfig() {
        try {
            String stored = ConfigPrefs.getStoredConfig();
            if (TextUtils.isEmpty(stored))
                return null;
            String decrypted = KeyStoreRsaCipher.decryptWithKeyStore(appContext, stored);
            return new JSONObject(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so concurrent callers don't interleave writes to the shared array. A null
     * config, or a missing key, both give an empty string.
     */
    public synchronized String[] getConfigValues() {
        JSONObject config = loadConfig();
        configValues[0] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 158)) : "";
        configValues[1] = config != null ? config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 74)) :
                "";
        logConfigStatus();
        return configValues;
    }

    /**
     * Public and unsynchronized. On any failure it returns whatever cachedConfig already held,
     * possibly null.
     */
    public JSONObject fetchConfig() {
        try {
            if (DeviceInfoUtil.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
                return EMPTY_JSON;
            }
            // The AES key is sent RSA-encrypted; the returned payload is decrypted with it.
            byte[] aesKey = AesCipherUtils.generateKey();
            String encodedKey = Codec.encode(RsaEncryptor.encryptWithDefaultKey(aesKey));
            Map<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 116), encodedKey);
            String response = HttpUtils.sendParams(ConfigProvider.getInstance().getConfigUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 167));
                JSONObject dataJson = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 185));
                // Only code 0 with a data object goes on; any other response leaves the cache and
                // storage unchanged.
                if (code == 0 && dataJson != null) {
                    String configStr = dataJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 63));
                    String account = dataJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 122));
                    if (!TextUtils.isEmpty(configStr) && !TextUtils.isEmpty(account)) {

                        // The AES key lives only in this call, so the payload can be decrypted
                        // only here, with the key sent in the same request.
                        byte[] bytes = AesCipherUtils.decryptBytes(Codec.decode(configStr), aesKey);
                        String configString = Codec.encode(bytes);
                        JSONObject configJson = new JSONObject();
                        configJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 251), configString);
                        configJson.put(HexDecryptUtils.decrypt(new byte[]{}, 83), account);
                        // The cache is set before persisting, so if storage throws, the catch logs
                        // it and the new config is still returned from memory.
                        cachedConfig = configJson;
                        ConfigPrefs.setStoredConfig(KeyStoreRsaCipher.encryptWithKeyStore(appContext, configJson.toString()));
                        // The update time is recorded only after the store call returns.
                        ConfigPrefs.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 245) + e.toString());
        }
        return cachedConfig;
    }

    public static final class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private SingletonHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
