package app.analytics.stats.core;

import android.text.TextUtils;

import analytics.report.ReportManager;
import app.asset.loader.MmkvStore;

import java.util.UUID;

/**
 * The device and user ids that each event upload carries; the device id is made once and kept.
 */
public class DeviceState {

    private static final String KEY_DEVICE_ID = "analytics_device_id";

    public static DeviceState instance;

    public static DeviceState getInstance() {
        if (instance == null) {
            instance = new DeviceState();
        }
        return instance;
    }

    public void persist() {
        if (TextUtils.isEmpty(getDeviceId())) {
            MmkvStore.putString(KEY_DEVICE_ID, UUID.randomUUID().toString());
        }
    }

    public String getDeviceId() {
        return MmkvStore.getString(KEY_DEVICE_ID, "");
    }

    public String getUserId() {
        return ReportManager.getInstance().getUserId();
    }
}
