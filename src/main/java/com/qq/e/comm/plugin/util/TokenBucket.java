/*
 * Rate limiter that refills up to capacity tokens per minute in proportion to elapsed realtime,
 * and reports whether a call must be throttled. tryConsume returns true when throttled and false
 * when it took a token. The first call only records the start time and consumes nothing.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class TokenBucket {

    public final int capacity;
    public double tokens;
    public long lastRefillTime = -1L;

    public TokenBucket(int n) {
        this.capacity = n;
        this.tokens = n;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public boolean tryConsume() {
        long lastRefill = this.lastRefillTime;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (lastRefill == -1) {
            this.lastRefillTime = elapsedRealtime;
            return false;
        } else {
            // E.g. with capacity 60, 500 ms since the last call adds 0.5 tokens; the total is then
            // capped at capacity.
            double refill = ((double) ((elapsedRealtime - lastRefill))) * (((double) this.capacity) / 60000.0d);
            this.lastRefillTime = elapsedRealtime;
            Logger.log(Base64DecryptUtils.decrypt(new byte[0],87) + this.tokens + HexDecryptUtils.decrypt(new byte[0],1) + refill, new Object[0]);
            this.tokens = this.tokens + refill;
            if (this.tokens > this.capacity) {
                this.tokens = this.capacity;
            }
        }
        // true means no whole token is available, and nothing is taken in that case.
        if (this.tokens < 1) {
            return true;
        }
        this.tokens--;
        return false;
    }
}
