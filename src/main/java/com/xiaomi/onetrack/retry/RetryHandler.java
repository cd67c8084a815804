/*
 * Runs event uploads on a Looper thread, one message per category id, and retries failed uploads
 * through a separate message code 1000 with a growing delay. Callers queue uploads with
 * scheduleDelayed or runAsync. A network-change receiver, registered at construction, delivers its
 * broadcasts on this same handler. Each message first checks the device-info, connectivity and
 * running gates in UploadConfig. A failed category upload starts the 1000 chain, and checkAndRetry
 * keeps that chain going until category 2 succeeds.
 */
package com.xiaomi.onetrack.retry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final int shortIntervalMs = 5 * 1000;
    private static final int mediumIntervalMs = 15 * 1000;
    private final int minIntervalMs;
    private final int defaultIntervalMs;
    private static final int maxIntervalMs = 20 * 60 * 1000;
    private final int maxBackoffMs;

    /**
     * Current backoff for the 1000 message; it starts at defaultIntervalMs and changes only in
     * checkAndRetry.
     */
    private int retryDelayMs;
    private BroadcastReceiver receiver;

    private static final String tag = null;

    /**
     * Shared with other classes through getStartedFlag; nothing in this class reads or sets it
     * after construction.
     */
    private AtomicBoolean started;
    public RetryHandler(Looper looper) {
        super(looper);

        minIntervalMs = 1 * 1000;
        defaultIntervalMs = 10 * 1000;
        maxBackoffMs = 20 * 60 * 1000;

        retryDelayMs = defaultIntervalMs;
        started = new AtomicBoolean(false);
        receiver = new NetworkChangeReceiver(this);

        // Registration happens inside the constructor, so every handler that is built listens for
        // its broadcast.
        registerReceiver(ContextHolder.getContext());
    }

    public static AtomicBoolean getStartedFlag(RetryHandler handler) {
        return handler.started;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When any gate fails the message is dropped and not requeued, so a later schedule call
        // must post it again.
        if (!UploadConfig.checkDeviceInfo() || !UploadConfig.checkConnectivity() || UploadConfig.getRunning()) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 253) + UploadConfig.checkDeviceInfo() + Base64DecryptUtils.decrypt(new byte[]{}, 28) + UploadConfig.checkConnectivity() + Base64DecryptUtils.decrypt(new byte[]{}, 143) + UploadConfig.getRunning());
            return;
        }
        int categoryId = msg.what;
        // Code 1000 is the backoff retry, not a category, so it goes to checkAndRetry instead of a
        // category upload.
        if (categoryId == 1000) {
            checkAndRetry();
            return;
        }
        boolean success = UploadManager.getInstance().uploadEvents(categoryId);
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 165) + success + HexDecryptUtils.decrypt(new byte[]{}, 202) + categoryId);
        if (!success) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 132));
            // Only one backoff message is kept pending; it uses the current retryDelayMs without
            // doubling it, so the first failure waits 10000 ms.
            if (!hasMessages(1000)) {
                sendEmptyMessageDelayed(1000, retryDelayMs);
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 15) + retryDelayMs);
            }
        }
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        // A failed registration is logged and swallowed, so construction still completes without a
        // network receiver.
        try {
            IntentFilter connectionFilter = new IntentFilter();
            connectionFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 170));
            // Passing this handler as the scheduler runs the receiver's onReceive on this
            // handler's Looper thread.
            context.registerReceiver(receiver, connectionFilter, null, this);
        } catch (Exception e) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 124) + e);
        }
    }

    private void sendDelayed(int categoryId, long delay) {
        // Removing first means the new delay replaces any pending message for the category instead
        // of adding a second one.
        removeMessages(categoryId);
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 218) + categoryId + HexDecryptUtils.decrypt(new byte[]{}, 74) + delay);
        sendEmptyMessageDelayed(categoryId, delay);
    }

    public void scheduleDelayed(int categoryId, boolean immediate) {
        // While a backoff retry is pending, every new request is ignored and the backoff chain
        // stays in control.
        if (hasMessages(1000)) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 232) + categoryId);
            return;
        }
        // An immediate request drops the pending message so it can be reposted with zero delay; a
        // non-immediate request keeps any pending one.
        if (immediate) {
            removeMessages(categoryId);
        }
        if (!hasMessages(categoryId)) {
            long delay;
            if (immediate) {
                delay = 0;
            } else {
                delay = UploadConfig.getRetryInterval(categoryId);
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 43) + categoryId + Base64DecryptUtils.decrypt(new byte[]{}, 60) + delay);
            sendDelayed(categoryId, delay);
        }
    }

    /**
     * Moves the RetryTask work off the caller's thread onto TaskExecutor.
     */
    public void runAsync() {
        TaskExecutor.execute(new RetryTask(this));
    }

    // Uploads category 2; on failure doubles the retry delay up to the maximum, on success resets it.
    private void checkAndRetry() {
        boolean success = UploadManager.getInstance().uploadEvents(2);
        if (success) {
            retryDelayMs = defaultIntervalMs;
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 226));
        } else {
            removeMessages(1000);
            // Starting at 10000 the delay doubles to 20000, 40000 and so on up to 640000; the next
            // value, 1280000, is over 1200000, so it is capped to 1200000.
            retryDelayMs *= 2;
            if (retryDelayMs > maxBackoffMs) {
                retryDelayMs = maxBackoffMs;
            }
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 11) + retryDelayMs);
            sendEmptyMessageDelayed(1000, retryDelayMs);
        }
    }
}
