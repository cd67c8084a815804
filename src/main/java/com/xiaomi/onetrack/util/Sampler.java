package com.xiaomi.onetrack.util;

/**
 * The share (in percent) of events that are reported: all of them.
 */
public class Sampler {

    public int getSampleRate() {
        return 100;
    }
}
