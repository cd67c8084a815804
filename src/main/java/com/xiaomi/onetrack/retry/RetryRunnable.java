/*
 * Runs when the network changes. It first starts the handler's async task. Then, if a network is
 * available, it queues an upload for categories 0, 1 and 2, each after its configured retry
 * interval.
 */
package com.xiaomi.onetrack.retry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class RetryRunnable implements Runnable{
    public final NetworkChangeReceiver owner;
    public RetryRunnable(NetworkChangeReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.runAsync();

        try {
            boolean netConnectionAvailable = NetworkUtils.isNetworkAvailable();
            Logger.log(HexDecryptUtils.decrypt(new byte[]{77,61,81,62,95,59,111,6,107,14,124}, 24), HexDecryptUtils.decrypt(new byte[]{}, 171) + netConnectionAvailable);
            if (netConnectionAvailable) {
                int[] categoryIds = {0, 1, 2};
                for (int categoryId : categoryIds) {
                    int interval = UploadConfig.getRetryInterval(categoryId);
                    // Skipping categories that already have a pending message keeps earlier
                    // schedules in place, so repeated network events do not stack up duplicate
                    // uploads.
                    if (!owner.handler.hasMessages(categoryId)) {
                        owner.handler.sendEmptyMessageDelayed(categoryId, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 210) + e);
        }
    }
}
