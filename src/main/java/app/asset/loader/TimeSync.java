/*
 * Keeps a clock corrected by NTP. syncTime queries the configured servers on a pool thread and
 * stores the corrected wall time together with the elapsed-realtime reading taken at that moment.
 * getCurrentDate then adds the time elapsed since that reading, and falls back to the device clock
 * before any sync.
 */
package app.asset.loader;

import android.os.SystemClock;

import app.task.thread.ThreadPoolManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Date;

public class TimeSync {
    public static String TAG = "DNTimeUtils";

    public static TimeSync instance;
    public long serverTime;
    public long elapsedBase;
    /**
     * Empty by default, so syncTime does nothing until servers are assigned.
     */
    public String[] servers = new String[]{};
    public boolean synced = false;

    public static TimeSync getInstance() {

        if (instance == null) {
            instance = new TimeSync();
        }

        return instance;
    }

    public Date getCurrentDate() {

        final long elapsedNow = SystemClock.elapsedRealtime();

        if (elapsedBase == 0) {
            // Before any sync, this equals the device wall clock.
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedNow);
        }

        // For example, serverTime 1,000,000, elapsedBase 5,000 and elapsedNow 8,000 give
        // 1,003,000.
        return new Date(elapsedNow - elapsedBase + serverTime);
    }

    public void syncTime() {
        ThreadPoolManager.getInstance().post( new Runnable() {
            @Override
            public void run() {
                NtpClient client = new NtpClient();

                // Servers are tried in order, and the first successful request ends the loop.
                for (final String server : servers) {

                    if (!(client.requestTime(server, 30000))) {
                        continue;
                    }

                    // This value, in seconds, is only logged.
                    final long offset = ((client.getSyncedTime() + SystemClock.elapsedRealtime() - client.getElapsedAtSync()) / 1000);
                    LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 60) + offset);

                    elapsedBase = SystemClock.elapsedRealtime();
                    // The stored time is the local wall clock shifted by the client's offset,
                    // paired with the elapsedBase read just above.
                    serverTime = System.currentTimeMillis() + client.getOffset();
                    synced = true;

                    break;
                }
            }
        });

    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
