package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for the Xiaomi mediation ad SDK's init listener (com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener). */
public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int errorCode);
}
