/*
 * Bridges an analytics plugin to the Tracking SDK. The first isEnabled call switches on debug
 * mode, logs a composed string and registers a listener that turns each Analytics2 message into a
 * trackEvent call. trackEvent initializes the SDK lazily through initSdk and then routes by event
 * id: one id registers an account, one reports a payment, one is dropped, and every other id is
 * passed to Tracking.setEvent. initSdk also posts saveDeviceId to a thread pool. The two boolean
 * flags make setup run once per instance.
 */
package com.ky.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.az;

import app.analytics.Analytics2;
import app.analytics.AnalyticsPlugin;
import app.sync.callback.event.MessageCallback;
import app.report.ReportScheduler;
import ads.sdk.core.base.context.ActivityProvider;
import app.ad.splash.AdSplashView;
import app.asset.loader.DeviceInfoUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.MmkvStore;
import app.task.thread.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

public class TrackingAdapter extends AnalyticsPlugin {

    public static final String placeholderValue = null;
    public static final String placeholderKey = null;
    private boolean initialized = false;
    private boolean started = false;

    private void reportPayment() {
        // The first setPayment argument is the current time in milliseconds plus 455, turned into
        // a string, so each call sends a time-based value.
        long amount = System.currentTimeMillis() + 455;
        long cachedAmount = MmkvStore.getLong(
                Base64DecryptUtils.decrypt(new byte[]{}, 248),
                0
        );
        // The cached value is scaled by 1/200000 in float arithmetic. For example, 400000 gives
        // 2.0 and 100000 gives 0.5. Zero or a negative value falls back to 1.
        float paymentAmount = cachedAmount > 0 ? (float) cachedAmount / (float) 200000 : 1;
        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 11) +
                cachedAmount +
                Base64DecryptUtils.decrypt(new byte[]{}, 60) +
                Base64DecryptUtils.decrypt(new byte[]{}, 127) +
                paymentAmount;
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 56), logMessage);
        Tracking.setPayment(String.valueOf(amount), HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 1), paymentAmount);
    }

    private void saveDeviceId() {
        try {
            // A stored id is reused when present. When it is empty, the method waits 6 seconds
            // before asking the SDK, then stores and logs the result.
            String deviceId = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 110), "");
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    // This blocks the calling thread, which is why initSdk posts this work to the
                    // thread pool. An interruption is printed and the lookup still goes ahead.
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                deviceId = Tracking.getDeviceId();
                MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 78), deviceId);
                String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 156) + deviceId;
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 195), logMessage);
            }
            String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 152) + deviceId;
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 218), logMessage);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 234) + activity.getLocalClassName();
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 2), logMessage);
        // Tracking.exitSdk runs only when the destroyed activity's local class name equals the
        // splash activity name reported by AdSplashView.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), AdSplashView.getInstance().getSplashActivityName())) {
            Tracking.exitSdk();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSdkInit(Context context, String key) {
    }

    public void trackEvent(String eventId, Map<String, String> eventParams) {
        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 147) +
                eventId +
                HexDecryptUtils.decrypt(new byte[]{}, 206) +
                (eventParams != null ? eventParams.toString() : HexDecryptUtils.decrypt(new byte[]{}, 74));
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 145), logMessage);
        // Every event path initializes the SDK first. Only the first call does any work, and later
        // calls return at once.
        initSdk();
        if (eventId.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 191))) {
            // Registration uses the SDK's own device id as the account id.
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (eventId.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 121))) {
            reportPayment();
        } else if (eventId.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 193))) {
            // This event is deliberately not forwarded
        } else {
            // eventParams may be null here, because the Analytics2 listener always passes null.
            Tracking.setEvent(eventId, eventParams);
        }
    }

    @Override
    public void onPay(double d, double d2, int i) {
    }

    @Override
    public void onPayDetailed(double d, String str, int i, double d2, int i2) {
    }

    public void initSdk() {
        if (this.initialized) {
            return;
        }
        // The flag is set before the init work runs, so a throw further down is not retried on
        // later events.
        this.initialized = true;
        String metaValue = DeviceInfoUtils.getMetaData(ActivityProvider.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 167));
        Tracking.initWithKeyAndChannelId(
                ActivityProvider.getInstance().getApplication(),
                metaValue,
                az.oMCZYb()
        );
        // The extra step runs only for meta-data values longer than 3 characters. For example, a
        // 4-character value enters the branch and a 3-character value skips it.
        if (metaValue.length() > 3) {
            az.SyAJrqxBTwQjzWbl();
            String channelId = az.ktrMDt();
            // A report is sent when az.ktrMDt() returns an empty string or one equal to the
            // decrypted constant.
            if (TextUtils.isEmpty(channelId) || TextUtils.equals(channelId, HexDecryptUtils.decrypt(new byte[]{}, 220))) {
                new ReportScheduler().sendReport();
            }
        }
        // Posting keeps the 6-second wait in saveDeviceId off the caller's thread.
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TrackingAdapter.runSaveDeviceId(TrackingAdapter.this);
            }
        });
    }

    @Override
    public boolean isEnabled(Context context) {
        // The method always returns true. Only the first call performs the setup below.
        if (this.started) {
            return true;
        }
        this.started = true;
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 127));
        // Debug mode is turned on unconditionally on the first call.
        Tracking.setDebugMode(true);
        az.BsGpmxDznWBUKl(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 83));
        String regexValue = HexDecryptUtils.decrypt(new byte[]{}, 155) +
                az.nHQDEgRlxb() +
                HexDecryptUtils.decrypt(new byte[]{}, 121) +
                az.Udhx() +
                Base64DecryptUtils.decrypt(new byte[]{}, 174) +
                az.AZPtphnMFYswMQsXzQm() +
                Base64DecryptUtils.decrypt(new byte[]{}, 145) +
                az.TsbbWK();
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 95), regexValue);
        // Each message string becomes an event id with no parameters. As a result, the first
        // message also triggers initSdk.
        Analytics2.getSharedInstance().addListener(new MessageCallback() {
            @Override
            public void onMessage(String message) {
                TrackingAdapter.this.trackEvent(message, null);
            }
        });
        return true;
    }

    @Override
    public void onEvent(Context context, String eventId, String eventData) {
    }

    @Override
    public void onEventWithParams(Context context, String eventId, HashMap<String, String> params) {
    }

    @Override
    public void onEventWithMap(Context context, String eventId, HashMap<String, String> map) {
    }

    /**
     * The anonymous Runnable calls this static helper to reach the private saveDeviceId on the
     * given instance.
     */
    public static void runSaveDeviceId(TrackingAdapter trackingAdapter) {
        trackingAdapter.saveDeviceId();
    }
}
