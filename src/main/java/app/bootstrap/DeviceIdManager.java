/*
 * Resolves a device identifier, caches it on a lazily created singleton and saves it together with
 * a label for where it came from. getDeviceId reads the saved value and, once the ad SDK reports
 * it is initialized, starts a time-gated retry through resolveId. resolveId takes a supplied raw
 * value when isUsableId accepts it; otherwise it falls back to generateId, which tries a chain of
 * candidate sources. Each accepted candidate is turned into a name-based UUID. retryCount is
 * shared state: it lets a later resolveId call proceed even when no raw value is given.
 */
package app.bootstrap;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.tencent.mmkv.MMKV;

import ads.sdk.core.AdSdkManager;
import app.asset.loader.LogUtils;
import app.asset.loader.PrefsStore;
import app.asset.loader.BinaryCodec;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The getInstance null check is not synchronized, so two threads calling it at the same time can
 * each build an instance.
 */
public class DeviceIdManager {
    /**
     * getDeviceId only retries after more than this many milliseconds have passed since
     * lastAttemptTime.
     */
    private static final long MIN_RETRY_INTERVAL_MS = 1500;
    public static DeviceIdManager instance;
    public String deviceId;
    public String idSource;
    public long lastAttemptTime = 0;
    public int retryCount = 0;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    /**
     * Returns early when the string saved in PrefsStore is already usable. On the first call with
     * an empty rawId and retryCount at 0, it only increments retryCount, so the next call goes
     * past that gate. When rawId is rejected, generateId runs only if the ad SDK has a config or
     * force is true; otherwise nothing changes.
     */
    public void resolveId(String rawId, boolean force) {
        this.deviceId = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[0], 114), "");
        if (isUsableId(this.deviceId)) {
            return;
        }
        if (this.retryCount > 0 || !TextUtils.isEmpty(rawId)) {
            String logMessage = HexDecryptUtils.decrypt(new byte[0], 67) + rawId;
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 180), logMessage);
            if (isUsableId(rawId)) {
                this.idSource = Base64DecryptUtils.decrypt(new byte[0], 243);
                // nameUUIDFromBytes is deterministic, so the same raw value always yields the same
                // UUID string.
                this.deviceId = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
                PrefsStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[0], 185), this.deviceId);
                PrefsStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[0], 17), this.idSource);
                return;
            }
            if (AdSdkManager.getInstance().getConfig() != null || force) {
                generateId();
                return;
            }
            return;
        }
        this.retryCount++;
    }

    public String getSourceHash() {
        // The assignment inside the condition loads idSource from MMKV only when the cached field
        // is empty. The decoded default is used only when both the field and the saved value are
        // empty.
        if (TextUtils.isEmpty(this.idSource) && TextUtils.isEmpty(this.idSource = PrefsStore.getMMKV().getString(Base64DecryptUtils.decrypt(new byte[0], 140), ""))) {
            this.idSource = Base64DecryptUtils.decrypt(new byte[0], 190);
        }
        // The result comes from the label's bytes through BinaryCodec, not from the device ID
        // itself.
        String encode = BinaryCodec.encode(this.idSource.getBytes());
        String logMessage = Base64DecryptUtils.decrypt(new byte[0], 220) + encode;
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 52), logMessage);
        return encode;
    }

    public String getDeviceId() {
        // Each call re-reads the saved string, so any cached deviceId is replaced, and the field
        // may become empty.
        this.deviceId = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[0], 255), "");
        if (TextUtils.isEmpty(this.deviceId) && AdSdkManager.getInstance().isInitialized()) {
            long lastAttempt = this.lastAttemptTime;
            long currentTimeMillis = System.currentTimeMillis();
            // The first qualifying call only records the time. lastAttemptTime is never written
            // again after that, so once 1500 ms have passed, every later call with an empty saved
            // string increments retryCount and calls resolveId with force true.
            if (lastAttempt == 0) {
                this.lastAttemptTime = currentTimeMillis;
            } else if (currentTimeMillis - this.lastAttemptTime > MIN_RETRY_INTERVAL_MS) {
                this.retryCount++;
                resolveId(az.syTXiKVlso(), true);
            }
        }
        return this.deviceId;
    }

    /**
     * Null or empty input is rejected. A non-empty value is also rejected when the whole string
     * matches the decoded pattern.
     */
    public boolean isUsableId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return !Pattern.compile(HexDecryptUtils.decrypt(new byte[0], 190)).matcher(id).matches();
    }

    public void refreshId(String id) {
        resolveId(id, false);
    }

    // Tries several device identifiers in turn until one is usable, then persists it.
    public final void generateId() {
        int sdkInt = Build.VERSION.SDK_INT;
        // This first source is tried only below API 26 (Android O). Every later step runs only
        // while deviceId is still unusable, so the first accepted candidate wins.
        if (sdkInt < Build.VERSION_CODES.O) {
            String candidate = az.ueCcJmzlcezezfsV() + az.kgNpvpvjRk();
            if (!TextUtils.isEmpty(candidate)) {
                this.idSource = az.kgNpvpvjRk() + Base64DecryptUtils.decrypt(new byte[0], 45);
                this.deviceId = UUID.nameUUIDFromBytes(candidate.getBytes()).toString();
            }
            String logMessage = Base64DecryptUtils.decrypt(new byte[0], 125) + candidate;
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[0], 240), logMessage);
        }
        if (!isUsableId(this.deviceId)) {
            String candidate = az.nRnxPm();
            if (!TextUtils.isEmpty(candidate)) {
                this.idSource = candidate + Base64DecryptUtils.decrypt(new byte[0], 229);
                this.deviceId = UUID.nameUUIDFromBytes(candidate.getBytes()).toString();
            }
            String logMessage = Base64DecryptUtils.decrypt(new byte[0], 97) + candidate;
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 8), logMessage);
        }
        if (!isUsableId(this.deviceId)) {
            String candidate = az.FqqLme();
            if (!TextUtils.isEmpty(candidate)) {
                this.idSource = candidate + Base64DecryptUtils.decrypt(new byte[0], 104);
                this.deviceId = UUID.nameUUIDFromBytes(candidate.getBytes()).toString();
            }
            String logMessage = Base64DecryptUtils.decrypt(new byte[0], 142) + candidate;
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[0], 41), logMessage);
        }
        if (!isUsableId(this.deviceId)) {
            String manufacturer = az.MzgmDKZgCmxYAIpBZu();
            // This step applies only when the lower-cased value equals one of two decoded strings.
            if (!TextUtils.isEmpty(manufacturer) && (manufacturer.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[0], 223)) || manufacturer.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[0], 77)))) {
                String candidate = az.KxMArTqKVwVOrlKZPJ("") + az.kgNpvpvjRk();
                if (!TextUtils.isEmpty(candidate)) {
                    this.idSource = az.kgNpvpvjRk() + HexDecryptUtils.decrypt(new byte[0], 206);
                    this.deviceId = UUID.nameUUIDFromBytes(candidate.getBytes()).toString();
                }
                String logMessage = HexDecryptUtils.decrypt(new byte[0], 78) + candidate;
                LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[0], 76), logMessage);
            }
        }
        // This mirrors the first step for API 26 and above.
        if (!isUsableId(this.deviceId) && sdkInt >= Build.VERSION_CODES.O) {
            String firstPart = az.tVIDTWjiLZMmxTU();
            // A value equal to the decoded constant is skipped, as are empty values.
            if (!TextUtils.isEmpty(firstPart) && !firstPart.equals(HexDecryptUtils.decrypt(new byte[0], 201))) {
                String candidate = az.tVIDTWjiLZMmxTU() + az.xiUDsGbyOYzLY();
                if (!TextUtils.isEmpty(candidate)) {
                    this.idSource = az.xiUDsGbyOYzLY() + Base64DecryptUtils.decrypt(new byte[0], 89);
                    this.deviceId = UUID.nameUUIDFromBytes(candidate.getBytes()).toString();
                }
                String logMessage = HexDecryptUtils.decrypt(new byte[0], 109) + candidate;
                LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 223), logMessage);
            }
        }
        if (!isUsableId(this.deviceId)) {
            String candidate = az.RoPsTpCwNVW() + az.kgNpvpvjRk();
            if (!TextUtils.isEmpty(candidate)) {
                this.idSource = az.kgNpvpvjRk() + Base64DecryptUtils.decrypt(new byte[0], 33);
                this.deviceId = UUID.nameUUIDFromBytes(candidate.getBytes()).toString();
            }
            String logMessage = Base64DecryptUtils.decrypt(new byte[0], 233) + candidate;
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 42), logMessage);
        }
        // When no candidate was accepted, deviceId becomes a decoded constant and idSource keeps
        // whatever value it had before.
        if (!isUsableId(this.deviceId)) {
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 5), HexDecryptUtils.decrypt(new byte[0], 11));
            this.deviceId = HexDecryptUtils.decrypt(new byte[0], 179);
        }
        // Nothing is saved when deviceId equals this decoded constant. The ID and its source label
        // go to MMKV under separate keys.
        if (!this.deviceId.equals(HexDecryptUtils.decrypt(new byte[0], 150))) {
            MMKV idStore = PrefsStore.getMMKV();
            idStore.putString(Base64DecryptUtils.decrypt(new byte[0], 245), this.deviceId);
            MMKV sourceStore = PrefsStore.getMMKV();
            sourceStore.putString(HexDecryptUtils.decrypt(new byte[0], 103), this.idSource);
        }
    }
}
