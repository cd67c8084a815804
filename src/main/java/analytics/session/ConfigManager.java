package analytics.session;

import analytics.report.ReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's event lists for SessionTracker: events sent at once (trust list), events let through on a tagged
 * day (block list) and events only counted by their list type. The lists come with the server's config; this build
 * is given none, so they stay empty and every event is stored and uploaded in batches.
 */
public class ConfigManager {

    public static ConfigManager instance;

    public final List<String> trustList = new ArrayList<>();

    public final List<String> blockList = new ArrayList<>();

    public final Map<String, Integer> listTypes = new HashMap<>();

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void fetchConfig() {
    }

    public boolean isInTrustList(String event) {
        return trustList.contains(event);
    }

    public boolean isInBlockList(String event) {
        return blockList.contains(event);
    }

    public int getListType(String event) {
        Integer type = listTypes.get(event);
        return type == null ? -1 : type;
    }

    public void recordEvent(int type, String event, Map<String, Object> data) {
        ReportManager.getInstance().incrementCounter("event_count_" + type + "_" + event, 1);
    }
}
