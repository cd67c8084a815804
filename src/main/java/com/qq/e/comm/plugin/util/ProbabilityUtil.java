/*
 * Makes random sampling decisions. isHit returns true with probability fraction/denominator, using
 * a shared Random seeded from the clock, and shouldSample applies it with a configured numerator
 * over 10000.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.core.config.ConfigManager;

import java.util.Random;

public class ProbabilityUtil {

    public static final Random random = new Random(System.currentTimeMillis());

    public static void init() {
    }

    public static boolean shouldSample() {
        ConfigManager cm = AdEnvironment.getInstance().getConfigManager();
        // The numerator defaults to 10, so by default about 10 in 10000 calls (0.1%) are sampled.
        // A missing ConfigManager means no sampling.
        return cm != null ? isHit(cm.getInt(HexDecryptUtils.decrypt(new byte[]{}, 37), 10), 10000) : false;
    }

    /**
     * @param fraction   概率分数，例如1/10000
     * @param denominator 概率分母，例如10000
     * @return 是否命中
     */
    public static boolean isHit(int fraction, int denominator) {
        // Non-positive inputs never hit, and a fraction at or above the denominator always hits,
        // so the random draw only handles 0 < fraction < denominator.
        if (fraction <= 0 || denominator <= 0) {
            return false;
        }
        if (fraction >= denominator) {
            return true;
        }
        // nextInt(denominator) is uniform over 0 to denominator-1, so exactly fraction of those
        // values pass; for 10 of 10000, the values 0 to 9 hit.
        if (random.nextInt(denominator) < fraction) {
            return true;
        }
        return false;
    }
}
