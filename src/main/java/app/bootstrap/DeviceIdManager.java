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

public class DeviceIdManager {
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

    public void resolveId(String str, boolean z) {
        this.deviceId = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[0], 114), "");
        if (isUsableId(this.deviceId)) {
            return;
        }
        if (this.retryCount > 0 || !TextUtils.isEmpty(str)) {
            String str2 = HexDecryptUtils.decrypt(new byte[0], 67) + str;
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 180), str2);
            if (isUsableId(str)) {
                this.idSource = Base64DecryptUtils.decrypt(new byte[0], 243);
                this.deviceId = UUID.nameUUIDFromBytes(str.getBytes()).toString();
                PrefsStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[0], 185), this.deviceId);
                PrefsStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[0], 17), this.idSource);
                return;
            }
            if (AdSdkManager.getInstance().getConfig() != null || z) {
                generateId();
                return;
            }
            return;
        }
        this.retryCount++;
    }

    public String getSourceHash() {
        if (TextUtils.isEmpty(this.idSource) && TextUtils.isEmpty(this.idSource = PrefsStore.getMMKV().getString(Base64DecryptUtils.decrypt(new byte[0], 140), ""))) {
            this.idSource = Base64DecryptUtils.decrypt(new byte[0], 190);
        }
        String encode = BinaryCodec.encode(this.idSource.getBytes());
        String str = Base64DecryptUtils.decrypt(new byte[0], 220) + encode;
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 52), str);
        return encode;
    }

    public String getDeviceId() {
        this.deviceId = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[0], 255), "");
        if (TextUtils.isEmpty(this.deviceId) && AdSdkManager.getInstance().isInitialized()) {
            long j = this.lastAttemptTime;
            long currentTimeMillis = System.currentTimeMillis();
            if (j == 0) {
                this.lastAttemptTime = currentTimeMillis;
            } else if (currentTimeMillis - this.lastAttemptTime > MIN_RETRY_INTERVAL_MS) {
                this.retryCount++;
                resolveId(az.syTXiKVlso(), true);
            }
        }
        return this.deviceId;
    }

    public boolean isUsableId(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return !Pattern.compile(HexDecryptUtils.decrypt(new byte[0], 190)).matcher(str).matches();
    }

    public void refreshId(String str) {
        resolveId(str, false);
    }

    // Tries several device identifiers in turn until one is usable, then persists it.
    public final void generateId() {
        int i = Build.VERSION.SDK_INT;
        if (i < 26) {
            String str2 = az.ueCcJmzlcezezfsV() + az.kgNpvpvjRk();
            if (!TextUtils.isEmpty(str2)) {
                this.idSource = az.kgNpvpvjRk() + Base64DecryptUtils.decrypt(new byte[0], 45);
                this.deviceId = UUID.nameUUIDFromBytes(str2.getBytes()).toString();
            }
            String str3 = Base64DecryptUtils.decrypt(new byte[0], 125) + str2;
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[0], 240), str3);
        }
        if (!isUsableId(this.deviceId)) {
            String str4 = az.nRnxPm();
            if (!TextUtils.isEmpty(str4)) {
                this.idSource = str4 + Base64DecryptUtils.decrypt(new byte[0], 229);
                this.deviceId = UUID.nameUUIDFromBytes(str4.getBytes()).toString();
            }
            String str5 = Base64DecryptUtils.decrypt(new byte[0], 97) + str4;
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 8), str5);
        }
        if (!isUsableId(this.deviceId)) {
            String str6 = az.FqqLme();
            if (!TextUtils.isEmpty(str6)) {
                this.idSource = str6 + Base64DecryptUtils.decrypt(new byte[0], 104);
                this.deviceId = UUID.nameUUIDFromBytes(str6.getBytes()).toString();
            }
            String str7 = Base64DecryptUtils.decrypt(new byte[0], 142) + str6;
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[0], 41), str7);
        }
        if (!isUsableId(this.deviceId)) {
            String str8 = az.MzgmDKZgCmxYAIpBZu();
            if (!TextUtils.isEmpty(str8) && (str8.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[0], 223)) || str8.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[0], 77)))) {
                String str9 = az.KxMArTqKVwVOrlKZPJ("") + az.kgNpvpvjRk();
                if (!TextUtils.isEmpty(str9)) {
                    this.idSource = az.kgNpvpvjRk() + HexDecryptUtils.decrypt(new byte[0], 206);
                    this.deviceId = UUID.nameUUIDFromBytes(str9.getBytes()).toString();
                }
                String str10 = HexDecryptUtils.decrypt(new byte[0], 78) + str9;
                LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[0], 76), str10);
            }
        }
        if (!isUsableId(this.deviceId) && i >= 26) {
            String str11 = az.tVIDTWjiLZMmxTU();
            if (!TextUtils.isEmpty(str11) && !str11.equals(HexDecryptUtils.decrypt(new byte[0], 201))) {
                String str12 = az.tVIDTWjiLZMmxTU() + az.xiUDsGbyOYzLY();
                if (!TextUtils.isEmpty(str12)) {
                    this.idSource = az.xiUDsGbyOYzLY() + Base64DecryptUtils.decrypt(new byte[0], 89);
                    this.deviceId = UUID.nameUUIDFromBytes(str12.getBytes()).toString();
                }
                String str13 = HexDecryptUtils.decrypt(new byte[0], 109) + str12;
                LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 223), str13);
            }
        }
        if (!isUsableId(this.deviceId)) {
            String str14 = az.RoPsTpCwNVW() + az.kgNpvpvjRk();
            if (!TextUtils.isEmpty(str14)) {
                this.idSource = az.kgNpvpvjRk() + Base64DecryptUtils.decrypt(new byte[0], 33);
                this.deviceId = UUID.nameUUIDFromBytes(str14.getBytes()).toString();
            }
            String str15 = Base64DecryptUtils.decrypt(new byte[0], 233) + str14;
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 42), str15);
        }
        if (!isUsableId(this.deviceId)) {
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[0], 5), HexDecryptUtils.decrypt(new byte[0], 11));
            this.deviceId = HexDecryptUtils.decrypt(new byte[0], 179);
        }
        if (!this.deviceId.equals(HexDecryptUtils.decrypt(new byte[0], 150))) {
            MMKV mmkv = PrefsStore.getMMKV();
            mmkv.putString(Base64DecryptUtils.decrypt(new byte[0], 245), this.deviceId);
            MMKV mmkv1 = PrefsStore.getMMKV();
            mmkv1.putString(HexDecryptUtils.decrypt(new byte[0], 103), this.idSource);
        }
    }
}
