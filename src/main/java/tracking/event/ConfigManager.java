package tracking.event;

import app.sdk.analytics.event.config.Group;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tracking rule groups that EventTracker checks each event against, and whether it checks at all.
 */
public class ConfigManager {

    public static ConfigManager instance;

    public boolean enabled = false;

    public CopyOnWriteArrayList<Group> groups = new CopyOnWriteArrayList<>();

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
