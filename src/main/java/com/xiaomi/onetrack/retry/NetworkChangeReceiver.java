package com.xiaomi.onetrack.retry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Network changes, delivered on RetryHandler's thread; the sticky broadcast sent at registration is skipped.
public class NetworkChangeReceiver extends BroadcastReceiver {
    public final RetryHandler handler;

    public NetworkChangeReceiver(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!RetryHandler.getStartedFlag(handler).compareAndSet(false, true)) {
            handler.post(new RetryRunnable(this));
        }
    }
}
