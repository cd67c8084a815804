package com.xiaomi.onetrack.retry;

import com.xiaomi.onetrack.config.RemoteConfigManager;

// Run on each network change: fetches the global config again if the cached one has expired.
public final class RetryTask implements Runnable {
    public final RetryHandler handler;

    public RetryTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        RemoteConfigManager.refreshConfig();
    }
}
