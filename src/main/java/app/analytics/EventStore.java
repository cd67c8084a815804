/*
 * Records registered events in MmkvStore. setEventNames chooses which names count; trackEvent then
 * sets a triggered flag, bumps a counter and stamps the trigger time under keys made of a decoded
 * prefix plus the event name, and finally forwards the event to the listener. All callers share
 * one lazily created instance, which is not synchronized.
 */
package app.analytics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.MmkvStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Watches the events registered with AnalyticsEventRouter: marks each one as triggered, counts it and keeps the
 * time of its last trigger under the keys AnalyticsEventRouter reads, then tells the listener.
 */
public class EventStore
{
    public static EventStore instance;

    /**
     * The filter for trackEvent, replaced as a whole by setEventNames.
     */
    private final ArrayList<String> eventNames = new ArrayList<>();

    private AnalyticsEventRouter.EventCallback listener;

    public static EventStore getInstance()
    {
        if (instance == null)
        {
            instance = new EventStore();
        }
        return instance;
    }

    public void setEventNames(ArrayList<String> names)
    {
        // Cleared first, so passing null leaves an empty filter and every event is then ignored.
        eventNames.clear();
        if (names != null)
        {
            eventNames.addAll(names);
        }
    }

    public void setListener(AnalyticsEventRouter.EventCallback listener)
    {
        this.listener = listener;
    }

    public void trackEvent(String event, HashMap<String, String> params)
    {
        // An unregistered event causes no writes and no callback.
        if (!eventNames.contains(event))
        {
            return;
        }
        MmkvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 163) + event, true);
        String countKey = Base64DecryptUtils.decrypt(new byte[]{}, 121) + event;
        // Read then write: an absent count reads as 0, so the first trigger stores 1.
        MmkvStore.putInt(countKey, MmkvStore.getInt(countKey, 0) + 1);
        MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 87) + event, System.currentTimeMillis());
        if (listener != null)
        {
            listener.onEvent(event, params);
        }
    }
}
