package tracking.event;

import java.util.HashMap;

/**
 * Gets the result code of a finished group's upload (EventTracker.uploadWithRetry).
 */
public interface EventCallback {
    void onEvent(int code, String groupId, String data, HashMap<String, Object> params);
}
