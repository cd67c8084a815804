package com.xiaomi.ad.mediation;

/** Stand-in for the Xiaomi mediation ad SDK's ad image (com.xiaomi.ad.mediation.MMAdImage): its address. */
public interface MMAdImage {

    String getUrl();
}
