/*
 * Keeps one shared set of counters over app events and turns patterns in them into reported
 * events. onEvent raises the stage and session counters, watches the spacing of recent readings,
 * runs the milestone checks in sendStageEvents, and for trackable names marks a slot in a 16-slot
 * ring. onExitEvent marks slots the other way, and once six tracked marks are held,
 * reportSessionEnd fires and the ring restarts. recordEvent separately reports a timeout when more
 * than 100 trackable calls land in one window. Every report ends in dispatch, which forwards to
 * DeviceInfo and then Analytics2; only the ring updates lock on slotStates.
 */
package ad.manager.impl;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.analytics2.Analytics2;
import app.asset.loader.LogUtils;
import app.task.singleton.Singleton;
import ads.sdk.core.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventTracker extends Singleton {

    /**
     * Shared instance returned by getInstance; all counters below live on it.
     */
    public static final EventTracker INSTANCE = new EventTracker();

    // Ring buffer of the last 16 events: 2 for a tracked event, 1 for an exit event
    public final int[] slotStates = new int[16];
    /**
     * Slot writes since the last reset; taken modulo 16, so writes 0 and 16 both land in slot 0.
     */
    public int ringPosition;
    /**
     * Always equals the number of slots holding 2, since each write or reset adjusts it to match,
     * so it stays between 0 and 6.
     */
    public int pendingCount;
    /**
     * Start reading of the current recordEvent window, compared against az.zxYvyzkvkvPKoITokm().
     */
    public long windowStartTime;
    public int windowCount;
    /**
     * Rises by one on every onEvent call and is never reset, so each stage milestone matches at
     * most once.
     */
    public int stage;
    public int sessionCount;
    // the session count whose milestone was last reported
    public int reportedSessionCount;
    /**
     * Readings taken on recent onEvent calls, kept to at most nine entries.
     */
    public ArrayList<Long> recentTimes = new ArrayList<>();

    public static EventTracker getInstance() {
        return INSTANCE;
    }


    /**
     * Calls 1 to 100 in a window only count; call 101 starts a new window at zero and reports a
     * timeout. A reading more than 60000 past the window start, or behind it, also starts a new
     * window.
     */
    public void recordEvent(String eventName) {
        if (!isTrackable(eventName)) return;
        String windowStart = HexDecryptUtils.decrypt(new byte[]{}, 45);
        String windowTime = HexDecryptUtils.decrypt(new byte[]{}, 220);
        String logTag = HexDecryptUtils.decrypt(new byte[]{}, 55);
        LogUtils.logDebug(logTag, windowStart + windowCount + windowTime + windowStartTime);
        long elapsed = az.zxYvyzkvkvPKoITokm() - windowStartTime;
        if (elapsed > 60000L || elapsed < 0) {
            windowStartTime = az.zxYvyzkvkvPKoITokm();
            windowCount = 0;
        }

        windowCount++;
        if (windowCount <= 100) return;
        windowStartTime = az.zxYvyzkvkvPKoITokm();
        windowCount = 0;
        reportTimeout();
    }

    // Reports a milestone event when the event or session count reaches a threshold
    public void sendStageEvents() {
        String stageEvent;
        if (stage == 20) {
            stageEvent = HexDecryptUtils.decrypt(new byte[]{}, 241);
            report(stageEvent);
        } else if (stage == 30) {
            stageEvent = HexDecryptUtils.decrypt(new byte[]{}, 11);
            report(stageEvent);
        } else if (stage == 40) {
            stageEvent = Base64DecryptUtils.decrypt(new byte[]{}, 102);
            report(stageEvent);
        } else if (stage == 50) {
            stageEvent = Base64DecryptUtils.decrypt(new byte[]{}, 80);
            report(stageEvent);
        }

        // Unlike stage, sessionCount rises only on one name, so it can stay at 10, 20 or 30 over
        // many calls; reportedSessionCount keeps each of those from being reported twice in a row.
        String sessionEvent;
        if (sessionCount == 10) {
            sessionEvent = HexDecryptUtils.decrypt(new byte[]{}, 46);
        } else if (sessionCount == 20) {
            sessionEvent = HexDecryptUtils.decrypt(new byte[]{}, 166);
        } else if (sessionCount == 30) {
            sessionEvent = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        } else {
            return;
        }
        if (reportedSessionCount == sessionCount) {
            return;
        }
        reportedSessionCount = sessionCount;
        report(sessionEvent);
    }

    /**
     * False for null or empty names and for any name whose lowercase form contains one of three
     * fixed substrings.
     */
    public final boolean isTrackable(String eventName) {
        if (TextUtils.isEmpty(eventName)) return false;
        String lower = eventName.toLowerCase();
        boolean contains = lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 58));

        boolean contains1 = lower.contains(HexDecryptUtils.decrypt(new byte[]{}, 6));
        boolean contains2 = lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 73));
        return !contains && !contains1 && !contains2;
    }

    public final void reportSessionEnd() {
        String sessionEnd = HexDecryptUtils.decrypt(new byte[]{}, 133);
        String logTag = HexDecryptUtils.decrypt(new byte[]{}, 185);
        String info = HexDecryptUtils.decrypt(new byte[]{}, 228);
        report(sessionEnd);
        LogUtils.logTrace(logTag, info);
    }

    public final void reportTimeout() {
        String timeoutEvent = Base64DecryptUtils.decrypt(new byte[]{}, 214);
        String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 207);
        String info = HexDecryptUtils.decrypt(new byte[]{}, 175);
        report(timeoutEvent);
        LogUtils.logTrace(logTag, info);
    }
    /**
     * Sends one fixed event name with the given params; null params are sent as none.
     */
    public void reportWithParams(Map<String, String> params) {
        String eventName = HexDecryptUtils.decrypt(new byte[]{}, 237);
        String logTag = HexDecryptUtils.decrypt(new byte[]{}, 38);
        String info = HexDecryptUtils.decrypt(new byte[]{}, 159);
        dispatch(eventName, params);
        LogUtils.logTrace(logTag, info);
    }

    public void report(String eventName) {
        dispatch(eventName, null);
    }

    /**
     * eventName must be non-null, since equals is called on it before the trackable check; all
     * counters rise even for names later filtered out.
     */
    public void onEvent(String eventName) {
        stage++;
        if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 202))) {
            sessionCount++;
        }
        // The first nine calls fill the list; after that, a reading within 180 of the oldest kept
        // one clears the list and reports a burst, else the oldest is dropped and a new reading
        // appended.
        if (recentTimes.size() >= 9) {
            if (recentTimes.size() == 9) {
                long elapsed = az.zxYvyzkvkvPKoITokm() - recentTimes.get(0);

                if (elapsed <= 180L) {
                    recentTimes.clear();
                    String rapidEvent = Base64DecryptUtils.decrypt(new byte[]{}, 232);
                    report(rapidEvent);
                } else {
                    recentTimes.remove(0);
                    recentTimes.add(az.zxYvyzkvkvPKoITokm());
                }
            }
        } else {
            recentTimes.add(az.zxYvyzkvkvPKoITokm());
        }
        sendStageEvents();
        if (!isTrackable(eventName)) return;


        synchronized (slotStates) {
            String logTag = HexDecryptUtils.decrypt(new byte[]{}, 134);
            String label = Base64DecryptUtils.decrypt(new byte[]{}, 21);
            String suffix = HexDecryptUtils.decrypt(new byte[]{}, 47);
            LogUtils.logDebug(logTag, label + ringPosition + suffix + pendingCount);
            // This slot is the one about to be overwritten; e.g. at ringPosition 17 slot 1 is
            // reused, and if it held 1 or 0, the new 2 adds one to pendingCount.
            int oldestIndex = ringPosition % 16;
            if (slotStates[oldestIndex] != 2) {
                pendingCount++;
            }
            slotStates[ringPosition % 16] = 2;
            ringPosition++;

            String afterTag = HexDecryptUtils.decrypt(new byte[]{}, 162);
            String afterLabel = HexDecryptUtils.decrypt(new byte[]{}, 28);
            String afterSuffix = Base64DecryptUtils.decrypt(new byte[]{}, 34);
            LogUtils.logDebug(afterTag, afterLabel + ringPosition + afterSuffix + pendingCount);
            if (pendingCount >= 6) {
                reportSessionEnd();
                ringPosition = 0;
                pendingCount = 0;
                // Copying a zeroed array clears the slots in place, keeping the same array object
                // that serves as the lock.
                System.arraycopy(new int[16], 0, slotStates, 0, 16);
            }
        }
    }

    public void onExitEvent(String eventName) {
        if (!isTrackable(eventName)) return;
        synchronized (slotStates) {
            String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 191);
            String label = Base64DecryptUtils.decrypt(new byte[]{101, 82, 90, 52, 69, 87, 85, 75, 101, 67, 116, 68, 76, 70, 116, 55, 87, 51, 115, 89, 100, 66, 49, 43, 70, 86, 81, 54, 88, 103, 49, 108, 67, 110, 48, 43, 85, 83, 82, 75, 80, 107, 49, 116, 85, 72, 65, 61, 10}, 20);
            String suffix = Base64DecryptUtils.decrypt(new byte[]{}, 90);
            LogUtils.logDebug(logTag, label + ringPosition + suffix + pendingCount);
            // Overwriting a 2 with 1 removes one tracked mark, keeping pendingCount equal to the
            // number of 2 slots.
            int oldestIndex = ringPosition % 16;
            if (slotStates[oldestIndex] == 2) {
                pendingCount--;
            }
            slotStates[ringPosition % 16] = 1;
            ringPosition++;
        }
    }

    /**
     * DeviceInfo gets the event first, with recordWithParams only when params is non-null.
     * Analytics2 then gets a copy widened to Object values, empty for null, and any exception
     * there is swallowed, so the DeviceInfo record stands.
     */
    public void dispatch(String eventName, Map<String, String> params) {
        if (params != null) {
            DeviceInfo.recordWithParams(eventName, params);
        } else {
            DeviceInfo.record(eventName);
        }

        try {
            Map<String, Object> map = new HashMap<>();
            if (params != null) {
                map.putAll(params);
            }
            Analytics2.trackEvent(eventName, map);
        } catch (Exception ignored) {
        }
    }
}
