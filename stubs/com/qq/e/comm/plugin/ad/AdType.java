// Stand-in for the ad SDK's ad type enum (com.qq.e.comm.plugin.ad / adtype / constants.AdType, outside code;
// one enum, callers pointed here). The codes are this stand-in's own numbering.
package com.qq.e.comm.plugin.ad;

public enum AdType {
    SPLASH(1), NATIVEEXPRESSAD(2), NATIVEUNIFIEDAD(3), EXPRESS2(4), Banner2(5), UNIFIED_BANNER(6),
    INTERSTITIAL3(7), INTERSTITIAL3_FULL(8), UNIFIED_INTERSTITIAL(9), UNIFIED_INTERSTITIAL_FULLSCREEN(10),
    REWARDVIDEOAD(11), REWARDVIDEOAD2(12);

    public final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    public int getId() {
        return code;
    }
}
