/*
 * Gives callers one entry point for event monitoring. Registration, recording and listener setup
 * are handed to EventStore, while the query methods read counters, flags and times straight from
 * MmkvStore. Each query key is a fixed prefix joined to the event name or id, so a value can only
 * be read back under that same prefix plus name.
 */
package app.analytics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.MmkvStore;

import java.util.ArrayList;
import java.util.HashMap;

public class AnalyticsEventRouter
{
    public static AnalyticsEventRouter instance;

    public interface EventCallback
    {
        void onEvent(String event, HashMap<String, String> params);
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AnalyticsEventRouter getInstance()
    {
        if (instance == null)
        {
            instance = new AnalyticsEventRouter();
        }
        return instance;
    }

    public void registerMonitorEvents(ArrayList<String> list)
    {
        EventStore.getInstance().setEventNames(list);
    }

    public boolean wasEventTriggered(String eventId)
    {
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 163) + eventId;
        return MmkvStore.getBoolean(key, false);
    }

    public int getAdTypeDisplayIgnoreOutsideCount(String eventName)
    {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 54) + eventName;
        return MmkvStore.getInt(key, 0);
    }

    public int getAdTypeDisplayCount(String eventName)
    {
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 121) + eventName;
        return MmkvStore.getInt(key, 0);
    }

    /**
     * Returns -1 when nothing is stored for this id, which keeps "no time stored" apart from any
     * real stored time.
     */
    public long getEventTriggerNewTime(String eventId)
    {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 87) + eventId;
        return MmkvStore.getLong(key, -1);
    }

    public void recordEvent(String event, HashMap<String, String> params)
    {
        EventStore.getInstance().trackEvent(event, params);
    }

    public void setEventListener(AnalyticsEventRouter.EventCallback listener)
    {
        EventStore.getInstance().setListener(listener);
    }
}
