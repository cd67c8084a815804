package com.xiaomi.onetrack.config;

// Fetches the global config when the cached one has expired.
public final class ConfigFetchTask implements Runnable {

    @Override
    public void run() {
        RemoteConfigManager.refreshConfig();
    }
}
